/*
 * Presents the device's videos whose path contains the effect-video output folder name, newest
 * first, or an empty view when there are none. onCreateView keeps the layout's views in static
 * fields and calls the static ShowVideo, which reads matching rows from MediaStore and hands them
 * to a new AdapterVideo. Any message to the static handler reruns ShowVideo, so a refresh can come
 * from elsewhere. ShowVideo needs onCreateView to have run and
 * ActivityOutputGallery.activityContext to be set.
 */
package com.dorsalia.videoeditor.outputGallery.fragments.fragmentVideo;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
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

public class Fragment_EffectVideo extends Fragment {

    /**
     * Projection for the query; ShowVideo uses only DATA, the path of each video file.
     */
    static String[] proj = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DATE_TAKEN};
    public static AdapterVideo mVideoAdapter;
    /**
     * Attached to the looper of the thread that first initializes this class; every message,
     * whatever it carries, reloads the list.
     */
    public static Handler    handler = new EffectVideoHandler();
    /**
     * Static so the static ShowVideo can update it; replaced whenever onCreateView runs again.
     */
    public static RecyclerView imagegrid;
    static RelativeLayout layoutFinish;
    static TextView                         textFinish;
    static FFmpegSettings                   setting;
    static LinearLayout                     emptyLayout;
    Button                                  btnGrid_ListView;
    RelativeLayout                          btnFinish;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_effectnew, container, false);

        super.onCreate(savedInstanceState);

        // Not read by ShowVideo, which asks FFmpegSettings again on every call.
        setting = FFmpegSettings.getSettings(getActivity());


        btnFinish = (RelativeLayout) rootView.findViewById(R.id.btnFinish);
        layoutFinish = (RelativeLayout) rootView.findViewById(R.id.layoutFinish);
        textFinish = (TextView) rootView.findViewById(R.id.textFinish);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.emptyView);
        emptyLayout.setVisibility(View.GONE);
        imagegrid = (RecyclerView) rootView.findViewById(R.id.gridview12);
        // Placed after the view lookups because ShowVideo sets visibility on imagegrid and
        // emptyLayout.
        ShowVideo();
        return rootView;
    }

    /**
     * Queries on the caller's thread through a direct loadInBackground call and rebuilds the
     * adapter each time; the outcome shows only through view visibility or a printed stack trace.
     */
    public static void ShowVideo() {
        try {


            // Selects rows whose DATA path contains the folder name and whose SIZE is over zero;
            // with folder value F the arguments are "%F%" and "0". Newest DATE_TAKEN comes first.
            Cursor cur = new CursorLoader(ActivityOutputGallery.activityContext, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, proj,

                    MediaStore.Video.Media.DATA + " like ? AND "+MediaStore.Video.Media.SIZE +" > ?", new String[]{"%" + configureOutputLibrary.fragmentEffectVideo + "%","0"},
                    MediaStore.Video.Media.DATE_TAKEN + " DESC").loadInBackground();
            // Both a null cursor and one with zero rows fall through to the empty view.
            if (cur != null && cur.getCount() > 0) {
                ArrayList<Customlist_Fragment> mVideoList = new ArrayList<Customlist_Fragment>();

                // One item per row by position; 5 matches give 5 items, newest first, each typed
                // "V" with the flag false.
                for (int i = 0; i < cur.getCount(); i++) {
                    cur.moveToPosition(i);
                    mVideoList.add(new Customlist_Fragment(cur.getString(cur.getColumnIndex(MediaStore.Video.Media.DATA)).toString(), "V", false));
                }
                // The cursor is released once the paths are copied, and an error from close is
                // swallowed.
                if (cur != null) {
                    try {
                        cur.close();
                    } catch (Exception e) {

                    }
                }
                // The grid is made visible here and emptyLayout is hidden.
                imagegrid.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);

                // View type 1 shows one column; any other value uses gridCol columns, e.g. gridCol
                // 4 places 6 videos in rows of 4 and 2. AdapterVideo gets the same span count.
                if (FFmpegSettings.getSettings(ActivityOutputGallery.activityContext).getViewType() == 1) {

                    imagegrid.setLayoutManager(new GridLayoutManager(ActivityOutputGallery.activityContext, 1));
                    imagegrid.setHasFixedSize(true);
                    // Each call creates a new adapter over a new list, so mVideoAdapter reflects
                    // the latest load.
                    mVideoAdapter = new AdapterVideo(ActivityOutputGallery.activityContext, 0, mVideoList, false, ActivityOutputGallery.activityContext, 1);
                    imagegrid.setAdapter(mVideoAdapter);
                    mVideoAdapter.notifyDataSetChanged();
                } else {

                    imagegrid.setLayoutManager(new GridLayoutManager(ActivityOutputGallery.activityContext, ActivityOutputGallery.gridCol));
                    imagegrid.setHasFixedSize(true);
                    mVideoAdapter = new AdapterVideo(ActivityOutputGallery.activityContext, 0, mVideoList, false, ActivityOutputGallery.activityContext, ActivityOutputGallery.gridCol);
                    imagegrid.setAdapter(mVideoAdapter);
                    mVideoAdapter.notifyDataSetChanged();
                }

            } else {
                // Closes the non-null cursor that returned no rows; a null one needs nothing.
                if (cur != null) {
                    cur.close();
                }
                imagegrid.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            try {
                // Only printed, so any visibility set before the failure remains; null views
                // before onCreateView end up here.
                e.printStackTrace();

            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Finishes the host activity; getActivity() returns null once the fragment is detached, which
     * makes this call throw.
     */
    public void actFinish(View v) {

        getActivity().finish();
    }

}
