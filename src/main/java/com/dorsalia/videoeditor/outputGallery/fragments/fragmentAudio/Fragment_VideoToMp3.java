/*
 * Shows the audio outputs. showAudio queries the MediaStore for audio files whose path contains
 * configureOutputLibrary.fragmentVideotoAudio and whose size is above zero, newest first. Each one
 * becomes an "A" Customlist_Fragment carrying its album id, and the list is set on the
 * RecyclerView through an AdapterAudio. onCreateView fills the static view fields and then calls
 * showAudio, and the static handler reruns showAudio for later reloads, so it relies on those
 * fields already being set.
 */
package com.dorsalia.videoeditor.outputGallery.fragments.fragmentAudio;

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
import com.dorsalia.videoeditor.outputGallery.adapters.audioAdapter.AdapterAudio;
import com.dorsalia.videoeditor.outputGallery.config.configureOutputLibrary;
import com.torvetec.videoeditor.videomaker.videomaster.videoeditorwithmusic.R;

import java.util.ArrayList;

public class Fragment_VideoToMp3 extends Fragment {

    /**
     * ALBUM_ID is in the projection because each list entry stores it alongside the path.
     */
    static String[] proj = {MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DISPLAY_NAME,
            MediaStore.Audio.Media.SIZE,
            MediaStore.Audio.Media.DATE_ADDED, MediaStore.Audio.Media.ALBUM_ID};
    /**
     * Replaced with a new list only when the query returns rows. On an empty result the previous
     * list stays in this field while the grid is hidden.
     */
    static ArrayList<Customlist_Fragment> mGalleryModelList;
    static FFmpegSettings setting;
    public static AdapterAudio mAudioAdapter;
    public static RecyclerView imagegrid;
    /**
     * Bound to the looper of the thread that initializes the class. Each message it receives
     * reruns showAudio.
     */
    public static Handler handler = new AudioReloadHandler();
    static RelativeLayout layoutFinish;
    static TextView textFinish;
    static LinearLayout emptyLayout;
    static int viewType = 2;
    RelativeLayout btnFinish;
    Button btnGrid_ListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View viewL = inflater
                .inflate(R.layout.fragment_vidmp3new, container, false);
        setting = FFmpegSettings.getSettings(getActivity());
        btnFinish = (RelativeLayout) viewL.findViewById(R.id.btnFinish);
        layoutFinish = (RelativeLayout) viewL.findViewById(R.id.layoutFinish);
        textFinish = (TextView) viewL.findViewById(R.id.textFinish);
        emptyLayout = (LinearLayout) viewL.findViewById(R.id.emptyView);
        // Starts hidden, and showAudio shows it only when no audio rows match.
        emptyLayout.setVisibility(View.GONE);
        viewType = setting.getViewType();
        imagegrid = (RecyclerView) viewL.findViewById(R.id.gridview12);
        // The query runs synchronously before the view is returned, so the list is filled on first
        // display.
        showAudio();
        return viewL;
    }

    public static void showAudio() {
        try {
            CursorLoader cursorLoader = new CursorLoader(
                    ActivityOutputGallery.activityContext,
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, proj,
                    MediaStore.Audio.Media.DATA
                            + " like ? AND " + MediaStore.MediaColumns.SIZE
                            + " > ?",
                    new String[]{"%" + configureOutputLibrary.fragmentVideotoAudio
                            + "%", "0"}, MediaStore.Audio.Media.DATE_ADDED
                    + " DESC");
            // Runs the query on the calling thread. A null result takes the empty branch below.
            Cursor cursor = cursorLoader.loadInBackground();
            if (cursor != null && cursor.getCount() > 0) {
                // A fresh list on every refresh, so the new adapter never sees entries from an
                // earlier query.
                mGalleryModelList = new ArrayList<Customlist_Fragment>();

                for (int i = 0; i < cursor.getCount(); i++) {

                    cursor.moveToPosition(i);

                    int column_index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);

                    int column_idx = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);

                    // Path and album id are read per row. A null path throws and lands in the
                    // catch, leaving the views unchanged.
                    mGalleryModelList.add(new Customlist_Fragment(
                            cursor.getString(column_index).toString(), "A", false, cursor.getLong(column_idx)));
                }
                // The cursor is closed before the views are updated, since the list already holds
                // every value it needs.
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception e) {
                    }
                }
                imagegrid.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                // View type 1 gives a single-column list. Otherwise the grid uses
                // ActivityOutputGallery.gridCol columns, for example 2 columns for a gridCol of 2,
                // and the adapter gets the same count.
                if (FFmpegSettings.getSettings(ActivityOutputGallery.activityContext)
                        .getViewType() == 1) {
                    imagegrid.setLayoutManager(new GridLayoutManager(ActivityOutputGallery.activityContext, 1));
                    imagegrid.setHasFixedSize(true);
                    mAudioAdapter = new AdapterAudio(ActivityOutputGallery.activityContext, 0, mGalleryModelList, false, ActivityOutputGallery.activityContext, 1);
                    imagegrid.setAdapter(mAudioAdapter);
                    mAudioAdapter.notifyDataSetChanged();
                } else {
                    imagegrid.setLayoutManager(new GridLayoutManager(ActivityOutputGallery.activityContext, ActivityOutputGallery.gridCol));
                    imagegrid.setHasFixedSize(true);
                    mAudioAdapter = new AdapterAudio(ActivityOutputGallery.activityContext, 0, mGalleryModelList, false, ActivityOutputGallery.activityContext, ActivityOutputGallery.gridCol);
                    imagegrid.setAdapter(mAudioAdapter);
                    mAudioAdapter.notifyDataSetChanged();
                }
            } else {
                // emptyLayout is hidden again once a later query returns rows.
                if (cursor != null) {
                    cursor.close();
                }
                imagegrid.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Errors are only printed, so the grid and empty view stay as they were.
            try {
                e.printStackTrace();

            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Closes the host activity rather than just this fragment.
     */
    public void actFinish(View v) {
        getActivity().finish();
    }

    // Reloads the audio list whenever a message arrives.
    static class AudioReloadHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            showAudio();
        }

    }
}
