/*
 * Lists device videos whose file path contains a configured name fragment and whose size is above
 * zero, newest first, in a RecyclerView. The views and the adapter are held in static fields so
 * that the static ShowVideo can rebuild the list from outside any instance. Sending any message to
 * the public handler triggers that rebuild. onCreateView must run first to bind the views, and
 * ActivityOutputGallery.activityContext must already be set, since every query and adapter uses
 * it.
 */
package com.dorsalia.videoeditor.outputGallery.fragments.fragmentVideo;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.loader.content.CursorLoader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalia.ffmpeg.FFmpegSettings;
import com.dorsalia.videoeditor.outputGallery.ActivityOutputGallery;
import com.dorsalia.videoeditor.outputGallery.Customlist_Fragment;
import com.dorsalia.videoeditor.outputGallery.adapters.videoAdapter.AdapterVideo;
import com.dorsalia.videoeditor.outputGallery.config.configureOutputLibrary;
import com.torvetec.videoeditor.videomaker.videomaster.videoeditorwithmusic.R;

import java.util.ArrayList;

public class Fragment_VideoSpeed extends Fragment {


    public Fragment_VideoSpeed() {
    }

    /**
     * Any message sent here, whatever its what or payload, reloads the list through ShowVideo.
     */
    public static Handler handler = new VideoRefreshHandler();
    static FFmpegSettings setting;
    static LinearLayout emptyLayout;
    static RelativeLayout layoutFinish;
    RelativeLayout btnFinish;
    static TextView textFinish;
    Button btnGrid_ListView;
    public static RecyclerView imagegrid;
    public static AdapterVideo mVideoAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_videospeednew, container, false);


        super.onCreate(savedInstanceState);
        setting = FFmpegSettings.getSettings(getActivity());
        btnFinish = (RelativeLayout) rootView.findViewById(R.id.btnFinish);
        layoutFinish = (RelativeLayout) rootView.findViewById(R.id.layoutFinish);
        textFinish = (TextView) rootView.findViewById(R.id.textFinish);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.emptyView);
        // Kept hidden until ShowVideo decides whether any matching video exists.
        emptyLayout.setVisibility(View.GONE);
        imagegrid = (RecyclerView) rootView.findViewById(R.id.gridview12);
        ShowVideo();


        return rootView;
    }

    static class VideoRefreshHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            Fragment_VideoSpeed.ShowVideo();
        }
    }

    /**
     * Columns fetched from MediaStore; only DATA is read when building the list entries.
     */
    static String[] proj = { MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.DATE_TAKEN, };

    /**
     * Rebuilds the list from scratch on each call, creating a new adapter and layout manager
     * rather than updating the existing ones.
     */
    public static void ShowVideo() {

        try {
            String name = configureOutputLibrary.fragmentVidSpeedVideo;
            // loadInBackground runs the query on the calling thread. The path test wraps the name
            // in %, so a name "abc" matches any path containing "abc" anywhere. Rows of size 0 are
            // excluded, and DATE_TAKEN DESC puts the newest first.
            Cursor videocursor = new CursorLoader(
                    ActivityOutputGallery.activityContext,
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, proj,
                    MediaStore.Video.Media.DATA + " like ? AND "
                            + MediaStore.Video.Media.SIZE + " > ?",
                    new String[]{"%" + name + "%", "0"},
                    MediaStore.Video.Media.DATE_TAKEN + " DESC").loadInBackground();
            // With no cursor or no rows, the grid is hidden and the empty layout is shown instead.
            if (videocursor == null || videocursor.getCount() <= 0) {
                if (videocursor != null) {
                    videocursor.close();
                }
                imagegrid.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                ArrayList<Customlist_Fragment> files = new ArrayList<>();
                final int cursorSize = videocursor.getCount();
                // Each row becomes one entry holding its file path, the tag "V" and false, kept in
                // the query's newest-first order.
                for (int current = 0; current < cursorSize; current++) {
                    videocursor.moveToPosition(current);
                    files.add(new Customlist_Fragment(videocursor
                            .getString(
                                    videocursor
                                            .getColumnIndex(MediaStore.Video.Media.DATA))
                            .toString(), "V", false));

                }
                if (videocursor != null) {
                    try {
                        videocursor.close();
                    } catch (Exception e) {

                    }
                }
                imagegrid.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                // A view type of 1 gives a one-column list. Any other value gives a grid with
                // gridCol columns, and the same column count is passed to the adapter as its last
                // argument.
                if (FFmpegSettings.getSettings(ActivityOutputGallery.activityContext).getViewType() == 1) {
                    imagegrid.setLayoutManager(new GridLayoutManager(ActivityOutputGallery.activityContext, 1));
                    imagegrid.setHasFixedSize(true);
                    mVideoAdapter = new AdapterVideo(ActivityOutputGallery.activityContext, 0, files, false, ActivityOutputGallery.activityContext, 1);
                    imagegrid.setAdapter(mVideoAdapter);
                    mVideoAdapter.notifyDataSetChanged();
                } else {
                    imagegrid.setLayoutManager(new GridLayoutManager(ActivityOutputGallery.activityContext, ActivityOutputGallery.gridCol));
                    imagegrid.setHasFixedSize(true);
                    mVideoAdapter = new AdapterVideo(ActivityOutputGallery.activityContext, 0, files, false, ActivityOutputGallery.activityContext, ActivityOutputGallery.gridCol);
                    imagegrid.setAdapter(mVideoAdapter);
                    mVideoAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e1) {
            try {
                e1.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

    }


    /**
     * Closes the host activity. The View parameter lets the method act as a click handler.
     */
    public void actFinish(View view) {

        getActivity().finish();
    }

}
