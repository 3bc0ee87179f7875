/*
 * Previews the video whose URI arrives in the "videouri" extra inside a square area, lets the user
 * pick one animated overlay and add stickers, then passes the video, the time range, the overlay
 * folder name and a frame rate to an FFmpeg broadcast helper for rendering. Overlay frames are PNG
 * files in a cache folder under TARGET_BASE_PATH; when that folder holds too few files they are
 * first copied from the app assets on a background thread, then loaded into an AnimationDrawable
 * that is shown over the video. Play and pause go through performVideoViewClick, which starts the
 * StateObserver polling loop, while the seek bar listener and the observer both decide which
 * stickers are visible. The screenType field switches between the main button bar (0) and the
 * overlay keyboard (1), and progStart blocks overlay buttons while a loading dialog is open.
 */
package com.dorsalia.videoeditor.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaScannerConnection;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.dorsalia.ffmpeg.FFmpegBroadCastReciever;
import com.dorsalia.videoeditor.seekbar.uigif.StickerImageViewImageFix;
import com.torvetec.videoeditor.videomaker.videomaster.videoeditorwithmusic.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity holding all preview state in instance fields, so the listeners, handler and loader
 * threads below share one set of views, animations and selection values.
 */
public class BgOverlayActivity extends Activity {

    private static final String TAG = "BgOverlayActivity";

    /**
     * Set to this instance in onCreate and cleared in onDestroy, giving static access to the live
     * activity only while it exists.
     */
    public static BgOverlayActivity actContext = null;
    private static final long DOUBLE_PRESS_INTERVAL = 250;

    /**
     * Created in onCreate at the screen-dim level under the tag "VideoMerge".
     */
    PowerManager.WakeLock wakeLock;
    /**
     * Time range in milliseconds handed to the render step; seekLayout resets it to 0 and
     * MP_DURATION, and the render listeners use END_TIME - Start_TIME as the total time.
     */
    static long Start_TIME = 0, END_TIME = 0;
    /**
     * The two side layouts are sized by setLayoutBg to fill the square around the video,
     * vidBgLayout receives taps that toggle playback, and canvas holds the sticker views.
     */
    RelativeLayout vdViewTopLeftLayout, getVdViewbottomRightLayout, vidBgLayout, canvas;
    /**
     * Request code used when starting the sticker screen; onActivityResult rebuilds the stickers
     * for any returned result without comparing it.
     */
    private int ADD_STICKERS_ACTIVITY = 1111;
    /**
     * Video length in milliseconds, set when the player is prepared; it is the seek bar maximum
     * and the upper bound the observer checks the position against.
     */
    public int MP_DURATION = 0;
    /**
     * Set true in onCreate; onPrepared reads it to choose between its two start-up branches.
     */
    boolean activityStarted = false;
    LinearLayout btnLayoutView, btnAddSticker, btnAddOverlays, overlayKeyboard, btnOverlayNone,
            btnOverlayOldMovie, btnOverlaySnowfall, btnOverlaySnowBrust, btnOverlayRainFall, btnOverlayBubbles,
            btnOverlayWind, btnOverlayFallingStars, btnOverlayHeartWind, btnOverlayflyingbubbles;
    TextView txtOverlayNone, txtOverlayOldMovie, txtOverlaySnowfall, txtOverlaySnowBrust, txtOverlayRainFall,
            txtOverlayBubbles, txtOverlayflyingbubbles, txtOverlayWind, txtOverlayFallingStars, txtOverlayHeartWind;

    /**
     * Transparent layer over the video that displays the overlay animation; it is resized to the
     * VideoView each time it is shown.
     */
    ImageView imOverlay;
    /**
     * anim is the current overlay animation and is null when no overlay is chosen; animSticker
     * holds one animation per sticker, indexed by the sticker's position in the shared sticker
     * list, in step with iv_sticker.
     */
    AnimationDrawable anim, animSticker[] = new AnimationDrawable[15];
    Drawable myDrawable, myDrawableSticker;
    /**
     * gfNm is the chosen overlay, used at once as the asset folder name, the cache folder name,
     * the highlight key and a render argument; "none" means no overlay.
     */
    String efctName = "none", gfNm = "none", videoSource, imOverlayPath = null,
            imOverlayPathSticker = null;
    /**
     * One view per sticker, created in onActivityResult and shown or hidden by time window.
     */
    StickerImageViewImageFix iv_sticker[] = new StickerImageViewImageFix[6];
    Button videoPlayBtn, trimbtndoneNext;
    TextView txtStartTime, txtMidTime, txtEndTime;
    ViewGroup layout;
    SeekBar vidPlaySeek;
    private VideoView mVideoView = null;
    ImageButton backbtn, trimbtndone;
    Uri myUri;
    /**
     * overlayCounter is the highest frame index of the chosen overlay, so frames 0 to
     * overlayCounter are loaded; overlaySpeedValueFR is the preview rate in frames per second,
     * each frame lasting 1000 / overlaySpeedValueFR ms, for example 100 ms at 10.
     */
    int orientation = 0, overlayCounter = 5, overlaySpeedValueFR = 10, displayWidth, displayHeight;
    /**
     * Loading dialog shared by both overlay loaders; its dismissal sets progStart back to true.
     */
    ProgressDialog pd = null;
    /**
     * False while an overlay is loading; every overlay button except None ignores clicks until it
     * returns to true.
     */
    boolean progStart = true;
    /**
     * 0 shows the main button bar with the play button, 1 shows the overlay keyboard with the next
     * button.
     */
    int screenType = 0;
    /**
     * Root folder for copied overlay frames; copyFileOrDir and copyFile write the same folder from
     * their own string literals, so a change here must be repeated there.
     */
    static final String TARGET_BASE_PATH = "/sdcard/Android/data/com.dorsalia.videoeditorwithmusic/.files/";

    // Polls the playback position every 50 ms to move the seek bar and show or hide stickers.
    public class StateObserver extends Handler {
        /**
         * True while a message is queued, so repeated start calls put at most one pending message
         * in the queue.
         */
        private boolean alreadyStarted = false;
        private Runnable observerWork = new ObserverRunnable();

        /**
         * Called by performVideoViewClick when playback starts and by ObserverRunnable after each
         * tick, which keeps the loop going at about one tick every 50 ms.
         */
        private void startVideoProgressObserving() {
            if (!alreadyStarted) {
                alreadyStarted = true;
                sendEmptyMessage(0);
            }
        }

        /**
         * Runs on the handler's thread each tick: while the video plays it advances the seek bar,
         * the time label and the stickers, and otherwise it stops the sticker animations and ends
         * the loop.
         */
        @Override
        public void handleMessage(Message msg) {
            // Cleared first so the runnable posted at the end of this tick can queue the next
            // message.
            alreadyStarted = false;
            // The loop continues only while playing and before the recorded duration; reaching
            // MP_DURATION while still playing falls into the reset branch below.
            if (mVideoView.isPlaying() && mVideoView.getCurrentPosition() < MP_DURATION) {
                vidPlaySeek.setProgress(mVideoView.getCurrentPosition());
                try {
                    // A sticker is shown once the position reaches its start time and hidden again
                    // once it reaches its end time; with start 2000 and end 5000, position 3000
                    // shows it, while 5200 passes the first check and then the second hides it.
                    if (StickerListsDetails.stickerLists.size() > 0) {
                        for (int stickerNo = 0; stickerNo < StickerListsDetails.stickerLists
                                .size(); stickerNo++) {
                            if (mVideoView.getCurrentPosition() >= StickerListsDetails.stickerLists
                                    .get(stickerNo).getStickerStartTime()) {
                                iv_sticker[stickerNo].setVisibility(View.VISIBLE);
                                // start is called on every tick while the sticker is in its
                                // window.
                                animSticker[stickerNo].start();
                            }
                            if (mVideoView.getCurrentPosition() >= StickerListsDetails.stickerLists
                                    .get(stickerNo).getStickerEndTime()) {
                                iv_sticker[stickerNo].setVisibility(View.GONE);
                                animSticker[stickerNo].stop();
                            }
                        }
                    }
                } catch (Exception e) {
                }
                txtStartTime.setText(getTimeForTrackFormat(vidPlaySeek.getProgress()));
                // Reschedules through ObserverRunnable rather than sending a message directly, so
                // the alreadyStarted check runs again.
                postDelayed(observerWork, 50);
            } else {
                // Position has reached the duration while still playing: pause, rewind the player
                // and seek bar to 0, switch the button back to play and stop the overlay and
                // sticker animations.
                if (mVideoView.isPlaying()) {
                    mVideoView.pause();
                    mVideoView.seekTo(100);
                    vidPlaySeek.setProgress(0);
                    txtStartTime.setText(getTimeForTrackFormat(vidPlaySeek.getProgress()));
                    videoPlayBtn.setBackgroundResource(R.drawable.thumb_trim_play);
                    mVideoView.seekTo(vidPlaySeek.getProgress());
                    endAnim();
                    try {
                        if (StickerListsDetails.stickerLists.size() > 0) {
                            for (int stickerNo = 0; stickerNo < StickerListsDetails.stickerLists
                                    .size(); stickerNo++) {
                                animSticker[stickerNo].stop();
                            }
                        }
                    } catch (Exception e) {
                    }
                }
                // Once playback has stopped no new tick is posted, so polling ends until the next
                // play.
                if (!mVideoView.isPlaying()) {
                    videoPlayBtn.setBackgroundResource(R.drawable.thumb_trim_play);
                    txtStartTime.setText(getTimeForTrackFormat(vidPlaySeek.getProgress()));
                    try {
                        if (StickerListsDetails.stickerLists.size() > 0) {
                            for (int stickerNo = 0; stickerNo < StickerListsDetails.stickerLists
                                    .size(); stickerNo++) {
                                animSticker[stickerNo].stop();
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }

        /**
         * Bridges the delayed post back into startVideoProgressObserving.
         */
        class ObserverRunnable implements Runnable {
            public void run() {
                startVideoProgressObserving();
            }
        }
    }

    private StateObserver videoStateObserver;

    {
        videoStateObserver = new StateObserver();
    }

    /**
     * Sets up views and sizes, binds the video and listeners, and makes sure the cache folders
     * exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bgoverlay);
        actContext = BgOverlayActivity.this;
        progStart = true;
        screenType = 0;
        // The sticker list is static and shared, so it is emptied here to drop stickers left from
        // an earlier session.
        StickerListsDetails.stickerLists.clear();
        activityStarted = true;
        setTopFont();
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        this.wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "VideoMerge");
        vdViewTopLeftLayout = (RelativeLayout) findViewById(R.id.topLeftView);
        getVdViewbottomRightLayout = (RelativeLayout) findViewById(R.id.bottomRightView);
        vidPlaySeek = (SeekBar) findViewById(R.id.seek_bar);
        vidBgLayout = (RelativeLayout) findViewById(R.id.fmlayout);
        mVideoView = (VideoView) findViewById(R.id.video_view);
        canvas = (RelativeLayout) findViewById(R.id.gifLayout);
        overlayKeyboard = (LinearLayout) findViewById(R.id.overlay_buttons_view);
        btnLayoutView = (LinearLayout) findViewById(R.id.btnLayout_view);
        btnAddSticker = (LinearLayout) findViewById(R.id.gifSelectBtn);
        btnAddOverlays = (LinearLayout) findViewById(R.id.overlaySelectBtn);
        videoPlayBtn = (Button) findViewById(R.id.videoplaybtn);
        backbtn = (ImageButton) findViewById(R.id.backButton);
        trimbtndone = (ImageButton) findViewById(R.id.trim_button);
        trimbtndoneNext = (Button) findViewById(R.id.trim_button_next);
        txtStartTime = (TextView) findViewById(R.id.left_pointer);
        txtMidTime = (TextView) findViewById(R.id.mid_pointer);
        txtEndTime = (TextView) findViewById(R.id.right_pointer);
        imOverlay = (ImageView) findViewById(R.id.imOverlay);
        imOverlay.setVisibility(View.GONE);
        Intent intent = getIntent();
        // The caller must supply the video URI as "videouri"; it is parsed below and later passed
        // back to the sticker screen and to the render step.
        videoSource = intent.getStringExtra("videouri");

        Display display = getWindowManager().getDefaultDisplay();
        displayWidth = display.getWidth();
        displayHeight = display.getHeight();

        RelativeLayout vidSeekLayout = (RelativeLayout) findViewById(R.id.vidAndSeekLayout);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) vidSeekLayout
                .getLayoutParams();
        // The video-and-seek container is made square at the screen width plus 6 dp for the seek
        // bar; on a 1080 px wide screen at 320 dpi that is 1080 + 12 = 1092 px high.
        params.height = displayWidth + convertDpToPixel(6, this);
        params.width = displayWidth;
        vidSeekLayout.setLayoutParams(params);

        RelativeLayout gfcanvas = (RelativeLayout) findViewById(R.id.rout);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) gfcanvas.getLayoutParams();
        // The sticker canvas container is a square of the screen width, matching the video area.
        lp.height = displayWidth;
        lp.width = displayWidth;
        gfcanvas.setLayoutParams(lp);

        myUri = Uri.parse(videoSource);
        // Binds the video and its listeners; the prepared callback later fills the time labels
        // found above, so those lookups must come first.
        VideoSeekBar();
        overlayBtnListners();
        backbtn.setOnClickListener(new backButtonListener());
        trimbtndone.setOnClickListener(new trimDoneListener());
        trimbtndoneNext.setOnClickListener(new trimNextListener());
        btnAddSticker.setOnClickListener(new addStickerClickListener());
        btnAddOverlays.setOnClickListener(new addOverlaysClickListener());
        videoPlayBtn.setOnClickListener(new playButonClickListener());
        vidBgLayout.setOnClickListener(new videoClickListener());

        createTextDir();
    }

    /**
     * Rebuilds every sticker view from the shared list after the sticker screen returns: old views
     * are removed, the side bars are resized, and each entry gets a new animation and view, added
     * to the canvas and hidden.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        canvas.removeAllViews();
        // Passes the VideoView's current height and width as the video shape, so the bars follow
        // the laid-out view.
        setLayoutBg(mVideoView.getHeight(), mVideoView.getWidth(), displayWidth);
        if (StickerListsDetails.stickerLists.size() > 0) {
            for (int stickerNo = 0; stickerNo < StickerListsDetails.stickerLists.size(); stickerNo++) {

                // Each list entry's frames become one looping animation; every frame lasts play
                // time multiplied by counter, for example 50 and 3 give 150 ms per frame.
                animSticker[stickerNo] = new AnimationDrawable();
                List<BitmapDrawable> dr = new ArrayList<BitmapDrawable>();
                dr = StickerListsDetails.stickerLists.get(stickerNo).getStickerBD();
                imOverlayPathSticker = TARGET_BASE_PATH
                        + StickerListsDetails.stickerLists.get(stickerNo).getStickerName()
                        + "/img0000.png";

                for (int i = 0; i < dr.size(); i++) {
                    animSticker[stickerNo]
                            .addFrame(
                                    dr.get(i),
                                    (StickerListsDetails.stickerLists.get(stickerNo)
                                            .getStickerAnimPlayTime())
                                            * (StickerListsDetails.stickerLists.get(stickerNo)
                                                    .getStickerCounter()));
                }

                myDrawableSticker = new BitmapDrawable(getResources(), imOverlayPathSticker);

                iv_sticker[stickerNo] = new StickerImageViewImageFix(this);
                iv_sticker[stickerNo].setImageResource(R.drawable.addsticker);
                // Size, rotation and position come from the preview values stored in the list
                // entry, so the view reappears where the sticker screen placed it.
                iv_sticker[stickerNo].getLayoutParams().width = StickerListsDetails.stickerLists
                        .get(stickerNo).getStickerWidth();
                iv_sticker[stickerNo].getLayoutParams().height = StickerListsDetails.stickerLists
                        .get(stickerNo).getStickerHeight();
                iv_sticker[stickerNo].setRotation((float) StickerListsDetails.stickerLists.get(stickerNo)
                        .getStickerAngle());
                iv_sticker[stickerNo].setX((float) StickerListsDetails.stickerLists.get(stickerNo)
                        .getStickerXPreview());
                iv_sticker[stickerNo].setY((float) StickerListsDetails.stickerLists.get(stickerNo)
                        .getStickerYPreview());
                // The tag stores the sticker index as a string.
                iv_sticker[stickerNo].setTag("" + stickerNo);
                canvas.addView(iv_sticker[stickerNo]);
                // The placeholder image set above is replaced by the animation before the view is
                // shown.
                iv_sticker[stickerNo].setImageDrawable(animSticker[stickerNo]);
                animSticker[stickerNo].setOneShot(false);

                // Starts hidden; the observer or the seek bar listener reveals it once the
                // position is inside its time window.
                iv_sticker[stickerNo].setVisibility(View.GONE);
            }
        }
    }

    /**
     * Binds the URI and the player listeners; when playback ends the video returns to 0, the
     * button shows play and the overlay animation stops.
     */
    public void VideoSeekBar() {
        mVideoView.setVideoURI(myUri);
        mVideoView.setOnPreparedListener(new PreparedListener());
        mVideoView.setOnErrorListener(new ErrorListener());
        mVideoView.setOnCompletionListener(new OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                mVideoView.seekTo(0);
                videoPlayBtn.setBackgroundResource(R.drawable.thumb_trim_play);
                // Reads the position after seeking to 0, so the seek bar is moved back to the
                // start.
                vidPlaySeek.setProgress(mVideoView.getCurrentPosition());
                endAnim();
            }
        });
    };

    /**
     * Returning false reports the error as not handled, so the player's default error handling
     * continues.
     */
    class ErrorListener implements OnErrorListener {

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            return false;
        }
    }

    /**
     * Runs when the video is ready: it configures the seek bar and labels, then start followed by
     * pause renders a still frame without leaving the video playing.
     */
    class PreparedListener implements OnPreparedListener {

        public void onPrepared(MediaPlayer mp) {
            if (activityStarted) {
                // Only this branch records the duration and END_TIME; the other reuses the
                // existing MP_DURATION.
                MP_DURATION = mp.getDuration();
                END_TIME = MP_DURATION;
                seekLayout(0, MP_DURATION);
                mVideoView.start();
                mVideoView.pause();
                // Leaves the preview at 300 ms, with the seek bar still at 0.
                mVideoView.seekTo(300);
                endAnim();
            } else {
                seekLayout(0, MP_DURATION);
                mVideoView.start();
                mVideoView.pause();
                mVideoView.seekTo(0);
                endAnim();
            }
        }
    }

    /**
     * Shows the start, end and length labels, sets the seek bar range to MP_DURATION and installs
     * its listener; for 0 and 65000 the labels read 00:00:00, 00:01:05 and 00:01:05.
     */
    public void seekLayout(int startTime, int endTime) {
        txtStartTime.setText("" + getTimeForTrackFormat(startTime));
        txtEndTime.setText("" + getTimeForTrackFormat(endTime));
        txtMidTime.setText("" + getTimeForTrackFormat(endTime - startTime));
        vidPlaySeek.setMax(MP_DURATION);
        vidPlaySeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mVideoView.seekTo(seekBar.getProgress());
                txtMidTime.setText(getTimeForTrackFormat(seekBar.getProgress()));
                try {
                    if (StickerListsDetails.stickerLists.size() > 0) {
                        for (int stickerNo = 0; stickerNo < StickerListsDetails.stickerLists
                                .size(); stickerNo++) {
                            iv_sticker[stickerNo].setVisibility(View.GONE);
                            animSticker[stickerNo].stop();
                            if (seekBar.getProgress() >= StickerListsDetails.stickerLists
                                    .get(stickerNo).getStickerStartTime()) {
                                iv_sticker[stickerNo].setVisibility(View.VISIBLE);
                                animSticker[stickerNo].stop();
                            }
                            if (seekBar.getProgress() >= StickerListsDetails.stickerLists
                                    .get(stickerNo).getStickerEndTime()) {
                                iv_sticker[stickerNo].setVisibility(View.GONE);
                                animSticker[stickerNo].stop();
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mVideoView.isPlaying()) {
                    mVideoView.pause();
                    videoPlayBtn.setBackgroundResource(R.drawable.thumb_trim_play);
                    endAnim();
                }
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // During a drag the middle label follows the thumb, replacing the length shown by
                // seekLayout.
                txtMidTime.setText(getTimeForTrackFormat(progress));
            }
        });
        // Each call resets the render range to the whole video.
        Start_TIME = 0;
        END_TIME = MP_DURATION;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * After onPause stopped playback, resume reopens the video, and the prepared callback runs
     * again and resets the seek bar and labels.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mVideoView != null) {
            mVideoView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView != null) {
            mVideoView.pause();
            // Playback is stopped outright, not just paused, when the activity leaves the
            // foreground.
            mVideoView.stopPlayback();
        }
    }

    /**
     * Tapping the video toggles playback only on the main screen; on the overlay keyboard taps are
     * ignored.
     */
    class videoClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            if (screenType != 1) {
                performVideoViewClick();
            }
        }
    }

    class playButonClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            performVideoViewClick();
        }
    }

    /**
     * Toggles playback; the overlay layer is first sized to the VideoView and shown, so the
     * overlay covers the video in both states.
     */
    private void performVideoViewClick() {

        LayoutParams lp = (LayoutParams) imOverlay.getLayoutParams();
        lp.height = mVideoView.getHeight();
        lp.width = mVideoView.getWidth();
        imOverlay.setLayoutParams(lp);
        imOverlay.setVisibility(View.VISIBLE);

        if (mVideoView.isPlaying()) {
            mVideoView.pause();
            videoPlayBtn.setBackgroundResource(R.drawable.thumb_trim_play);
            txtStartTime.setText(getTimeForTrackFormat(vidPlaySeek.getProgress()));
            endAnim();
        } else {
            // Playback resumes from the seek bar position, and starting the observer keeps the bar
            // and stickers moving from there.
            mVideoView.seekTo(vidPlaySeek.getProgress());
            mVideoView.start();
            videoStateObserver.startVideoProgressObserving();
            videoPlayBtn.setBackgroundResource(R.drawable.thumb_trim_pause);
            txtStartTime.setText(getTimeForTrackFormat(vidPlaySeek.getProgress()));
            // Only the overlay animation starts here; sticker animations are started by the
            // observer when their windows open.
            startAnim();
        }
    }

    /**
     * Opens the sticker screen with the next sticker index (the current list size), edit value 0,
     * the current effect and overlay names and the VideoView size; the result is handled in
     * onActivityResult.
     */
    class addStickerClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            Intent i = new Intent(BgOverlayActivity.this, AddMultyStickerActivity.class);
            i.putExtra("videouri", videoSource);
            i.putExtra("stickerNo", StickerListsDetails.stickerLists.size());
            i.putExtra("stickerEditVal", 0);
            i.putExtra("EffectName", efctName);
            i.putExtra("overlayName", gfNm);
            i.putExtra("vidH", mVideoView.getHeight());
            i.putExtra("vidW", mVideoView.getWidth());
            startActivityForResult(i, ADD_STICKERS_ACTIVITY);
        }
    }

    /**
     * Pauses playback if running, then switches to the overlay keyboard and highlights the current
     * choice.
     */
    class addOverlaysClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            try {
                if (mVideoView.isPlaying()) {
                    performVideoViewClick();
                }
            } catch (Exception e) {
            }
            screenType = 1;
            btnLayoutView.setVisibility(View.GONE);
            overlayKeyboard.setVisibility(View.VISIBLE);
            videoPlayBtn.setVisibility(View.GONE);
            trimbtndoneNext.setVisibility(View.VISIBLE);
            trimbtndone.setVisibility(View.GONE);
            setOverlayButtonSelection();
        }
    }

    /**
     * Binds the ten overlay buttons; each effect button pauses playback, records its folder, last
     * frame index and preview rate, then loads frames from the cache if it is full enough or
     * copies them from assets first.
     */
    public void overlayBtnListners() {
        txtOverlayNone = (TextView) findViewById(R.id.txtoverlayNone);
        txtOverlayOldMovie = (TextView) findViewById(R.id.txtoverlayOldMovie);
        txtOverlaySnowfall = (TextView) findViewById(R.id.txtoverlaySnowFall);
        txtOverlaySnowBrust = (TextView) findViewById(R.id.txtoverlaySnowBrust);
        txtOverlayRainFall = (TextView) findViewById(R.id.txtoverlayRainFall);
        txtOverlayBubbles = (TextView) findViewById(R.id.txtoverlayBubbles);
        // The flying-bubbles label and button are bound to the layout's Crackers ids.
        txtOverlayflyingbubbles = (TextView) findViewById(R.id.txtoverlayCrackers);

        txtOverlayWind = (TextView) findViewById(R.id.txtoverlayWind);
        txtOverlayFallingStars = (TextView) findViewById(R.id.txtoverlayfalling_stars);
        txtOverlayHeartWind = (TextView) findViewById(R.id.txtoverlayheart_wind);

        btnOverlayNone = (LinearLayout) findViewById(R.id.overlayNone);
        btnOverlayOldMovie = (LinearLayout) findViewById(R.id.overlayOldMovie);
        btnOverlaySnowfall = (LinearLayout) findViewById(R.id.overlaySnowFall);
        btnOverlaySnowBrust = (LinearLayout) findViewById(R.id.overlaySnowBrust);
        btnOverlayRainFall = (LinearLayout) findViewById(R.id.overlayRainFall);
        btnOverlayBubbles = (LinearLayout) findViewById(R.id.overlayBubbles);
        btnOverlayflyingbubbles = (LinearLayout) findViewById(R.id.overlayCrackers);

        btnOverlayWind = (LinearLayout) findViewById(R.id.overlayWind);
        btnOverlayFallingStars = (LinearLayout) findViewById(R.id.overlayfalling_stars);
        btnOverlayHeartWind = (LinearLayout) findViewById(R.id.overlayheart_wind);

        // The None button is not gated by progStart; it clears the overlay and resets the rate to
        // 10 and the frame count to 0.
        btnOverlayNone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (mVideoView.isPlaying()) {
                        performVideoViewClick();
                    }
                } catch (Exception e) {
                }
                gfNm = "none";
                overlaySpeedValueFR = 10;
                overlayCounter = 0;
                // With anim null, startAnim and endAnim do nothing until another overlay is
                // loaded.
                anim = null;
                imOverlay.setImageDrawable(null);
                setOverlayButtonSelection();
            }
        });
        // Old movie: frames 0 to 7 at 24 fps, so each frame lasts 1000 / 24 = 41 ms after integer
        // division.
        btnOverlayOldMovie.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (progStart == true) {
                    try {
                        if (mVideoView.isPlaying()) {
                            performVideoViewClick();
                        }
                    } catch (Exception e) {
                    }
                    gfNm = "overlay_old_movie";
                    overlayCounter = 7;
                    overlaySpeedValueFR = 24;
                    File f = new File(TARGET_BASE_PATH + gfNm);
                    File file[] = f.listFiles();
                    // The cache counts as complete when it holds more entries than overlayCounter,
                    // that is at least 8 files for frames 0 to 7; a missing folder gives null and
                    // forces a copy.
                    if (file != null && file.length > overlayCounter)
                        inflateOverlays(gfNm, overlayCounter, 1, 1);
                    else
                        copyAssetsFile(gfNm, overlayCounter, 1, 1);
                    setOverlayButtonSelection();
                }
            }
        });
        // Snowfall: frames 0 to 19 at 10 fps, 100 ms per frame.
        btnOverlaySnowfall.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (progStart == true) {
                    try {
                        if (mVideoView.isPlaying()) {
                            performVideoViewClick();
                        }
                    } catch (Exception e) {
                    }
                    gfNm = "overlay_snow_fall";
                    overlayCounter = 19;
                    overlaySpeedValueFR = 10;
                    File f = new File(TARGET_BASE_PATH + gfNm);
                    File file[] = f.listFiles();
                    if (file != null && file.length > overlayCounter)
                        inflateOverlays(gfNm, overlayCounter, 1, 1);
                    else
                        copyAssetsFile(gfNm, overlayCounter, 1, 1);
                    setOverlayButtonSelection();
                }
            }
        });
        // Star burst: frames 0 to 21 at 17 fps, 1000 / 17 = 58 ms per frame.
        btnOverlaySnowBrust.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (progStart == true) {
                    try {
                        if (mVideoView.isPlaying()) {
                            performVideoViewClick();
                        }
                    } catch (Exception e) {
                    }
                    gfNm = "overlay_star_brust";
                    overlayCounter = 21;
                    overlaySpeedValueFR = 17;
                    File f = new File(TARGET_BASE_PATH + gfNm);
                    File file[] = f.listFiles();
                    if (file != null && file.length > overlayCounter)
                        inflateOverlays(gfNm, overlayCounter, 1, 1);
                    else
                        copyAssetsFile(gfNm, overlayCounter, 1, 1);
                    setOverlayButtonSelection();
                }
            }
        });
        // Rainfall: frames 0 to 9 at 10 fps, 100 ms per frame.
        btnOverlayRainFall.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (progStart == true) {
                    try {
                        if (mVideoView.isPlaying()) {
                            performVideoViewClick();
                        }
                    } catch (Exception e) {
                    }
                    gfNm = "overlay_rainfall";
                    overlayCounter = 9;
                    overlaySpeedValueFR = 10;
                    File f = new File(TARGET_BASE_PATH + gfNm);
                    File file[] = f.listFiles();
                    if (file != null && file.length > overlayCounter)
                        inflateOverlays(gfNm, overlayCounter, 1, 1);
                    else
                        copyAssetsFile(gfNm, overlayCounter, 1, 1);
                    setOverlayButtonSelection();
                }
            }
        });
        // Bubbles: frames 0 to 17 at 12 fps, 1000 / 12 = 83 ms per frame.
        btnOverlayBubbles.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (progStart == true) {
                    try {
                        if (mVideoView.isPlaying()) {
                            performVideoViewClick();
                        }
                    } catch (Exception e) {
                    }
                    gfNm = "overlay_bubbles";
                    overlayCounter = 17;
                    overlaySpeedValueFR = 12;
                    File f = new File(TARGET_BASE_PATH + gfNm);
                    File file[] = f.listFiles();
                    if (file != null && file.length > overlayCounter)
                        inflateOverlays(gfNm, overlayCounter, 1, 1);
                    else
                        copyAssetsFile(gfNm, overlayCounter, 1, 1);
                    setOverlayButtonSelection();
                }
            }
        });

        // Flying bubbles: frames 0 to 19 at 10 fps, 100 ms per frame.
        btnOverlayflyingbubbles.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (progStart == true) {
                    try {
                        if (mVideoView.isPlaying()) {
                            performVideoViewClick();
                        }
                    } catch (Exception e) {
                    }
                    gfNm = "overlay_flyingbubbles";
                    overlayCounter = 19;
                    overlaySpeedValueFR = 10;
                    File f = new File(TARGET_BASE_PATH + gfNm);
                    File file[] = f.listFiles();
                    if (file != null && file.length > overlayCounter)
                        inflateOverlays(gfNm, overlayCounter, 1, 1);
                    else
                        copyAssetsFile(gfNm, overlayCounter, 1, 1);
                    setOverlayButtonSelection();
                }
            }
        });
        // Wind: frames 0 to 29 at 10 fps, 100 ms per frame.
        btnOverlayWind.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (progStart == true) {
                    try {
                        if (mVideoView.isPlaying()) {
                            performVideoViewClick();
                        }
                    } catch (Exception e) {
                    }
                    gfNm = "overlay_wind";
                    overlayCounter = 29;
                    overlaySpeedValueFR = 10;
                    File f = new File(TARGET_BASE_PATH + gfNm);
                    File file[] = f.listFiles();
                    if (file != null && file.length > overlayCounter)
                        inflateOverlays(gfNm, overlayCounter, 1, 1);
                    else
                        copyAssetsFile(gfNm, overlayCounter, 1, 1);
                    setOverlayButtonSelection();
                }
            }
        });
        // Falling stars: frames 0 to 19 at 9 fps, 1000 / 9 = 111 ms per frame.
        btnOverlayFallingStars.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (progStart == true) {
                    try {
                        if (mVideoView.isPlaying()) {
                            performVideoViewClick();
                        }
                    } catch (Exception e) {
                    }
                    gfNm = "overlay_falling_stars";
                    overlayCounter = 19;
                    overlaySpeedValueFR = 9;
                    File f = new File(TARGET_BASE_PATH + gfNm);
                    File file[] = f.listFiles();
                    if (file != null && file.length > overlayCounter)
                        inflateOverlays(gfNm, overlayCounter, 1, 1);
                    else
                        copyAssetsFile(gfNm, overlayCounter, 1, 1);
                    setOverlayButtonSelection();
                }
            }
        });
        // Heart wind: frames 0 to 29 at 10 fps, 100 ms per frame.
        btnOverlayHeartWind.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (progStart == true) {
                    try {
                        if (mVideoView.isPlaying()) {
                            performVideoViewClick();
                        }
                    } catch (Exception e) {
                    }
                    gfNm = "overlay_heart_wind";
                    overlayCounter = 29;
                    overlaySpeedValueFR = 10;
                    File f = new File(TARGET_BASE_PATH + gfNm);
                    File file[] = f.listFiles();
                    if (file != null && file.length > overlayCounter)
                        inflateOverlays(gfNm, overlayCounter, 1, 1);
                    else
                        copyAssetsFile(gfNm, overlayCounter, 1, 1);
                    setOverlayButtonSelection();
                }
            }
        });
    }

    /**
     * Loads cached frames into a new overlay animation on a worker thread while a non-cancellable
     * dialog blocks the screen; progStart is false until the dialog is dismissed.
     */
    public void inflateOverlays(final String overlayNm, final int MAX_IMG_VAL,
            final int mod_overlay_type, final int mod_duration_type) {

        pd = new ProgressDialog(this);
        pd.setMessage("loading");
        pd.show();
        pd.setCanceledOnTouchOutside(false);
        pd.setCancelable(false);
        progStart = false;
        pd.setOnDismissListener(progDismiss);
        Thread pt = new Thread(new Runnable() {

            @Override
            public void run() {
                anim = null;
                System.gc();
                anim = new AnimationDrawable();
                // Frame i is read from a four-digit zero-padded name, so 7 gives img0007.png and
                // 21 gives img0021.png; the step is mod_overlay_type, 1 for every caller here.
                for (int i = 0; i < MAX_IMG_VAL + 1; i += mod_overlay_type) {
                    if (i < 10)
                        imOverlayPath = TARGET_BASE_PATH + overlayNm + "/img000" + i + ".png";
                    else if (i < 100)
                        imOverlayPath = TARGET_BASE_PATH + overlayNm + "/img00" + i + ".png";
                    else
                        imOverlayPath = TARGET_BASE_PATH + overlayNm + "/img0" + i + ".png";
                    myDrawable = new BitmapDrawable(getResources(), imOverlayPath);
                    // Frame duration is (1000 / fps) * mod_overlay_type / mod_duration_type; at 10
                    // fps with both set to 1 it is 100 ms.
                    anim.addFrame(myDrawable, (1000 / overlaySpeedValueFR) * (mod_overlay_type)
                            / mod_duration_type);
                }
                anim.setOneShot(false);
                anim.stop();
                // View changes must run on the UI thread, so the finished animation is handed over
                // through runOnUiThread.
                runOnUiThread(overlayLoaded);
            }

            Runnable overlayLoaded = new Runnable() {
                @Override
                public void run() {
                    // The animation is attached and sized to the VideoView but left stopped; it
                    // starts with the next play.
                    imOverlay.setImageDrawable(anim);
                    pd.dismiss();
                    LayoutParams lp = (LayoutParams) imOverlay.getLayoutParams();
                    lp.height = mVideoView.getHeight();
                    lp.width = mVideoView.getWidth();
                    imOverlay.setLayoutParams(lp);
                    imOverlay.setVisibility(View.VISIBLE);
                    anim.stop();
                }
            };
        });
        pt.start();
    }

    /**
     * Same as inflateOverlays, but first copies the overlay's asset folder into the cache on the
     * worker thread; the dialog is posted to the UI thread and opens while the copy runs.
     */
    public void copyAssetsFile(final String overlayNm, final int MAX_IMG_VAL,
            final int mod_overlay_type, final int mod_duration_type) {
        Thread pt = new Thread(new Runnable() {
            @Override
            public void run() {
                Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        pd = new ProgressDialog(BgOverlayActivity.this);
                        pd.setMessage("loading");
                        pd.show();
                        pd.setCanceledOnTouchOutside(false);
                        pd.setCancelable(false);
                        progStart = false;
                        pd.setOnDismissListener(new OnDismissListener() {
                            public void onDismiss(DialogInterface dialog) {
                                progStart = true;
                            }
                        });
                    }
                };
                runOnUiThread(r);

                // Runs on the worker thread, so the frames exist on disk before the loop below
                // reads them.
                copyFileOrDir(overlayNm);

                anim = null;
                System.gc();
                anim = new AnimationDrawable();
                for (int i = 0; i < MAX_IMG_VAL + 1; i += mod_overlay_type) {
                    if (i < 10)
                        imOverlayPath = TARGET_BASE_PATH + overlayNm + "/img000" + i + ".png";
                    else if (i < 100)
                        imOverlayPath = TARGET_BASE_PATH + overlayNm + "/img00" + i + ".png";
                    else
                        imOverlayPath = TARGET_BASE_PATH + overlayNm + "/img0" + i + ".png";
                    myDrawable = new BitmapDrawable(getResources(), imOverlayPath);
                    anim.addFrame(myDrawable, (1000 / overlaySpeedValueFR) * (mod_overlay_type)
                            / (mod_duration_type));
                }
                anim.setOneShot(false);
                anim.stop();

                runOnUiThread(new Runnable() {
                    public void run() {
                        imOverlay.setImageDrawable(anim);
                        // Dismissing the dialog triggers its listener, which sets progStart back
                        // to true.
                        pd.dismiss();
                        LayoutParams lp = (LayoutParams) imOverlay.getLayoutParams();
                        lp.height = mVideoView.getHeight();
                        lp.width = mVideoView.getWidth();
                        imOverlay.setLayoutParams(lp);
                        imOverlay.setVisibility(View.VISIBLE);
                        anim.stop();
                    }
                });
            }
        });
        pt.start();
    }

    /**
     * Shared dismiss listener used by inflateOverlays to let overlay buttons work again.
     */
    OnDismissListener progDismiss = new OnDismissListener() {

        @Override
        public void onDismiss(DialogInterface dialog) {
            progStart = true;
        }
    };

    /**
     * Copies an asset path recursively into the cache: an entry with no children is copied as a
     * file, otherwise the matching folder is created and each child is visited.
     */
    private void copyFileOrDir(String path) {
        AssetManager assetManager = this.getAssets();
        String assets[] = null;
        try {
            assets = assetManager.list(path);
            if (assets.length == 0) {
                copyFile(path);
            } else {
                String fullPath = "/sdcard/Android/data/com.dorsalia.videoeditorwithmusic/.files/"
                        + path;
                File dir = new File(fullPath);
                // Paths starting with images, sounds or webkit are neither created nor descended
                // into.
                if (!dir.exists())
                    if (!path.startsWith("images") && !path.startsWith("sounds")
                            && !path.startsWith("webkit"))

                        dir.mkdirs();

                for (int i = 0; i < assets.length; ++i) {
                    String p;
                    // An empty path means the asset root, so children are listed without a leading
                    // slash.
                    if (path.equals(""))
                        p = "";
                    else
                        p = path + "/";

                    if (!path.startsWith("images") && !path.startsWith("sounds")
                            && !path.startsWith("webkit"))

                        copyFileOrDir(p + assets[i]);
                }
            }
        } catch (IOException ex) {
        }
    }

    /**
     * Streams one asset to the same relative path in the cache in 1 KB chunks; a name ending in
     * .jpg loses that suffix, so "a/b.jpg" is written as "a/b".
     */
    private void copyFile(String filename) {
        AssetManager assetManager = this.getAssets();
        InputStream in = null;
        OutputStream out = null;
        String newFileName = null;
        try {
            in = assetManager.open(filename);
            if (filename.endsWith(".jpg"))
                newFileName = "/sdcard/Android/data/com.dorsalia.videoeditorwithmusic/.files/"
                        + filename.substring(0, filename.length() - 4);
            else
                newFileName = "/sdcard/Android/data/com.dorsalia.videoeditorwithmusic/.files/"
                        + filename;
            out = new FileOutputStream(newFileName);

            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            out.flush();
            out.close();
        } catch (Exception e) {
        } finally {
            try {
                if (in != null)
                    in.close();
            } catch (IOException e) {
            }
            try {
                if (out != null)
                    out.close();
            } catch (IOException e) {
            }
        }
        try {
            // The media scanner is asked to index the written path whether or not the copy
            // succeeded, and any exception from that request is ignored.
            MediaScannerConnection.scanFile(this, new String[] {
                newFileName
            }, null, new MediaScannerConnection.OnScanCompletedListener() {
                public void onScanCompleted(String path, Uri uri) {
                }
            });
        } catch (Exception e) {
        }

    }

    /**
     * Null-guarded because anim is null while no overlay is chosen.
     */
    public void endAnim() {
        if (anim != null)
            anim.stop();
    }

    public void startAnim() {
        if (anim != null)
            anim.start();
    }

    /**
     * On the main screen back closes the activity; on the keyboard with no overlay it returns to
     * the main bar, and with an overlay it asks whether to discard it.
     */
    class backButtonListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            if (screenType == 0) {
                finish();
            } else {
                if (gfNm.equalsIgnoreCase("none")) {
                    screenType = 0;
                    btnLayoutView.setVisibility(View.VISIBLE);
                    overlayKeyboard.setVisibility(View.GONE);
                    videoPlayBtn.setVisibility(View.VISIBLE);
                    trimbtndoneNext.setVisibility(View.GONE);
                    trimbtndone.setVisibility(View.VISIBLE);
                } else {
                    discardAlertSticker();
                }
            }
        }
    }

    /**
     * On the keyboard this button only returns to the main bar; on the main screen it starts
     * rendering when checkMemory returns true and shows the memory alert when it returns false.
     */
    class trimDoneListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            if (screenType != 0) {
                screenType = 0;
                btnLayoutView.setVisibility(View.VISIBLE);
                overlayKeyboard.setVisibility(View.GONE);
                videoPlayBtn.setVisibility(View.VISIBLE);
                trimbtndoneNext.setVisibility(View.GONE);
                trimbtndone.setVisibility(View.VISIBLE);
            } else {
                MethodsClass MC = new MethodsClass();
                boolean flag = MC.checkMemory(BgOverlayActivity.this);
                if (flag) {
                    // Passes the text after the URI's last dot as the input format, for example
                    // "mp4" for a URI ending in clip.mp4.
                    String outPutPath = getVideoOutputPath(myUri.toString().trim()
                            .substring(myUri.toString().trim().lastIndexOf(".") + 1,
                                    myUri.toString().trim().length()));
                    // The render rate is the preview rate adjusted per overlay: old movie 24 + 1 =
                    // 25, falling stars 9 - 2 = 7, and every other overlay keeps its preview rate.
                    int fpsNew = overlaySpeedValueFR;
                    if (gfNm.equalsIgnoreCase("overlay_old_movie")) {
                        fpsNew = overlaySpeedValueFR + 1;
                    } else if (gfNm.equalsIgnoreCase("overlay_star_brust")) {
                        fpsNew = overlaySpeedValueFR + 0;
                    } else if (gfNm.equalsIgnoreCase("overlay_heart_wind")) {
                        fpsNew = overlaySpeedValueFR + 0;
                    } else if (gfNm.equalsIgnoreCase("overlay_falling_stars")) {
                        fpsNew = overlaySpeedValueFR + -2;
                    } else if (gfNm.equalsIgnoreCase("overlay_bubbles")) {
                        fpsNew = overlaySpeedValueFR + 0;
                    }
                    // Argument order is fixed: URI, start ms, end ms, output path, overlay name,
                    // effect name, rate.
                    String[] videoComValPass = new String[] {
                            myUri + "", Start_TIME + "", END_TIME + "", outPutPath, gfNm,
                            efctName, fpsNew + ""
                    };
                    // The render length in milliseconds is stored both on the helper's static
                    // field and in shared preferences.
                    FFmpegBroadCastReciever.TotalTime = (END_TIME - Start_TIME);

                    SharedPref.setPreferences(BgOverlayActivity.this,
                            SharedPref.TotalTime_string, END_TIME - Start_TIME);

                    try {
                        FFmpegBroadCastReciever mFFMpegBroadCastReciever = new FFmpegBroadCastReciever();

                        mFFMpegBroadCastReciever.startAllProcessAndRegisterBroadcast(
                                videoComValPass, "filter", BgOverlayActivity.this);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    new MethodsClass().memoryAlert(BgOverlayActivity.this);
                }
            }
        }
    }

    /**
     * Same flow as trimDoneListener on the main screen but without the memory check.
     */
    class trimNextListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            if (screenType != 0) {
                screenType = 0;
                btnLayoutView.setVisibility(View.VISIBLE);
                overlayKeyboard.setVisibility(View.GONE);
                videoPlayBtn.setVisibility(View.VISIBLE);
                trimbtndoneNext.setVisibility(View.GONE);
                trimbtndone.setVisibility(View.VISIBLE);
            } else {

                String outPutPath = getVideoOutputPath(myUri.toString().trim()
                        .substring(myUri.toString().trim().lastIndexOf(".") + 1,
                                myUri.toString().trim().length()));
                int fpsNew = overlaySpeedValueFR;
                if (gfNm.equalsIgnoreCase("overlay_old_movie")) {
                    fpsNew = overlaySpeedValueFR + 1;
                } else if (gfNm.equalsIgnoreCase("overlay_star_brust")) {
                    fpsNew = overlaySpeedValueFR + 0;
                } else if (gfNm.equalsIgnoreCase("overlay_heart_wind")) {
                    fpsNew = overlaySpeedValueFR + 0;
                } else if (gfNm.equalsIgnoreCase("overlay_falling_stars")) {
                    fpsNew = overlaySpeedValueFR + -2;
                } else if (gfNm.equalsIgnoreCase("overlay_bubbles")) {
                    fpsNew = overlaySpeedValueFR + 0;
                }
                String[] videoComValPass = new String[] {
                        myUri + "", Start_TIME + "", END_TIME + "", outPutPath, gfNm, efctName,
                        fpsNew + ""
                };
                FFmpegBroadCastReciever.TotalTime = (END_TIME - Start_TIME);
                SharedPref.setPreferences(BgOverlayActivity.this, SharedPref.TotalTime_string,
                        END_TIME - Start_TIME);
                try {
                    FFmpegBroadCastReciever mFFMpegBroadCastReciever = new FFmpegBroadCastReciever();
                    mFFMpegBroadCastReciever.startAllProcessAndRegisterBroadcast(videoComValPass,
                            "filter", BgOverlayActivity.this);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Formats milliseconds as HH:MM:SS with two-digit parts; 3725000 gives 1 h, 2 min, 5 s and so
     * "01:02:05", and 100 hours or more print three hour digits.
     */
    public static String getTimeForTrackFormat(int timeInMilles) {
        String finalTimerString = "";
        String secondsString = "";
        String minutesString = "";
        String hoursString = "";
        int hours = (int) (timeInMilles / (1000 * 60 * 60));
        int minutes = (int) (timeInMilles % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((timeInMilles % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        if (hours < 10)
            hoursString = "" + String.format("%02d", hours);
        else
            hoursString = "" + String.format("%02d", hours);
        if (minutes < 10)
            minutesString = ":" + String.format("%02d", minutes);
        else
            minutesString = ":" + String.format("%02d", minutes);
        if (seconds < 10)
            secondsString = ":" + String.format("%02d", seconds);
        else
            secondsString = ":" + String.format("%02d", seconds);
        finalTimerString = hoursString + minutesString + secondsString;
        return finalTimerString;
    }

    /**
     * Formats milliseconds as minutes:seconds, seconds always two digits; 65000 gives "01:05" with
     * padMinutes and "1:05" without.
     */
    public static String getTimeForTrackFormat(final int milliseconds, final boolean padMinutes) {
        final int minutes = milliseconds / 60000;
        final int seconds = (milliseconds - minutes * 60 * 1000) / 1000;

        String timeString = (padMinutes && minutes < 10 ? "0" : "") + minutes + ":";

        if (seconds < 10) {
            return timeString + "0" + seconds;
        }
        return timeString + seconds;
    }

    /**
     * Chooses and creates the output folder and returns a new file path named from the current
     * time in milliseconds, "VideoEditor" plus that number plus ".mp4"; the name does not depend
     * on inputFormat.
     */
    public static String getVideoOutputPath(String inputFormat) {
        File f = null;

        // On API 19 and later the primary external storage is used directly.
        if (Build.VERSION.SDK_INT >= 19) {
            f = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/VideoEditors/OverlayVideo");
            if (!f.exists()) {
                f.mkdirs();
            }
        } else if (System.getenv("SECONDARY_STORAGE") != null) {
            f = new File(System.getenv("SECONDARY_STORAGE") + "/VideoEditors/OverlayVideo");
            File sec = new File(System.getenv("SECONDARY_STORAGE"));
            long secSize = sec.getFreeSpace();
            if (secSize < 150000000) {
                f = new File(
                        Environment.getExternalStorageDirectory().getAbsolutePath()
                                + "/VideoEditors/OverlayVideo");
                if (!f.exists()) {
                    f.mkdirs();
                }
            } else if (!f.exists()) {
                if (!f.mkdirs()) {
                    f = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                            + "/VideoEditors/OverlayVideo");
                    if (!f.exists()) {
                        f.mkdirs();
                    }
                }
            }
        } else {
            f = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/VideoEditors/OverlayVideo");
            if (!f.exists()) {
                f.mkdirs();
            }
        }
        long time = System.currentTimeMillis();
        String timeS = "VideoEditor" + time + ".mp4";
        String finalPath = f.getAbsolutePath() + "/" + timeS;
        return finalPath;
    }

    /**
     * Scales by densityDpi / 160 and truncates; 6 dp at 320 dpi gives 12 px, and at 420 dpi 15.75
     * becomes 15 px.
     */
    private static int convertDpToPixel(float dp, Context mcontext) {
        Resources resources = mcontext.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float fpixels = metrics.densityDpi / 160f;
        float px = dp * fpixels;
        return (int) px;
    }

    /**
     * Inverse of the scale above without rounding; 12 px at 320 dpi gives 6.0 dp.
     */
    public static float convertPixelsToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float dp = px / (metrics.densityDpi / 160f);
        return dp;
    }

    /**
     * Sizes the two side layouts to fill the square around the video: a taller video gets left and
     * right bars, a wider one top and bottom bars, and a square one leaves them unchanged.
     */
    public void setLayoutBg(double videoHeight, double videoWidth, double displayWidth) {
        if (videoHeight > videoWidth) {
            LayoutParams lp = (LayoutParams) vdViewTopLeftLayout.getLayoutParams();
            lp.height = mVideoView.getHeight();
            // Each bar takes half of the free width; with a 1080 px square and a 608 px wide view
            // each side bar is 236 px.
            lp.width = ((int) (displayWidth - mVideoView.getWidth())) / 2;
            vdViewTopLeftLayout.setLayoutParams(lp);

            lp = (LayoutParams) getVdViewbottomRightLayout.getLayoutParams();
            lp.height = mVideoView.getHeight();
            lp.width = ((int) (displayWidth - mVideoView.getWidth()) / 2);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            getVdViewbottomRightLayout.setLayoutParams(lp);
        } else if (videoWidth > videoHeight) {
            LayoutParams lp = (LayoutParams) vdViewTopLeftLayout.getLayoutParams();
            lp.height = ((int) (displayWidth - mVideoView.getHeight())) / 2;
            lp.width = mVideoView.getWidth();
            vdViewTopLeftLayout.setLayoutParams(lp);

            lp = (LayoutParams) getVdViewbottomRightLayout.getLayoutParams();
            lp.height = (int) (displayWidth - mVideoView.getHeight()) / 2;
            lp.width = mVideoView.getWidth();
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            getVdViewbottomRightLayout.setLayoutParams(lp);
        }
    }

    /**
     * Creates each level of the cache tree in turn if missing, ending with the textdir folder.
     */
    public void createTextDir() {
        File android = new File("sdcard/Android");
        if (!android.exists()) {
            android.mkdirs();
        }
        File data = new File("sdcard/Android/data");
        if (!data.exists()) {
            data.mkdirs();
        }

        File main = new File("sdcard/Android/data/com.dorsalia.videoeditorwithmusic");
        if (!main.exists()) {
            main.mkdirs();
        }

        File file_data = new File("sdcard/Android/data/com.dorsalia.videoeditorwithmusic/.files");
        if (!file_data.exists()) {
            file_data.mkdirs();
        }

        File textdir = new File(
                "sdcard/Android/data/com.dorsalia.videoeditorwithmusic/.files/textdir");
        if (!textdir.exists()) {
            textdir.mkdirs();
        }
    }

    /**
     * Asks before removing the chosen overlay; Yes clears it as the None button does and returns
     * to the main bar, while No only closes the dialog and stays on the keyboard.
     */
    public void discardAlertSticker() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Info");
        builder.setMessage("DO you want to Remove Overlay.");
        builder.setCancelable(false);

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                gfNm = "none";
                overlaySpeedValueFR = 10;
                overlayCounter = 0;
                anim = null;
                imOverlay.setImageDrawable(null);
                screenType = 0;
                btnLayoutView.setVisibility(View.VISIBLE);
                overlayKeyboard.setVisibility(View.GONE);
                videoPlayBtn.setVisibility(View.VISIBLE);
                trimbtndoneNext.setVisibility(View.GONE);
                trimbtndone.setVisibility(View.VISIBLE);
                dialog.cancel();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.setIcon(R.drawable.info);
        alertDialog.show();

    }

    /**
     * Resets all ten buttons to white background, black text and the plain square, then highlights
     * only the one whose folder name matches gfNm; an unmatched name leaves none highlighted.
     */
    public void setOverlayButtonSelection() {
        txtOverlayNone.setBackgroundColor(Color.parseColor("#ffffff"));
        txtOverlayOldMovie.setBackgroundColor(Color.parseColor("#ffffff"));
        txtOverlaySnowfall.setBackgroundColor(Color.parseColor("#ffffff"));
        txtOverlaySnowBrust.setBackgroundColor(Color.parseColor("#ffffff"));
        txtOverlayRainFall.setBackgroundColor(Color.parseColor("#ffffff"));
        txtOverlayBubbles.setBackgroundColor(Color.parseColor("#ffffff"));
        txtOverlayflyingbubbles.setBackgroundColor(Color.parseColor("#ffffff"));
        txtOverlayWind.setBackgroundColor(Color.parseColor("#ffffff"));
        txtOverlayFallingStars.setBackgroundColor(Color.parseColor("#ffffff"));
        txtOverlayHeartWind.setBackgroundColor(Color.parseColor("#ffffff"));

        txtOverlayNone.setTextColor(Color.parseColor("#000000"));
        txtOverlayOldMovie.setTextColor(Color.parseColor("#000000"));
        txtOverlaySnowfall.setTextColor(Color.parseColor("#000000"));
        txtOverlaySnowBrust.setTextColor(Color.parseColor("#000000"));
        txtOverlayRainFall.setTextColor(Color.parseColor("#000000"));
        txtOverlayBubbles.setTextColor(Color.parseColor("#000000"));
        txtOverlayflyingbubbles.setTextColor(Color.parseColor("#000000"));

        txtOverlayWind.setTextColor(Color.parseColor("#000000"));
        txtOverlayFallingStars.setTextColor(Color.parseColor("#000000"));
        txtOverlayHeartWind.setTextColor(Color.parseColor("#000000"));

        btnOverlayNone.setBackgroundResource(R.drawable.thumb_square_white);
        btnOverlayOldMovie.setBackgroundResource(R.drawable.thumb_square_white);
        btnOverlaySnowfall.setBackgroundResource(R.drawable.thumb_square_white);
        btnOverlaySnowBrust.setBackgroundResource(R.drawable.thumb_square_white);
        btnOverlayRainFall.setBackgroundResource(R.drawable.thumb_square_white);

        btnOverlayBubbles.setBackgroundResource(R.drawable.thumb_square_white);
        btnOverlayflyingbubbles.setBackgroundResource(R.drawable.thumb_square_white);
        btnOverlayWind.setBackgroundResource(R.drawable.thumb_square_white);
        btnOverlayFallingStars.setBackgroundResource(R.drawable.thumb_square_white);
        btnOverlayHeartWind.setBackgroundResource(R.drawable.thumb_square_white);

        if (gfNm.equalsIgnoreCase("none")) {
            txtOverlayNone.setBackgroundColor(Color.parseColor("#4fa2f2"));
            txtOverlayNone.setTextColor(Color.parseColor("#ffffff"));
            btnOverlayNone.setBackgroundResource(R.drawable.thumb_stkr_selection);
        } else if (gfNm.equalsIgnoreCase("overlay_old_movie")) {
            txtOverlayOldMovie.setBackgroundColor(Color.parseColor("#4fa2f2"));
            txtOverlayOldMovie.setTextColor(Color.parseColor("#ffffff"));
            btnOverlayOldMovie.setBackgroundResource(R.drawable.thumb_stkr_selection);
        } else if (gfNm.equalsIgnoreCase("overlay_snow_fall")) {
            txtOverlaySnowfall.setBackgroundColor(Color.parseColor("#4fa2f2"));
            txtOverlaySnowfall.setTextColor(Color.parseColor("#ffffff"));
            btnOverlaySnowfall.setBackgroundResource(R.drawable.thumb_stkr_selection);
        } else if (gfNm.equalsIgnoreCase("overlay_star_brust")) {
            txtOverlaySnowBrust.setBackgroundColor(Color.parseColor("#4fa2f2"));
            txtOverlaySnowBrust.setTextColor(Color.parseColor("#ffffff"));
            btnOverlaySnowBrust.setBackgroundResource(R.drawable.thumb_stkr_selection);
        } else if (gfNm.equalsIgnoreCase("overlay_rainfall")) {
            txtOverlayRainFall.setBackgroundColor(Color.parseColor("#4fa2f2"));
            txtOverlayRainFall.setTextColor(Color.parseColor("#ffffff"));
            btnOverlayRainFall.setBackgroundResource(R.drawable.thumb_stkr_selection);
        } else if (gfNm.equalsIgnoreCase("overlay_bubbles")) {
            txtOverlayBubbles.setBackgroundColor(Color.parseColor("#4fa2f2"));
            txtOverlayBubbles.setTextColor(Color.parseColor("#ffffff"));
            btnOverlayBubbles.setBackgroundResource(R.drawable.thumb_stkr_selection);
        } else if (gfNm.equalsIgnoreCase("overlay_flyingbubbles")) {
            txtOverlayflyingbubbles.setBackgroundColor(Color.parseColor("#4fa2f2"));
            txtOverlayflyingbubbles.setTextColor(Color.parseColor("#ffffff"));
            btnOverlayflyingbubbles.setBackgroundResource(R.drawable.thumb_stkr_selection);
        } else if (gfNm.equalsIgnoreCase("overlay_wind")) {
            txtOverlayWind.setBackgroundColor(Color.parseColor("#4fa2f2"));
            txtOverlayWind.setTextColor(Color.parseColor("#ffffff"));
            btnOverlayWind.setBackgroundResource(R.drawable.thumb_stkr_selection);
        } else if (gfNm.equalsIgnoreCase("overlay_falling_stars")) {
            txtOverlayFallingStars.setBackgroundColor(Color.parseColor("#4fa2f2"));
            txtOverlayFallingStars.setTextColor(Color.parseColor("#ffffff"));
            btnOverlayFallingStars.setBackgroundResource(R.drawable.thumb_stkr_selection);
        } else if (gfNm.equalsIgnoreCase("overlay_heart_wind")) {
            txtOverlayHeartWind.setBackgroundColor(Color.parseColor("#4fa2f2"));
            txtOverlayHeartWind.setTextColor(Color.parseColor("#ffffff"));
            btnOverlayHeartWind.setBackgroundResource(R.drawable.thumb_stkr_selection);
        }
    }

    /**
     * Mirrors backButtonListener, and also sets progStart back to true so overlay buttons accept
     * clicks again.
     */
    @Override
    public void onBackPressed() {
        if (screenType == 0) {
            super.onBackPressed();
        } else {
            if (gfNm.equalsIgnoreCase("none")) {
                screenType = 0;
                btnLayoutView.setVisibility(View.VISIBLE);
                overlayKeyboard.setVisibility(View.GONE);
                videoPlayBtn.setVisibility(View.VISIBLE);
                trimbtndoneNext.setVisibility(View.GONE);
                trimbtndone.setVisibility(View.VISIBLE);
            } else {
                discardAlertSticker();
            }
        }
        progStart = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference so it does not point to a destroyed activity.
        actContext = null;
        progStart = true;
    }

    public void setTopFont() {
        TextView mTitleView = (TextView) findViewById(R.id.centerText);
    }
}
