/*
 * Previews a video chosen elsewhere and lets the user pick a playback speed, then starts an FFmpeg
 * job that writes a re-timed copy. onCreate reads the "VideoPath" extra, sizes a square preview,
 * loads the video and wires the listeners. The speed seek bar snaps to steps of 5 and turns its
 * progress into seekValue. Each time the bar is released, VideoSeekBar reloads the URI so that
 * VideoPreparedListener applies the new preview speed. Export uses seekValue and the duration
 * recorded on prepare to store the expected output length, then passes the source, the speed and a
 * new output path to FFmpegBroadCastReciever under "videospeed".
 */
package com.dorsalia.videoeditor.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorsalia.ffmpeg.FFmpegBroadCastReciever;
import com.dorsalia.videoeditor.seekbar.MvideoView;
import com.torvetec.videoeditor.videomaker.videomaster.videoeditorwithmusic.R;

import java.io.File;
import java.io.IOException;

public class VidSpeedActivity extends Activity {
    static long Start_TIME;
    static long END_TIME;
    /**
     * Static reference to the running instance, set in onCreate and cleared in onDestroy so that
     * no destroyed activity is held.
     */
    public static VidSpeedActivity context;
    MvideoView mvideoView;
    SeekBar mVidspeedvalue;
    Button backbtn, vidspeedbtn,videoPlayBtn;
    Uri myUri;
    /**
     * didplayWidth is the screen width in pixels and is used for both sides of the square preview.
     */
    int mintime, maxtime, didplayWidth,displayHeight;
    /**
     * Duration of the loaded video in milliseconds, filled in by VideoPreparedListener and used by
     * export to work out the output length.
     */
    public int MP_DURATION;
    // seek value
    float seekValue = 1,seekValueSlow;
    FrameLayout frmLayout;

    /**
     * When true, VideoPreparedListener records the duration and parks the preview at 600 ms
     * instead of seeking to mintime.
     */
    boolean activityStarted = false;
    String videoSource;
     MediaController controller = null;
    /**
     * Dim-screen wake lock that is held while the activity is in the foreground and released in
     * onPause.
     */
    PowerManager.WakeLock wakeLock;
    TextView tvPreviewMsg;
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_vidspeed);

        context = (VidSpeedActivity) this;
        setTopFont();
        mvideoView = (MvideoView) findViewById(R.id.video_view);
        videoPlayBtn = (Button) findViewById(R.id.videoplaybtn);
        tvPreviewMsg=(TextView)findViewById(R.id.previewMsg);
        // Changing preview speed needs MediaPlayer.setPlaybackParams, which exists only from API
        // 23. Older devices get no play button and see a preview message instead.
        if (Build.VERSION.SDK_INT >= 23) {
            videoPlayBtn.setVisibility(View.VISIBLE);
            tvPreviewMsg.setVisibility(View.GONE);
        } else {
            videoPlayBtn.setVisibility(View.GONE);
            tvPreviewMsg.setVisibility(View.VISIBLE);
        }


        activityStarted = true;
        videoSource = getIntent().getStringExtra("VideoPath");

        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "VideoMerge");
        // Wake locks are reference-counted by default, so the isHeld checks here and in onResume
        // keep a second acquire from needing a second release.
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }

        Display display = getWindowManager().getDefaultDisplay();
        didplayWidth = display.getWidth();
        displayHeight = display.getHeight();
        LinearLayout vidvievw = (LinearLayout) findViewById(R.id.vidViewll);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) vidvievw.getLayoutParams();
        // Both sides are set to the screen width, which makes the preview container square.
        params.height = didplayWidth;
        params.width = didplayWidth;
        vidvievw.setLayoutParams(params);

        myUri = Uri.parse(videoSource);// initialize Uri here
        frmLayout = (FrameLayout)findViewById(R.id.frmLayout);

        // This must run after myUri and videoPlayBtn are assigned, because it loads myUri and puts
        // a listener on the play button.
        VideoSeekBar();

        mVidspeedvalue = (SeekBar) findViewById(R.id.speed_seek);
        backbtn = (Button) findViewById(R.id.backButton);
        vidspeedbtn = (Button) findViewById(R.id.vidspeed_btn);

        backbtn.setOnClickListener(new BackClickListener());
        mVidspeedvalue.setOnSeekBarChangeListener(new SpeedSeekListener());
        vidspeedbtn.setOnClickListener(new ExportClickListener());
    }

    /**
     * Builds a new output file path. From KitKat on it uses VideoEditors/VideoSpeed on primary
     * external storage and creates the folder if it is missing.
     */
    public static String getVideoOutputPath() {
        File storageDirectory;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { //check Android Version
            storageDirectory = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/VideoEditors/VideoSpeed");
            if (!storageDirectory.exists()) {
                storageDirectory.mkdirs();
            }
        } else {
            // Before KitKat, the SECONDARY_STORAGE location is used only when it has at least
            // 150,000,000 free bytes and its folder exists or can be created. Every other case
            // falls back to primary external storage.
            if (System.getenv("SECONDARY_STORAGE") != null) {
                storageDirectory = new File(System.getenv("SECONDARY_STORAGE") + "/VideoEditors/VideoSpeed");//check if external memory exists
                File internal = new File(System.getenv("SECONDARY_STORAGE"));
                if (!(internal.getFreeSpace() < 150000000)) {
                    if (!storageDirectory.exists() && !storageDirectory.mkdirs()) {
                        storageDirectory = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/VideoEditors/VideoSpeed");
                        if (!storageDirectory.exists()) {
                            storageDirectory.mkdirs();
                        }
                    }
                } else {
                    storageDirectory = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/VideoEditors/VideoSpeed");
                    if (!storageDirectory.exists()) {
                        storageDirectory.mkdirs();
                    }
                }
            } else {
                storageDirectory = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/VideoEditors/VideoSpeed");
                if (!storageDirectory.exists()) {
                    storageDirectory.mkdirs();
                }
            }
        }
        // The name gets the current time in milliseconds, for example VideoEditor1234567890.mp4,
        // so repeated exports do not reuse a path.
        String strFile = storageDirectory.getAbsolutePath() + "/VideoEditor"
                + System.currentTimeMillis() + ".mp4";
        return strFile;
    }


    /**
     * Toggles playback and swaps the button image, so the button shows play while the video is
     * paused and pause while it plays.
     */
    private void performVideoViewClick() {
        if (mvideoView.isPlaying()) {
            mvideoView.pause();
            videoPlayBtn.setBackgroundResource(R.drawable.thumb_trim_play);
        } else {
            mvideoView.start();
            videoPlayBtn.setBackgroundResource(R.drawable.thumb_trim_pause);
        }
    }

    /**
     * Setting the URI again makes the player prepare again, which is how a new speed reaches
     * VideoPreparedListener after the seek bar is released.
     */
    public void VideoSeekBar() {
        mvideoView.setVideoURI(myUri);
        mvideoView.setOnPreparedListener(new VideoPreparedListener());
        mvideoView.setOnErrorListener(new VideoErrorListener());
        videoPlayBtn.setOnClickListener(new PlayPauseClickListener());
        mvideoView.setOnCompletionListener(new VideoCompletionListener());
    }

    public static void buttonEffect(View button) {
        button.setOnTouchListener(new ButtonTouchEffectListener());
    }

    /**
     * Tints a touched button's background with an ARGB colour filter on press and clears the
     * filter on release.
     */
    static class ButtonTouchEffectListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    v.getBackground().setColorFilter(0xe0f47521,
                            PorterDuff.Mode.SRC_ATOP);
                    v.invalidate();
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    v.getBackground().clearColorFilter();
                    v.invalidate();
                    break;
                }
            }
            // Returning false leaves the touch unconsumed, so the view's own click handling still
            // runs.
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        context = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (wakeLock != null && !wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }

    class BackClickListener implements View.OnClickListener {

        public void onClick(View v) {
            finish();

        }

    }

    class ExportClickListener implements View.OnClickListener {

        public void onClick(View v) {
            // The initial seekValue of 1 means the bar was never moved or was left at unchanged
            // speed, so a dialog is shown and no job starts.
            if (seekValue == 1) {
                alertDialog();
            } else {
                boolean enoughMemory = new MethodsClass().checkMemory(VidSpeedActivity.this);
                if (enoughMemory) {
                    // A speed-up shortens the output. For example, a 10000 ms video at 1.4 gives
                    // 10000 / 1.4, which the long cast truncates to 7142 ms.
                    if (seekValue > 1) {
                        FFmpegBroadCastReciever.TotalTime = (long) (MP_DURATION / seekValue);
                        SharedPref.setPreferences(VidSpeedActivity.this, SharedPref.TotalTime_string, (long) (MP_DURATION / seekValue));
                    } else if (seekValue < 1) {
                        // For the negative slow-motion codes, the magnitude multiplies the length.
                        // For example, -2 turns 10000 ms into 20000 ms.
                        FFmpegBroadCastReciever.TotalTime = (long) (MP_DURATION * (seekValue * -1));
                        SharedPref.setPreferences(VidSpeedActivity.this, SharedPref.TotalTime_string, (long) (MP_DURATION * (seekValue * -1)));
                    } else {
                        FFmpegBroadCastReciever.TotalTime = MP_DURATION;
                        SharedPref.setPreferences(VidSpeedActivity.this, SharedPref.TotalTime_string, (long) MP_DURATION);
                    }
                    String strFile = getVideoOutputPath();
                    try {
                        // The arguments are the source URI, the speed as text (such as "1.4" or
                        // "-2.0") and the output path. An IOException is only printed.
                        new FFmpegBroadCastReciever().startAllProcessAndRegisterBroadcast(new String[]{myUri + "", seekValue + "", strFile}, "videospeed", VidSpeedActivity.this);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    new MethodsClass().memoryAlert(VidSpeedActivity.this);
                }
            }
        }
    }

    class VideoErrorListener implements MediaPlayer.OnErrorListener {

        public boolean onError(MediaPlayer mp, int what, int extra) {
            // Returning false reports the error as not handled, so VideoView's default error
            // handling still runs.
            return false;
        }
    }


    class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

        public void onCompletion(MediaPlayer mp) {

            // Playback has ended, so the button goes back to the play image.
            videoPlayBtn.setBackgroundResource(R.drawable.thumb_trim_play);
        }
    }


    class PlayPauseClickListener implements View.OnClickListener {

        public void onClick(View v) {
            performVideoViewClick();
        }
    }

    class VideoPreparedListener implements MediaPlayer.OnPreparedListener {


        public void onPrepared(MediaPlayer mp) {
            if (Build.VERSION.SDK_INT >= 23) {
                if (seekValue >= 1) {
                    // setSpeed gets seekValue when it is a real multiplier. The negative slow
                    // codes are replaced by the seekValueSlow fraction.
                    mp.setPlaybackParams(mp.getPlaybackParams().setSpeed(seekValue));
                } else {
                    mp.setPlaybackParams(mp.getPlaybackParams().setSpeed(seekValueSlow));
                }
            }
            // Starting and then pausing right away leaves the player paused. The seek then shows
            // the frame at 600 ms instead of the first frame.
            if (activityStarted) {
                mintime = 0;
                maxtime = mp.getDuration();
                MP_DURATION = mp.getDuration();
                END_TIME = MP_DURATION;
                mvideoView.start();
                mvideoView.pause();
                mvideoView.seekTo(600);
            } else {
                mvideoView.start();
                mvideoView.pause();
                mvideoView.seekTo(mintime);
            }
        }

    }


    class SpeedSeekListener implements SeekBar.OnSeekBarChangeListener {

        public void onStopTrackingTouch(SeekBar seekBar) {
            // Snaps the bar to the nearest multiple of 5. For example, 37 has remainder 2 and
            // drops to 35, while 38 has remainder 3 and rises to 40.
            int mod = seekBar.getProgress() % 5;
            if (mod >= 3) {
                mVidspeedvalue.setProgress(seekBar.getProgress() - mod + 5);
            } else {
                mVidspeedvalue.setProgress(seekBar.getProgress() - mod);
            }
            // From 25 up, the speed is 0.04 times the progress: 25 gives 1.0, 35 gives 1.4 and 50
            // gives 2.0. These reads see the snapped progress because setProgress takes effect at
            // once.
            if (seekBar.getProgress() >= 25)
                seekValue = .04f * seekBar.getProgress();
            // Below 25, each band of five maps to a fixed slow code and preview speed. For
            // example, progress 10 to 14 gives -2.5 with a 0.7 preview.
            if (seekBar.getProgress() < 25 && seekBar.getProgress() >= 20) {
                seekValue = -1.5f;
                seekValueSlow = 0.9f;
            }
            if (seekBar.getProgress() < 20 && seekBar.getProgress() >= 15) {
                seekValue = -2f;
                seekValueSlow = 0.8f;
            }
            if (seekBar.getProgress() < 15 && seekBar.getProgress() >= 10) {
                seekValue = -2.5f;
                seekValueSlow = 0.7f;
            }
            if (seekBar.getProgress() < 10 && seekBar.getProgress() >= 5) {
                seekValue = -3f;
                seekValueSlow = 0.6f;
            }
            if (seekBar.getProgress() < 5 && seekBar.getProgress() >= 0) {
                seekValue = -4f;
                seekValueSlow = 0.5f;
            }
            Log.e("progrss valuee stop", "prog " + seekBar.getProgress() + "   "
                    + seekValue);
            // The preview is paused before it is reloaded, and it then waits for the user to press
            // play.
            if (mvideoView.isPlaying()) {
                mvideoView.pause();
            }

            VideoSeekBar();
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
            // Below API 23 the preview speed cannot change, so a drag does not interrupt playback.
            if (Build.VERSION.SDK_INT < 23) {
                return;
            }
            // Both branches pause a playing preview through performVideoViewClick, which also
            // resets the button image.
            if (seekValue >= 1) {
                if (mvideoView.isPlaying()) {
                    performVideoViewClick();
                }
            } else if (mvideoView.isPlaying()) {
                performVideoViewClick();
            }

        }

        /**
         * Only logs the progress. The speed is recalculated only when the touch ends.
         */
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            Log.e("progrss valuee", "prog " + progress + "");
            Log.e("progrss valuee running", "prog " + progress + "   "
                    + seekValue + "    " + seekValueSlow);
        }

    }

    /**
     * Builds a dialog that cannot be cancelled, so it closes only through its Ok button.
     */
    public void alertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(VidSpeedActivity.this);
        builder.setTitle("Info");
        builder.setMessage("You have not select any Speed.");
        builder.setCancelable(false);
        builder.setPositiveButton("Ok", new AlertOkListener());

        AlertDialog alertdialog = builder.create();
        alertdialog.show();
    }

    class AlertOkListener implements DialogInterface.OnClickListener {

        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
        }
    }

    public void setTopFont() {
        final TextView txt = (TextView) findViewById(R.id.txt);
    }


}
