/*
 * Lets the user pick a time range of a video and passes the video URI with that range, in
 * milliseconds, to an FFmpeg broadcast receiver under the "videoTomp3" key. onCreate reads the URI
 * from the intent, takes a dim wake lock, makes the player square and wires the listeners. Once
 * the player is prepared, seekLayout builds a RangeSeekBar for the selection and a disabled
 * RangePlaySeekBar that shows playback progress. The selection lives in mintime/maxtime and in the
 * static Start_TIME/END_TIME; dragging the bar or the accurate-trim dialog updates it, and the
 * trim button reads it. During playback a Handler polls every 50 ms and rewinds to the selection
 * start when playback reaches the selection end.
 */
package com.dorsalia.videoeditor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsalia.ffmpeg.FFmpegBroadCastReciever;
import com.dorsalia.videoeditor.seekbar.MvideoView;
import com.dorsalia.videoeditor.seekbar.RangePlaySeekBar;
import com.dorsalia.videoeditor.seekbar.RangeSeekBar;
import com.dorsalia.videoeditor.util.InputFilterMinMax;
import com.torvetec.videoeditor.videomaker.videomaster.videoeditorwithmusic.R;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class VideoToMp3Activity extends Activity {

    public static LinearLayout nativeAdContainer;
    /**
     * Selection bounds in milliseconds. They are static, so they are shared by every instance. The
     * trim button sends them as decimal strings, and the accurate-trim dialog prefills from them.
     */
    static long Start_TIME, END_TIME;
    static boolean flag = true;
    /**
     * Set in onCreate and cleared in onDestroy, so it is non-null only while an instance is alive.
     */
    public static VideoToMp3Activity context;
    public static int mProgressStatus;
    public static String videoPath;
    /**
     * Video length in milliseconds, taken from the MediaPlayer in onPrepared and 0 before that. It
     * is the upper bound of both seek bars and of the dialog's end-time check.
     */
    public int MP_DURATION;
    Button accurateButton, ok, btnResetStartTime, btnResetEndTime, btnCancel, videoPlayBtn;
    ImageButton backbtn, trimbtndone;
    FrameLayout frmLayout;

    EditText endTime1, endTime2, endTime3, endTime4, sMiliSecond,
            sHours, sMinut, sSecond;
    /**
     * The last applied selection in milliseconds. RangeChangeListener compares new values against
     * these to tell which thumb moved, and later preparations restore the bar from them.
     */
    int maxtime, mintime;
    long minut, second, hours;
    long minutEnd, secondEnd, hoursEnd;
    String videoSource;
    Uri myUri;
    TextView txtStartTime, txtMidTime,
            txtEndTime;
    MvideoView mvideoView;
    ViewGroup layout;
    RangeSeekBar<Integer> rb;
    RangePlaySeekBar<Integer> rbs;
    int didplayWidth, displayHeight;
    private StateObserver videoStateObserver;

    PowerManager.WakeLock wakeLock;

    /**
     * The StateObserver is a no-argument Handler, so it binds to the looper of the thread that
     * constructs the activity; its polling therefore runs on that thread.
     */
    public VideoToMp3Activity() {
        videoStateObserver = new StateObserver();
    }

    /**
     * True from onCreate until the first onPrepared. It lets the first preparation reset the range
     * to the whole video, while later preparations keep the user's range.
     */
    boolean activityStarted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videotomp3);
        context = this;
        Display display = getWindowManager().getDefaultDisplay();
        didplayWidth = display.getWidth();
        displayHeight = display.getHeight();

        setTopFont();
        mvideoView = (MvideoView) findViewById(R.id.video_view);
        videoPlayBtn = (Button) findViewById(R.id.videoplaybtn);
        nativeAdContainer = (LinearLayout) findViewById(R.id.nativeAdContainer);
        txtStartTime = (TextView) findViewById(R.id.left_pointer);
        txtMidTime = (TextView) findViewById(R.id.mid_pointer);
        txtEndTime = (TextView) findViewById(R.id.right_pointer);
        activityStarted = true;

        videoSource = getIntent().getStringExtra("videouri");
//        Calling power manager
        PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        // The dim wake lock keeps the screen on while the activity lives; it is released only in
        // onDestroy.
        wakeLock = pm.newWakeLock(
                PowerManager.SCREEN_DIM_WAKE_LOCK, "VideoMerge");
        if (wakeLock.isHeld()) {
        } else {
            wakeLock.acquire();
        }
        myUri = Uri.parse(videoSource);
        RelativeLayout vidViewLl = (RelativeLayout) findViewById(R.id.vidViewll);
        LinearLayout.LayoutParams vidViewParams = (LinearLayout.LayoutParams) vidViewLl.getLayoutParams();
        // Both sides use the display width, so the player area is a square as wide as the screen.
        vidViewParams.height = didplayWidth;
        vidViewParams.width = didplayWidth;
        vidViewLl.setLayoutParams(vidViewParams);
        // Must run after myUri is parsed and videoPlayBtn is found, because it sets the URI on the
        // player and the listener on that button.
        VideoSeekBar();
        backbtn = (ImageButton) findViewById(R.id.backButton);
        backbtn.setOnClickListener(new BackClickListener());
        trimbtndone = (ImageButton) findViewById(R.id.trim_button);
        trimbtndone.setOnClickListener(new TrimClickListener());
        TextView titleText = (TextView) findViewById(R.id.centerText);
        titleText.setText(getResources().getString(R.string.VideoToMp3));
        accurateButton = (Button) findViewById(R.id.accurateBtn);
        accurateButton.setOnClickListener(new AccurateClickListener());
        frmLayout = (FrameLayout) findViewById(R.id.frmLayout);
        frmLayout.setOnClickListener(new FrameClickListener());
    }

    /**
     * Formats as minutes:seconds with no hour part. For example, 75000 ms gives 1 minute and 15
     * seconds, so "01:15" with forceMinute and "1:15" without. 3725000 ms gives "62:05".
     */
    public static String getTimeForTrackFormat(int timeInMills, boolean forceMinute) {
        StringBuilder finalTimerString = new StringBuilder();
        String secondsString = "";
        String minutesString;
        int minutes = (int) timeInMills / (1000 * 60);
        int seconds = (int) (timeInMills / 1000) % 60;

        if (forceMinute) {
            if (minutes < 10) {
                minutesString = "0" + minutes;
            } else {
                minutesString = "" + minutes;
            }
        } else {
            minutesString = "" + minutes;
        }

        finalTimerString.append(minutesString).append(":");

        //Add seconds
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }

        finalTimerString.append(secondsString);

        // return timer string
        return finalTimerString.toString();
    }

    class PlayButtonClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            performVideoViewClick();
        }
    }
    /**
     * Drives the playback poll. alreadyStarted means a message is queued, so a second start
     * request adds no second loop; handleMessage clears the flag before it possibly reposts.
     */
    public class StateObserver extends Handler
    {
        private Runnable observerWork;
        private boolean alreadyStarted;

        public StateObserver()
        {
            alreadyStarted = false;
            observerWork = new ProgressRunnable();

        }

        private void startVideoProgressObserving()
        {
            if (!alreadyStarted) {
                alreadyStarted = true;
                sendEmptyMessage(0);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            alreadyStarted = false;


            // The play bar's thumb follows the current position on every tick.
            rbs.setSelectedMaxValue(mvideoView.getCurrentPosition());
            // Keeps polling only while playing and before the selection end; the 50 ms repost goes
            // through ProgressRunnable, which queues the next message.
            if (mvideoView.isPlaying() && mvideoView.getCurrentPosition() < rb.getSelectedMaxValue()) {
                rbs.setVisibility(View.VISIBLE);
                txtStartTime.setText(getTimeForTrackFormat(mvideoView.getCurrentPosition()));
                postDelayed(observerWork, 50);
                return;
            } else if (mvideoView.isPlaying()) {
                mvideoView.pause();
                videoPlayBtn
                        .setBackgroundResource(R.drawable.thumb_trim_play);
                mvideoView.seekTo(rb.getSelectedMinValue());
                rbs.setSelectedMinValue(rb.getSelectedMinValue());
                txtStartTime.setText(getTimeForTrackFormat(rb.getSelectedMinValue()));
                rbs.setVisibility(View.INVISIBLE);
            }
            // Reached when the user paused or when playback was just stopped above. No repost
            // happens here, so the loop ends.
            if (!mvideoView.isPlaying()) {
                videoPlayBtn
                        .setBackgroundResource(R.drawable.thumb_trim_play);
                rbs.setVisibility(View.INVISIBLE);
                txtStartTime.setText(getTimeForTrackFormat(rb.getSelectedMinValue()));
            }
        }

        class ProgressRunnable implements Runnable {
            @Override
            public void run() {
                startVideoProgressObserving();
            }
        }
    }

    /**
     * Toggles playback. Pausing and starting both seek to the selection start, so play always
     * begins at the range start, not where it stopped.
     */
    private void performVideoViewClick() {
        if (mvideoView.isPlaying()) {
            mvideoView.pause();
            mvideoView.seekTo(rb.getSelectedMinValue());
            videoPlayBtn
                    .setBackgroundResource(R.drawable.thumb_trim_play);
            rbs.setVisibility(View.INVISIBLE);
            txtStartTime.setText(getTimeForTrackFormat(rb.getSelectedMinValue()));
        } else {
            mvideoView.seekTo(rb.getSelectedMinValue());
            mvideoView.start();
            rbs.setSelectedMaxValue(mvideoView.getCurrentPosition());
            // Starts the poll only after start(), because the first tick stops the loop if the
            // player is not yet playing.
            videoStateObserver.startVideoProgressObserving();
            videoPlayBtn
                    .setBackgroundResource(R.drawable.thumb_trim_pause);
            rbs.setVisibility(View.VISIBLE);
            txtStartTime.setText(getTimeForTrackFormat(rb.getSelectedMinValue()));

        }
    }

    class TrimClickListener implements OnClickListener {
        @Override
        public void onClick(View view) {
            // Conversion starts only when MethodsClass.checkMemory returns true; otherwise a
            // memory alert is shown instead.
            if (new MethodsClass().checkMemory(VideoToMp3Activity.this)) {
                // The duration is given to the receiver both through its static field and through
                // a stored preference.
                FFmpegBroadCastReciever.TotalTime = MP_DURATION;
                SharedPref.setPreferences(VideoToMp3Activity.this, SharedPref.TotalTime_string, (long) MP_DURATION);
                try {
                    // Arguments are the URI string, the start in milliseconds and the end in
                    // milliseconds. An IOException is only printed, and the screen stays open.
                    new FFmpegBroadCastReciever().startAllProcessAndRegisterBroadcast(new String[]{"" + myUri, "" + Start_TIME, "" + END_TIME}, "videoTomp3", VideoToMp3Activity.this);
                } catch (IOException e) {

                    e.printStackTrace();
                }
            } else {

                new MethodsClass().memoryAlert(VideoToMp3Activity.this);
            }
        }
    }

    /**
     * Rebuilds both bars from scratch. Clearing the old layout first keeps a second preparation
     * from stacking duplicate bars. MP_DURATION must already be set, since it is the bars' range;
     * MIN and MAX only set the three labels.
     */
    public void seekLayout(int MIN, int MAX) {

        txtStartTime.setText("" + getTimeForTrackFormat(MIN));

        txtEndTime.setText("" + getTimeForTrackFormat(MAX));
        txtMidTime.setText("" + getTimeForTrackFormat(MAX - MIN));
        if (null != layout) {
            layout.removeAllViews();
            layout = null;
            rb = null;
            rbs = null;
        }
        layout = (ViewGroup) findViewById(R.id.seekLayout);
        rb = new RangeSeekBar<>(0, MP_DURATION, VideoToMp3Activity.this);
        rbs = new RangePlaySeekBar<>(0, MP_DURATION, VideoToMp3Activity.this);
        rb.setOnRangeSeekBarChangeListener(new RangeChangeListener());
        layout.addView(rb);
        layout.addView(rbs);
        // The play bar only displays position, so it is disabled and stays hidden until playback
        // starts.
        rbs.setEnabled(false);
        rbs.setVisibility(View.INVISIBLE);

    }

    /**
     * Finds which thumb moved by checking which value still equals the stored one, then keeps a
     * gap of at least 1000 ms. For example, with maxtime 5000 and the start dragged to 4500, the
     * start becomes 4000 and the preview seeks there. If both values changed, no clamp or seek
     * happens.
     */
    class RangeChangeListener implements RangeSeekBar.OnRangeSeekBarChangeListener<Integer> {
        @Override
        public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue, boolean setValueToEditText) {
            if (mvideoView.isPlaying()) {
                mvideoView.pause();
                videoPlayBtn
                        .setBackgroundResource(R.drawable.thumb_trim_play);
            }
            if (maxtime == maxValue) {
                if (maxValue - minValue <= 1000) {
                    minValue = maxValue - 1000;
                }
                mvideoView.seekTo(minValue);
            } else if (mintime == minValue) {
                if (maxValue - minValue <= 1000) {
                    maxValue = minValue + 1000;
                }
                mvideoView.seekTo(maxValue);
            }
            // Writes the values back so the bar shows the clamped value, not the raw drag.
            rb.setSelectedMaxValue(maxValue);
            rb.setSelectedMinValue(minValue);
            txtStartTime.setText(getTimeForTrackFormat(minValue));
            txtEndTime.setText(getTimeForTrackFormat(maxValue));
            txtMidTime.setText(getTimeForTrackFormat(maxValue - minValue));
            rbs.setSelectedMinValue(minValue);
            rbs.setSelectedMaxValue(maxValue);
            mintime = minValue;
            maxtime = maxValue;
            // Mirrors the selection into the static fields that the trim button and the dialog
            // read.
            Start_TIME = mintime;
            END_TIME = maxtime;
        }
    }

    class FrameClickListener implements OnClickListener {
        @Override
        public void onClick(View view) {
            performVideoViewClick();
        }
    }

    /**
     * Formats as HH:MM:SS and drops milliseconds. For example, 3725000 ms gives 1 hour, 62 minus
     * 60 = 2 minutes and 3725 minus 3720 = 5 seconds, so "01:02:05". accurateTrim splits this on
     * ':' and expects three parts.
     */
    public static String getTimeForTrackFormat(int timeInMill) {
        return String.format("%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(timeInMill),
                TimeUnit.MILLISECONDS.toMinutes(timeInMill) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(timeInMill)),
                TimeUnit.MILLISECONDS.toSeconds(timeInMill) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeInMill))
        );
    }

    /**
     * Setting the URI starts preparation; PreparedListener then builds the bars once the duration
     * is known.
     */
    public void VideoSeekBar() {
        mvideoView.setVideoURI(myUri);
        mvideoView.setOnPreparedListener(new PreparedListener());
        mvideoView.setOnErrorListener(new ErrorListener());
        videoPlayBtn.setOnClickListener(new PlayButtonClickListener());
    }

    class ErrorListener implements OnErrorListener {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            return false;
        }
    }

    class PreparedListener implements OnPreparedListener {

        @Override
        public void onPrepared(MediaPlayer mp) {
            // First preparation: the selection becomes the whole video and the player rests paused
            // at 300 ms.
            if(activityStarted) {
                mintime = 0;
                Start_TIME = 0;
                maxtime = mp.getDuration();
                MP_DURATION = mp.getDuration();
                END_TIME = MP_DURATION;

                seekLayout(0, MP_DURATION);
                // Start followed at once by pause and seek leaves the player paused at the chosen
                // position.
                mvideoView.start();
                mvideoView.pause();
                mvideoView.seekTo(300);
                activityStarted = false;
            }
            else {
                // Later preparations rebuild the bars and seek to the stored start, keeping
                // mintime and maxtime.
                seekLayout(mintime, maxtime);
                mvideoView.start();
                mvideoView.pause();
                mvideoView.seekTo(mintime);
            }

        }

    }

    class AccurateClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            if (mvideoView.isPlaying()) {
                mvideoView.pause();
            }
            accurateTrim();
        }
    }

    /**
     * Opens a dialog for typing exact start and end times. It is prefilled from Start_TIME and
     * END_TIME, and the hour, minute and second fields are bounded with InputFilterMinMax, 0 to 23
     * for hours and 0 to 59 otherwise. The millisecond fields are set to "000" but never read, so
     * the applied range is always in whole seconds.
     */
    public void accurateTrim() {

        final Dialog mDialog = new Dialog(VideoToMp3Activity.this);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.timepicker);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = mDialog.getWindow();
        lp.copyFrom(window.getAttributes());

        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);

        // The window attributes are applied after show(), giving full width and wrapped height on
        // a transparent background.
        mDialog.show();
        mDialog.getWindow().setAttributes(lp);
        mDialog.setCanceledOnTouchOutside(false);
        // Touching outside or pressing back does not close it; only Cancel or a valid OK does.
        mDialog.setCancelable(false);

        sHours = (EditText) mDialog.findViewById(R.id.start_time_hh);
        sHours.setFilters(new InputFilter[]{new InputFilterMinMax(0, 23)});
        sMinut = (EditText) mDialog.findViewById(R.id.start_time_mm);
        sMinut.setFilters(new InputFilter[]{new InputFilterMinMax(0, 59)});
        sSecond = (EditText) mDialog.findViewById(R.id.start_time_ss);
        sSecond.setFilters(new InputFilter[]{new InputFilterMinMax(0, 59)});
        sMiliSecond = (EditText) mDialog.findViewById(R.id.start_time_ms);

        endTime1 = (EditText) mDialog.findViewById(R.id.end_time1);
        endTime1.setFilters(new InputFilter[]{new InputFilterMinMax(0, 23)});
        endTime2 = (EditText) mDialog.findViewById(R.id.end_time2);
        endTime2.setFilters(new InputFilter[]{new InputFilterMinMax(0, 59)});
        endTime3 = (EditText) mDialog.findViewById(R.id.end_time3);
        endTime3.setFilters(new InputFilter[]{new InputFilterMinMax(0, 59)});
        endTime4 = (EditText) mDialog.findViewById(R.id.end_time4);

        String st_time = getTimeForTrackFormat((int) Start_TIME);
        String end_time = getTimeForTrackFormat((int) END_TIME);
        String[] ST_Time = st_time.split(":");
        String[] End_Time = end_time.split(":");
        sHours.setText(ST_Time[0]);
        sMinut.setText(ST_Time[1]);
        sSecond.setText(ST_Time[2]);
        sMiliSecond.setText("000");


        endTime1.setText(End_Time[0]);
        endTime2.setText(End_Time[1]);
        endTime3.setText(End_Time[2]);
        endTime4.setText("000");

        flag = false;
        btnResetStartTime = (Button) mDialog.findViewById(R.id.btnRefresh1);
        btnResetEndTime = (Button) mDialog.findViewById(R.id.btnRefresh2);

        btnResetStartTime.setOnClickListener(new ResetStartClickListener());
        // Restores the end fields from END_TIME, the last applied end, and discards what was
        // typed.
        btnResetEndTime.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String end_time = getTimeForTrackFormat((int) END_TIME);
                String[] End_Time = end_time.split(":");

                endTime1.setText(End_Time[0]);
                endTime2.setText(End_Time[1]);
                endTime3.setText(End_Time[2]);
                endTime4.setText("000");
            }
        });

        btnCancel = (Button) mDialog.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();

            }
        });

        ok = (Button) mDialog.findViewById(R.id.pick_ok);
        ok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Each field is parsed on its own, so an empty or non-numeric entry counts as 0
                // instead of aborting.
                try {
                    hours = Long.parseLong(sHours.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    hours = 0;
                }
                try {

                    minut = Long.parseLong(sMinut.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    minut = 0;

                }
                try {
                    second = Long.parseLong(sSecond.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    second = 0;
                }

                try {
                    hoursEnd = Long.parseLong(endTime1.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    hoursEnd = 0;
                }
                try {
                    minutEnd = Long.parseLong(endTime2.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    minutEnd = 0;

                }
                try {
                    secondEnd = Long.parseLong(endTime3.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    secondEnd = 0;
                }
                // Converts to total seconds. For example, 0 h 1 m 30 s gives 90, and 1 h 2 m 5 s
                // gives 3725.
                second = (second) + (minut * 60) + (hours * 3600);
                secondEnd = (secondEnd) + (minutEnd * 60) + (hoursEnd * 3600);

                // Rejects a start at or after the end first, then an end past the video length,
                // and leaves the dialog open in both cases.
                if (second >= secondEnd) {
                    Toast.makeText(getApplicationContext(),
                            "Start Time is Larger than Video length ",
                            Toast.LENGTH_SHORT).show();
                } else if ((secondEnd * 1000) > MP_DURATION) {
                    Toast.makeText(getApplicationContext(),
                            "End Time is Larger than Video length ",
                            Toast.LENGTH_SHORT).show();
                } else {
                    Start_TIME = (second * 1000);

                    // END_TIME takes the new end when it is more than 950 ms before the video
                    // end; otherwise it becomes MP_DURATION. For example, with a duration of 60500
                    // and an end of 60 s the gap is 500, so END_TIME becomes 60500 while the bar
                    // shows 60000.
                    if ((MP_DURATION - (secondEnd * 1000)) > 950) {
                        END_TIME = (secondEnd * 1000);
                    } else {
                        END_TIME = MP_DURATION;
                    }

                    // The bar and mintime/maxtime get the typed whole-second end even when
                    // END_TIME was snapped to MP_DURATION.
                    rb.setSelectedMinValue((int) (second) * 1000);
                    rb.setSelectedMaxValue((int) ((secondEnd * 1000)));
                    mintime = (int) (second * 1000);
                    maxtime = (int) (secondEnd * 1000);
                    rbs.setSelectedMaxValue((int) (secondEnd * 1000));

                    mvideoView.seekTo((int) (second * 1000));
                    // The second seek comes last, so the preview settles on the new end frame.
                    mvideoView.seekTo((int) (secondEnd * 1000));
                    txtStartTime.setText("" + getTimeForTrackFormat(((int) (second * 1000))));
                    txtEndTime.setText("" + getTimeForTrackFormat((int) (secondEnd * 1000)));
                    txtMidTime.setText("" + getTimeForTrackFormat((int) (secondEnd * 1000) - (int) (second * 1000)));
                    mDialog.dismiss();
                }

            }
        });

    }

    /**
     * Restores the start fields from Start_TIME, the last applied start, and discards what was
     * typed.
     */
    class ResetStartClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            String st_time = getTimeForTrackFormat((int) Start_TIME);
            String[] ST_Time = st_time.split(":");
            sHours.setText(ST_Time[0]);
            sMinut.setText(ST_Time[1]);
            sSecond.setText(ST_Time[2]);
            sMiliSecond.setText("000");
        }

    }

    class BackClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        // Clears the static reference and releases the wake lock only if it is still held, since
        // release on an unheld lock is not needed.
        super.onDestroy();
        context = null;
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void setTopFont() {
        TextView leftText = (TextView) findViewById(R.id.centerText);
    }


    /**
     * Divides by densityDpi/160. For example, at 320 dpi, 300 px gives 300 / 2 = 150 dp.
     */
    public static float convertPixelsToDp(float px, Context mContext) {
        Resources resources = mContext.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float dp = px / (metrics.densityDpi / 160f);
        return dp;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
