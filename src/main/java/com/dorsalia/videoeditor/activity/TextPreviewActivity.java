/*
 * Plays a video chosen by its "videouri" extra in a square preview with a seek bar, overlays the
 * text stickers held in the shared static TextListsDetails.stickerLists during their time ranges,
 * and hands the clip to FFmpegBroadCastReciever for rendering. onCreate sizes the layouts and
 * calls VideoSeekBar to attach the player listeners. When the player is prepared, PreparedListener
 * records the duration and calls seekLayout to set up the labels and seek bar. Play clicks go
 * through performVideoViewClick, which starts StateObserver, a main-thread Handler that polls
 * every 50 ms to move the seek bar and show or hide stickers. Returning from AddMultyTextActivity
 * rebuilds every sticker view from the shared list, and the static Start_TIME/END_TIME span is
 * what the done button sends to FFmpeg.
 */
package com.dorsalia.videoeditor.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.dorsalia.ffmpeg.FFmpegBroadCastReciever;
import com.dorsalia.videoeditor.seekbar.uigif.TVStickerTextViewFix;
import com.torvetec.videoeditor.videomaker.videomaster.videoeditorwithmusic.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

public class TextPreviewActivity extends Activity {
    private static final long DOUBLE_PRESS_INTERVAL = 250;
    /**
     * End of the span to render, in milliseconds; seekLayout and PreparedListener set it to the
     * full duration, and TrimDoneClickListener reads it.
     */
    static long END_TIME;
    /**
     * Start of the span to render, in milliseconds; seekLayout resets it to 0.
     */
    static long Start_TIME;
    private static final String TAG = "BgOverlayActivity";
    /**
     * Static handle to the live instance, set in onCreate and cleared in onDestroy.
     */
    public static TextPreviewActivity actContext = null;
    public static int mProgressStatus = 0;
    public static String videoPath;
    Uri myUri;
    String videoSource;
    ImageButton trimbtndone;
    /**
     * Sticker views share their index with stickerLists, so view i shows sticker i;
     * onActivityResult fills them, and the observer and seek listener toggle them by the same
     * index.
     */
    TVStickerTextViewFix[] iv_sticker = new TVStickerTextViewFix[6];
    private long lastPressTime;
    SeekBar vidPlaySeek;
    ProgressDialog pd = null;
    private boolean mHasDoubleClicked = false;
    String TARGET_BASE_PATH = "/sdcard/Android/data/com.dorsalia.videoeditorwithmusic/.files/textdir";
    /**
     * Request code for AddMultyTextActivity; onActivityResult rebuilds the stickers without
     * checking it.
     */
    private int ADD_STICKERS_ACTIVITY = 1111;
    RelativeLayout vdViewTopLeftLayout;
    RelativeLayout getVdViewbottomRightLayout;
    /**
     * Clip length in milliseconds from the prepared player; used as the seek bar maximum and as
     * the end point for the polling loop.
     */
    public int MP_DURATION;
    Button accurateButton;
    ImageButton backbtn;
    Button btnAddtext;
    RelativeLayout canvas;
    Button cencel;
    int deg = 0;
    int displayHeight;
    int displayWidth;
    ViewGroup layout;
    MediaController controller = null;
    private VideoView mVideoView = null;
    TextView txtStartTime;

    TextView txtEndTime;
    TextView txtMidTime;

    PowerManager.WakeLock wakeLock;

    Button ok;

    RelativeLayout vidBgLayout;

    Button videoPlayBtn;
    /**
     * Set in onCreate; picks the branch PreparedListener takes (start at 300 ms versus 0).
     */
    boolean activityStarted = false;

    int orientation = 0;
    int overlaySpeedValueFR = 10;
    int screenType = 0;

    /**
     * The no-argument Handler constructor binds it to the looper of the thread that builds the
     * activity, so its messages run on the UI thread.
     */
    private StateObserver videoStateObserver = new StateObserver();

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * VideoView.resume reopens the video that onPause released, which fires PreparedListener
     * again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (this.mVideoView != null) {
            this.mVideoView.resume();
        }
    }

    /**
     * stopPlayback releases the player, so the video has to be prepared again on resume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (this.mVideoView != null) {
            this.mVideoView.pause();
            this.mVideoView.stopPlayback();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        actContext = null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Startup order matters: the layouts are sized before the video URI is set, and the
     * duration-dependent setup waits for onPrepared.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sampleplayer_text);
        actContext = this;
        this.screenType = 0;
        // The sticker list is static, so it is cleared here to keep stickers from an earlier
        // session out of this one.
        TextListsDetails.stickerLists.clear();
        this.activityStarted = true;
        this.wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "VideoMerge");
        setTopFont();
        this.vdViewTopLeftLayout = (RelativeLayout) findViewById(R.id.topLeftView);
        this.getVdViewbottomRightLayout = (RelativeLayout) findViewById(R.id.bottomRightView);
        this.vidPlaySeek = (SeekBar) findViewById(R.id.seek_bar);
        this.vidBgLayout = (RelativeLayout) findViewById(R.id.fmlayout);
        this.mVideoView = (VideoView) findViewById(R.id.video_view);
        this.canvas = (RelativeLayout) findViewById(R.id.gifLayout);
        this.btnAddtext = (Button) findViewById(R.id.btnaddText);
        this.videoPlayBtn = (Button) findViewById(R.id.videoplaybtn);
        this.backbtn = (ImageButton) findViewById(R.id.backButton);
        this.trimbtndone = (ImageButton) findViewById(R.id.trim_button);
        this.txtStartTime = (TextView) findViewById(R.id.left_pointer);
        this.txtMidTime = (TextView) findViewById(R.id.mid_pointer);
        this.txtEndTime = (TextView) findViewById(R.id.right_pointer);
        this.videoSource = getIntent().getStringExtra("videouri");
        Display display = getWindowManager().getDefaultDisplay();
        this.displayWidth = display.getWidth();
        this.displayHeight = display.getHeight();
        RelativeLayout r1 = (RelativeLayout) findViewById(R.id.vidAndSeekLayout);
        ViewGroup.LayoutParams params1 = r1.getLayoutParams();
        LinearLayout.LayoutParams lParams1 = (LinearLayout.LayoutParams) params1;
        // The outer block is the screen width plus 6 dp, on top of the square video area; for
        // example, at 480 dpi 6 dp is 18 px, so a 1080 px wide screen gives 1098 px.
        lParams1.height = this.displayWidth + convertDpToPixel(6.0f, this);
        lParams1.width = this.displayWidth;
        r1.setLayoutParams(lParams1);
        RelativeLayout myVdHolder = (RelativeLayout) findViewById(R.id.rout);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) myVdHolder.getLayoutParams();
        // The video holder is forced square at the screen width; setLayoutBg later pads it around
        // the actual video.
        params.height = this.displayWidth;
        params.width = this.displayWidth;
        myVdHolder.setLayoutParams(params);
        // This expects the "videouri" extra; Uri.parse throws on null.
        this.myUri = Uri.parse(this.videoSource);
        // Only sets the source and listeners; the duration is not known until PreparedListener
        // runs.
        VideoSeekBar();
        this.backbtn.setOnClickListener(new BackClickListener());
        this.trimbtndone.setOnClickListener(new TrimDoneClickListener());
        this.btnAddtext.setOnClickListener(new AddTextClickListener());
        this.videoPlayBtn.setOnClickListener(new PlayButtonClickListener());
        this.vidBgLayout.setOnClickListener(new VideoLayoutClickListener());
    }

    class BackClickListener implements View.OnClickListener {
        BackClickListener() {
        }

        @Override
        public void onClick(View v) {
            TextPreviewActivity.this.finish();
        }
    }

    /**
     * Sends the current span to FFmpeg if MethodsClass reports enough memory, and otherwise shows
     * its memory alert.
     */
    class TrimDoneClickListener implements View.OnClickListener {
        TrimDoneClickListener() {
        }

        @Override
        public void onClick(View v) {
            if (new MethodsClass().checkMemory(TextPreviewActivity.this)) {
                String output = TextPreviewActivity.getVideoOutputPath("" + TextPreviewActivity.this.myUri.toString().trim().substring(TextPreviewActivity.this.myUri.toString().trim().lastIndexOf(".") + 1, TextPreviewActivity.this.myUri.toString().trim().length()));
                // Argument order is source URI, start ms, end ms, output path; it is passed with
                // the "textonvideo" mode string below.
                String[] complexCommand_ByGlareEffect = {"" + TextPreviewActivity.this.myUri + "", "" + TextPreviewActivity.Start_TIME, "" + TextPreviewActivity.END_TIME, output};
                // The render length is kept both statically and in SharedPref; for example, a span
                // from 0 to 12000 ms stores 12000.
                FFmpegBroadCastReciever.TotalTime = TextPreviewActivity.END_TIME - TextPreviewActivity.Start_TIME;
                SharedPref.setPreferences(TextPreviewActivity.this, SharedPref.TotalTime_string, TextPreviewActivity.END_TIME - TextPreviewActivity.Start_TIME);
                try {
                    new FFmpegBroadCastReciever().startAllProcessAndRegisterBroadcast(complexCommand_ByGlareEffect, "textonvideo", TextPreviewActivity.this);
                    return;
                } catch (IOException e1) {
                    e1.printStackTrace();
                    return;
                }
            } else {
                new MethodsClass().memoryAlert(TextPreviewActivity.this);
            }
        }
    }

    class AddTextClickListener implements View.OnClickListener {
        AddTextClickListener() {
        }

        /**
         * The new sticker's number is the current list size, e.g. 2 stickers gives stickerNo 2;
         * stickerEditVal 0 and the VideoView's current pixel size go along with it.
         */
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(TextPreviewActivity.this, AddMultyTextActivity.class);
            intent.putExtra("videouri", TextPreviewActivity.this.videoSource);
            intent.putExtra("stickerNo", TextListsDetails.stickerLists.size());
            intent.putExtra("stickerEditVal", 0);
            intent.putExtra("vidH", TextPreviewActivity.this.mVideoView.getHeight());
            intent.putExtra("vidW", TextPreviewActivity.this.mVideoView.getWidth());
            TextPreviewActivity.this.startActivityForResult(intent, TextPreviewActivity.this.ADD_STICKERS_ACTIVITY);
        }
    }

    class PlayButtonClickListener implements View.OnClickListener {
        PlayButtonClickListener() {
        }

        @Override
        public void onClick(View v) {
            TextPreviewActivity.this.performVideoViewClick();
        }
    }

    class VideoLayoutClickListener implements View.OnClickListener {
        VideoLayoutClickListener() {
        }

        @Override
        public void onClick(View v) {
            TextPreviewActivity.this.performVideoViewClick();
        }
    }

    /**
     * Runs after every prepare, including the one after onResume; start followed by pause makes
     * the view show a frame without playing.
     */
    class PreparedListener implements MediaPlayer.OnPreparedListener {
        PreparedListener() {
        }

        @Override
        public void onPrepared(MediaPlayer player) {
            if (TextPreviewActivity.this.activityStarted) {
                // Duration is stored before seekLayout, because seekLayout reads MP_DURATION for
                // the seek bar max and END_TIME.
                TextPreviewActivity.this.MP_DURATION = player.getDuration();
                TextPreviewActivity.END_TIME = TextPreviewActivity.this.MP_DURATION;
                TextPreviewActivity.this.seekLayout(0, TextPreviewActivity.this.MP_DURATION);
                TextPreviewActivity.this.mVideoView.start();
                TextPreviewActivity.this.mVideoView.pause();
                TextPreviewActivity.this.mVideoView.seekTo(300);
                return;
            }
            TextPreviewActivity.this.seekLayout(0, TextPreviewActivity.this.MP_DURATION);
            TextPreviewActivity.this.mVideoView.start();
            TextPreviewActivity.this.mVideoView.pause();
            TextPreviewActivity.this.mVideoView.seekTo(0);
        }
    }

    /**
     * Returning false leaves the error to VideoView's default handling.
     */
    class ErrorListener implements MediaPlayer.OnErrorListener {
        ErrorListener() {
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            return false;
        }
    }

    class CompletionListener implements MediaPlayer.OnCompletionListener {
        CompletionListener() {
        }

        /**
         * Rewinds to 0, hides all stickers, restores the play icon and syncs the seek bar to the
         * rewound position.
         */
        @Override
        public void onCompletion(MediaPlayer mp) {
            TextPreviewActivity.this.mVideoView.seekTo(0);
            TextPreviewActivity.this.hideStickers();
            TextPreviewActivity.this.videoPlayBtn.setBackgroundResource(R.drawable.thumb_trim_play);
            TextPreviewActivity.this.vidPlaySeek.setProgress(TextPreviewActivity.this.mVideoView.getCurrentPosition());
        }
    }

    /**
     * Runs for any returning request or result, clears the canvas and recreates one view per entry
     * in stickerLists, so edits made in the child activity replace the old views.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.canvas.removeAllViews();
        // Sizes the padding bars from the measured VideoView before the stickers are placed at
        // their preview coordinates.
        setLayoutBg((double) this.mVideoView.getHeight(), (double) this.mVideoView.getWidth(), (double) this.displayWidth);
        if (TextListsDetails.stickerLists.size() > 0) {
            for (int i = 0; i < TextListsDetails.stickerLists.size(); i++) {
                this.iv_sticker[i] = new TVStickerTextViewFix(this);
                this.iv_sticker[i].setText(TextListsDetails.stickerLists.get(i).getStickerName());
                this.iv_sticker[i].getLayoutParams().width = TextListsDetails.stickerLists.get(i).getStickerWidth();
                this.iv_sticker[i].getLayoutParams().height = TextListsDetails.stickerLists.get(i).getStickerHeight();
                this.iv_sticker[i].setRotation((float) TextListsDetails.stickerLists.get(i).getStickerAngle());
                this.iv_sticker[i].setX((float) TextListsDetails.stickerLists.get(i).getStickerXPreview());
                this.iv_sticker[i].setY((float) TextListsDetails.stickerLists.get(i).getStickerYPreview());
                this.iv_sticker[i].setFontColor(TextListsDetails.stickerLists.get(i).getTextColor());
                // A font is loaded from assets only when the sticker names one; otherwise the view
                // keeps its default face.
                if (TextListsDetails.stickerLists.get(i).getTextFace() != null) {
                    this.iv_sticker[i].setFontFace(Typeface.createFromAsset(getAssets(), TextListsDetails.stickerLists.get(i).getTextFace()));
                }
                // The tag holds the index as text, e.g. "0", which links the view back to its list
                // entry.
                this.iv_sticker[i].setTag("" + i);
                this.canvas.addView(this.iv_sticker[i]);
                // New views start hidden; the polling loop or a seek-bar release shows them once
                // the position is inside their time range.
                this.iv_sticker[i].setVisibility(View.GONE);
            }
        }
    }

    private void hideStickers() {
        // Bounded by both the list size and the array length, and skips null slots.
        for (int i = 0; i < TextListsDetails.stickerLists.size() && i < this.iv_sticker.length; i++) {
            if (this.iv_sticker[i] != null) {
                this.iv_sticker[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * Toggles playback. On start it seeks to the seek-bar position first, so a position chosen
     * while paused is where play resumes.
     */
    private void performVideoViewClick() {
        if (this.mVideoView.isPlaying()) {
            this.mVideoView.pause();
            this.videoPlayBtn.setBackgroundResource(R.drawable.thumb_trim_play);
            this.txtStartTime.setText(getTimeForTrackFormat(this.vidPlaySeek.getProgress()));
            return;
        }
        this.mVideoView.seekTo(this.vidPlaySeek.getProgress());
        this.mVideoView.start();
        // The observer ignores this if a poll is already pending, so repeated clicks do not start
        // parallel loops.
        this.videoStateObserver.startVideoProgressObserving();
        this.videoPlayBtn.setBackgroundResource(R.drawable.thumb_trim_pause);
        this.txtStartTime.setText(getTimeForTrackFormat(this.vidPlaySeek.getProgress()));
    }

    class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
        SeekBarChangeListener() {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            TextPreviewActivity.this.mVideoView.seekTo(seekBar.getProgress());
            TextPreviewActivity.this.txtMidTime.setText(TextPreviewActivity.getTimeForTrackFormat(seekBar.getProgress()));
            try {
                if (TextListsDetails.stickerLists.size() > 0) {
                    for (int i = 0; i < TextListsDetails.stickerLists.size(); i++) {
                        TextPreviewActivity.this.iv_sticker[i].setVisibility(View.GONE);
                        if (seekBar.getProgress() >= TextListsDetails.stickerLists.get(i).getStickerStartTime()) {
                            TextPreviewActivity.this.iv_sticker[i].setVisibility(View.VISIBLE);
                        }
                        if (seekBar.getProgress() >= TextListsDetails.stickerLists.get(i).getStickerEndTime()) {
                            TextPreviewActivity.this.iv_sticker[i].setVisibility(View.GONE);
                        }
                    }
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            if (TextPreviewActivity.this.mVideoView.isPlaying()) {
                TextPreviewActivity.this.mVideoView.pause();
                TextPreviewActivity.this.videoPlayBtn.setBackgroundResource(R.drawable.thumb_trim_play);
            }
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int paramInt, boolean paramBoolean) {
            TextPreviewActivity.this.txtMidTime.setText(TextPreviewActivity.getTimeForTrackFormat(paramInt));
        }
    }

    /**
     * setVideoURI starts preparing asynchronously; the listeners set just after are attached
     * before onPrepared is delivered on the UI thread.
     */
    public void VideoSeekBar() {
        this.mVideoView.setVideoURI(this.myUri);
        this.mVideoView.setOnPreparedListener(new PreparedListener());
        this.mVideoView.setOnErrorListener(new ErrorListener());
        this.mVideoView.setOnCompletionListener(new CompletionListener());
    }

    /**
     * The middle label shows total - start, e.g. (0, 65000) gives "00:01:05". The seek bar max
     * comes from MP_DURATION rather than total, and the render span is reset to the whole clip.
     */
    public void seekLayout(int start, int total) {
        this.txtStartTime.setText("" + getTimeForTrackFormat(start));
        this.txtEndTime.setText("" + getTimeForTrackFormat(total));
        this.txtMidTime.setText("" + getTimeForTrackFormat(total - start));
        this.vidPlaySeek.setMax(this.MP_DURATION);
        // A new listener replaces the previous one on every call.
        this.vidPlaySeek.setOnSeekBarChangeListener(new SeekBarChangeListener());
        Start_TIME = 0;
        END_TIME = (long) this.MP_DURATION;
    }

    /**
     * Recursively mirrors an asset path under TARGET_BASE_PATH: AssetManager.list returns an empty
     * array for a plain file, which is then copied; otherwise the directory is created and each
     * child is visited. Starting from "", a child "fonts" recurses and "fonts/a.ttf" is copied.
     */
    private void copyFileOrDir(String path) {
        try {
            String[] assets = getAssets().list(path);
            if (assets.length == 0) {
                copyFile(path);
                return;
            }
            File dir = new File(this.TARGET_BASE_PATH + path);
            // Paths under images, sounds and webkit are neither created nor descended into.
            if (!dir.exists() && !path.startsWith("images") && !path.startsWith("sounds") && !path.startsWith("webkit")) {
                dir.mkdirs();
            }
            for (String asset : assets) {
                // The root path "" gets no prefix, so its children are listed by bare name.
                String prefix = path.equals("") ? "" : path + "/";
                if (!path.startsWith("images") && !path.startsWith("sounds") && !path.startsWith("webkit")) {
                    copyFileOrDir(prefix + asset);
                }
            }
        } catch (IOException e) {
        }
    }

    /**
     * Streams one asset to disk in 1 KB chunks; e.g. "bg/a.jpg" becomes TARGET_BASE_PATH + "bg/a".
     */
    private void copyFile(String filename) {
        String newFileName = null;
        try {
            InputStream in = getAssets().open(filename);
            // ".jpg" assets are stored without their extension
            if (filename.endsWith(".jpg")) {
                newFileName = this.TARGET_BASE_PATH + filename.substring(0, filename.length() - 4);
            } else {
                newFileName = this.TARGET_BASE_PATH + filename;
            }
            OutputStream out = new FileOutputStream(newFileName);
            byte[] buffer = new byte[1024];
            while (true) {
                int read = in.read(buffer);
                if (read == -1) {
                    break;
                }
                out.write(buffer, 0, read);
            }
            in.close();
            out.flush();
            out.close();
        } catch (Exception e) {
        }
        // The scan request runs whether or not the copy succeeded, and any exception from it is
        // ignored.
        try {
            MediaScannerConnection.scanFile(this, new String[]{newFileName}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                }
            });
        } catch (Exception e2) {
        }
    }

    /**
     * Formats milliseconds as HH:MM:SS by taking whole hours, then minutes and seconds minus the
     * larger units; 3723500 ms gives 1 h, 62 - 60 = 2 min, 3723 - 3720 = 3 s, which is "01:02:03".
     * Fractions of a second are dropped.
     */
    public static String getTimeForTrackFormat(int mSec) {
        return String.format("%02d:%02d:%02d", new Object[]{Long.valueOf(TimeUnit.MILLISECONDS.toHours((long) mSec)), Long.valueOf(TimeUnit.MILLISECONDS.toMinutes((long) mSec) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours((long) mSec))), Long.valueOf(TimeUnit.MILLISECONDS.toSeconds((long) mSec) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) mSec)))});
    }

    /**
     * Produces M:SS, where totalSecond actually holds whole minutes and is not capped at 60. For
     * example, 125000 ms gives 2 and (125000 - 120000) / 1000 = 5, which is "02:05" with
     * forceHours or "2:05" without, and 3723500 ms gives "62:03".
     */
    public static String getTimeForTrackFormat(int timeInMilis, boolean forceHours) {
        String result = "";
        int totalSecond = timeInMilis / 60000;
        int second = (timeInMilis - ((totalSecond * 60) * 1000)) / 1000;
        if (forceHours && totalSecond < 10) {
            result = result + "0" + totalSecond + ":";
        } else {
            result = result + totalSecond + ":";
        }
        if (second < 10) {
            return result + "0" + second;
        }
        return result + second;
    }

    /**
     * On API 19 and up, the primary external storage is always used. Below that, SECONDARY_STORAGE
     * is used only when it is set, has at least 150000000 bytes free, and its folder exists or can
     * be created; otherwise the primary storage is used. The file name is "VideoEditor" plus the
     * current millisecond time plus ".mp4".
     */
    public static String getVideoOutputPath(String ext) {
        File mediaStorageDir;
        if (Build.VERSION.SDK_INT >= 19) {
            mediaStorageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/VideoEditors/TextOnVideo");
            if (!mediaStorageDir.exists()) {
                mediaStorageDir.mkdirs();
            }
        } else if (System.getenv("SECONDARY_STORAGE") != null) {
            mediaStorageDir = new File(System.getenv("SECONDARY_STORAGE") + "/VideoEditors/TextOnVideo");
            if (new File(System.getenv("SECONDARY_STORAGE")).getFreeSpace() < 150000000) {
                mediaStorageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/VideoEditors/TextOnVideo");
                if (!mediaStorageDir.exists()) {
                    mediaStorageDir.mkdirs();
                }
            } else if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
                mediaStorageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/VideoEditors/TextOnVideo");
                if (!mediaStorageDir.exists()) {
                    mediaStorageDir.mkdirs();
                }
            }
        } else {
            mediaStorageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/VideoEditors/TextOnVideo");
            if (!mediaStorageDir.exists()) {
                mediaStorageDir.mkdirs();
            }
        }
        return mediaStorageDir.getAbsolutePath() + "/VideoEditor" + System.currentTimeMillis() + ".mp4";
    }

    /**
     * Scales by densityDpi / 160 and truncates; 6 dp at 320 dpi gives 12 px.
     */
    private static int convertDpToPixel(float dp, Context context) {
        return (int) (dp * (context.getResources().getDisplayMetrics().densityDpi / 160.0f));
    }

    /**
     * Inverse of convertDpToPixel, kept as a float; 12 px at 320 dpi gives 6 dp.
     */
    public static float convertPixelsToDp(float px, Context context) {
        return px / (context.getResources().getDisplayMetrics().densityDpi / 160.0f);
    }

    /**
     * Polling loop: startVideoProgressObserving sends message 0, handleMessage does one tick and
     * posts observerWork 50 ms later, and that runnable calls startVideoProgressObserving again.
     * alreadyStarted keeps at most one message pending.
     */
    public class StateObserver extends Handler {
        private boolean alreadyStarted = false;
        private Runnable observerWork = new ProgressObserverRunnable();

        public StateObserver() {
        }

        private void startVideoProgressObserving() {
            if (!this.alreadyStarted) {
                this.alreadyStarted = true;
                sendEmptyMessage(0);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // Clearing the flag at each tick lets the delayed runnable queue the next message.
            this.alreadyStarted = false;
            // The loop continues only while playing and before MP_DURATION; otherwise the code
            // below finishes up and no further tick is posted.
            if (TextPreviewActivity.this.mVideoView.isPlaying() && TextPreviewActivity.this.mVideoView.getCurrentPosition() < TextPreviewActivity.this.MP_DURATION) {
                TextPreviewActivity.this.vidPlaySeek.setProgress(TextPreviewActivity.this.mVideoView.getCurrentPosition());
                try {
                    if (TextListsDetails.stickerLists.size() > 0) {
                        for (int i = 0; i < TextListsDetails.stickerLists.size(); i++) {
                            // Stickers are shown once the position reaches their start and hidden
                            // at their end; like the seek listener, this uses a start-inclusive,
                            // end-exclusive range.
                            if (TextPreviewActivity.this.mVideoView.getCurrentPosition() >= TextListsDetails.stickerLists.get(i).getStickerStartTime()) {
                                TextPreviewActivity.this.iv_sticker[i].setVisibility(View.VISIBLE);
                            }
                            if (TextPreviewActivity.this.mVideoView.getCurrentPosition() >= TextListsDetails.stickerLists.get(i).getStickerEndTime()) {
                                TextPreviewActivity.this.iv_sticker[i].setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (Exception e) {
                }
                TextPreviewActivity.this.txtStartTime.setText(TextPreviewActivity.getTimeForTrackFormat(TextPreviewActivity.this.vidPlaySeek.getProgress()));
                postDelayed(this.observerWork, 50);
                return;
            }
            // Still playing but at or past MP_DURATION: pause, rewind, hide the stickers and reset
            // the seek bar and labels to 0.
            if (TextPreviewActivity.this.mVideoView.isPlaying()) {
                TextPreviewActivity.this.mVideoView.pause();
                TextPreviewActivity.this.mVideoView.seekTo(100);
                TextPreviewActivity.this.hideStickers();
                TextPreviewActivity.this.vidPlaySeek.setProgress(0);
                TextPreviewActivity.this.txtStartTime.setText(TextPreviewActivity.getTimeForTrackFormat(TextPreviewActivity.this.vidPlaySeek.getProgress()));
                TextPreviewActivity.this.videoPlayBtn.setBackgroundResource(R.drawable.thumb_trim_play);
                TextPreviewActivity.this.mVideoView.seekTo(TextPreviewActivity.this.vidPlaySeek.getProgress());
            }
            // Covers a pause from a click or drag, restoring the play icon and showing the final
            // position.
            if (!TextPreviewActivity.this.mVideoView.isPlaying()) {
                TextPreviewActivity.this.videoPlayBtn.setBackgroundResource(R.drawable.thumb_trim_play);
                TextPreviewActivity.this.txtStartTime.setText(TextPreviewActivity.getTimeForTrackFormat(TextPreviewActivity.this.vidPlaySeek.getProgress()));
            }
        }

        class ProgressObserverRunnable implements Runnable {
            ProgressObserverRunnable() {
            }

            @Override
            public void run() {
                StateObserver.this.startVideoProgressObserving();
            }
        }
    }

    /**
     * Pads the square holder around the video with two bars. A tall video gets side bars the
     * video's height tall, and a wide video gets top and bottom bars the video's width wide, each
     * (MaxLayoutSize - video size) / 2; for 1080 and 607 that is 473 / 2 = 236 px. Equal sides
     * change nothing.
     */
    public void setLayoutBg(double virdeoHeight, double virdeoWidth, double MaxLayoutSize) {
        // The arguments only choose the orientation; the sizes are read again from mVideoView.
        if (virdeoHeight > virdeoWidth) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.vdViewTopLeftLayout.getLayoutParams();
            params.height = this.mVideoView.getHeight();
            params.width = (int) (MaxLayoutSize - ((double) this.mVideoView.getWidth())) / 2;
            this.vdViewTopLeftLayout.setLayoutParams(params);
            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) this.getVdViewbottomRightLayout.getLayoutParams();
            params2.height = this.mVideoView.getHeight();
            params2.width = (int) (MaxLayoutSize - ((double) this.mVideoView.getWidth())) / 2;
            params2.addRule(11);
            this.getVdViewbottomRightLayout.setLayoutParams(params2);
            return;
        }
        if (virdeoWidth > virdeoHeight) {
            RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) this.vdViewTopLeftLayout.getLayoutParams();
            params3.height = (int) (MaxLayoutSize - ((double) this.mVideoView.getHeight())) / 2;
            params3.width = this.mVideoView.getWidth();
            this.vdViewTopLeftLayout.setLayoutParams(params3);
            RelativeLayout.LayoutParams params4 = (RelativeLayout.LayoutParams) this.getVdViewbottomRightLayout.getLayoutParams();
            params4.height = (int) (MaxLayoutSize - ((double) this.mVideoView.getHeight())) / 2;
            params4.width = this.mVideoView.getWidth();
            params4.addRule(12);
            this.getVdViewbottomRightLayout.setLayoutParams(params4);
        }
    }

    public void setTopFont() {
        TextView centerText = (TextView) findViewById(R.id.centerText);
    }
}
