/*
 * Runs a screen where the user previews a video and applies one of 18 named filter effects to it.
 * The video plays in a container sized to the screen width, and a seek bar and three time labels
 * follow playback. Each effect tap stores an effect key, highlights that tile and asks
 * FFmpegBroadCastReciever to render a short preview. The done button sends the same kind of
 * argument array for the whole clip. MediaPlayer callbacks set the clip duration and the static
 * start and end times, and a Handler subclass polls the player every 50 ms while it plays.
 * onCreate must bind the views and parse the "videouri" extra before VideoSeekBar and
 * effectBtnListners run, because both read those fields.
 */
package com.dorsalia.videoeditor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.dorsalia.ffmpeg.FFmpegBroadCastReciever;
import com.dorsalia.videoeditor.util.MyResources;
import com.torvetec.videoeditor.videomaker.videomaster.videoeditorwithmusic.R;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * Keeps the screen state in instance fields that the callbacks share, while context, Start_TIME
 * and END_TIME are static and outlive a single instance of the activity.
 */
public class ActivityEffect_Apply extends Activity {
    /**
     * Holds the live instance from onCreate until onDestroy sets it back to null, so it is null
     * before creation and after destruction.
     */
    public static ActivityEffect_Apply context;
    private static final String TAG = "BgOverlayActivity";
    SeekBar vidPlaySeek;
    ImageButton backbtn, trimbtndone;
    Button videoPlayBtn;
    VideoView mvideoView;
    String videoSource;
    TextView txtStartTime, txtMidTime, txtEndTime;

    RelativeLayout frmLayout;
    static final String TARGET_BASE_PATH = "/sdcard/Android/data/com.dorsalia.videoeditorwithmusic/.files/";
    private int ADD_STICKERS_ACTIVITY = 1111;
    public static int mProgressStatus = 0;
    /**
     * Clip length in milliseconds from MediaPlayer.getDuration, set in onPrepared. It becomes the
     * seek bar maximum and END_TIME, and it stays 0 until the video has been prepared.
     */
    public int MP_DURATION;
    Button accurateButton;
    int vWidth;
    int vHeight;
    int displayWidth;
    ViewGroup layout;
    /**
     * Set to true in onCreate before any prepare callback, so PreparedListener takes its first
     * branch, reads the player and leaves it paused at 300 ms.
     */
    boolean activityStarted = false;
    public static String videoPath;
    LinearLayout effectKeyboardView,btnEFNegative,btnEFSepia,btnEFGray,btnEFLighter,btnEFHue,btnEFsharpen,btnEFblur,btnEFemboss,btnEFColorNegative,btnEfCrossProcess,btnEFdarker,btnEFincrease_contrast,btnEFlinear_contrast,btnEFmedium_contrast,btnEFstrong_contrast,btnEFvintage,btnEFbrightness,btnEFVignette,btnEfNone;
    TextView txtEFNegative,txtEFSepia,txtEFGray,txtEFLighter,txtEFHue,txtEFsharpen,txtEFblur,txtEFemboss,txtEFColorNegative,txtEfCrossProcess,txtEFdarker,txtEFincrease_contrast,txtEFlinear_contrast,txtEFmedium_contrast,txtEFstrong_contrast,txtEFvintage,txtEFbrightness,txtEFVignette,txtEfNone;
    /**
     * Current effect key. It goes to FFmpegBroadCastReciever as the fifth argument and is matched,
     * ignoring case, in setOverlayButtonSelection, so both places must use the same strings.
     */
    String efctName = "none";
    PowerManager.WakeLock wakeLock;
    /**
     * Static render range in milliseconds. seekLayout resets it to 0 and the clip duration, and as
     * statics the values are shared by every instance of this activity.
     */
    static long Start_TIME = 0, END_TIME = 0;
    int displayHeight;
    /**
     * Length in milliseconds of the preview render, capped to the clip duration in onPrepared. A
     * 3000 ms clip lowers it to 3000, while a 12000 ms clip keeps 5000.
     */
    long previewTime = 5000;
    /**
     * Created while the activity is constructed, so this Handler binds to the main thread's Looper
     * and may update views directly.
     */
    private StateObserver videoStateObserver = new StateObserver();
    Uri myUri;
    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actvity_add_effect);
        activityStarted = true;
        context = this;
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);

        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "VideoMerge");
        // Wake locks are reference counted by default, so the isHeld check keeps a second acquire
        // from needing a second release. onResume and onPause use the same guard.
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }
        setTopFont();
        vidPlaySeek = (SeekBar) findViewById(R.id.seek_bar);
        mvideoView = (VideoView) findViewById(R.id.video_view);
        effectKeyboardView = (LinearLayout) findViewById(R.id.effect_buttons_view);
        videoPlayBtn = (Button) findViewById(R.id.videoplaybtn);
        backbtn = (ImageButton) findViewById(R.id.backButton);
        trimbtndone = (ImageButton) findViewById(R.id.trim_button);

        txtStartTime = (TextView) findViewById(R.id.left_pointer);
        txtMidTime = (TextView) findViewById(R.id.mid_pointer);
        txtEndTime = (TextView) findViewById(R.id.right_pointer);
        frmLayout = (RelativeLayout) findViewById(R.id.fmlayout);
        Intent i = getIntent();
        // Source video location from the caller. Uri.parse below and every render argument array
        // depend on it, and a missing extra leaves it null, which makes Uri.parse throw.
        videoSource = i.getStringExtra("videouri");

        final Display dis = getWindowManager().getDefaultDisplay();
        displayWidth = dis.getWidth();
        displayHeight = dis.getHeight();

        LinearLayout.LayoutParams libgroundparams;
        RelativeLayout mVideosurface = (RelativeLayout) findViewById(R.id.vidAndSeekLayout);
        libgroundparams = (LinearLayout.LayoutParams) mVideosurface.getLayoutParams();
        // The video-and-seek area is one screen width tall plus 6 dp. On a 1080 px wide screen at
        // 480 dpi that gives 1080 + 18 = 1098 px.
        libgroundparams.height = displayWidth+convertDpToPixel(6,ActivityEffect_Apply.this);
        libgroundparams.width = displayWidth;
        mVideosurface.setLayoutParams(libgroundparams);

        RelativeLayout.LayoutParams btnprms;
        RelativeLayout bgparentlayout = (RelativeLayout) findViewById(R.id.rout);
        btnprms = (RelativeLayout.LayoutParams) bgparentlayout.getLayoutParams();
        // The inner container is made a square as wide as the screen.
        btnprms.height = displayWidth;
        btnprms.width = displayWidth;
        bgparentlayout.setLayoutParams(btnprms);
        myUri = Uri.parse(videoSource);

        // Must come after Uri.parse, because VideoSeekBar hands myUri to the VideoView.
        VideoSeekBar();

        // Binds the 38 effect views and paints the initial "none" selection before any tile can be
        // tapped.
        effectBtnListners();
        backbtn.setOnClickListener(new BackClickListener());
        trimbtndone.setOnClickListener(new TrimDoneClickListener());
        effectKeyboardView.setVisibility(View.VISIBLE);

        videoPlayBtn.setOnClickListener(new PlayClickListener());
        // A tap anywhere on the frame layout toggles playback the same way the play button does.
        frmLayout.setOnClickListener(new FrameClickListener());

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Loads myUri into the VideoView and registers the player callbacks. The rest of the playback
     * setup happens asynchronously in PreparedListener once the media is ready.
     */
    public void VideoSeekBar() {
        mvideoView.setVideoURI(myUri);
        mvideoView.setOnPreparedListener(new PreparedListener());
        mvideoView.setOnErrorListener(new ErrorListener());
        mvideoView.setOnCompletionListener(new CompletionListener());
    }

    /**
     * Sets the start, end and span labels as hh:mm:ss, sizes the seek bar and resets the static
     * render range. For 0 and 65000 ms the labels read 00:00:00, 00:01:05 and 00:01:05. The seek
     * bar maximum uses MP_DURATION rather than end_time, so MP_DURATION must already be set, as
     * onPrepared does.
     */
    public void seekLayout(int start_time, int end_time) {

        txtStartTime.setText("" + getTimeForTrackFormat(start_time));
        txtEndTime.setText("" + getTimeForTrackFormat(end_time));
        txtMidTime.setText("" + getTimeForTrackFormat(end_time - start_time));

        vidPlaySeek.setMax(MP_DURATION);

        vidPlaySeek.setOnSeekBarChangeListener(new SeekChangeListener());

        Start_TIME = 0;
        END_TIME = MP_DURATION;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * resume() reopens the video that stopPlayback released in onPause, so onPrepared runs again
     * and parks the player near its start. The wake lock is taken back only if it is not already
     * held.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mvideoView != null)
            mvideoView.resume();
        if (wakeLock != null && !wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // stopPlayback releases the player, which is why onResume has to reopen it rather than
        // simply start it.
        if (mvideoView != null) {
            mvideoView.pause();
            mvideoView.stopPlayback();
        }
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    /**
     * Toggles playback from the play button or a tap on the frame. Resuming first seeks to the
     * seek bar position, so a scrub made while paused sets the restart point. It then starts the
     * polling loop that moves the seek bar.
     */
    private void performVideoViewClick() {
        if (mvideoView.isPlaying()) {
            mvideoView.pause();
            videoPlayBtn.setBackgroundResource(R.drawable.thumb_trim_play);
            txtStartTime.setText(getTimeForTrackFormat(vidPlaySeek.getProgress()));

        } else {
            mvideoView.seekTo(vidPlaySeek.getProgress());
            mvideoView.start();
            videoStateObserver.startVideoProgressObserving();
            txtStartTime.setText(getTimeForTrackFormat(vidPlaySeek.getProgress()));
            videoPlayBtn.setBackgroundResource(R.drawable.thumb_trim_pause);

        }
    }


    /**
     * Looks up the 19 label views and 19 tile views, paints the current selection and gives each
     * tile a listener. Every effect tile except "none" sets efctName, repaints the highlight and
     * starts a preview render through previewDone.
     */
    public void effectBtnListners() {

        txtEfNone = (TextView) findViewById(R.id.txteffectNone);
        txtEFNegative = (TextView) findViewById(R.id.txteffectblackWhite);
        txtEFSepia = (TextView) findViewById(R.id.txteffectSepia);
        txtEFGray = (TextView) findViewById(R.id.txteffectGrayScale);
        txtEFLighter = (TextView) findViewById(R.id.txteffectLighter);
        txtEFHue = (TextView) findViewById(R.id.txteffectHue);
        txtEFsharpen = (TextView) findViewById(R.id.txteffectSharpen);
        txtEFblur = (TextView) findViewById(R.id.txteffectBlur);
        txtEFemboss = (TextView) findViewById(R.id.txteffectEmboss);
        txtEFColorNegative = (TextView) findViewById(R.id.txteffectcolorNagative);
        txtEfCrossProcess = (TextView) findViewById(R.id.txteffectCrossProcess);
        txtEFdarker = (TextView) findViewById(R.id.txteffectDarker);
        txtEFincrease_contrast = (TextView) findViewById(R.id.txteffectIncreaseContrast);
        txtEFlinear_contrast = (TextView) findViewById(R.id.txteffectLinearContrast);
        txtEFmedium_contrast = (TextView) findViewById(R.id.txteffectMediumContrast);
        txtEFstrong_contrast = (TextView) findViewById(R.id.txteffectStrongContrast);
        txtEFvintage = (TextView) findViewById(R.id.txteffectVintage);
        txtEFbrightness = (TextView) findViewById(R.id.txteffectBrightness);
        txtEFVignette = (TextView) findViewById(R.id.txteffectVignette);


        btnEfNone = (LinearLayout) findViewById(R.id.effectNone);
        btnEFNegative = (LinearLayout) findViewById(R.id.effectblackWhite);
        btnEFSepia = (LinearLayout) findViewById(R.id.effectSepia);
        btnEFGray = (LinearLayout) findViewById(R.id.effectGrayScale);
        btnEFLighter = (LinearLayout) findViewById(R.id.effectLighter);
        btnEFHue = (LinearLayout) findViewById(R.id.effectHue);
        btnEFsharpen = (LinearLayout) findViewById(R.id.effectSharpen);
        btnEFblur = (LinearLayout) findViewById(R.id.effectBlur);
        btnEFemboss = (LinearLayout) findViewById(R.id.effectEmboss);
        btnEFColorNegative = (LinearLayout) findViewById(R.id.effectcolorNagative);
        btnEfCrossProcess = (LinearLayout) findViewById(R.id.effectCrossProcess);
        btnEFdarker = (LinearLayout) findViewById(R.id.effectDarker);
        btnEFincrease_contrast = (LinearLayout) findViewById(R.id.effectIncreaseContrast);
        btnEFlinear_contrast = (LinearLayout) findViewById(R.id.effectLinearContrast);
        btnEFmedium_contrast = (LinearLayout) findViewById(R.id.effectMediumContrast);
        btnEFstrong_contrast = (LinearLayout) findViewById(R.id.effectStrongContrast);
        btnEFvintage = (LinearLayout) findViewById(R.id.effectVintage);
        btnEFbrightness = (LinearLayout) findViewById(R.id.effectBrightness);
        btnEFVignette = (LinearLayout) findViewById(R.id.effectVignette);


        // Must run after all lookups, because it touches all 38 views and a null from a missing id
        // would throw here.
        setOverlayButtonSelection();
        btnEfNone.setOnClickListener(new NoneClickListener());

        // Each key string set below must match a branch in setOverlayButtonSelection, or no tile
        // is highlighted after the tap.
        btnEFSepia.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                efctName = "Sepia";
                setOverlayButtonSelection();
                previewDone();
            }
        });

        btnEFNegative.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                efctName = "invert_color";
                setOverlayButtonSelection();
                previewDone();
            }
        });

        btnEFGray.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                efctName = "gray_scale";
                setOverlayButtonSelection();
                previewDone();
            }
        });

        btnEFLighter.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                efctName = "lighter";
                setOverlayButtonSelection();
                previewDone();
            }
        });


        btnEFHue.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                efctName = "Hue";
                setOverlayButtonSelection();
                previewDone();
            }
        });

        btnEFsharpen.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                efctName = "sharpen";
                setOverlayButtonSelection();
                previewDone();
            }
        });

        btnEFblur.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                efctName = "blur";
                setOverlayButtonSelection();
                previewDone();
            }
        });

        btnEFemboss.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                efctName = "emboss";
                setOverlayButtonSelection();
                previewDone();
            }
        });

        btnEFColorNegative.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                efctName = "ColorNegative";
                setOverlayButtonSelection();
                previewDone();
            }
        });

        btnEfCrossProcess.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                efctName = "CrossProcess";
                setOverlayButtonSelection();
                previewDone();
            }
        });

        btnEFdarker.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                efctName = "darker";
                setOverlayButtonSelection();
                previewDone();
            }
        });


        btnEFincrease_contrast.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                efctName = "increase_contrast";
                setOverlayButtonSelection();
                previewDone();
            }
        });

        btnEFlinear_contrast.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                efctName = "linear_contrast";
                setOverlayButtonSelection();
                previewDone();
            }
        });

        btnEFmedium_contrast.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                efctName = "medium_contrast";
                setOverlayButtonSelection();
                previewDone();
            }
        });

        btnEFstrong_contrast.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                efctName = "strong_contrast";
                setOverlayButtonSelection();
                previewDone();
            }
        });


        btnEFvintage.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                efctName = "Vintage";
                setOverlayButtonSelection();
                previewDone();
            }
        });
        btnEFbrightness.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                efctName = "Brightness";
                setOverlayButtonSelection();
                previewDone();
            }
        });
        btnEFVignette.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                efctName = "Vignette";
                setOverlayButtonSelection();
                previewDone();
            }
        });

    }



    /**
     * Unlike the other tiles, this one does not call previewDone, so no render starts and
     * MyResources.arrFinal keeps whatever the last effect tap stored.
     */
    class NoneClickListener implements View.OnClickListener {

        @Override
        public void onClick(View arg0) {
            efctName = "none";
            setOverlayButtonSelection();

        }
    }

    /**
     * Keeps the middle label in step with the seek bar, and moves the player only when a drag ends
     * rather than on every change.
     */
    class SeekChangeListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The SeekBar value is applied to the VideoView here when the user leaves the SeekBar.
            mvideoView.seekTo(seekBar.getProgress());
            txtMidTime.setText(getTimeForTrackFormat(seekBar.getProgress()));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Touching the SeekBar pauses the video so the user can scrub through it.
            if (mvideoView.isPlaying()) {
                mvideoView.pause();
                videoPlayBtn.setBackgroundResource(R.drawable.thumb_trim_play);
            }

        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            // Fires for user drags and also for the setProgress calls made by StateObserver and
            // CompletionListener, so the middle label tracks playback too.
            txtMidTime.setText(getTimeForTrackFormat(progress));
        }
    }

    public static String getTimeForTrackFormat(int timeInMills) {// formats millis as hh:mm:ss
        String finalTimerString = "";

        // 3725000 ms gives 1 hour, 62 - 60 = 2 minutes and 3725 - 3720 = 5 seconds, which yields
        // "01:02:05". Hours are not wrapped at 24.
        finalTimerString = "" + String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(timeInMills), TimeUnit.MILLISECONDS.toMinutes(timeInMills) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(timeInMills)),
                TimeUnit.MILLISECONDS.toSeconds(timeInMills) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeInMills)));


        return finalTimerString;
    }
    public static String getTimeForTrackFormat(final int timeInMills, final boolean includeMillis) {// formats millis as m:ss, zero-padding minutes when the flag is set
        int totalSecs = timeInMills / 1000;
        int minutes = (totalSecs / 60);
        // (minutes * 60 * 1000) / 1000 equals minutes * 60, so seconds is the remainder within the
        // minute. For 125000 ms that is 125 s, 2 min and 5 s.
        int seconds = (totalSecs - (minutes * 60 * 1000) / 1000);

        String finalTimerString = "";
        String secondsString = "";

        // With the flag set, 125000 ms yields "02:05", and without it "2:05". Minutes are not
        // folded into hours, so 3725000 ms yields "62:05".
        if (includeMillis && minutes < 10)
            finalTimerString += "0";

        finalTimerString += minutes + ":";

        if (seconds < 10)
            secondsString = "0";

        finalTimerString += secondsString + seconds;

        return finalTimerString;
    }

    /**
     * Runs each time the VideoView finishes loading the media, both after setVideoURI and again
     * after resume in onResume.
     */
    class PreparedListener implements MediaPlayer.OnPreparedListener {
        @Override
        public void onPrepared(MediaPlayer mp) {
            if (activityStarted) {
                vWidth = mp.getVideoWidth();
                vHeight = mp.getVideoHeight();
                MP_DURATION = mp.getDuration();


                if (previewTime > MP_DURATION)
                    previewTime = MP_DURATION;


                END_TIME = MP_DURATION;


                // start followed at once by pause leaves the player paused, and seekTo(300) then
                // places it 300 ms into the clip before the user presses play.
                seekLayout(0, MP_DURATION);
                mvideoView.start();
                mvideoView.pause();
                mvideoView.seekTo(300);
            } else {
                seekLayout(0, MP_DURATION);
                mvideoView.start();
                mvideoView.pause();
                mvideoView.seekTo(0);
            }
        }
    }

    class ErrorListener implements MediaPlayer.OnErrorListener {
        @Override
        public boolean onError(MediaPlayer mp, int arg1, int arg2) {
            // Returning false leaves the error unhandled, so the VideoView's own error handling
            // runs.
            return false;
        }
    }

    class CompletionListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // After the clip ends the player is parked at 100 ms and the seek bar reset to 0, so
            // the next play starts from 0 through performVideoViewClick.
            mvideoView.seekTo(100);
            vidPlaySeek.setProgress(0);
        }
    }

    class PlayClickListener implements View.OnClickListener {
        @Override
        public void onClick(View arg0) {

            performVideoViewClick();
        }
    }

    class FrameClickListener implements View.OnClickListener {
        @Override
        public void onClick(View arg0) {

            performVideoViewClick();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so the static field stops referring to the destroyed activity.
        context = null;
    }

    /**
     * Main-thread polling loop for playback progress. startVideoProgressObserving queues message
     * 0, and handleMessage copies the player position to the seek bar and posts ObserverRunnable
     * 50 ms later, which queues the next message. The loop ends once the player stops or reaches
     * MP_DURATION.
     */
    public class StateObserver extends Handler {

        class ObserverRunnable implements Runnable {
            @Override
            public void run() {
                startVideoProgressObserving();
            }
        }

        /**
         * True from queueing a message until handleMessage runs, so a repeated call in that window
         * adds no second message.
         */
        private boolean alreadyStarted = false;
        private Runnable observerWork = new ObserverRunnable();

        private void startVideoProgressObserving() {
            if (!alreadyStarted) {
                alreadyStarted = true;
                sendEmptyMessage(0);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            alreadyStarted = false;
            // Keeps polling only while playing and before MP_DURATION. At 50 ms steps, a 10000 ms
            // clip gives about 200 seek bar updates.
            if (mvideoView.isPlaying() && mvideoView.getCurrentPosition() < MP_DURATION) {
                vidPlaySeek.setProgress(mvideoView.getCurrentPosition());
                txtStartTime.setText(getTimeForTrackFormat(vidPlaySeek.getProgress()));

                postDelayed(observerWork, 50);
            } else {
                // The end was reached while still playing, so playback stops and rewinds to 100 ms
                // with the seek bar at 0, the same state CompletionListener leaves.
                if (mvideoView.isPlaying()) {
                    mvideoView.pause();
                    videoPlayBtn.setBackgroundResource(R.drawable.thumb_trim_play);
                    mvideoView.seekTo(100);
                    vidPlaySeek.setProgress(0);
                    txtStartTime.setText(getTimeForTrackFormat(vidPlaySeek.getProgress()));

                }
                // Paused or stopped: only the play icon is restored and the last position shown.
                if (!mvideoView.isPlaying()) {
                    videoPlayBtn.setBackgroundResource(R.drawable.thumb_trim_play);
                    txtStartTime.setText(getTimeForTrackFormat(vidPlaySeek.getProgress()));

                }
            }
        }
    }


    public void setTopFont() {
        TextView centertxt = (TextView) findViewById(R.id.centerText);
    }

    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();

        }
    }


    /**
     * Starts the full render. It uses the same argument layout as previewDone but covers
     * Start_TIME to END_TIME, which is the whole clip after seekLayout, and ends with "1" where
     * the preview uses "0".
     */
    class TrimDoneClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The extension is the text after the last "." of the URI, for example "mp4" for a
            // path ending in clip.mp4. With no ".", the index is -1 + 1 = 0 and the whole URI
            // string is taken.
            String videoOutputFilePath = getVideoOutputPath(myUri.toString().trim().substring(myUri.toString().trim().lastIndexOf(".") + 1, myUri.toString().trim().length()));

            String[] applyEffect = {"" + myUri, "" + Start_TIME, "" + END_TIME, videoOutputFilePath, efctName, "1"};
            // The expected output length in milliseconds goes both to a static field on
            // FFmpegBroadCastReciever and to SharedPref before the process starts. A 65000 ms clip
            // stores 65000.
            com.dorsalia.ffmpeg.FFmpegBroadCastReciever.TotalTime = END_TIME - Start_TIME;
            SharedPref.setPreferences(ActivityEffect_Apply.this,SharedPref.TotalTime_string,END_TIME - Start_TIME);

            try {
                new FFmpegBroadCastReciever().startAllProcessAndRegisterBroadcast(applyEffect, "effect", ActivityEffect_Apply.this);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Chooses the EffectsVideo folder, creating it if needed, and returns a new path in it named
     * VideoEditor followed by the current time in milliseconds and ".mp4".
     */
    public static String getVideoOutputPath(String outputExtension) {
        File mediaStorageDir;
        // API 19 and above always use the primary external storage folder.
        if (Build.VERSION.SDK_INT >= 19) {
            mediaStorageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/VideoEditors/EffectsVideo");
            if (!mediaStorageDir.exists())
                mediaStorageDir.mkdirs();

        } else {

            // Below API 19, the SECONDARY_STORAGE location is used only when it has at least
            // 150000000 bytes free and its folder exists or can be created. A volume with
            // 100000000 free bytes falls back to primary storage.
            if (System.getenv("SECONDARY_STORAGE") != null) {
                mediaStorageDir = new File(System.getenv("SECONDARY_STORAGE") + "/VideoEditors/EffectsVideo");
                File files = new File(System.getenv("SECONDARY_STORAGE"));
                if (files.getFreeSpace() < 150000000) {
                    mediaStorageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/VideoEditors/EffectsVideo");
                    if (!mediaStorageDir.exists())
                        mediaStorageDir.mkdirs();
                } else {
                    if (!mediaStorageDir.exists()) {
                        // If mkdirs fails on the secondary volume, the folder on primary storage
                        // is used instead.
                        if (!mediaStorageDir.mkdirs()) {
                            mediaStorageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/VideoEditors/EffectsVideo");
                            if (!mediaStorageDir.exists())
                                mediaStorageDir.mkdirs();
                        }
                    }
                }

            } else {
                mediaStorageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/VideoEditors/EffectsVideo");
                if (!mediaStorageDir.exists())
                    mediaStorageDir.mkdirs();
            }
        }
        return mediaStorageDir.getAbsolutePath() + "/VideoEditor" + System.currentTimeMillis() + ".mp4";
    }


    /**
     * Scales by densityDpi / 160, so 6 dp at 480 dpi is 6 * 3 = 18 px. The int cast truncates, so
     * 1 dp at 213 dpi gives 1.33 and becomes 1 px.
     */
    private static int convertDpToPixel(float dp, Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int px = (int)(dp * (metrics.densityDpi / 160f));
        return px;
    }


    /**
     * Inverse of convertDpToPixel, without truncation: 18 px at 480 dpi is 6.0 dp.
     */
    public static float convertPixelsToDp(float px,Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float dp = px / (metrics.densityDpi / 160f);
        return dp;
    }


    /**
     * Renders a preview of the chosen effect from Start_TIME to previewTime, at most the first
     * 5000 ms, with "0" as the last argument. It also stores the full-clip arguments, Start_TIME
     * to END_TIME with "1", in MyResources.arrFinal under a second output path.
     */
    public void previewDone() {
        if (mvideoView.isPlaying()) {
            mvideoView.pause();
            videoPlayBtn.setBackgroundResource(R.drawable.thumb_trim_play);
        }

        String extension = myUri.toString().trim().substring(myUri.toString().trim().lastIndexOf(".") + 1, myUri.toString().trim().length());
        String videoOutputFilePath = getVideoOutputPath(extension);
        String[] arrUndo = new String[]{"" + myUri, "" + Start_TIME, "" + previewTime, videoOutputFilePath,
                efctName, "0"};
        // TotalTime is the preview length: 5000 - 0 = 5000 for long clips, or the whole duration
        // when the clip is shorter.
        com.dorsalia.ffmpeg.FFmpegBroadCastReciever.TotalTime = previewTime - Start_TIME;
        SharedPref.setPreferences(ActivityEffect_Apply.this,SharedPref.TotalTime_string,previewTime - Start_TIME);
        try {
            new FFmpegBroadCastReciever().startAllProcessAndRegisterBroadcast(arrUndo, "effect", ActivityEffect_Apply.this);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // arrFinal is a static array replaced on every effect tap, so it always holds the
        // arguments for the most recent choice only.
        String videoOutputFilePath1 = getVideoOutputPath(extension);
        MyResources.arrFinal = new String[]{"" + myUri, "" + Start_TIME, "" + END_TIME, videoOutputFilePath1,
                efctName, "1"};
    }

    /**
     * Resets all 19 labels to black on white and all 19 tiles to the plain square, then highlights
     * at most one, matched to efctName ignoring case. An unknown name leaves every tile plain. The
     * reset must come first, or the previous choice would stay highlighted.
     */
    public void setOverlayButtonSelection() {

        txtEfNone.setBackgroundColor(Color.parseColor("#ffffff"));
        txtEFNegative.setBackgroundColor(Color.parseColor("#ffffff"));
        txtEFSepia.setBackgroundColor(Color.parseColor("#ffffff"));
        txtEFGray.setBackgroundColor(Color.parseColor("#ffffff"));
        txtEFLighter.setBackgroundColor(Color.parseColor("#ffffff"));
        txtEFHue.setBackgroundColor(Color.parseColor("#ffffff"));
        txtEFsharpen.setBackgroundColor(Color.parseColor("#ffffff"));
        txtEFblur.setBackgroundColor(Color.parseColor("#ffffff"));
        txtEFemboss.setBackgroundColor(Color.parseColor("#ffffff"));
        txtEFColorNegative.setBackgroundColor(Color.parseColor("#ffffff"));
        txtEfCrossProcess.setBackgroundColor(Color.parseColor("#ffffff"));
        txtEFdarker.setBackgroundColor(Color.parseColor("#ffffff"));
        txtEFincrease_contrast.setBackgroundColor(Color.parseColor("#ffffff"));
        txtEFlinear_contrast.setBackgroundColor(Color.parseColor("#ffffff"));
        txtEFmedium_contrast.setBackgroundColor(Color.parseColor("#ffffff"));
        txtEFstrong_contrast.setBackgroundColor(Color.parseColor("#ffffff"));
        txtEFvintage.setBackgroundColor(Color.parseColor("#ffffff"));
        txtEFbrightness.setBackgroundColor(Color.parseColor("#ffffff"));
        txtEFVignette.setBackgroundColor(Color.parseColor("#ffffff"));

        txtEfNone.setTextColor(Color.parseColor("#000000"));
        txtEFNegative.setTextColor(Color.parseColor("#000000"));
        txtEFSepia.setTextColor(Color.parseColor("#000000"));
        txtEFGray.setTextColor(Color.parseColor("#000000"));
        txtEFLighter.setTextColor(Color.parseColor("#000000"));
        txtEFHue.setTextColor(Color.parseColor("#000000"));
        txtEFsharpen.setTextColor(Color.parseColor("#000000"));
        txtEFblur.setTextColor(Color.parseColor("#000000"));
        txtEFemboss.setTextColor(Color.parseColor("#000000"));
        txtEFColorNegative.setTextColor(Color.parseColor("#000000"));
        txtEfCrossProcess.setTextColor(Color.parseColor("#000000"));
        txtEFdarker.setTextColor(Color.parseColor("#000000"));
        txtEFincrease_contrast.setTextColor(Color.parseColor("#000000"));
        txtEFlinear_contrast.setTextColor(Color.parseColor("#000000"));
        txtEFmedium_contrast.setTextColor(Color.parseColor("#000000"));
        txtEFstrong_contrast.setTextColor(Color.parseColor("#000000"));
        txtEFvintage.setTextColor(Color.parseColor("#000000"));
        txtEFbrightness.setTextColor(Color.parseColor("#000000"));
        txtEFVignette.setTextColor(Color.parseColor("#000000"));


        btnEfNone.setBackgroundResource(R.drawable.thumb_square_white);
        btnEFNegative.setBackgroundResource(R.drawable.thumb_square_white);
        btnEFSepia.setBackgroundResource(R.drawable.thumb_square_white);
        btnEFGray.setBackgroundResource(R.drawable.thumb_square_white);
        btnEFLighter.setBackgroundResource(R.drawable.thumb_square_white);
        btnEFHue.setBackgroundResource(R.drawable.thumb_square_white);
        btnEFsharpen.setBackgroundResource(R.drawable.thumb_square_white);
        btnEFblur.setBackgroundResource(R.drawable.thumb_square_white);
        btnEFemboss.setBackgroundResource(R.drawable.thumb_square_white);
        btnEFColorNegative.setBackgroundResource(R.drawable.thumb_square_white);
        btnEfCrossProcess.setBackgroundResource(R.drawable.thumb_square_white);
        btnEFdarker.setBackgroundResource(R.drawable.thumb_square_white);
        btnEFincrease_contrast.setBackgroundResource(R.drawable.thumb_square_white);
        btnEFlinear_contrast.setBackgroundResource(R.drawable.thumb_square_white);
        btnEFmedium_contrast.setBackgroundResource(R.drawable.thumb_square_white);
        btnEFstrong_contrast.setBackgroundResource(R.drawable.thumb_square_white);
        btnEFvintage.setBackgroundResource(R.drawable.thumb_square_white);
        btnEFbrightness.setBackgroundResource(R.drawable.thumb_square_white);
        btnEFVignette.setBackgroundResource(R.drawable.thumb_square_white);


        if (efctName.equalsIgnoreCase("none")) {
            txtEfNone.setBackgroundColor(Color.parseColor("#4fa2f2"));// sky
            txtEfNone.setTextColor(Color.parseColor("#ffffff"));
            btnEfNone.setBackgroundResource(R.drawable.thumb_stkr_selection);
        } else if (efctName.equalsIgnoreCase("Sepia")) {
            txtEFSepia.setBackgroundColor(Color.parseColor("#4fa2f2"));
            txtEFSepia.setTextColor(Color.parseColor("#ffffff"));
            btnEFSepia.setBackgroundResource(R.drawable.thumb_stkr_selection);

        } else if (efctName.equalsIgnoreCase("invert_color")) {
            txtEFNegative.setBackgroundColor(Color.parseColor("#4fa2f2"));
            txtEFNegative.setTextColor(Color.parseColor("#ffffff"));
            btnEFNegative.setBackgroundResource(R.drawable.thumb_stkr_selection);

        } else if (efctName.equalsIgnoreCase("gray_scale")) {
            txtEFGray.setBackgroundColor(Color.parseColor("#4fa2f2"));
            txtEFGray.setTextColor(Color.parseColor("#ffffff"));
            btnEFGray.setBackgroundResource(R.drawable.thumb_stkr_selection);

        } else if (efctName.equalsIgnoreCase("lighter")) {
            txtEFLighter.setBackgroundColor(Color.parseColor("#4fa2f2"));
            txtEFLighter.setTextColor(Color.parseColor("#ffffff"));
            btnEFLighter.setBackgroundResource(R.drawable.thumb_stkr_selection);
        } else if (efctName.equalsIgnoreCase("Hue")) {
            txtEFHue.setBackgroundColor(Color.parseColor("#4fa2f2"));
            txtEFHue.setTextColor(Color.parseColor("#ffffff"));
            btnEFHue.setBackgroundResource(R.drawable.thumb_stkr_selection);
        } else if (efctName.equalsIgnoreCase("sharpen")) {
            txtEFsharpen.setBackgroundColor(Color.parseColor("#4fa2f2"));
            txtEFsharpen.setTextColor(Color.parseColor("#ffffff"));
            btnEFsharpen.setBackgroundResource(R.drawable.thumb_stkr_selection);
        } else if (efctName.equalsIgnoreCase("blur")) {
            txtEFblur.setBackgroundColor(Color.parseColor("#4fa2f2"));
            txtEFblur.setTextColor(Color.parseColor("#ffffff"));
            btnEFblur.setBackgroundResource(R.drawable.thumb_stkr_selection);
        } else if (efctName.equalsIgnoreCase("emboss")) {
            txtEFemboss.setBackgroundColor(Color.parseColor("#4fa2f2"));
            txtEFemboss.setTextColor(Color.parseColor("#ffffff"));
            btnEFemboss.setBackgroundResource(R.drawable.thumb_stkr_selection);
        } else if (efctName.equalsIgnoreCase("ColorNegative")) {
            txtEFColorNegative.setBackgroundColor(Color.parseColor("#4fa2f2"));
            txtEFColorNegative.setTextColor(Color.parseColor("#ffffff"));
            btnEFColorNegative.setBackgroundResource(R.drawable.thumb_stkr_selection);
        } else if (efctName.equalsIgnoreCase("CrossProcess")) {
            txtEfCrossProcess.setBackgroundColor(Color.parseColor("#4fa2f2"));
            txtEfCrossProcess.setTextColor(Color.parseColor("#ffffff"));
            btnEfCrossProcess.setBackgroundResource(R.drawable.thumb_stkr_selection);
        } else if (efctName.equalsIgnoreCase("darker")) {
            txtEFdarker.setBackgroundColor(Color.parseColor("#4fa2f2"));
            txtEFdarker.setTextColor(Color.parseColor("#ffffff"));
            btnEFdarker.setBackgroundResource(R.drawable.thumb_stkr_selection);
        } else if (efctName.equalsIgnoreCase("increase_contrast")) {
            txtEFincrease_contrast.setBackgroundColor(Color.parseColor("#4fa2f2"));
            txtEFincrease_contrast.setTextColor(Color.parseColor("#ffffff"));
            btnEFincrease_contrast.setBackgroundResource(R.drawable.thumb_stkr_selection);
        } else if (efctName.equalsIgnoreCase("linear_contrast")) {
            txtEFlinear_contrast.setBackgroundColor(Color.parseColor("#4fa2f2"));
            txtEFlinear_contrast.setTextColor(Color.parseColor("#ffffff"));
            btnEFlinear_contrast.setBackgroundResource(R.drawable.thumb_stkr_selection);
        } else if (efctName.equalsIgnoreCase("medium_contrast")) {
            txtEFmedium_contrast.setBackgroundColor(Color.parseColor("#4fa2f2"));
            txtEFmedium_contrast.setTextColor(Color.parseColor("#ffffff"));
            btnEFmedium_contrast.setBackgroundResource(R.drawable.thumb_stkr_selection);
        } else if (efctName.equalsIgnoreCase("strong_contrast")) {
            txtEFstrong_contrast.setBackgroundColor(Color.parseColor("#4fa2f2"));
            txtEFstrong_contrast.setTextColor(Color.parseColor("#ffffff"));
            btnEFstrong_contrast.setBackgroundResource(R.drawable.thumb_stkr_selection);
        } else if (efctName.equalsIgnoreCase("Vintage")) {
            txtEFvintage.setBackgroundColor(Color.parseColor("#4fa2f2"));
            txtEFvintage.setTextColor(Color.parseColor("#ffffff"));
            btnEFvintage.setBackgroundResource(R.drawable.thumb_stkr_selection);
        } else if (efctName.equalsIgnoreCase("Brightness")) {
            txtEFbrightness.setBackgroundColor(Color.parseColor("#4fa2f2"));
            txtEFbrightness.setTextColor(Color.parseColor("#ffffff"));
            btnEFbrightness.setBackgroundResource(R.drawable.thumb_stkr_selection);
        } else if (efctName.equalsIgnoreCase("Vignette")) {
            txtEFVignette.setBackgroundColor(Color.parseColor("#4fa2f2"));
            txtEFVignette.setTextColor(Color.parseColor("#ffffff"));
            btnEFVignette.setBackgroundResource(R.drawable.thumb_stkr_selection);
        }
    }

}
