/*
 * Previews the video named by the "videouri" intent extra, lets the user play, pause and scrub it,
 * and on confirmation deletes that preview file and starts the ffmpeg processing of
 * MyResources.arrFinal. onCreate binds the views, takes a screen-dim wake lock and calls
 * VideoSeekBar to attach the player listeners. Once the player is prepared, PreparedListener
 * stores the duration and seekLayout builds the seek bar. Play taps and frame taps go through
 * performVideoViewClick, which starts StateObserver polling the position every 50 ms while
 * playing. onDestroy releases the wake lock and clears the static instance.
 */
package com.dorsalia.videoeditor.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorsalia.ffmpeg.FFmpegBroadCastReciever;
import com.dorsalia.videoeditor.seekbar.MvideoView;
import com.dorsalia.videoeditor.util.MyResources;
import com.torvetec.videoeditor.videomaker.videomaster.videoeditorwithmusic.R;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class ActivityEffect_Preview extends Activity {

    /**
     * Holds the live instance from onCreate until onDestroy sets it back to null.
     */
    public static ActivityEffect_Preview context;

    SeekBar vidPlaySeek;
    FrameLayout frmLayout;
    Button videoPlayBtn;
    Button btnCancel;
    Button btnDone;

    MvideoView mvideoView;
    public static String videoPath;
    Uri myUri;

    PowerManager.WakeLock wakeLock;

    boolean activityStarted = false;

    /**
     * Duration in milliseconds read from the prepared player; it is the seek bar maximum and the
     * end limit for StateObserver.
     */
    public int MP_DURATION;
    TextView txtStartTime, txtEndTime, txtMidTime;
    String videoSource;


    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_effect_preview);
        context = this;

        mvideoView = (MvideoView) findViewById(R.id.video_view);
        frmLayout = (FrameLayout) findViewById(R.id.frmLayout);
        videoPlayBtn = (Button) findViewById(R.id.videoplaybtn);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        btnDone = (Button) findViewById(R.id.btnDone);
        txtStartTime = (TextView) findViewById(R.id.left_pointer);
        txtMidTime = (TextView) findViewById(R.id.mid_pointer);
        txtEndTime = (TextView) findViewById(R.id.right_pointer);
        activityStarted = true;

        videoSource = getIntent().getStringExtra("videouri");

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The lock keeps the screen on (dimmed) for the whole preview and is released only in
        // onDestroy.
        this.wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "VideoMerge");
        if (!this.wakeLock.isHeld()) {
            this.wakeLock.acquire();
        }
        myUri = Uri.parse(videoSource);


        btnCancel.setOnClickListener(new CancelClickListener());
        btnDone.setOnClickListener(new DoneClickListener());
        // Listeners must be attached before preparation completes so that PreparedListener runs
        // and builds the seek bar.
        VideoSeekBar();

    }

    public static void buttonEffect(View button) {
        button.setOnTouchListener(new ButtonTouchEffectListener());
    }

    /**
     * Tints the background with a fixed colour while pressed and clears it on release; returning
     * false leaves the event unconsumed, so normal click handling still runs.
     */
    static class ButtonTouchEffectListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    v.getBackground().setColorFilter(0xE0F47521, PorterDuff.Mode.SRC_ATOP);
                    v.invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    v.getBackground().clearColorFilter();
                    v.invalidate();
                    break;
            }
            return false;
        }
    }

    /**
     * Formats milliseconds as minutes:seconds with two-digit seconds; when the flag is true and
     * minutes are below 10 a "0" is prefixed, e.g. 65000 ms gives "01:05" with the flag and "1:05"
     * without.
     */
    public static String getTimeForTrackFormat(int timeInMills, boolean removeFirstZeroIfExist) {
        String result = "";
        int finalTimerInSec = timeInMills / 1000;
        int min = finalTimerInSec / 60;
        int sec = finalTimerInSec - (min * 60);
        result = result + (removeFirstZeroIfExist && min < 10 ? "0" : "") + min;
        result = result + ":" + (sec < 10 ? "0" + sec : "" + sec);
        return result;
    }

    private void performVideoViewClick() {
        // vidPlaySeek is assigned only in seekLayout, so taps before the player is prepared are
        // ignored.
        if (vidPlaySeek == null) {
            return;
        }
        // Toggles playback, with the seek bar progress as the position in both directions so
        // scrubbing while paused takes effect on the next start.
        if (mvideoView.isPlaying()) {
            mvideoView.pause();
            mvideoView.seekTo(vidPlaySeek.getProgress());
            videoPlayBtn.setBackgroundResource(R.drawable.video_play);
            txtStartTime.setText(getTimeForTrackFormat(vidPlaySeek.getProgress()));
        } else {
            mvideoView.seekTo((vidPlaySeek.getProgress()));
            mvideoView.start();
            txtStartTime.setText(getTimeForTrackFormat(vidPlaySeek.getProgress()));
            videoStateObserver.startVideoProgressObserving();
            videoPlayBtn.setBackgroundResource(R.drawable.video_pause);
        }
    }

    /**
     * Shows the start, end and span labels and configures the seek bar; called from onPrepared
     * once MP_DURATION is known.
     */
    public void seekLayout(int start_value, int end_value) {
        txtStartTime.setText("" + getTimeForTrackFormat(start_value));
        txtEndTime.setText("" + getTimeForTrackFormat(end_value));
        txtMidTime.setText("" + getTimeForTrackFormat(end_value - start_value));

        vidPlaySeek = (SeekBar) findViewById(R.id.vidPlaySeek);
        vidPlaySeek.setMax(MP_DURATION);
        vidPlaySeek.setOnSeekBarChangeListener(new SeekBarChangeListener());
    }

    /**
     * Formats milliseconds as HH:MM:SS by taking whole hours, then the minutes and seconds left
     * over, e.g. 3723000 ms gives "01:02:03".
     */
    public static String getTimeForTrackFormat(int timeInMills) {
        String result = String.format("%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(timeInMills),
                (TimeUnit.MILLISECONDS.toMinutes(timeInMills) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(timeInMills))),
                (TimeUnit.MILLISECONDS.toSeconds(timeInMills) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeInMills)))
        );
        return result;
    }

    public void VideoSeekBar() {
        mvideoView.setVideoURI(myUri);
        mvideoView.setOnPreparedListener(new PreparedListener());
        mvideoView.setOnErrorListener(new ErrorListener());
        mvideoView.setOnCompletionListener(new CompletionListener());
        videoPlayBtn.setOnClickListener(new PlayButtonClickListener());
        frmLayout.setOnClickListener(new FrameClickListener());
    }

    class PreparedListener implements MediaPlayer.OnPreparedListener {
        @Override
        public void onPrepared(MediaPlayer mp) {

            // Starting and then immediately pausing leaves the view paused at the sought position.
            // On the first preparation the duration is read and the player moves to 300 ms;
            // otherwise the stored MP_DURATION is reused and it goes to 0.
            if (activityStarted) {
                MP_DURATION = mp.getDuration();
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


    class PlayButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            performVideoViewClick();
        }
    }


    class ErrorListener implements MediaPlayer.OnErrorListener {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // Returning false reports the error as unhandled to the player.
            return false;
        }
    }


    class CompletionListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // Rewinds to the start and shows the play icon. An exception while syncing the seek
            // bar, such as vidPlaySeek still being null, is ignored.
            mvideoView.seekTo(0);
            videoPlayBtn.setBackgroundResource(R.drawable.thumb_trim_play);

            try {
                vidPlaySeek.setProgress(mvideoView.getCurrentPosition());
            } catch (Exception e) {


            }
        }
    }


    class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

        /**
         * Progress changes are ignored here; only a finished drag moves the player, so the
         * observer's own setProgress calls cause no seeks.
         */
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {}


        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Dragging pauses playback so the observer stops moving the thumb under the user's
            // finger.
            if (mvideoView.isPlaying()) {
                mvideoView.pause();
                videoPlayBtn.setBackgroundResource(R.drawable.video_play);

            }
        }


        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            mvideoView.seekTo(seekBar.getProgress());
        }
    }

    class DoneClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Proceeds only when checkMemory reports true; otherwise memoryAlert is shown and the
            // activity stays open.
            if (new MethodsClass().checkMemory(ActivityEffect_Preview.this)) {
                finalVideoDone();
            } else
                new MethodsClass().memoryAlert(ActivityEffect_Preview.this);
        }
    }

    class CancelClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            finish();
        }
    }

    class FrameClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            performVideoViewClick();
        }
    }

    /**
     * Starts the final ffmpeg processing of the effect video and closes the preview.
     */
    public void finalVideoDone() {
        // Deletes the preview file, stores the total time as arrFinal[2] minus arrFinal[1] in the
        // broadcast receiver and in preferences, then starts processing. parseLong throws
        // NumberFormatException on non-numeric entries and nothing here catches it. finish runs
        // even when starting the process throws IOException.
        deletePreviewFile(videoSource);
        FFmpegBroadCastReciever.TotalTime = ((Long.parseLong(MyResources.arrFinal[2]) - Long.parseLong(MyResources.arrFinal[1])));
        SharedPref.setPreferences(ActivityEffect_Preview.this, SharedPref.TotalTime_string, FFmpegBroadCastReciever.TotalTime);
        try {
            FFmpegBroadCastReciever mFFmpegBroadCastReciever = new FFmpegBroadCastReciever();
            mFFmpegBroadCastReciever.startAllProcessAndRegisterBroadcast(MyResources.arrFinal,"effect",this);
        } catch (IOException e) {
            e.printStackTrace();
        }

        finish();
    }

    /**
     * Deletes the file and its media-store row at once, then rescans the path on a background
     * thread so the media index is updated; the scan callback does nothing.
     */
    public void deletePreviewFile(final String delpath) {
        deleteFileFromSDCard(delpath);
        final class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
            @Override
            public void onScanCompleted(String path, Uri uri) {
            }
        }
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{delpath}, null, new ScanCompletedListener());
            }
        });
        t.start();
    }

    private void deleteFileFromSDCard(String path) {
        final File file = new File(path);
        // Removes the MediaStore video row whose DATA column matches the path, then removes the
        // file itself if it exists.
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{path});
        if (file.exists())
            file.delete();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // stopPlayback releases the player; onResume then calls resume on the view.
        if (mvideoView != null) {
            mvideoView.pause();
            mvideoView.stopPlayback();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mvideoView != null) {
            mvideoView.resume();
        }
    }

    @Override
    protected void onDestroy() {
        context = null;
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        super.onDestroy();
    }

    /**
     * Created when the activity is constructed, so the Handler is bound to the main thread's
     * looper, where its UI updates must run.
     */
    private StateObserver videoStateObserver = new StateObserver();

    public class StateObserver extends Handler {
        /**
         * Prevents two polling chains: a new message is sent only when none is pending, and the
         * flag is cleared as each message is handled.
         */
        private boolean alreadyStarted = false;
        private Runnable observerWork = new ObserverWorkRunnable();

        private void startVideoProgressObserving() {
            if (!alreadyStarted) {
                alreadyStarted = true;
                sendEmptyMessage(0);
            }
        }

        @Override
        public void handleMessage(Message mesg) {
            alreadyStarted = false;
            // While playing and before the end, it mirrors the position into the seek bar and
            // label and polls again after 50 ms. If playback runs past MP_DURATION, it pauses and
            // resets the seek bar and player to 0 (after an intermediate seek to 100 ms).
            if (mvideoView.isPlaying() && mvideoView.getCurrentPosition() < MP_DURATION) {
                vidPlaySeek.setProgress(mvideoView.getCurrentPosition());
                txtStartTime.setText(getTimeForTrackFormat(vidPlaySeek.getProgress()));
                postDelayed(observerWork, 50);
            } else {
                if (mvideoView.isPlaying()) {
                    mvideoView.pause();
                    mvideoView.seekTo(100);
                    vidPlaySeek.setProgress(0);
                    txtStartTime.setText(getTimeForTrackFormat(vidPlaySeek.getProgress()));
                    videoPlayBtn.setBackgroundResource(R.drawable.video_play);
                    mvideoView.seekTo(vidPlaySeek.getProgress());
                }
            }
            // The play icon is restored in every case where playback has stopped, including pauses
            // made elsewhere.
            if (!mvideoView.isPlaying()) {
                videoPlayBtn.setBackgroundResource(R.drawable.video_play);
            }
        }

        /**
         * Re-enters startVideoProgressObserving so each delayed poll passes through the same
         * duplicate guard.
         */
        private class ObserverWorkRunnable implements Runnable {

            public void run() {
                startVideoProgressObserving();
            }
        }
        ;
    };

}
