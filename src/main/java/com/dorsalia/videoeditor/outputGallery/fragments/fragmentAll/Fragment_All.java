/*
 * Builds the combined output gallery. It queries the MediaStore for videos, audio and images whose
 * path contains configureOutputLibrary.fragmentAllAudioVideo and whose size is above zero. Each
 * path becomes a Customlist_Fragment tagged "V", "A" or "I", and the list goes to an
 * AdapterAllOutput on a RecyclerView. onCreateView stores the views in static fields and then
 * calls allVideoShow; later reloads come through the static handler, so allVideoShow depends on
 * onCreateView having run first. The list is grouped by type (videos, then audio, then images),
 * each group newest first, rather than merged by date.
 */
package com.dorsalia.videoeditor.outputGallery.fragments.fragmentAll;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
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
import com.dorsalia.videoeditor.outputGallery.adapters.alloutputAdapter.AdapterAllOutput;
import com.dorsalia.videoeditor.outputGallery.config.configureOutputLibrary;
import com.torvetec.videoeditor.videomaker.videomaster.videoeditorwithmusic.R;

import java.util.ArrayList;

public class Fragment_All extends Fragment {
    /**
     * Column sets for the three queries. Only DATA is read for every type, and ALBUM_ID is also
     * read for audio.
     */
    static String[] projAudio = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.DATE_ADDED, MediaStore.Audio.Media.ALBUM_ID};
    static String[] projImage = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.DATE_TAKEN};
    static String[] projVideo = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.DATE_TAKEN};
    /**
     * These are static so that the static allVideoShow and the handler can reach the current views
     * and adapter without a fragment instance. Each onCreateView call overwrites them with the
     * newest inflated views.
     */
    public static AdapterAllOutput mAdapterAllOutput;
    public static RecyclerView imagegrid;
    /**
     * Created when the class is initialized, so it is bound to that thread's looper. Any message
     * sent to it reruns allVideoShow on that thread.
     */
    public static Handler handler = new AllReloadHandler();
    static FFmpegSettings setting;
    static RelativeLayout layoutFinish;
    static TextView textFinish;
    static LinearLayout emptyLayout;
    static int viewType = 2;
    RelativeLayout btnFinish;
    Button btnGrid_ListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewL = inflater.inflate(R.layout.fragment_allaudiovideonew, container, false);
        super.onCreate(savedInstanceState);
        // Settings are fetched before the views so that viewType below can be read from them.
        setting = FFmpegSettings.getSettings(getActivity());
        btnFinish = (RelativeLayout) viewL.findViewById(R.id.btnFinish);
        layoutFinish = (RelativeLayout) viewL.findViewById(R.id.layoutFinish);
        textFinish = (TextView) viewL.findViewById(R.id.textFinish);
        emptyLayout = (LinearLayout) viewL.findViewById(R.id.emptyView);
        // Stays hidden unless allVideoShow finds no matching file of any type.
        emptyLayout.setVisibility(View.GONE);
        viewType = setting.getViewType();
        imagegrid = (RecyclerView) viewL.findViewById(R.id.gridview12);

        // Runs all three queries synchronously before the view is returned, so the grid is filled
        // on first display.
        allVideoShow();
        return viewL;
    }

    /**
     * Rebuilds the whole list on every call, so files added or removed since the last call show
     * up. The adapter is replaced rather than updated in place.
     */
    public static void allVideoShow() {
        ArrayList<Customlist_Fragment> mGalleryModelList = new ArrayList<>();
        try {
            // The % on both sides lets the folder string match anywhere in the stored path, and
            // SIZE > 0 drops zero-byte entries. For example, with a folder string of "Out", the
            // path /storage/x/Out/a.mp4 matches.
            CursorLoader cursorLoader = new CursorLoader(
                    ActivityOutputGallery.activityContext,
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projVideo,
                    MediaStore.Video.Media.DATA
                            + " like ? AND " + MediaStore.MediaColumns.SIZE
                            + " > ?",
                    new String[]{"%" + configureOutputLibrary.fragmentAllAudioVideo
                            + "%", "0"},
                    MediaStore.MediaColumns.DATE_TAKEN
                            + " DESC");
            // loadInBackground runs the query right here, on whichever thread calls this method,
            // and may return null.
            Cursor cursor = cursorLoader.loadInBackground();
            String columnPath = "";
            if (cursor != null && cursor.getCount() > 0) {

                for (int i = 0; i < cursor.getCount(); i++) {

                    // Moving by index walks the rows in the DATE_TAKEN DESC order set by the
                    // query.
                    cursor.moveToPosition(i);

                    int column_index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);

                    // A null DATA value throws here, and the catch below then returns before the
                    // audio and image queries run.
                    columnPath = cursor.getString(
                            column_index).toString();

                    mGalleryModelList.add(new Customlist_Fragment(
                            columnPath, "V", false));
                }
            }
            // Close errors are swallowed so that a failed close cannot stop the remaining queries.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure in the video query aborts the whole refresh, so the grid and empty view
            // keep whatever state they had.
            return;
        }

        try {
            // Audio is ordered by DATE_ADDED, newest first. Its rows all follow the video rows
            // rather than interleaving with them by date.
            CursorLoader cursorLoader = new CursorLoader(
                    ActivityOutputGallery.activityContext,
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projAudio,
                    MediaStore.Audio.Media.DATA
                            + " like ? AND " + MediaStore.MediaColumns.SIZE
                            + " > ?",
                    new String[]{"%" + configureOutputLibrary.fragmentAllAudioVideo
                            + "%", "0"},
                    MediaStore.Audio.Media.DATE_ADDED
                            + " DESC");
            Cursor cursor = cursorLoader.loadInBackground();
            if (cursor != null && cursor.getCount() > 0) {

                for (int i = 0; i < cursor.getCount(); i++) {

                    cursor.moveToPosition(i);

                    int column_index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);

                    // ALBUM_ID is passed as a fourth constructor argument, so only audio entries
                    // carry an album id.
                    int column_idx = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);

                    mGalleryModelList.add(new Customlist_Fragment(
                            cursor.getString(
                                    column_index).toString(), "A", false, cursor.getLong(column_idx)));
                }
            }
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                }
            }

            // Images are appended last, after every video and audio entry.
            CursorLoader imageLoader = new CursorLoader(
                    ActivityOutputGallery.activityContext,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projImage,
                    MediaStore.Images.Media.DATA
                            + " like ? AND " + MediaStore.MediaColumns.SIZE
                            + " > ?",
                    new String[]{"%" + configureOutputLibrary.fragmentAllAudioVideo
                            + "%", "0"}, MediaStore.MediaColumns.DATE_TAKEN
                    + " DESC");
            Cursor imageCursor = imageLoader.loadInBackground();
            if (imageCursor != null && imageCursor.getCount() > 0) {
                for (int i = 0; i < imageCursor.getCount(); i++) {

                    imageCursor.moveToPosition(i);

                    int column_index = imageCursor.getColumnIndex(MediaStore.MediaColumns.DATA);

                    mGalleryModelList.add(new Customlist_Fragment(
                            imageCursor.getString(
                                    column_index).toString(), "I", false));
                }
            }
            if (imageCursor != null)
                try {
                    imageCursor.close();
                } catch (Exception e) {
                }

            // The empty view appears only when all three queries together found nothing.
            if (mGalleryModelList.size() > 0) {
                imagegrid.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                // A stored view type of 1 gives a one-column list. Any other value uses
                // ActivityOutputGallery.gridCol columns, for example 3 columns when gridCol is 3.
                // The same count is passed to the adapter as its last argument.
                if (FFmpegSettings.getSettings(ActivityOutputGallery.activityContext)
                        .getViewType() == 1) {
                    imagegrid.setLayoutManager(new GridLayoutManager(ActivityOutputGallery.activityContext, 1));
                    imagegrid.setHasFixedSize(true);
                    Log.e("FragmentAll", "fragmentAudio  addd ");
                    mAdapterAllOutput = new AdapterAllOutput(ActivityOutputGallery.activityContext, 0, mGalleryModelList, false, ActivityOutputGallery.activityContext, 1);
                    imagegrid.setAdapter(mAdapterAllOutput);
                    mAdapterAllOutput.notifyDataSetChanged();
                } else {
                    imagegrid.setLayoutManager(new GridLayoutManager(ActivityOutputGallery.activityContext, ActivityOutputGallery.gridCol));
                    imagegrid.setHasFixedSize(true);
                    Log.e("FragmentAll", "fragmentAudio  addd  ");
                    mAdapterAllOutput = new AdapterAllOutput(ActivityOutputGallery.activityContext, 0, mGalleryModelList, false, ActivityOutputGallery.activityContext, ActivityOutputGallery.gridCol);
                    imagegrid.setAdapter(mAdapterAllOutput);
                    mAdapterAllOutput.notifyDataSetChanged();
                }
            } else {
                imagegrid.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Failures here, such as imagegrid still being null when the handler fires before
            // onCreateView, are only printed.
            e.printStackTrace();
        }
    }

    /**
     * Closes the whole host activity, not just this fragment.
     */
    public void actFinish(View v) {
        getActivity().finish();
    }

    // Reloads the output list whenever a message arrives.
    static class AllReloadHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            allVideoShow();
        }

    }
}
