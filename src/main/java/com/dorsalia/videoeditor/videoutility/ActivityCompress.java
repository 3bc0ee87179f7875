/*
 * Shows a chosen video with a two-thumb range bar, lets the user pick a compression level or a
 * custom target size in MB, and starts an FFmpeg job on the selected range. onCreate calls
 * copyCreate, which reads the "videouri" extra, binds the views, opens a loading dialog and
 * prepares the VideoView. When the player is prepared, seekLayout builds the seek bars and
 * dismisses that dialog. Dragging the range updates mintime and maxtime, which with type drive the
 * expected-size labels and the job start in intentToService2_dosomething_progressdialog.
 * StateObserver polls playback every 50 ms to move the play bar and stop at the range end, and the
 * static context field lets the static nested dialogs reach the running instance.
 */
package com.dorsalia.videoeditor.videoutility;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.VideoView;

import com.dorsalia.ffmpeg.FFmpegSettings;
import com.dorsalia.videoeditor.activity.progressShowActivity;
import com.dorsalia.videoeditor.seekbar.RangePlaySeekBar;
import com.dorsalia.videoeditor.seekbar.RangeSeekBar;
import com.dorsalia.videoeditor.videoutility.staticthings.StaticMethods;
import com.torvetec.videoeditor.videomaker.videomaster.videoeditorwithmusic.R;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class ActivityCompress extends Activity {
    /**
     * Set at the end of onCreate to the newest instance. The static dialogs and the onStart
     * notification lookup reach the activity through it.
     */
    public static ActivityCompress context;
    /**
     * Filled from the "videouri" intent extra in both copyCreate and onResume. It is the source
     * for playback, the size estimates and the FFmpeg job.
     */
    public static String videoPath;
    public static int mProgressStatus;
    public ActivityCompress oa;
    public ProgressDialog prgDialog;
    public Button videoPlayBtn;
    public boolean CompleteNotificationCreated = false;
    public ProgressBar progBar;
    /**
     * Player duration in ms, set in onPrepared. It is the full scale of both seek bars, whatever
     * range is selected.
     */
    public int MP_DURATION;
    /**
     * Written only on the custom-size path, as the kbit/s value left after the audio share, times
     * 1024.
     */
    static long bitrateCustomCompress;
    static int time;
    /**
     * Custom target size in MB as text, replaced only when the custom dialog accepts a value. If
     * it is still "0" when a type 9 job starts, req is 0 and current becomes -128, so the job is
     * refused.
     */
    static String requiredSize = "0";
    String camVideoFile;
    String rotVideoPath;
    Dialog dialog;
    ImageView btnlow, btnmedium, btnhigh, btncustom;
    ImageView back_low, back_medium, back_high, back_custom;
    RelativeLayout btncompress, btnBack;
    FFmpegSettings settings;
    TextView textviewVideoSize, textviewVideoFormat, textviewCompressSize, textviewCompressPercentage;
    ViewGroup layout;
    /**
     * Recomputed in copyCreate as the shorter screen side divided by 100. For example, a 1080 x
     * 2340 screen gives 10.
     */
    int LIST_COLUMN_SIZE = 4;
    RangePlaySeekBar<Integer> rangePlaySeekBar;
    RangeSeekBar<Integer> rangeSeekBar;
    TextView txtStartTime, txtEndTime, txtMidTime;
    /**
     * True from onCreate until the first onPause. onPrepared uses it to choose between resetting
     * the range to the whole video and restoring the saved mintime/maxtime after a return.
     */
    boolean activityStarted = true;
    File dir;
    Intent intent = null;
    /**
     * Selected range in milliseconds, kept in step with the range bar by its listener.
     * timeInSecond turns the pair into the whole seconds passed to the size estimates and the job.
     */
    int maxtime, mintime;
    ProgressBar prog;
    RelativeLayout progresLayout;
    public boolean isInFront = true;
    private Handler mHandler = new Handler();
    private Handler nHandler = new Handler();
    public boolean nothingWasSelected = false;
    String notifyDots = "";
    Boolean progressDialogCanceledFlag = false;
    Dialog progressdialog;
    Button progressCancelButton;
    private Handler progressHanler = new Handler();
    int count, reverseDot = 0, progressValue;
    private String viewSource;
    /**
     * Stops a second tap on the compress button from starting another job. onCreate, onResume, the
     * default dialog's cancel and a refused custom size clear it; a started job leaves it set
     * until the activity resumes.
     */
    boolean tickClickedOneTime = false;
    private VideoView videoViewDialog;
    public int totalVideoDuration = 0;
    /**
     * Selected level: 6, 7 and 8 come from the low, medium and high buttons, 9 from the custom
     * button, and 0 means none. copyCreate sets 7 when it finds 0.
     */
    public int type = 0;
    LinearLayout linearLayout;
    PowerManager.WakeLock wakeLock;
    private TextView text;
    private EditText result;
    /**
     * Runs the playback polling loop on this activity's thread while the preview plays.
     */
    private StateObserver videoStateObserver = new StateObserver();

    /**
     * copyCreate must run after setContentView because it looks up every view. context is only set
     * once setup is done.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_compress);
        tickClickedOneTime = false;
        activityStarted = true;
        copyCreate();
        setTopFont();
        context = this;
    }


    /**
     * Takes the wake lock again, since onPause releases it. It also clears the compress guard so
     * the user can start another job after coming back from the progress screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isInFront = true;
        tickClickedOneTime = false;
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }
        videoPath = viewSource = getIntent().getStringExtra("videouri");
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    /**
     * Does the whole first-time setup: the wake lock, the source path, the view lookups, the video
     * box size, the default level, the loading dialog, player preparation and the click listeners.
     */
    public void copyCreate() {
        isInFront = true;
        LIST_COLUMN_SIZE = (int) (getDimension() / 100);
        totalVideoDuration = 0;

        // The screen-dim wake lock is held while the activity is in front. It is released in
        // onPause and taken again in onResume.
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,
                "VideoMerge");
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }


        // Both videoPath and viewSource take the extra. Everything below that reads the path
        // depends on this assignment.
        videoPath = viewSource = getIntent().getStringExtra("videouri");
        settings = FFmpegSettings.getSettings(this);
        videoViewDialog = (VideoView) findViewById(R.id.addcutsvideoview);
        videoPlayBtn = (Button) findViewById(R.id.videoplaybtn);
        btncompress = (RelativeLayout) findViewById(R.id.CompressButton);
        btnBack = (RelativeLayout) findViewById(R.id.backButton);
        btnlow = (ImageView) findViewById(R.id.btnlow);
        btnmedium = (ImageView) findViewById(R.id.btnmedium);
        btnhigh = (ImageView) findViewById(R.id.btnhigh);
        btncustom = (ImageView) findViewById(R.id.btncustom);
        back_low = (ImageView) findViewById(R.id.back_low);
        back_medium = (ImageView) findViewById(R.id.back_medium);
        back_high = (ImageView) findViewById(R.id.back_high);
        back_custom = (ImageView) findViewById(R.id.back_custom);

        textviewVideoFormat = (TextView) findViewById(R.id.textformatValue);
        textviewVideoSize = (TextView) findViewById(R.id.textsizeValue);
        textviewCompressPercentage = (TextView) findViewById(R.id.textCompressPercentage);
        textviewCompressSize = (TextView) findViewById(R.id.textcompressSize);
        LinearLayout layout = (LinearLayout) findViewById(R.id.videoview);
        txtStartTime = (TextView) findViewById(R.id.left_pointer);
        txtMidTime = (TextView) findViewById(R.id.mid_pointer);
        txtEndTime = (TextView) findViewById(R.id.right_pointer);
        // Sizes the video box from the display width. For example, width 1080 at density 3.0 gives
        // height 1080 - 300 = 780 px and width 1080 px.
        Display display = getWindowManager().getDefaultDisplay();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout
                .getLayoutParams();
        layoutParams.height = display.getWidth() - convertToDp(100);
        layoutParams.width = display.getWidth();
        layout.setLayoutParams(layoutParams);
        InintialSetVideoinformation(videoPath);
        // type is still 0 on first creation, so medium is preselected. The labels are first
        // computed with mintime and maxtime both 0, and seekLayout recomputes them once the
        // duration is known.
        if (type == 0) {
            buttonClickMethod(7);
        }

        // On the UI thread the runnable runs at once, so prgDialog exists before the player can
        // call back to seekLayout or the error listener, both of which dismiss it.
        runOnUiThread(new LoadingDialogRunnable());

        VideoSeekBar();
        layout.setOnClickListener(new VideoViewClickListener());
        btnBack.setOnClickListener(new BackButtonClickListener());
        btncompress.setOnClickListener(new CompressButtonClickListener());
        btnlow.setOnClickListener(new LowButtonClickListener());
        btnmedium.setOnClickListener(new MediumButtonClickListener());
        btnhigh.setOnClickListener(new HighButtonClickListener());
        btncustom.setOnClickListener(new CustomButtonClickListener());
    }


    /**
     * Stores the level, refreshes the button highlights and recomputes the expected output size
     * and reduction percentage from the current range length in seconds.
     */
    private void buttonClickMethod(int t) {
        type = t;
        selectedButton();
        textviewCompressSize.setText("" + StaticMethods.ExpectedOutputSize(videoPath, timeInSecond(mintime, maxtime), type));
        textviewCompressPercentage.setText("-" + StaticMethods.SelectedCompressPercentage(videoPath, timeInSecond(mintime, maxtime), type) + "%");
    }

    private void InintialSetVideoinformation(String selectedVideoPath) {
        textviewVideoSize.setText(" " + StaticMethods.sizeInMBbyFilepath(selectedVideoPath));
        textviewVideoFormat.setText(" " + StaticMethods.FormatofVideo(selectedVideoPath));
    }

    /**
     * Integer division truncates toward zero. For example, start 0 and end 2999 give 2, and any
     * range under 1000 ms gives 0.
     */
    public int timeInSecond(int start, int end) {
        return ((end - start) / 1000);
    }

    /**
     * The listener returns false, so the view's own click handling still runs after the tint is
     * applied.
     */
    public static void buttonEffect(View button) {
        button.setOnTouchListener(new ButtonTouchEffect());
    }

    /**
     * The tint is set on ACTION_DOWN and cleared on ACTION_UP, and returning false leaves the
     * click to the view's normal handling.
     */
    public static void buttonEffectNew(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        v.getBackground().setColorFilter(0x80000000, PorterDuff.Mode.SRC_ATOP);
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
     * Loads the video and registers the prepared, error and play-button callbacks. Preparation
     * happens asynchronously, so the seek bars only appear once onPrepared fires.
     */
    public void VideoSeekBar() {
        videoViewDialog.setVideoURI(Uri.parse(videoPath));
        videoViewDialog.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // On the first preparation the range becomes the whole video; after a pause and
                // return it keeps the saved range. In both branches start followed by pause leaves
                // the player paused at the seek position.
                if (activityStarted) {
                    mintime = 0;
                    maxtime = mediaPlayer.getDuration();
                    MP_DURATION = mediaPlayer.getDuration();
                    seekLayout(0, MP_DURATION);
                    videoViewDialog.start();
                    videoViewDialog.pause();
                    videoViewDialog.seekTo(300);
                } else {
                    seekLayout(mintime, maxtime);
                    videoViewDialog.start();
                    videoViewDialog.pause();
                    videoViewDialog.seekTo(mintime);
                }
            }
        });

        videoViewDialog.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Closes the loading dialog even when preparation fails. Returning false leaves
                // the error unhandled, so the VideoView's default error handling still runs.
                prgDialog.dismiss();
                return false;
            }
        });

        videoPlayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performVideoViewClick();
            }
        });
    }

    /**
     * Formats as minutes and seconds without capping minutes. For example, 125000 gives "02:05"
     * with the flag and "2:05" without it, and 3725000 gives "62:05".
     */
    public static String getTimeForTrackFormat(int timeInMills, boolean addZeroInMins)
    {
        int min = timeInMills / 60000;
        int sec = (timeInMills - min * 60 * 1000) / 1000;
        String textToShow = (addZeroInMins ? (min < 10 ? "0" : "") : "") + min+":";
        if(sec<10)
            return textToShow+"0"+sec;
        else
            return textToShow+sec;
    }

    /**
     * Toggles preview playback. Both branches return to the selected start, so playback always
     * begins at the range start, and starting also launches the polling loop that stops at the
     * range end.
     */
    private void performVideoViewClick() {
        if (videoViewDialog.isPlaying()) {
            videoViewDialog.pause();
            videoViewDialog.seekTo(rangeSeekBar.getSelectedMinValue().intValue());
            videoPlayBtn.setBackgroundResource(R.drawable.thumb_trim_play);
            rangePlaySeekBar.setVisibility(View.INVISIBLE);
        } else {
            videoViewDialog.seekTo(rangeSeekBar.getSelectedMinValue().intValue());
            videoViewDialog.start();
            rangePlaySeekBar.setSelectedMaxValue(videoViewDialog.getCurrentPosition());
            videoStateObserver.startVideoProgressObserving();
            videoPlayBtn.setBackgroundResource(R.drawable.thumb_trim_pause);
            rangePlaySeekBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Multiplies by the display density and rounds half up. For example, 100 at density 2.625
     * gives 262.5 + 0.5, truncated to 263.
     */
    private int convertToDp(int sizeInDp) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (sizeInDp * scale + 0.5f);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Releases the wake lock only if onPause has not already done so.
     */
    @Override
    protected void onDestroy() {

        totalVideoDuration = 0;
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        super.onDestroy();
    }

    /**
     * Rebuilds both seek bars for the given selection and refreshes the time labels and estimates.
     * It is called from onPrepared on each preparation of the video.
     */
    public void seekLayout(int min, int max) {

        txtStartTime.setText("" + (getTimeForTrackFormat(min)));
        txtEndTime.setText("" + (getTimeForTrackFormat(max)));
        txtMidTime.setText("" + (getTimeForTrackFormat((max - min))));
        // The custom level's labels come from the custom dialog, so they are not overwritten here.
        if (type != 9) {
            textviewCompressSize.setText("" + StaticMethods.ExpectedOutputSize(videoPath, timeInSecond(min, max), type));
            textviewCompressPercentage.setText("-" + StaticMethods.SelectedCompressPercentage(videoPath, timeInSecond(min, max), type) + "%");
        }

        // On later calls the old bars are removed first, so only one pair stays in the container.
        // On the first call the field is null and this step is skipped.
        if (layout != null) {
            layout.removeAllViews();
            layout = null;
            rangeSeekBar = null;
            rangePlaySeekBar = null;
        }
        layout = (ViewGroup) findViewById(R.id.seekLayout);
        // Both bars span 0..MP_DURATION; min and max only set the selection.
        rangeSeekBar = new RangeSeekBar<Integer>(0, MP_DURATION, this);
        rangePlaySeekBar = new RangePlaySeekBar<Integer>(0, MP_DURATION, this);
        rangeSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {

            // Works out which thumb moved by comparing with the stored mintime and maxtime. It
            // enforces a one-second minimum by moving the other thumb, then saves the result. For
            // example, with maxtime 10000 and the left thumb dragged to 9500, the gap of 500 pulls
            // the minimum back to 9000.
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue, boolean isMinValueChanged) {

                if (videoViewDialog.isPlaying()) {
                    videoViewDialog.pause();
                    videoPlayBtn.setBackgroundResource(R.drawable.thumb_trim_play);
                }
                // keep the selected range at least one second long
                if (maxtime == maxValue) {
                    if (maxValue - minValue <= 1000) {
                        minValue = maxValue - 1000;
                    }
                    videoViewDialog.seekTo(minValue);
                } else if (mintime == minValue) {
                    if (maxValue - minValue <= 1000)
                        maxValue = minValue + 1000;
                    videoViewDialog.seekTo(minValue);
                }
                rangeSeekBar.setSelectedMaxValue(maxValue);
                rangeSeekBar.setSelectedMinValue(minValue);
                txtStartTime.setText(getTimeForTrackFormat(minValue));
                txtEndTime.setText(getTimeForTrackFormat(maxValue));
                txtMidTime.setText(getTimeForTrackFormat((maxValue - minValue)));
                if (type != 9) {
                    textviewCompressSize.setText("" + StaticMethods.ExpectedOutputSize(videoPath, timeInSecond(minValue, maxValue), type));
                    textviewCompressPercentage.setText("-" + StaticMethods.SelectedCompressPercentage(videoPath, timeInSecond(minValue, maxValue), type) + "%");
                }
                // The play bar mirrors the selection. mintime and maxtime are updated last so the
                // next callback compares against this selection.
                rangePlaySeekBar.setSelectedMinValue(minValue);
                rangePlaySeekBar.setSelectedMaxValue(maxValue);
                mintime = minValue;
                maxtime = maxValue;
            }
        });

        layout.addView(rangeSeekBar);
        layout.addView(rangePlaySeekBar);

        rangeSeekBar.setSelectedMinValue(min);
        rangeSeekBar.setSelectedMaxValue(max);

        rangePlaySeekBar.setSelectedMinValue(min);
        rangePlaySeekBar.setSelectedMaxValue(max);
        // The play bar only shows progress. It cannot be dragged and stays hidden until playback
        // starts.
        rangePlaySeekBar.setEnabled(false);
        rangePlaySeekBar.setVisibility(View.INVISIBLE);
        prgDialog.dismiss();

    }

    /**
     * Returns the shorter side of the screen in pixels, whatever the orientation.
     */
    private int getDimension() {
        int dimens;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        if (width <= height) {
            dimens = width;
        } else {
            dimens = height;
        }
        return dimens;

    }

    /**
     * Scales by horizontal dpi over the 160 dpi baseline. For example, 10 dp at xdpi 320 gives 20
     * px.
     */
    public int dpToPx(int dp) {
        float px = dp * (getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT);
        return Math.round(px);
    }

    /**
     * Formats as hours, minutes and seconds. For example, 3725000 ms gives "01:02:05".
     */
    public static String getTimeForTrackFormat(int timeInMilis) {

        return String.format("%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(timeInMilis),
                TimeUnit.MILLISECONDS.toMinutes(timeInMilis) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(timeInMilis)),
                TimeUnit.MILLISECONDS.toSeconds(timeInMilis) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeInMilis)));

    }

    /**
     * Drops the hours part. For example, 3725000 ms gives "02:05".
     */
    public static String getTimeForTrackFormat2(int timeInMilis) {
        return String.format("%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(timeInMilis) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(timeInMilis)),
                TimeUnit.MILLISECONDS.toSeconds(timeInMilis) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeInMilis)));

    }

    /**
     * When the completion flag is set, it calls intentToPreviewActivity and cancels every
     * notification this app has posted. The flag is cleared in either case, so this happens once
     * per setting.
     */
    @Override
    protected void onStart() {
        super.onStart();

        if (CompleteNotificationCreated) {
            intentToPreviewActivity();
            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
            notificationManager.cancelAll();
        }
        CompleteNotificationCreated = false;
    }

    /**
     * Marks the activity as no longer first-started so the next preparation restores the range. It
     * also pauses playback, releases the wake lock and hides the play bar.
     */
    @Override
    public void onPause() {
        super.onPause();
        activityStarted = false;
        try {
            if (videoViewDialog.isPlaying()) {
                videoPlayBtn.setBackgroundResource(R.drawable.thumb_trim_play);
                videoViewDialog.pause();
            }
        } catch (Exception e) {
        }
        isInFront = false;
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }

        if (rangePlaySeekBar != null && rangePlaySeekBar.getVisibility() == View.VISIBLE) {
            rangePlaySeekBar.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    /**
     * Same press tint pattern as buttonEffectNew with a different filter colour. Returning false
     * keeps normal click handling.
     */
    static class ButtonTouchEffect implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    v.getBackground().setColorFilter(0xFF177CB0, PorterDuff.Mode.SRC_ATOP);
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
    }

    /**
     * Estimates the output size in MB from the source bit rate and the range length, and returns
     * true when the requested size is larger. The int videoTime is widened to long before the
     * multiply.
     */
    public boolean comparesize(long size, int videoTime) {
        long current;
        // Long.parseLong throws NumberFormatException if the reported bit rate is not a plain
        // integer string.
        current = Long.parseLong(StaticMethods.bitRate(videoPath));

        long required = videoTime * current;
        // The shift right by 23 turns bits into whole MB. For example, bit rate "4000000" and
        // videoTime 10 give 40,000,000 bits, which is 4 MB. The result is true only when size is
        // strictly greater.
        required = required >> 23;
        return size > required;
    }

    /**
     * For types 6 to 9 it shows the chosen level's back_ highlight and hides that level's own
     * button, leaving the other three buttons visible. Type 0 hides all four highlights and leaves
     * the buttons as they are; other values change nothing.
     */
    public void selectedButton() {


        if (type == 6) {
            back_low.setVisibility(View.VISIBLE);
            back_medium.setVisibility(View.GONE);
            back_high.setVisibility(View.GONE);
            back_custom.setVisibility(View.GONE);

            btnmedium.setVisibility(View.VISIBLE);
            btnhigh.setVisibility(View.VISIBLE);
            btnlow.setVisibility(View.GONE);
            btncustom.setVisibility(View.VISIBLE);

        }
        if (type == 7) {
            back_low.setVisibility(View.GONE);
            back_medium.setVisibility(View.VISIBLE);
            back_high.setVisibility(View.GONE);
            back_custom.setVisibility(View.GONE);

            btnmedium.setVisibility(View.GONE);
            btnhigh.setVisibility(View.VISIBLE);
            btnlow.setVisibility(View.VISIBLE);
            btncustom.setVisibility(View.VISIBLE);

        }
        if (type == 8) {
            back_low.setVisibility(View.GONE);
            back_medium.setVisibility(View.GONE);
            back_high.setVisibility(View.VISIBLE);
            back_custom.setVisibility(View.GONE);

            btnmedium.setVisibility(View.VISIBLE);
            btnhigh.setVisibility(View.GONE);
            btncustom.setVisibility(View.VISIBLE);
            btnlow.setVisibility(View.VISIBLE);


        }
        if (type == 9) {
            back_low.setVisibility(View.GONE);
            back_medium.setVisibility(View.GONE);
            back_high.setVisibility(View.GONE);
            back_custom.setVisibility(View.VISIBLE);
            btnmedium.setVisibility(View.VISIBLE);
            btnhigh.setVisibility(View.VISIBLE);
            btnlow.setVisibility(View.VISIBLE);
            btncustom.setVisibility(View.GONE);

        }
        if (type == 0) {
            back_low.setVisibility(View.GONE);
            back_medium.setVisibility(View.GONE);
            back_high.setVisibility(View.GONE);
            back_custom.setVisibility(View.GONE);

        }
    }

    /**
     * An inner class, so its clicks call the activity's buttonClickMethod and read mintime,
     * maxtime and videoPath directly.
     */
    public class CustomDialogClassRate extends Dialog implements View.OnClickListener {
        public Context context;
        public Dialog dialog;
        public TextView yes, no;

        public CustomDialogClassRate(Context context) {
            super(context);
            this.context = context;

        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_custom);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            yes = (TextView) findViewById(R.id.ok_button);
            no = (TextView) findViewById(R.id.cancel_button);
            yes.setOnClickListener(this);
            no.setOnClickListener(this);
            setCanceledOnTouchOutside(false);
        }

        /**
         * Cancel returns to medium. OK validates the entered MB value and either refuses it with
         * the got-it dialog, which keeps this dialog open, or stores it and updates the labels.
         */
        @Override
        public void onClick(View v) {
            EditText editTextCustom = (EditText) findViewById(R.id.editTextDialogUserInput);
            switch (v.getId()) {
                case R.id.cancel_button:
                    buttonClickMethod(7);
                    dismiss();
                    break;
                case R.id.ok_button:
                    // An empty entry closes the dialog and falls back to medium, as cancelling
                    // does.
                    if (editTextCustom.getText().toString().isEmpty()) {
                        buttonClickMethod(7);
                        dismiss();
                    } else {
                        // Zero clears the field and shows a hint instead of closing. Text that is
                        // not an int makes Integer.valueOf throw NumberFormatException.
                        if (Integer.valueOf(editTextCustom.getText().toString()) == 0) {
                            editTextCustom.setText(null);
                            editTextCustom.setHint("Invalid Value");
                        } else if (comparesize(Long.parseLong(editTextCustom.getText().toString()), timeInSecond(mintime, maxtime))) {
                            new DialogGotIt(ActivityCompress.context).show();
                        } else {
                            // For example, with a 10 s range at bit rate "4000000" the estimate is
                            // 4 MB, so entering 5 is refused while 3 or 4 is stored.
                            requiredSize = editTextCustom.getText().toString();
                            textviewCompressSize.setText(requiredSize + " MB");
                            textviewCompressPercentage.setText("-" + StaticMethods.SelectedCompressPercentageforCustom(videoPath, Integer.parseInt(requiredSize)) + "%");
                            dismiss();
                        }
                    }
                    break;
                default:
                    dismiss();
                    break;
            }

        }

    }

    /**
     * Static, so it reaches the activity only through the static context field. OK forces the
     * medium level and starts the job, and cancel re-enables the compress button; both then close
     * the dialog.
     */
    public static class DialogDefault extends Dialog implements View.OnClickListener {
        public Context context;
        public Dialog dialog;
        public Button yes, no;

        public DialogDefault(Context context) {
            super(context);
            this.context = context;

        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);

            setContentView(R.layout.dialog_default_compress);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            yes = (Button) findViewById(R.id.ok_button);
            no = (Button) findViewById(R.id.cancel_button);
            yes.setOnClickListener(this);
            no.setOnClickListener(this);
            setCanceledOnTouchOutside(false);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cancel_button:
                    ActivityCompress.context.tickClickedOneTime = false;
                    break;
                case R.id.ok_button:
                    ActivityCompress.context.type = 7;
                    ActivityCompress.context.nothingWasSelected = true;
                    ActivityCompress.context.intentToService2_dosomething_progressdialog();
                    break;
                default:
                    break;
            }
            dismiss();
        }
    }

    /**
     * Starts the FFmpeg job for the current type and range, then opens progressShowActivity with
     * flag "Conandcom" as a new task. For the custom level it first derives a target bit rate and
     * refuses sizes that are too small or larger than the estimate.
     */
    void intentToService2_dosomething_progressdialog() {

        // The success flag is set on every call, before the type check and before any refusal.
        settings.SetSuccessFlagVideo(1);

        if (type == 9) {
            long req = Long.parseLong(requiredSize);
            long current;
            int videoTime = timeInSecond(mintime, maxtime);
            // req MB is req << 13 kbit. With videoTime 10 and req 2, current is 1,638 kbit/s, then
            // 1,510 after taking 128 for the audio, and bitrateCustomCompress becomes that times
            // 1024. A selection under one second makes videoTime 0, and the long division then
            // throws ArithmeticException.
            current = ((req << 13) / videoTime);
            current = current - 128;
            bitrateCustomCompress = current * 1024;
            // A refusal clears the compress guard so the button works again after the got-it
            // dialog.
            if (current <= 0 || comparesize(req, timeInSecond(mintime,maxtime))) {
                tickClickedOneTime = false;
                new DialogGotIt(context).show();
            } else {
                // flag_complete is set before StartFfmpegProcessMethod runs, on both branches.
                StartFfmpegProcess.flag_complete=true;
                new StartFfmpegProcess().StartFfmpegProcessMethod(this, type, videoPath, mintime,
                        maxtime);
                Intent intent = new Intent(this, progressShowActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("flag", "Conandcom");
                startActivity(intent);
            }

        } else {
            // This branch never clears tickClickedOneTime; onResume does that when the user comes
            // back.
            StartFfmpegProcess.flag_complete=true;
            new StartFfmpegProcess().StartFfmpegProcessMethod(this, type, videoPath, mintime,
                    maxtime);
            intent = new Intent(this, progressShowActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("flag", "Conandcom");
            startActivity(intent);
        }

    }

    /**
     * Static message dialog with a single listener, on the gotit button, which only closes it.
     */
    public static class DialogGotIt extends Dialog implements View.OnClickListener {
        public Context context;
        public Dialog dialog;
        public Button yes, no;
        Spinner popupSpinner;

        public DialogGotIt(Context context) {
            super(context);
            this.context = context;

        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_gotit);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            yes = (Button) findViewById(R.id.gotit);
            yes.setOnClickListener(this);
            setCanceledOnTouchOutside(false);

        }

        @Override
        public void onClick(View v) {
            dismiss();
        }
    }

    /**
     * Created as a field, so it posts to the thread that built the activity. alreadyStarted keeps
     * a second message from being queued while one is still pending.
     */
    public class StateObserver extends Handler {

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
            // The flag is cleared first so the delayed runnable below can queue the next message.
            alreadyStarted = false;
            rangePlaySeekBar.setSelectedMaxValue(videoViewDialog.getCurrentPosition());
            // While playback is inside the range it reschedules itself every 50 ms. Once the
            // position reaches the selected maximum it pauses, rewinds to the range start and
            // hides the play bar.
            if (videoViewDialog.isPlaying() && videoViewDialog.getCurrentPosition() < rangeSeekBar.getSelectedMaxValue()) {
                rangePlaySeekBar.setVisibility(View.VISIBLE);
                postDelayed(observerWork, 50);
                return;
            } else if (videoViewDialog.isPlaying()) {
                videoViewDialog.pause();
                videoPlayBtn.setBackgroundResource(R.drawable.thumb_trim_play);
                videoViewDialog.seekTo(rangeSeekBar.getSelectedMinValue());
                rangePlaySeekBar.setSelectedMinValue(rangeSeekBar.getSelectedMinValue());
                rangePlaySeekBar.setVisibility(View.INVISIBLE);
            }
            // Any stop, including one not made here, resets the play icon and hides the play bar.
            if (!videoViewDialog.isPlaying()) {
                videoPlayBtn.setBackgroundResource(R.drawable.thumb_trim_play);
                rangePlaySeekBar.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * Goes back through startVideoProgressObserving so the pending-message guard applies to
         * each 50 ms step.
         */
        class ObserverRunnable implements Runnable {
            @Override
            public void run() {
                startVideoProgressObserving();
            }
        }
    }

    /**
     * Marks custom as the level before the dialog opens; the size labels change only if the dialog
     * accepts a value, and cancel switches back to medium.
     */
    class CustomButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            type = 9;
            selectedButton();
            new CustomDialogClassRate(context).show();

        }
    }

    class HighButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            buttonClickMethod(8);
        }
    }

    class MediumButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            buttonClickMethod(7);
        }
    }

    class LowButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            buttonClickMethod(6);
        }
    }

    /**
     * Pauses the preview, then starts one job per guard cycle. With no level chosen it asks first
     * through DialogDefault.
     */
    class CompressButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            try {
                if (videoViewDialog.isPlaying()) {
                    videoPlayBtn.setBackgroundResource(R.drawable.thumb_trim_play);
                    videoViewDialog.pause();
                }
            } catch (Exception e) {
            }
            if (!tickClickedOneTime) {
                tickClickedOneTime = true;
                if (type == 0) {
                    new DialogDefault(context).show();
                } else {
                    intentToService2_dosomething_progressdialog();
                }

            }
        }
    }

    class BackButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            finish();
        }
    }

    class VideoViewClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            performVideoViewClick();
        }
    }

    public void setTopFont() {
        TextView tView = (TextView) findViewById(R.id.centerText);
    }

    public void intentToPreviewActivity() {
    }

    /**
     * Opens an indeterminate loading dialog and keeps it in prgDialog. seekLayout or the player
     * error listener dismisses it.
     */
    class LoadingDialogRunnable implements Runnable {


        @Override
        public void run() {
            prgDialog = ProgressDialog.show(ActivityCompress.this, "",
                    "Loading...", true);
        }
    }


}
