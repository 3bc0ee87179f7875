/*
 * Lets the user pick photos or videos from the media store or the camera, and in merge mode
 * collects clips into a reorderable list, previews them back to back and hands their paths to
 * FFmpegBroadCastReciever in "Mergevideo" mode. onCreate reads the galleryType, flag and inputType
 * extras and picks one of five layouts; only the default branch wires the spinner, the
 * drag-and-drop segment grid, the camera button and the done button. Media queries fill a
 * RecyclerView with folder buckets or with every item. Camera results come back through
 * onActivityResult using the path saved in camVideoFile. The merge list selectedVideoPathLocal,
 * the playing index currentPosition and the summed clip duration TotalTime are shared by the grid
 * listeners, the player and the merge button, and adding or deleting a segment rebuilds the grid
 * adapter.
 */
package com.dorsalia.videoeditor.gallery;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalia.ffmpeg.FFmpegBroadCastReciever;
import com.dorsalia.ffmpeg.FFmpegSettings;
import com.dorsalia.videoeditor.activity.FirstActivity;
import com.dorsalia.videoeditor.activity.MethodsClass;
import com.dorsalia.videoeditor.activity.SharedPref;
import com.dorsalia.videoeditor.dynamicgrid.Ig_DynamicGridView;
import com.dorsalia.videoeditor.gallery.config.Ig_HorizontalSpaceItemDecoration;
import com.dorsalia.videoeditor.gallery.config.Ig_InputLibraryConfig;
import com.dorsalia.videoeditor.gallery.config.Ig_VerticalSpaceItemDecoration;
import com.dorsalia.videoeditor.gallery.config.Ig_appCode;
import com.torvetec.videoeditor.videomaker.videomaster.videoeditorwithmusic.R;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The activity-level onPrepared has an empty body; videoPlayerShow installs its own prepared
 * listeners, and setViewIds registers this activity as the seek bar listener.
 */
public class Ig_GalleryActivityNew extends Activity implements
        OnPreparedListener, OnSeekBarChangeListener {

    /**
     * Static, so it is reachable from outside this instance; MergeDoneButtonClickListener refills
     * it with the segment paths in grid order right before the merge starts, and clearArrayLists
     * empties it on every onCreate.
     */
    public static ArrayList<String> selectedVideoPath = new ArrayList<String>();
    /**
     * Set to the current instance at the top of onCreate and passed as the Context to settings,
     * adapters and Ig_appCode helpers; a newer instance overwrites it.
     */
    public static Ig_GalleryActivityNew navigation;
    public Spinner gallerySpinner;
    public TextView currentPath;
    public Button videocaptureBtn;
    public Button btnBack;
    public TextView tv_videoCounter;
    Button doneButton;
    Button btnViewSize;
    public Button mergeDoneButton;
    public Cursor videoCursor;
    public Uri videoUri;
    public RecyclerView imagegrid;
    Button Play_pause;

    public RelativeLayout myHalfview;
    RelativeLayout relativeLayout;
    public int gridCol;
    public List<Integer> imageBucketList = new ArrayList<>();
    public List<String> imageids = new ArrayList<>();
    /**
     * Image URIs for the pics-to-video flow; the select button joins them with "#" and passes both
     * the string and the list on.
     */
    public List<String> imageuri = new ArrayList<>();
    public File dir;
    public List<String> Spinnervalue = new ArrayList<String>();
    public Ig_Gallery_spinner_adapterNew adapter;
    public int BucketId = 0;
    public boolean mIsFromVideo;
    public Ig_BucketGridAdapterVideoNew videoBucketAdapter;
    public Ig_GridViewAdapterVideoNew mGridAdapterVideo;
    public Ig_BucketGridAdapterVideoNew mBucketAdaptervideo;
    public String camVideoFile;
    public String videoPath;
    public String galleryType;
    public String isHalfviewVisibleflag;
    public String inputType;
    /**
     * Passed to Ig_appCode.loadAdsOnGalleryBackpressed and tested by backButtonClicked to choose
     * between leaving the activity and reloading the bucket list.
     */
    public int isBucketload = 1;
    public Ig_DynamicGridView gridView;
    public Ig_DragDropGripAdapterNew gridAdaptor;
    /**
     * Distinct folder entries built by initVideo; nothing here clears it, so repeated loads only
     * append entries not already contained.
     */
    public ArrayList<Ig_BucketEntry> mBucketEntryList = new ArrayList<>();
    public TextView photoCount;
    public Button selectBtn;
    public int dimension;
    Ig_InputLibraryConfig config;
    Ig_Utilities utils;
    LinearLayout myplayerlayout;
    FrameLayout frameLayout;
    TextView cuurenpos, maxpos;
    FFmpegSettings setting;
    int viewSize = 0;
    /**
     * Shared by photo capture, video capture and the re-record dialog; onActivityResult handles
     * all three under this one code and branches on inputType.
     */
    public final int CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE = 2;
    long duration;
    /**
     * Index into selectedVideoPathLocal of the segment the player shows; clicks, drags, deletions
     * and clip completion update it, and deleteMergeSegment pulls it back inside the list.
     */
    int currentPosition = 0;
    private View view;
    /**
     * Playback offset in milliseconds, saved by onPause and restored with seekTo in onResume.
     */
    private int position = 0;
    /**
     * Ordered merge list: its order is both the preview order and the order of paths handed to the
     * merge, and drags reorder it in place.
     */
    public ArrayList<Ig_CustomListCutInfo> selectedVideoPathLocal = new ArrayList<>();
    private Handler mHandler;
    private SeekBar seekbar;
    /**
     * Count of selected photos, stored as a short; SelectButtonClick seeds it from Ig_appCode's
     * thumbnail list size and setPhotoCount displays it.
     */
    public short selectionCount = 0;
    /**
     * Polls the player every 100 ms: while playing it sets the seek bar's max to the clip duration
     * and its progress to the current position, and writes both as timer text. It reposts itself
     * whether or not playback runs, so the loop continues until onPause or onDestroy removes it
     * from mHandler.
     */
    Runnable updateSeekBar = new Runnable() {
        public void run() {
            if (videoview.isPlaying()) {
                seekbar.setMax(videoview.getDuration());
                seekbar.setProgress((int) (long) videoview.getCurrentPosition());
                long totalDuration = videoview.getCurrentPosition();
                maxpos.setText("" + utils.milliSecondsToTimer(videoview.getDuration()));
                cuurenpos.setText("" + utils.milliSecondsToTimer((long) totalDuration));
            }
            mHandler.postDelayed(this, 100);

        }
    };
    VideoView videoview;
    ProgressBar pbarImg;
    TextView tvImg;
    Dialog dialogImgProgress;
    /**
     * Sum in milliseconds of the durations of camera clips added to the merge list, e.g. clips of
     * 4200 and 1800 ms give 6000; deleteMergeSegment subtracts a removed clip's duration and the
     * merge button publishes the total.
     */
    public long TotalTime = 0;

    /**
     * Lists the media-store video folders in the grid. Each row gives bucket id, display name and
     * file path; an entry is added only if mBucketEntryList holds no equal one, so deduplication
     * depends on Ig_BucketEntry's equals. A null cursor leaves the grid unchanged.
     */
    private void initVideo() {

        String[] img = {MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DATA};

        String where = null;

        // A null selection returns every video, and "datetaken DESC" puts the newest first.
        videoCursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, img, where, null, "datetaken DESC");

        if (videoCursor != null) {

            while (videoCursor.moveToNext()) {
                Ig_BucketEntry entry;
                entry = new Ig_BucketEntry(videoCursor.getInt(0), videoCursor.getString(1), videoCursor.getString(2), false);
                if (!mBucketEntryList.contains(entry)) {
                    mBucketEntryList.add(entry);
                }
            }

            videoCursor.close();
            Log.e("count", " " + mBucketEntryList.size());
            // Looked up again by id instead of through the imagegrid field, which this local
            // variable shadows.
            RecyclerView imagegrid = (RecyclerView) findViewById(R.id.gridview12);
            videoBucketAdapter = new Ig_BucketGridAdapterVideoNew(this, 0, mBucketEntryList, true);
            imagegrid.setAdapter(videoBucketAdapter);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // navigation must be set before anything else, because the settings lookup and every
        // adapter and helper below take it as their Context.
        navigation = Ig_GalleryActivityNew.this;
        config = Ig_InputLibraryConfig.getSettings(navigation);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // galleryType selects the layout below, flag selects merge versus single-pick behaviour,
        // and inputType chooses video or image media.
        isHalfviewVisibleflag = getIntent().getStringExtra("flag");
        inputType = getIntent().getStringExtra("inputType");
        galleryType = getIntent().getStringExtra("galleryType");
        Log.e("GalleryActivityNew", "galleryType==" + galleryType);
        utils = new Ig_Utilities();

        /**
         This gallery is for Video/Pics + Audio.
         */
        if (galleryType.equals("AddAudio")) {
            setViewIdsAddAudio();
        }

        /**
         This gallery is for Video Speed.
         */
        else if (galleryType.equals("VidSpeed")) {
            setViewIdsVidSpeed();
        }

        /**
         This gallery is for Video to  mp3.
         */
        else if (galleryType.equals("VidMp3")) {
            setViewIdsVidMp3();
        }

        /**
         This gallery is for Pics + Video
         */
        else if (galleryType.equals("PicsVideo")) {
            // Forces image input in the shared config before the pics layout is built;
            // SelectButtonClick then wires selection and seeds the photo counter.
            config.set_Input_Type("image");
            setViewIdsPicsVideo();
            SelectButtonClick();
        }

        /**
         This gallery is for Main Application.
         */
        else {
            // The order matters: setViewIds inflates the layout and binds views, setTopFont
            // restyles the title, the flags fill Spinnervalue before the spinner adapter is built
            // from it, and the grid and buttons are wired last.
            setViewIds();
            setTopFont();
            changeViewAccordingtoFlags();
            gallarySelectionSpinner();
            dyanmicGridViewCode();
            videocaptureBtnClick();
            btnViewSizeClick();
            doneButtonClick();
        }

        // Runs after the branch so every gallery type starts with empty static and local selection
        // lists.
        clearArrayLists();
        // backButtonClicked leaves the activity only when isBucketload is 1, which it stays.
        doneButton.setOnClickListener(new DoneButtonClickListener());
        btnBack.setOnClickListener(new BackButtonClickListener());
        mergeDoneButton.setOnClickListener(new MergeDoneButtonClickListener());
        // Removes leftover files in the .videoseg directory on every start.
        deleteMergeDir();

    }

    /**
     * Builds a timestamped .jpg path in the camera recordings folder, keeps it in camVideoFile for
     * onActivityResult, and asks a camera app to write there. If FileProvider.getUriForFile
     * throws, the catch falls back to a plain file URI and sets no package.
     */
    private void captureImage() {
        dir = new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/" + getResources().getString(R.string.gallery_CamerarecordingsfolderName));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The millisecond timestamp makes each requested file name distinct per millisecond.
        camVideoFile = dir.getAbsolutePath() + "/" + getResources().getString(R.string.gallery_CamerarecordingsvideoOrImageName) + System.currentTimeMillis()
                + ".jpg";
        File photo = new File(camVideoFile);

        try {
            Intent intent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            videoUri = FileProvider.getUriForFile(this, "com.torvetec.videoeditor.videomaker.videomaster.videoeditorwithmusic.provider", photo);
            // getCamPackage() may return "", in which case no package is set and the system picks
            // a camera app.
            String camPackage = getCamPackage();
            if (!camPackage.isEmpty()) {
                intent.setPackage(camPackage);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    videoUri);

            startActivityForResult(intent,
                    CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE);
        } catch (Exception e) {

            Intent intent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            videoUri = Uri.fromFile(photo);
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    videoUri);
            startActivityForResult(intent,
                    CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE);
        }
    }

    /**
     * Same flow as captureImage but with ACTION_VIDEO_CAPTURE and a .mp4 name; onActivityResult
     * later reads this file for its duration.
     */
    private void captureVideo() {

        dir = new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/" + getResources().getString(R.string.gallery_CamerarecordingsfolderName));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        camVideoFile = dir.getAbsolutePath() + "/" + getResources().getString(R.string.gallery_CamerarecordingsvideoOrImageName) + System.currentTimeMillis()
                + ".mp4";
        File video = new File(camVideoFile);

        try {
            Intent intent = new Intent(
                    MediaStore.ACTION_VIDEO_CAPTURE);
            // getUriForFile throws IllegalArgumentException for a path outside the provider's
            // configured roots, which sends control to the catch branch.
            videoUri = FileProvider.getUriForFile(this, "com.torvetec.videoeditor.videomaker.videomaster.videoeditorwithmusic.provider", video);
            String camPackage = getCamPackage();
            if (!camPackage.isEmpty()) {
                intent.setPackage(camPackage);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    videoUri);

            startActivityForResult(intent,
                    CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE);
        } catch (Exception e) {

            Intent intent = new Intent(
                    MediaStore.ACTION_VIDEO_CAPTURE);
            videoUri = Uri.fromFile(video);
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    videoUri);
            startActivityForResult(intent,
                    CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE);
        }

    }

    /*
     * for top Spinner selection
     */
    private void gallarySelectionSpinner() {

        // Spinnervalue must already be filled by changeViewAccordingtoFlags. The last entry is
        // preselected: the only entry for video input, the folder entry for image input.
        adapter = new Ig_Gallery_spinner_adapterNew(navigation, Spinnervalue, R.layout.spinner_items);
        adapter.setDropDownViewResource(R.layout.speener_new_adapter);
        gallerySpinner.setAdapter(adapter);
        gallerySpinner.setSelection(adapter.getCount() - 1);
        gallerySpinner.setOnItemSelectedListener(new GallerySpinnerItemSelectedListener());
    }

    /*
     * This methods set shuffling grid for selected videos
     */

    private void dyanmicGridViewCode() {
        // The drag adapter wraps selectedVideoPathLocal itself, so swaps made by GridDragListener
        // show up once the drop rebinds it.
        gridAdaptor = new Ig_DragDropGripAdapterNew(navigation, selectedVideoPathLocal, getResources().getInteger(R.integer.gallery_column_count_for_dynamicGrid));
        gridView.setAdapter(gridAdaptor);
        gridView.setOnDropListener(new GridDropListener());
        gridView.setOnDragListener(new GridDragListener());
        gridView.setOnItemLongClickListener(new SegmentItemLongClickListener());
        gridView.setOnItemClickListener(new SegmentItemClickListener());

    }

    /**
     * With the player visible, the title back button returns to the gallery: it stops playback,
     * restores the gallery views, reloads buckets and resets the spinner to its last entry.
     * Otherwise it takes the same exit path as the system back key.
     */
    class BackButtonClickListener implements OnClickListener {

        @Override
        public void onClick(View arg0) {
            if (myplayerlayout.isShown()) {
                if (videoview != null) {
                    videoview.stopPlayback();
                }
                myplayerlayout.setVisibility(View.GONE);
                doneButton.setVisibility(View.VISIBLE);
                tv_videoCounter.setVisibility(View.VISIBLE);
                imagegrid.setVisibility(View.VISIBLE);
                videocaptureBtn.setVisibility(View.VISIBLE);
                mergeDoneButton.setVisibility(View.GONE);
                initVideo();
                gallerySpinner.setVisibility(View.VISIBLE);
                gallerySpinner.setSelection(adapter.getCount() - 1);
                currentPath.setText(getResources().getString(R.string.GalleryText).toUpperCase());
            } else {
                backButtonClicked();
            }
        }
    }

    class GallerySpinnerItemSelectedListener implements OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                                   long arg3) {
            // The chosen entry is compared with the literal "Folder"; a match shows the bucket
            // list through initVideo, anything else lists all media of the input type through
            // allVideoShow with an empty bucket name and id 0.
            if (Spinnervalue.get(arg2).equals("Folder")) {
                initVideo();
                gallerySpinner.setVisibility(View.VISIBLE);
                if (isHalfviewVisibleflag.equals("Mergevideo")) {
                    currentPath.setText(getResources().getString(R.string.gallery_GalleryTextMerge).toUpperCase());
                } else {
                    currentPath.setText(getResources().getString(R.string.gallery_GalleryText).toUpperCase());
                }
            } else {
                allVideoShow("", 0);

            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {

        }
    }

    /**
     * This method is used to change the views as per requirement.
     */
    private void changeViewAccordingtoFlags() {
        // Re-reads the extras onCreate already stored, so both fields end up with the same values.
        isHalfviewVisibleflag = getIntent().getStringExtra("flag");
        inputType = getIntent().getStringExtra("inputType");

        if (isHalfviewVisibleflag.equals("Mergevideo")) {
            myHalfview.setVisibility(View.VISIBLE);

        } else {
            myHalfview.setVisibility(View.GONE);
            // The cast requires relativeLayout's parent to be a LinearLayout; once the half view
            // is hidden all its margins are zeroed.
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) relativeLayout
                    .getLayoutParams();
            param.bottomMargin = 0;
            param.setMargins(0, 0, 0, 0);
            relativeLayout.setLayoutParams(param);
        }
        // Video input gets a single spinner entry and image input two, so the preselected last
        // entry decides the first listing.
        if (inputType.equals("video")) {
            Spinnervalue.add(getResources().getString(R.string.gallery_VideogalleryString));
        } else {
            Spinnervalue.add(getResources().getString(R.string.gallery_ImagegalleryString));
            Spinnervalue.add(getResources().getString(R.string.gallery_FolderString));
        }
    }

    /*
     * This method is used to clear ArrayItems
     */
    private void clearArrayLists() {
        selectedVideoPath.clear();
        selectedVideoPathLocal.clear();
    }

    /*
     * This methods set views to all ids declared in xml.
     */
    private void setViewIds() {
        // Binds every view the main gallery uses, including the player controls and the segment
        // grid; the feature layouts bind only the grid, title and back button, so player and grid
        // fields are set only after this method runs.
        setContentView(R.layout.ig_activity_gallery);
        setting = FFmpegSettings.getSettings(navigation);
        gridCol = getResources().getInteger(R.integer.gallery_column_count_for_gridview);
        myHalfview = (RelativeLayout) findViewById(R.id.halfview);
        tv_videoCounter = (TextView) findViewById(R.id.tv_videoCounter);
        videocaptureBtn = (Button) findViewById(R.id.cameraBtn);
        doneButton = (Button) findViewById(R.id.doneBtn);
        relativeLayout = (RelativeLayout) findViewById(R.id.relative1);
        btnViewSize = (Button) findViewById(R.id.btnViewSizeChange);
        imagegrid = (RecyclerView) findViewById(R.id.gridview12);
        gridView = (Ig_DynamicGridView) findViewById(R.id.dynamic_grid);
        gallerySpinner = (Spinner) findViewById(R.id.gallery_spinner);
        currentPath = (TextView) findViewById(R.id.txt);
        btnBack = (Button) findViewById(R.id.btn);
        videoview = (VideoView) findViewById(R.id.videoView1);
        myplayerlayout = (LinearLayout) findViewById(R.id.player_layout);
        mergeDoneButton = (Button) findViewById(R.id.mergeDoneBtn);
        Play_pause = (Button) findViewById(R.id.play_pause);
        seekbar = (SeekBar) findViewById(R.id.mplayer_seekbar);
        cuurenpos = (TextView) findViewById(R.id.mplayer_curpos);
        maxpos = (TextView) findViewById(R.id.mplayer_maxpos);
        seekbar.setOnSeekBarChangeListener(this);
        frameLayout = (FrameLayout) findViewById(R.id.framelayout);
        // One column here, against two columns in the feature layouts.
        imagegrid.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
        imagegrid.setHasFixedSize(true);

    }

    /*
     * This methods display all videos when spinner item selected as "All
     * videos".
     */
    private void allVideoShow(String selectedBucketName, int BucketId) {
        // Queries every image or every video, chosen by inputType, newest first, and passes the
        // cursor to setAdapter before closing it. Any exception, including one from a null cursor,
        // is printed and leaves the grid as it was.
        try {

            Uri videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            if (inputType.equals("video")) {
                videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else {
                videoUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            }
            // Images.Media.DATA and the video DATA constant both name the media store's _data
            // column, so this projection fits either URI.
            String[] proj = {MediaStore.Images.Media.DATA, BaseColumns._ID};
            videoCursor = this.getContentResolver().query(videoUri, proj, null,
                    null, MediaStore.Video.Media.DATE_TAKEN + " DESC");
            setAdapter(videoCursor, selectedBucketName, BucketId);
            videoCursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /*
     * this method is used to set adaptor to display all videos in gridview.
     */
    private void setAdapter(Cursor imagecursor, String selectedBucketName, int BucketId) {
        inputType.equals("video");
        // Each row's file path becomes a model unless it ends in ".flv"; for example three rows of
        // which one is clip.flv yield two grid items. An empty cursor shows a toast chosen by
        // inputType instead.
        if (imagecursor.getCount() > 0) {
            ArrayList<Ig_MediaModel> mDataList = new ArrayList<Ig_MediaModel>();
            for (int i = 0; i < imagecursor.getCount(); i++) {
                imagecursor.moveToPosition(i);
                int ImageId = imagecursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (!imagecursor.getString(ImageId).toString().endsWith(".flv")) {
                    Ig_MediaModel model = new Ig_MediaModel(imagecursor.getString(ImageId).toString(), false);
                    mDataList.add(model);
                }
            }
            // Ig_BucketGridAdapterVideoNew.context is a static field read from that class and
            // forwarded together with the bucket name and id.
            mGridAdapterVideo = new Ig_GridViewAdapterVideoNew(navigation, 0, mDataList, false, Ig_BucketGridAdapterVideoNew.context, selectedBucketName, BucketId);
            imagegrid.setAdapter(mGridAdapterVideo);
        } else {
            if (inputType.equals("video")) {
                Toast.makeText(Ig_GalleryActivityNew.this, getResources().getString(R.string.gallery_no_video_toast), Toast.LENGTH_SHORT)
                        .show();
            } else {
                Toast.makeText(Ig_GalleryActivityNew.this, getResources().getString(R.string.gallery_no_images_toast), Toast.LENGTH_SHORT)
                        .show();
            }
        }

    }

    /*
     * This method calles when we capture video from camera and click on save
     * button to select that video for processing.
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Stays 0 when the metadata read fails, which sends video input to the too-short dialog
        // below.
        long timeInmillisec = 0;
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    // The captured file is the one named in EXTRA_OUTPUT, so its path is
                    // camVideoFile (videoUri is a content URI, not a file path).
                    videoPath = camVideoFile;

                    try {
                        // The retriever reports the duration as a string of milliseconds; a null
                        // or unparsable value lands in the catch and leaves timeInmillisec at 0.
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        retriever.setDataSource(videoPath);
                        String time = retriever
                                .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        retriever.release();
                        timeInmillisec = Long.parseLong(time);
                        Log.e("GalleryActivity", "timeInmillisec="
                                + timeInmillisec);

                    } catch (Exception e1) {
                        Log.e("GalleryActivity", "exception e1=" + e1);
                    }

                    if (inputType.equals("video")) {

                        // Clips under one second are rejected: 999 ms opens alertDialogCamera,
                        // 1000 ms is accepted.
                        if (timeInmillisec >= 1000) {
                            // The size is compared before and after so TotalTime grows only when
                            // the clip was really appended; at ten clips selectMultivideo refuses,
                            // and outside merge mode nothing is appended here.
                            int countBefore = selectedVideoPathLocal.size();
                            selectSingleOrMulti();
                            if (selectedVideoPathLocal.size() > countBefore) {
                                TotalTime += timeInmillisec;
                            }
                        } else {
                            alertDialogCamera();
                        }

                    } else if (inputType.equals("image")) {
                        // Photos skip both the duration check and the TotalTime update.
                        selectSingleOrMulti();
                    }

                } else if (resultCode == RESULT_CANCELED) {
                    if (inputType.equals("video")) {
                        Toast.makeText(this,
                                getResources().getString(R.string.gallery_recording_cancle),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this,
                                getResources().getString(R.string.gallery_photo_cancle),
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Any result other than OK or CANCELED is treated as a failure and only
                    // reported with a toast.
                    if (inputType.equals("video")) {
                        Toast.makeText(this,
                                getResources().getString(R.string.gallery_recording_failed),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this,
                                getResources().getString(R.string.gallery_photo_failed),
                                Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;
        }
    }

    /*
     * This methods decides select single or multiple video on the basis of
     * isHalfviewVisible.
     */

    private void selectSingleOrMulti() {
        // Merge mode appends the captured clip to the segment list; any other non-empty flag hands
        // the single file to Ig_appCode with that flag, and an empty flag does nothing.
        if (isHalfviewVisibleflag.equals("Mergevideo")) {
            selectMultivideo();
        } else {
            if (!isHalfviewVisibleflag.equals("")) {
                Ig_appCode.selectOnevideobyCamera(videoPath, navigation, isHalfviewVisibleflag);
            }
        }
    }

    /*
     * This methods adds selected video to shuffling grid.
     */
    private void selectMultivideo() {

        // Camera clips are appended only while the list holds fewer than ten; at ten a toast
        // chosen by inputType appears instead. Both branches append, rebuild the drag adapter and
        // update the counter, e.g. " 3 Clip".
        if (selectedVideoPathLocal.size() < 10) {
            if (gridAdaptor != null) {
                gridAdaptor = null;
                // The id is the current time cast to int, which keeps only the low 32 bits of the
                // millisecond count.
                selectedVideoPathLocal.add(new Ig_CustomListCutInfo(videoPath, (int) System.currentTimeMillis()));
                gridAdaptor = new Ig_DragDropGripAdapterNew(Ig_GalleryActivityNew.this, selectedVideoPathLocal, getResources().getInteger(R.integer.gallery_column_count_for_dynamicGrid));
                gridView.setAdapter(gridAdaptor);
                tv_videoCounter.setText(" " + selectedVideoPathLocal.size() + " Clip");
                gridAdaptor.notifyDataSetChanged();
            } else {
                selectedVideoPathLocal.add(new Ig_CustomListCutInfo(videoPath, (int) System.currentTimeMillis()));
                gridAdaptor = new Ig_DragDropGripAdapterNew(Ig_GalleryActivityNew.this, selectedVideoPathLocal, getResources().getInteger(R.integer.gallery_column_count_for_dynamicGrid));
                gridView.setAdapter(gridAdaptor);
                tv_videoCounter.setText(" " + selectedVideoPathLocal.size() + " Clip");
                gridAdaptor.notifyDataSetChanged();
            }
        } else {
            if (inputType.equals("video")) {
                Toast.makeText(Ig_GalleryActivityNew.this,
                        getResources().getString(R.string.gallery_max_video_alert), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(Ig_GalleryActivityNew.this,
                        getResources().getString(R.string.gallery_max_images_alert), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /*
     * This methods is used to show alert dialog when recorded video is less
     * then 1 second
     */
    public void alertDialogCamera() {

        // The dialog cannot be cancelled by touching outside, so the user must choose: Yes
        // re-records through VideoCaptureDialogClickListener, No just closes it.
        String title = "Info";
        String message = "Pl.Record another video. Video should be more than 1 second.";
        String button1String = "Yes";
        String button2String = "No";
        AlertDialog.Builder ad = new AlertDialog.Builder(this);
        ad.setTitle(title); // Setting Alert Dialog Title
        ad.setMessage(message); // Setting Alert Dialog Message
        ad.setCancelable(false);
        ad.setPositiveButton(button1String, new VideoCaptureDialogClickListener());
        ad.setNegativeButton(button2String, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = ad.create();
        alertDialog.setIcon(R.drawable.info);
        alertDialog.show();
    }

    /**
     * Starts a fresh recording into the Videditor_CamCapture folder with a Vid_Cam name, setting
     * dir and camVideoFile so onActivityResult reads the new file. Unlike captureVideo it sets no
     * camera package and has no file URI fallback, and it closes the dialog after launching the
     * camera.
     */
    class VideoCaptureDialogClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface arg0, int arg1) {
            String extStorageDirectory = Environment
                    .getExternalStorageDirectory().getAbsolutePath();
            File mediaStorage = new File(extStorageDirectory
                    + "/Videditor_CamCapture");
            // Create the storage directory if it does not exist
            dir = mediaStorage;
            if (!dir.exists()) {
                dir.mkdirs();
            }

            camVideoFile = dir.getAbsolutePath() + "/Vid_Cam"
                    + System.currentTimeMillis() + ".mp4";
            File video = new File(camVideoFile);
            Intent intent = new Intent(
                    MediaStore.ACTION_VIDEO_CAPTURE);
            videoUri = FileProvider.getUriForFile(Ig_GalleryActivityNew.this, "com.torvetec.videoeditor.videomaker.videomaster.videoeditorwithmusic.provider", video);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
            startActivityForResult(intent,
                    CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE);
            arg0.cancel();
        }
    }

    /*
     * This methods call camera to record video.
     */
    private void videocaptureBtnClick() {
        // inputType picks video or photo capture; any other value makes the button do nothing.
        videocaptureBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (inputType.equals("video")) {

                    captureVideo();
                } else if (inputType.equals("image")) {

                    captureImage();

                }

            }
        });
    }

    /*
     * This methods toggles view size of Half view. Half view appears when
     * Mergevideo process began.
     */
    private void btnViewSizeClick() {
        btnViewSize.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // viewSize toggles between 0 and 1; each press adds or removes 300 pixels of
                // half-view height, so a height of 500 becomes 800 and then 500 again, and the
                // arrow background flips to match.
                if (viewSize == 0) {
                    viewSize = 1;
                    btnViewSize
                            .setBackgroundResource(R.drawable.ig_thumb_output_segment_bg_doun);
                    LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) myHalfview
                            .getLayoutParams();
                    param.height = param.height + 300;
                    myHalfview.setLayoutParams(param);
                } else {
                    viewSize = 0;
                    btnViewSize
                            .setBackgroundResource(R.drawable.ig_thumb_output_segment_bg_up);
                    LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) myHalfview
                            .getLayoutParams();
                    param.height = param.height - 300;
                    myHalfview.setLayoutParams(param);
                }
            }
        });

    }

    private void doneButtonClick() {
        doneButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Two or more segments switch the screen into preview: the gallery views hide, the
                // merge button shows and playback starts at currentPosition; fewer show a toast
                // chosen by inputType.
                if (selectedVideoPathLocal.size() >= 2) {
                    myplayerlayout.setVisibility(View.VISIBLE);
                    gallerySpinner.setVisibility(View.GONE);
                    imagegrid.setVisibility(View.GONE);
                    currentPath.setText(getResources().getString(R.string.MergeVideo).toUpperCase());
                    doneButton.setVisibility(View.GONE);
                    tv_videoCounter.setVisibility(View.GONE);
                    mergeDoneButton.setVisibility(View.VISIBLE);
                    videocaptureBtn.setVisibility(View.GONE);
                    videoPlayerShow(selectedVideoPathLocal.get(currentPosition).getSegmentname(), currentPosition);
                } else {
                    if (inputType.equals("video")) {
                        Toast.makeText(
                                Ig_GalleryActivityNew.this,
                                getResources().getString(
                                        R.string.gallery_atleast_two_videos_toast),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(
                                Ig_GalleryActivityNew.this,
                                getResources().getString(
                                        R.string.gallery_atleast_two_images_toast),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /*
     * This methods returns camera package name on different devices
     */
    public String getCamPackage() {
        // Scans installed applications for a system app whose label equals "Camera" ignoring case,
        // and returns the first match's package name or "" when none matches. FLAG_SYSTEM is bit
        // 0, so the masked value is 1 exactly for system apps.
        PackageManager pm = getPackageManager();
        List<ApplicationInfo> list = pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);

        for (int i = 0; i < list.size(); i++) {
            if ((list.get(i).flags & ApplicationInfo.FLAG_SYSTEM) == 1) {
                String appName = list.get(i).loadLabel(pm).toString();
                if (appName.equalsIgnoreCase("Camera")) {
                    return list.get(i).packageName;
                }
            }
        }
        return "";
    }

    /*
     * call on on back pressed
     */
    @Override
    public void onBackPressed() {
        // Does what BackButtonClickListener does when the player is shown, but leaves the spinner
        // selection alone and sets the title without upper-casing it.
        if (myplayerlayout.isShown()) {
            if (videoview != null) {
                videoview.stopPlayback();
            }
            myplayerlayout.setVisibility(View.GONE);
            imagegrid.setVisibility(View.VISIBLE);
            videocaptureBtn.setVisibility(View.VISIBLE);
            mergeDoneButton.setVisibility(View.GONE);
            doneButton.setVisibility(View.VISIBLE);
            tv_videoCounter.setVisibility(View.VISIBLE);
            gallerySpinner.setVisibility(View.VISIBLE);
            initVideo();
            currentPath.setText(getResources().getString(R.string.GalleryText));
        } else {
            backButtonClicked();
        }
    }

    /*
     * Back button clicked. Leaves the gallery or reloads the bucket list.
     */
    void backButtonClicked() {
        // The four feature galleries notify Ig_appCode's ad helper first, passing isBucketload.
        if (galleryType.equals("AddAudio") || galleryType.equals("VidSpeed") || galleryType.equals("VidMp3") || galleryType.equals("PicsVideo")) {
            Ig_appCode.loadAdsOnGalleryBackpressed(setting, isBucketload);
        }

        if (isBucketload == 1) {
            selectedVideoPathLocal.clear();
            Ig_appCode.showInterstitialBackInsideGallery(navigation);
            // Calls Activity's own onBackPressed through super, bypassing the override above, so
            // the activity finishes instead of coming back here.
            super.onBackPressed();

        } else {
            // Reload branch: buckets are listed again and the title follows the flag; the feature
            // galleries then reset the title to "Gallery", while the main gallery starts
            // FirstActivity.
            initVideo();
            Log.e("onBackpressed", "galleryType==" + galleryType);
            if (isHalfviewVisibleflag.equals("multy")) {
                currentPath
                        .setText(getResources().getString(R.string.ig_GalleryTextMerge)
                                .toUpperCase());
            } else {
                currentPath.setText(getResources().getString(R.string.ig_GalleryText)
                        .toUpperCase());
            }
            if (galleryType.equals("AddAudio") || galleryType.equals("VidSpeed") || galleryType.equals("VidMp3") || galleryType.equals("PicsVideo")) {
                currentPath.setText("Gallery");
            } else {
                startActivity(new Intent(this, FirstActivity.class));
            }
        }
    }

    /**
     * This method is used to layout Gallery view for AddAudio option.
     */
    private void setViewIdsAddAudio() {
        // Fullscreen two-column grid for the add-audio flow; only the grid, title and back button
        // are bound, with 1 dp item spacing.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ig_aa_activity_gallery);
        setting = FFmpegSettings.getSettings(navigation);
        gridCol = getResources().getInteger(
                R.integer.ig_column_count_for_gridview);

        imagegrid = (RecyclerView) findViewById(R.id.gridview12);

        currentPath = (TextView) findViewById(R.id.txt);
        btnBack = (Button) findViewById(R.id.btn);

        imagegrid.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        imagegrid.setHasFixedSize(true);
        int hspace = convertToDp(1);
        int vspace = convertToDp(1);
        VerticalandHorizontalSpacing(hspace, vspace, navigation);
    }

    /**
     * This method is used to layout Gallery view for VideoSpeed option.
     */
    private void setViewIdsVidSpeed() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ig_vs_activity_gallery);
        setting = FFmpegSettings.getSettings(navigation);
        gridCol = getResources().getInteger(
                R.integer.ig_column_count_for_gridview);

        imagegrid = (RecyclerView) findViewById(R.id.gridview12);

        currentPath = (TextView) findViewById(R.id.txt);
        btnBack = (Button) findViewById(R.id.btn);
        imagegrid.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        imagegrid.setHasFixedSize(true);

        // The speed gallery spaces items 3 dp apart, the other feature layouts 1 dp.
        int hspace = convertToDp(3);
        int vspace = convertToDp(3);
        VerticalandHorizontalSpacing(hspace, vspace, navigation);
    }

    /**
     * This method is used to layout Gallery view for Video To Mp3 option.
     */
    private void setViewIdsVidMp3() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ig_vtm_activity_gallery);
        setting = FFmpegSettings.getSettings(navigation);

        gridCol = getResources().getInteger(
                R.integer.ig_column_count_for_gridview);

        imagegrid = (RecyclerView) findViewById(R.id.gridview12);

        currentPath = (TextView) findViewById(R.id.txt);
        btnBack = (Button) findViewById(R.id.btn);
        imagegrid.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        imagegrid.setHasFixedSize(true);

        int hspace = convertToDp(1);
        int vspace = convertToDp(1);
        VerticalandHorizontalSpacing(hspace, vspace, navigation);
    }

    /**
     * This method is used to layout Gallery view for Photo to Video option.
     */
    private void setViewIdsPicsVideo() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ig_pv_activity_gallery);
        setting = FFmpegSettings.getSettings(navigation);

        gridCol = getResources().getInteger(
                R.integer.ig_column_count_for_gridview);

        imagegrid = (RecyclerView) findViewById(R.id.gridview12);

        currentPath = (TextView) findViewById(R.id.txt);
        btnBack = (Button) findViewById(R.id.btn);
        selectBtn = (Button) findViewById(R.id.selectBtn);
        buttonEffect(selectBtn);
        photoCount = (TextView) findViewById(R.id.photocounttext);
        // Display.getSize, used by getDimension, exists from API 13; below that dimension stays 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            dimension = getDimension();
        }

        imagegrid.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        imagegrid.setHasFixedSize(true);

        int hspace = convertToDp(1);
        int vspace = convertToDp(1);
        VerticalandHorizontalSpacing(hspace, vspace, navigation);

    }

    /**
     * DecimalFormat("00") pads to at least two digits: 7 shows as "07" and 123 as "123". Above 50
     * selected photos a warning toast appears on every call.
     */
    public void setPhotoCount() {
        photoCount.setText("Selected Photos : "
                + new DecimalFormat("00").format(selectionCount));
        if (selectionCount > 50) {
            Toast.makeText(this, "Selection of more than 50 photos, may cause slow processing. Depending on device there may be memory constraints.", Toast.LENGTH_SHORT).show();
        }

    }

    /*
     * Calculate the Horizontal and Vertical spaces between two photos.
     */
    private void VerticalandHorizontalSpacing(int hspace, int vspace, Ig_GalleryActivityNew navigation) {
        // hspace goes to the vertical decoration and vspace to the horizontal one; every call site
        // passes equal values.
        imagegrid.addItemDecoration(new Ig_VerticalSpaceItemDecoration(hspace));
        imagegrid.addItemDecoration(new Ig_HorizontalSpaceItemDecoration(vspace));
    }

    /**
     * Removes a segment, subtracts its duration from TotalTime, rebuilds the drag grid, keeps
     * currentPosition on a valid segment, and either replays the preview or leaves it when the
     * list is empty.
     */
    public void deleteMergeSegment(int position) {
        Ig_CustomListCutInfo info = selectedVideoPathLocal.remove(position);
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(info.getSegmentname());
            String time = retriever
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            retriever.release();

            // A failed duration read skips the subtraction silently, leaving TotalTime unchanged.
            TotalTime -= Long.parseLong(time);
        } catch (Exception e) {
        }

        gridAdaptor = null;

        gridAdaptor = new Ig_DragDropGripAdapterNew(this,
                selectedVideoPathLocal, getResources().getInteger(
                R.integer.column_count));
        gridView.setAdapter(gridAdaptor);
        tv_videoCounter.setText(" " + selectedVideoPathLocal.size()
                + " Clip");
        gridAdaptor.notifyDataSetChanged();

        // Deleting before the current item shifts the index left, and deleting the current last
        // item wraps it to 0. Example with four segments: currentPosition 2 and deleting 0 leaves
        // three segments and index 1; currentPosition 3 and deleting 3 leaves three segments, the
        // index equals the size, and the check below sets it to 0.
        if (currentPosition <= selectedVideoPathLocal.size()) {
            if (position < currentPosition) {
                currentPosition--;
            } else if (position == currentPosition && position > selectedVideoPathLocal.size()) {
                currentPosition = 0;
            }
            if (currentPosition <= 0) {
                currentPosition = 0;
            }

        } else {
            currentPosition = 0;
        }

        if (currentPosition >= selectedVideoPathLocal.size()) {
            currentPosition = 0;
        }

        // A hidden done button means the preview is open, so the segment now at currentPosition
        // starts playing.
        if (!doneButton.isShown()) {
            if (currentPosition < selectedVideoPathLocal.size()) {
                videoPlayerShow(selectedVideoPathLocal.get(currentPosition).getSegmentname(), currentPosition);
            }
        }

        // Deleting the last segment during preview returns to the gallery the same way the back
        // button does.
        if (selectedVideoPathLocal.size() <= 0) {

            if (myplayerlayout.isShown()) {
                if (videoview != null) {
                    videoview.stopPlayback();
                }
                myplayerlayout.setVisibility(View.GONE);
                doneButton.setVisibility(View.VISIBLE);
                tv_videoCounter.setVisibility(View.VISIBLE);
                imagegrid.setVisibility(View.VISIBLE);
                videocaptureBtn.setVisibility(View.VISIBLE);
                mergeDoneButton.setVisibility(View.GONE);
                initVideo();
                gallerySpinner.setVisibility(View.VISIBLE);
                gallerySpinner.setSelection(adapter.getCount() - 1);
                if (isHalfviewVisibleflag.equals("Mergevideo")) {
                    currentPath.setText(getResources().getString(R.string.GalleryTextMerge).toUpperCase());
                } else {
                    currentPath.setText(getResources().getString(R.string.GalleryText).toUpperCase());
                }
            }
        }
    }

    /**
     * Stops the seek bar loop and resets both adapters' static AD_INDEX to -2, so a later gallery
     * instance starts from that value.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacks(updateSeekBar);
        }
        Ig_BucketGridAdapterVideoNew.AD_INDEX = -2;
        Ig_GridViewAdapterVideoNew.AD_INDEX = -2;
    }

    /**
     * Long click pauses playback and starts edit mode for moving a segment.
     */

    class SegmentItemLongClickListener implements OnItemLongClickListener {
        /**
         * Disables play/pause and the tap-to-toggle frame while dragging, pauses a playing clip
         * and starts the grid's edit mode at the pressed item; returning true consumes the long
         * press. GridDropListener re-enables the controls.
         */
        @Override
        public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            Play_pause.setClickable(false);
            frameLayout.setClickable(false);
            if (videoview.isPlaying()) {
                Play_pause.setBackgroundResource(R.drawable.thumb_trim_play);
                videoview.pause();
            }

            gridView.startEditMode(arg2);
            return true;
        }
    }

    class SegmentItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
            // Plays the tapped segment only in preview mode; in gallery mode the tap just moves
            // currentPosition and redraws the grid.
            if (myplayerlayout.isShown()) {
                videoPlayerShow(selectedVideoPathLocal.get(position).getSegmentname(), position);
            }
            currentPosition = position;
            gridAdaptor.notifyDataSetChanged();

        }
    }

    /*
     * this class is used to move videos.
     */
    class GridDropListener implements Ig_DynamicGridView.OnDropListener {

        @Override
        public void onActionDrop() {
            // Ending edit mode re-enables the controls; rebinding the adapter refreshes the grid
            // from the list as GridDragListener left it, and the preview restarts on the item now
            // at currentPosition.
            gridView.stopEditMode();
            Play_pause.setClickable(true);
            frameLayout.setClickable(true);
            if (gridAdaptor != null) {
                gridView.setAdapter(gridAdaptor);
                gridAdaptor.notifyDataSetChanged();
                if (!doneButton.isShown()) {
                    videoPlayerShow(selectedVideoPathLocal.get(currentPosition).getSegmentname(), currentPosition);
                }
            } else {
                // A null adapter is rebuilt from selectedVideoPathLocal with the dynamic-grid
                // column count.
                gridAdaptor = new Ig_DragDropGripAdapterNew(Ig_GalleryActivityNew.this, selectedVideoPathLocal, getResources().getInteger(R.integer.gallery_column_count_for_dynamicGrid));
                gridView.setAdapter(gridAdaptor);
                gridAdaptor.notifyDataSetChanged();
                if (!doneButton.isShown()) {
                    videoPlayerShow(selectedVideoPathLocal.get(currentPosition).getSegmentname(), currentPosition);
                }
            }
        }
    }

    /**
     * Keeps selectedVideoPathLocal in step with the grid while an item is dragged, then points
     * currentPosition at the dragged item's new index.
     */
    class GridDragListener implements Ig_DynamicGridView.OnDragListener {
        @Override
        public void onDragPositionsChanged(int oldPosition, int newPosition) {
            if (oldPosition == newPosition) {
                currentPosition = newPosition;
                return;
            }

            // Adjacent swaps move one item and shift the items between by one place. Example:
            // [A,B,C,D] from 1 to 3 swaps (1,2) then (2,3), giving [A,C,D,B]; moving from 3 back
            // to 1 swaps (3,2) then (2,1), restoring [A,B,C,D].
            if (oldPosition < newPosition) {
                for (int i = oldPosition; i < newPosition; i++) {
                    Collections.swap(selectedVideoPathLocal, i, i + 1);
                }
            } else {
                for (int i = oldPosition; i > newPosition; i--) {
                    Collections.swap(selectedVideoPathLocal, i, i - 1);
                }
            }
            currentPosition = newPosition;
        }

        @Override
        public void onDragStarted(int position) {
        }
    }

    /**
     * Divides pixels by the density scale densityDpi/160: at 320 dpi, 90 px gives 45. The float
     * cast keeps a scale such as 240/160 at 1.5 instead of truncating it to 1.
     */
    public float convertPixelsToDp(float px, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int densityDpi = metrics.densityDpi;
        int DENSITY_DEFAULT = DisplayMetrics.DENSITY_DEFAULT;
        float x = px / (densityDpi / (float) DENSITY_DEFAULT);
        return x;
    }

    /**
     * Returns the shorter side of the display in pixels, so portrait and landscape give the same
     * value: a 1080x1920 screen gives 1080.
     */
    private int getDimension() {
        int columnWidth;
        WindowManager wm = getWindowManager();
        Display display = wm.getDefaultDisplay();

        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        if (width > height) {
            columnWidth = height;
        } else {
            columnWidth = width;
        }

        return columnWidth;
    }

    public int convertToDp(int spacing) {
        // Multiplies by the display density and adds 0.5 before truncating, which rounds to the
        // nearest pixel: 3 at density 2.75 is 8.25, plus 0.5 is 8.75, stored as 8.
        return (int) (spacing * navigation.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Applies the bundled OpenSans Bold font to the title and upper-cases its text;
     * Typeface.createFromAsset throws if the asset is missing.
     */
    public void setTopFont() {
        TextView txt = (TextView) findViewById(R.id.txt);
        Typeface font = Typeface.createFromAsset(getAssets(),
                "fonts/OpenSans_Bold.ttf");
        txt.setTypeface(font);
        txt.setText(txt.getText().toString().toUpperCase());
    }

    /*
     * This methods plays the selected video in the player layout and
     * continues with the next segment when one finishes.
     */
    public void videoPlayerShow(String path, int position) {
        // Set first so the completion listener advances from the segment being shown.
        currentPosition = position;

        // Both branches do the same setup, except that a playing video is stopped first. Each call
        // installs fresh prepared, error, completion and click listeners, replacing the previous
        // ones.
        if (videoview != null && videoview.isPlaying()) {

            videoview.stopPlayback();
            videoview.setVideoPath(path);
            videoview.setVisibility(View.GONE);
            videoview.start();
            Play_pause.setBackgroundResource(R.drawable.thumb_trim_pause);
            videoview.setVisibility(View.VISIBLE);

            videoview.setOnPreparedListener(new OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {
                    duration = mp.getDuration();
                    maxpos.setText("" + utils.milliSecondsToTimer(duration));
                    try {
                        // Once prepared, playback jumps to 300 ms into the clip; this branch seeks
                        // twice, the second time outside the try.
                        videoview.seekTo(300);

                    } catch (Exception e) {
                    }
                    videoview.seekTo(300);
                }
            });

            // Returning true marks the error as handled, so VideoView shows no error dialog and
            // the completion listener is not called.
            videoview.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    videoview.pause();
                    videoview.stopPlayback();

                    return true;
                }
            });

            // Displaying total duration and current position
            long totalDuration = videoview.getCurrentPosition();
            // Read right after start; onPrepared and updateSeekBar refresh these labels later.
            maxpos.setText("" + utils.milliSecondsToTimer(videoview
                    .getDuration()));
            cuurenpos.setText("" + utils.milliSecondsToTimer((long) totalDuration));

            // The button and the whole frame both toggle between pause and play and swap the
            // button icon to match.
            Play_pause.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (videoview.isPlaying()) {
                        Play_pause.setBackgroundResource(R.drawable.thumb_trim_play);
                        videoview.pause();

                    } else {
                        Play_pause.setBackgroundResource(R.drawable.thumb_trim_pause);
                        videoview.start();
                    }
                }
            });
            frameLayout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (videoview.isPlaying()) {
                        Play_pause.setBackgroundResource(R.drawable.thumb_trim_play);
                        videoview.pause();

                    } else {
                        Play_pause.setBackgroundResource(R.drawable.thumb_trim_pause);
                        videoview.start();
                    }
                }
            });

            videoview.setOnCompletionListener(new OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    // On the last segment playback ends with the play icon; otherwise the next
                    // segment loads and the adapter is rebound so the grid redraws. Example: three
                    // segments at index 1 advance to 2, and finishing 2 ends the chain.
                    if (selectedVideoPathLocal.size() - 1 == currentPosition) {
                        Play_pause
                                .setBackgroundResource(R.drawable.thumb_trim_play);
                    } else {
                        currentPosition++;

                        if (gridAdaptor != null) {
                            gridView.setAdapter(gridAdaptor);
                            gridAdaptor.notifyDataSetChanged();
                        } else {
                            gridAdaptor = new Ig_DragDropGripAdapterNew(
                                    Ig_GalleryActivityNew.this,
                                    selectedVideoPathLocal,
                                    getResources().getInteger(
                                            R.integer.column_count));
                            gridView.setAdapter(gridAdaptor);
                            gridAdaptor.notifyDataSetChanged();
                        }
                        videoview.stopPlayback();
                        videoview
                                .setVideoPath(selectedVideoPathLocal.get(
                                        currentPosition).getSegmentname());
                        videoview.setVisibility(View.GONE);
                        videoview.start();
                        Play_pause
                                .setBackgroundResource(R.drawable.thumb_trim_pause);
                        videoview.setVisibility(View.VISIBLE);

                    }

                }
            });

        } else {

            // Same setup for a player that is not playing, with a single seek to 300 ms when
            // prepared.
            videoview.setVideoPath(path);
            videoview.setVisibility(View.GONE);
            videoview.start();
            Play_pause.setBackgroundResource(R.drawable.thumb_trim_pause);
            videoview.setVisibility(View.VISIBLE);

            videoview.setOnPreparedListener(new OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    duration = mp.getDuration();
                    maxpos.setText("" + utils.milliSecondsToTimer(duration));

                    try {
                        videoview.seekTo(300);

                    } catch (Exception e) {
                    }
                }
            });

            videoview.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    videoview.pause();
                    videoview.stopPlayback();

                    return true;
                }
            });

            // Displaying total duration and current position
            long totalDuration = videoview.getCurrentPosition();
            maxpos.setText("" + utils.milliSecondsToTimer(videoview
                    .getDuration()));
            cuurenpos.setText("" + utils.milliSecondsToTimer((long) totalDuration));

            Play_pause.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    if (videoview.isPlaying()) {
                        Play_pause.setBackgroundResource(R.drawable.thumb_trim_play);
                        videoview.pause();

                    } else {
                        Play_pause.setBackgroundResource(R.drawable.thumb_trim_pause);
                        videoview.start();
                    }
                }
            });
            frameLayout.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    if (videoview.isPlaying()) {
                        Play_pause.setBackgroundResource(R.drawable.thumb_trim_play);
                        videoview.pause();

                    } else {
                        Play_pause.setBackgroundResource(R.drawable.thumb_trim_pause);
                        videoview.start();
                    }
                }
            });

            videoview.setOnCompletionListener(new OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    if (selectedVideoPathLocal.size() - 1 == currentPosition) {
                        Play_pause
                                .setBackgroundResource(R.drawable.thumb_trim_play);
                    } else {
                        currentPosition++;

                        if (gridAdaptor != null) {
                            gridView.setAdapter(gridAdaptor);
                            gridAdaptor.notifyDataSetChanged();
                        } else {
                            gridAdaptor = new Ig_DragDropGripAdapterNew(
                                    Ig_GalleryActivityNew.this,
                                    selectedVideoPathLocal,
                                    getResources().getInteger(
                                            R.integer.column_count));
                            gridView.setAdapter(gridAdaptor);
                            gridAdaptor.notifyDataSetChanged();
                        }
                        videoview.stopPlayback();
                        videoview
                                .setVideoPath(selectedVideoPathLocal.get(
                                        currentPosition).getSegmentname());
                        videoview.setVisibility(View.GONE);
                        videoview.start();
                        Play_pause
                                .setBackgroundResource(R.drawable.thumb_trim_pause);
                        videoview.setVisibility(View.VISIBLE);

                    }

                }
            });
        }

        // Restarts the 100 ms seek bar loop after every player change.
        updateProgressBar();
    }

    /**
     * Creates a new Handler on the calling thread, the main thread for every caller here, and
     * queues the first update after 100 ms.
     */
    public void updateProgressBar() {
        mHandler = null;
        mHandler = new Handler();
        mHandler.postDelayed(updateSeekBar, 100);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {
        // Only user drags seek; progress set by updateSeekBar arrives with fromTouch false and is
        // ignored, so the loop never seeks the player onto itself.
        if (fromTouch) {
            seekbar.setMax(videoview.getDuration());
            videoview.seekTo(seekbar.getProgress());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Empty, and not registered anywhere here; videoPlayerShow supplies its own prepared
     * listeners.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (videoview != null) {
                Play_pause
                        .setBackgroundResource(R.drawable.thumb_trim_play);

                // Saves the playback offset and stops the seek bar loop; the catch swallows
                // failures in layouts that bound no player views.
                position = videoview.getCurrentPosition();
                videoview.pause();
                if (mHandler != null) {
                    mHandler.removeCallbacks(updateSeekBar);
                }
            }

        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Re-enables the merge button, seeks back to the offset onPause saved and restarts the
            // seek bar loop.
            if (mergeDoneButton != null) {
                mergeDoneButton.setClickable(true);

            }
            if (videoview != null) {
                videoview.seekTo(position);
                updateProgressBar();

            }
        } catch (Exception e) {
        }

    }

    /**
     * Deletes each entry directly inside .videoseg on external storage; File.delete fails on
     * non-empty subdirectories, so those stay.
     */
    public void deleteMergeDir() {
        String extStorageDirectory = Environment.getExternalStorageDirectory()
                .toString();
        File mediaStorage = new File(extStorageDirectory + "/.videoseg");
        if (mediaStorage.isDirectory()) {
            String[] children = mediaStorage.list();
            for (int i = 0; i < children.length; i++) {
                new File(mediaStorage, children[i]).delete();
            }
        }
    }

    class DoneButtonClickListener implements OnClickListener {
        @Override
        public void onClick(View arg0) {
            // Two or more segments enter preview at currentPosition; fewer show a toast chosen by
            // inputType.
            if (selectedVideoPathLocal.size() >= 2) {
                myplayerlayout.setVisibility(View.VISIBLE);
                gallerySpinner.setVisibility(View.GONE);
                imagegrid.setVisibility(View.GONE);
                currentPath.setText(getResources().getString(R.string.MergeVideo).toUpperCase());
                doneButton.setVisibility(View.GONE);
                tv_videoCounter.setVisibility(View.GONE);
                mergeDoneButton.setVisibility(View.VISIBLE);
                videocaptureBtn.setVisibility(View.GONE);
                videoPlayerShow(selectedVideoPathLocal.get(currentPosition).getSegmentname(), currentPosition);
            } else {
                if (inputType.equals("video")) {
                    Toast.makeText(
                            Ig_GalleryActivityNew.this,
                            getResources().getString(R.string.gallery_atleast_two_videos_toast),
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(
                            Ig_GalleryActivityNew.this,
                            getResources().getString(R.string.gallery_atleast_two_images_toast),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    class MergeDoneButtonClickListener implements OnClickListener {
        @Override
        public void onClick(View arg0) {

            // The tapped view is disabled for one second so repeated taps are absorbed, then a
            // delayed runnable re-enables it.
            view = arg0;
            view.setClickable(false);
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    view.setClickable(true);
                }
            }, 1000L);

            // Fewer than two segments only shows a toast placed 200 px above the bottom.
            if (selectedVideoPathLocal.size() < 2) {
                Toast toast = Toast.makeText(Ig_GalleryActivityNew.this, getResources().getString(R.string.gallery_merge_video_toast), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.BOTTOM | Gravity.CENTER, 0, 200);
                toast.show();
            } else {

                Ig_MethodsClass metClass = new Ig_MethodsClass();
                if (metClass.checkMemory(Ig_GalleryActivityNew.this)) {
                    selectedVideoPath.clear();
                    // When checkMemory passes, the static selectedVideoPath is refilled with
                    // segment paths in the current grid order: after a drag from [A,B,C] to
                    // [B,A,C] the merge receives B, A, C.
                    for (int i = 0; i < selectedVideoPathLocal.size(); i++) {
                        selectedVideoPath
                                .add(selectedVideoPathLocal.get(i)
                                        .getSegmentname());

                    }

                    // TotalTime is written to the receiver's static field and to SharedPref before
                    // the merge starts in "Mergevideo" mode.
                    FFmpegBroadCastReciever.TotalTime = TotalTime;
                    SharedPref.setPreferences(Ig_GalleryActivityNew.this,
                            SharedPref.TotalTime_string, TotalTime);

                    try {
                        new FFmpegBroadCastReciever()
                                .startAllProcessAndRegisterBroadcast(new String[]{
                                        ""}, "Mergevideo", Ig_GalleryActivityNew.this);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Low memory shows MethodsClass's alert and starts nothing.
                    new MethodsClass().memoryAlert(Ig_GalleryActivityNew.this);
                }
            }

        }
    }

    /**
     * Tints the button background with a color filter on press and clears it on release; returning
     * false lets normal click handling run as well.
     */
    public static void buttonEffect(View button) {
        button.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        v.getBackground().setColorFilter(Color.parseColor("#880f0f10"), PorterDuff.Mode.SRC_ATOP);
                        v.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Joins the image URIs with a "#" after each, e.g. ["a","b"] becomes "a#b#", counting them in
     * i; zero selections show a toast, otherwise Ig_appCode receives the joined string, the list
     * and the screen dimension. Any exception hands cleanup to Ig_appCode.
     */
    private void SelectButtonClick() {
        selectBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    String finalimageuri = "";
                    int i = 0;
                    for (int k = 0; k < imageuri.size(); k++) {
                        i++;
                        finalimageuri += imageuri.get(k) + "#";

                    }
                    if (i == 0) {
                        Toast.makeText(getApplicationContext(), "Please select at least one image", Toast.LENGTH_SHORT).show();
                    } else {
                        Ig_appCode.selectMultiImageforPicsvideo(finalimageuri, imageuri, dimension, Ig_GalleryActivityNew.this);
                    }
                } catch (Exception e) {
                    Ig_appCode.cleanUpListifNullforPicsvideo(Ig_GalleryActivityNew.this);
                }

            }
        });
        // Runs once at setup, not per click: the counter grows by Ig_appCode's thumbnail list size
        // and is shown right away.
        selectionCount = (short) (selectionCount + Ig_appCode.DisplayThumbnailsActualBitmapListSizeforPicsvideo());
        setPhotoCount();
    }
}
