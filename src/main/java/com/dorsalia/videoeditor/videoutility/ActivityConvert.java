/*
 * Shows a video passed in the "videouri" intent extra, lets the user choose a trim range on a
 * range seek bar, lets them choose container, video and audio settings in dialogs, and then starts
 * a conversion and opens a progress screen. The chosen settings are static strings shared by the
 * activity and its static nested dialog classes, and those dialogs reach back into the current
 * activity through the static context field. onCreate runs copyCreate, which wires the views and
 * hands the URI to the VideoView. When the player is prepared, seekLayout builds the two range
 * bars and dismisses the loading dialog. During playback StateObserver polls the position every 50
 * ms, and onStop resets every static setting to its default.
 */
package com.dorsalia.videoeditor.videoutility;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.app.NotificationCompat;

import com.dorsalia.ffmpeg.FFmpegSettings;
import com.dorsalia.videoeditor.activity.progressShowActivity;
import com.dorsalia.videoeditor.seekbar.RangePlaySeekBar;
import com.dorsalia.videoeditor.seekbar.RangeSeekBar;
import com.dorsalia.videoeditor.videoutility.staticthings.StaticMethods;
import com.dorsalia.videoeditor.videoutility.staticthings.staticVariables;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.torvetec.videoeditor.videomaker.videomaster.videoeditorwithmusic.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Activity behind the convert screen. Instance fields hold playback and trim state, and static
 * fields hold the option choices, which the nested CustomFormat, CustomVideo, CustomAudio and
 * DialogDefault dialogs read and write directly.
 */
public class ActivityConvert extends Activity {

    public ProgressBar progBar;
    /**
     * Set at the end of onCreate, after copyCreate has run. returnInPixel, the nested dialogs and
     * their adapters all go through this field, so they rely on an activity instance having
     * already been created.
     */
    public static ActivityConvert context;
    public static int mProgressStatus;
    ImageView btnvideo, back_video, btnaudio, back_audio, btnformat, back_format;
    RelativeLayout textLayout, progresLayout;
    LinearLayout ll;
    Button progressCancelButton;
    private TextView text;
    File dir;
    ProgressBar prog;
    Dialog progressdialog;
    Dialog dialog;
    ViewGroup layout;
    private VideoView videoViewDialog;
    private String viewSource;
    TextView textviewVideoSize, textviewVideoFormat, textviewCompressPercentage, textviewCompressSize;
    Intent intent = null;
    FFmpegSettings settings;
    /**
     * Trim range in milliseconds. onPrepared sets it to the whole clip the first time, the range
     * listener updates it on every drag, and intentToService2 passes it on to the conversion.
     */
    int maxtime, mintime;
    RelativeLayout btnBack;
    RelativeLayout btnconvert;
    private Handler mHandler = new Handler();
    private Handler progressHanler = new Handler();
    public String videoPath;
    String camVideoFile;
    String rotVideoPath;
    String requiredSize;
    public ActivityConvert oa;
    /**
     * Current output choices, written only by the OK buttons of the option dialogs. "Auto Select"
     * is the starting value, and onStop puts every one of them back to its default.
     */
    static String Format = ".mp4", Vcodec = "Auto Select", FPS = "Auto Select", Res = "Auto Select", Bitrate = "Auto Select";
    /**
     * Snapshots of the spinner selections, taken when a dialog's lock checkbox is ticked. They are
     * used to reselect the same items when the box is unticked, and onStop resets them as well.
     */
    static String Formatinit = ".mp4", Vcodecinit = "Auto Select", FPSinit = "Auto Select", Resinit = "Auto Select", Bitrateinit = "Auto Select";
    static String Acodec = "Auto Select", Abitrate = "Auto Select", Rate = "Auto Select", Channel = "Auto Select";
    static String Acodecinit = "Auto Select", Abitrateinit = "Auto Select", Rateinit = "Auto Select", Channelinit = "Auto Select";
    /**
     * Each option dialog rebuilds these lists in its setup method every time it is created. The
     * lists ending in 1_cl hold only "Auto Select" and back the spinners while the lock checkbox
     * is ticked.
     */
    static List<String> Format_arrays_cl, Codec_arrays_cl, Codec_arrays1_cl, FPSRate_arrays_cl, FPSRate_arrays1_cl, Bitrate_arrays_cl, Bitrate_arrays1_cl, Res_arrays_cl, Res_arrays1_cl;
    static List<String> ACodec_arrays_cl, ACodec_arrays1_cl, ABitrate_arrays_cl, ABitrate_arrays1_cl, ARate_arrays_cl, ARate_arrays1_cl,
            AChannel_arrays_cl, AChannel_arrays1_cl;
    /**
     * Clip duration in milliseconds, read from the MediaPlayer on the first prepare. It is the
     * upper bound of both range bars every time seekLayout rebuilds them.
     */
    public int MP_DURATION;
    /**
     * Starts at 0 and becomes 10 once any option dialog is opened or the default dialog is
     * confirmed. The convert button asks for confirmation only while it is still 0, and the value
     * is passed on to StartFfmpegProcess.
     */
    public int type = 0;
    public int totalVideoDuration = 0;
    private Handler nHandler = new Handler();
    /**
     * Set to true only when the user confirms converting with default settings in DialogDefault.
     */
    public boolean nothingWasSelected = false;
    /**
     * Set by showNotificationBar. onStart checks it, cancels the notifications and then clears it.
     */
    public boolean CompleteNotificationCreated = false;
    public boolean isInFront = true;
    /**
     * Recomputed in copyCreate as the shorter screen side in pixels divided by 100; for example, a
     * 1080 x 2340 screen gives 1080 / 100 = 10.
     */
    int LIST_COLUMN_SIZE = 4;
    /**
     * True from onCreate until the first onPause. onPrepared uses it to choose between laying out
     * the full clip and restoring the saved mintime/maxtime range.
     */
    boolean activityStarted = true;
    String notifyDots = "";
    int time = 0;

    /**
     * Drives the playback-position indicator. It is started from performVideoViewClick.
     */
    private StateObserver videoStateObserver = new StateObserver();
    /**
     * rbs is a disabled bar whose max thumb follows the playback position. rb is the bar the user
     * drags to choose the range. seekLayout creates both again on each call.
     */
    RangePlaySeekBar<Integer> rbs;
    RangeSeekBar<Integer> rb;
    PowerManager.WakeLock wakeLock;
    /**
     * 1 for format, 2 for video, 3 for audio. selectedButton uses it to decide which button is
     * drawn as selected.
     */
    int whichButtonClicked;
    TextView txtStartTime, txtMidTime, txtEndTime;

    public Button videoPlayBtn;

    public ProgressDialog prgDialog;

    /**
     * Handler created with the activity on the main thread. While the video plays inside the
     * selected range, it moves the rbs max thumb to the current position every 50 ms, and it stops
     * the video at the range end.
     */
    public class StateObserver extends Handler {
        /**
         * Stops a second message chain from being queued while one is already pending.
         * handleMessage clears it, so each tick can schedule exactly one follow-up.
         */
        private boolean alreadyStarted = false;

        private void startVideoProgressObserving() {
            if (!alreadyStarted) {
                alreadyStarted = true;
                sendEmptyMessage(0);
            }
        }

        /**
         * Posted with a delay so that each tick goes back through startVideoProgressObserving and
         * its alreadyStarted check, rather than calling sendEmptyMessage directly.
         */
        private Runnable observerWork = new Runnable() {
            public void run() {
                startVideoProgressObserving();
            }
        };

        /**
         * Each tick puts the rbs max thumb at the current position. It keeps polling only while
         * playing and before rb's max. For example, with a range of 2000 to 5000 and the position
         * at 5010, it pauses, seeks back to 2000 and hides the indicator.
         */
        public void handleMessage(Message msg) {
            alreadyStarted = false;

            rbs.setSelectedMaxValue(videoViewDialog.getCurrentPosition());
            if (videoViewDialog.isPlaying() && videoViewDialog.getCurrentPosition() < rb.getSelectedMaxValue()) {
                rbs.setVisibility(View.VISIBLE);
                postDelayed(observerWork, 50);
            } else {
                // Playback ran past the selected end, so the video is rewound to the range start,
                // ready for the next play press.
                if (videoViewDialog.isPlaying()) {
                    videoViewDialog.pause();

                    videoPlayBtn.setBackgroundResource(R.drawable.thumb_trim_play);
                    videoViewDialog.seekTo(rb.getSelectedMinValue());
                    rbs.setSelectedMinValue(rb.getSelectedMinValue());
                    rbs.setVisibility(View.INVISIBLE);
                }

                // Also covers playback that stopped by itself or was paused elsewhere: it restores
                // the play icon and hides the indicator.
                if (!videoViewDialog.isPlaying()) {
                    videoPlayBtn.setBackgroundResource(R.drawable.thumb_trim_play);
                    rbs.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Converts dp to pixels with the current activity's density. Adding 0.5 before truncating
     * rounds to the nearest pixel; for example, 20 dp at a density of 2.75 gives 55.5, which
     * becomes 55.
     */
    public static int returnInPixel(int dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        int pixels = (int) (dp * scale + 0.5f);
        return pixels;
    }

    /**
     * Tints the pressed view's background on touch-down and clears the tint on touch-up. It
     * returns false so that click listeners still receive the events.
     */
    public static void textEffectInSpinner(final TextView txt) {
        txt.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                        v.invalidate();
                        break;
                    case MotionEvent.ACTION_UP:
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Row background colours used by the odd and even list touch effects.
     */
    static String oddColor = "#f8f8f8";
    static String evenColor = "#ffffff";

    /**
     * Two transitions are built, and the second replaces the first as the background. What shows
     * is a 50 ms fade from opaque white to oddColor.
     */
    public static void listEffectodd(final View txt) {
        final int color1 = Color.parseColor(oddColor);
        final int color2 = Color.parseColor("#ffffffff");
        final ColorDrawable[] colors = new ColorDrawable[]{
                new ColorDrawable(color1),
                new ColorDrawable(color2)
        };
        final TransitionDrawable trans = new TransitionDrawable(colors);
        txt.setBackground(trans);
        trans.startTransition(500);
        final ColorDrawable[] colorsreverse = new ColorDrawable[]{
                new ColorDrawable(color2),
                new ColorDrawable(color1)
        };
        final TransitionDrawable transreverse = new TransitionDrawable(colorsreverse);
        txt.setBackground(transreverse);
        transreverse.startTransition(50);
    }

    /**
     * Same as listEffectodd, but the fade ends on evenColor.
     */
    public static void listEffecteven(final View txt) {
        final int color1 = Color.parseColor(evenColor);
        final int color2 = Color.parseColor("#ffffffff");
        final ColorDrawable[] colors = new ColorDrawable[]{
                new ColorDrawable(color1),
                new ColorDrawable(color2)
        };
        final TransitionDrawable trans = new TransitionDrawable(colors);
        txt.setBackground(trans);

        trans.startTransition(500);
        final ColorDrawable[] colorsreverse = new ColorDrawable[]{
                new ColorDrawable(color2),
                new ColorDrawable(color1)
        };
        final TransitionDrawable transreverse = new TransitionDrawable(colorsreverse);
        txt.setBackground(transreverse);
        transreverse.startTransition(50);
    }

    /**
     * setContentView must come before loadFbBanner and copyCreate, because both look up views in
     * this layout. context is assigned only after copyCreate, so none of the setup code called
     * from copyCreate may need it straight away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_convert);
        LinearLayout bannerContainer = (LinearLayout) findViewById(R.id.banner_container);
        loadFbBanner(this, bannerContainer);

        // Re-arms the convert button's single-tap guard for a fresh activity.
        tickClickedOneTime = false;

        activityStarted = true;

        setTopFont();
        copyCreate();
        context = this;

    }

    /**
     * Builds a 50-dp banner from the ad library, using the placement id held in a string resource,
     * and adds it to the given container. The listener callbacks are empty, so ad errors and
     * clicks have no effect on the screen.
     */
    public void loadFbBanner(Activity activity, LinearLayout bannerContainer) {
        AdView adView = new AdView(activity, activity.getString(R.string.fb_banner4), AdSize.BANNER_HEIGHT_50);
        adView.loadAd();
        adView.buildLoadAdConfig().withAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });

        bannerContainer.addView(adView);
    }

    /**
     * Takes the wake lock again, since onPause released it. It also re-arms the convert guard so
     * the user can convert again after coming back from the progress screen, and it re-reads the
     * source path from the launching intent.
     */
    @Override
    protected void onResume() {
        super.onResume();

        isInFront = true;
        tickClickedOneTime = false;
        // wakeLock is created in copyCreate, so this depends on onCreate having run first, which
        // the lifecycle ensures.
        if (!wakeLock.isHeld())
            wakeLock.acquire();
        videoPath = viewSource = getIntent().getStringExtra("videouri");

    }

    /**
     * Static settings outlive the activity, so they are reset here. After the activity has been
     * stopped, every dialog opens on its defaults again, while the trim range kept in instance
     * fields is left untouched.
     */
    @Override
    protected void onStop() {
        super.onStop();
        Format = ".mp4";
        Vcodec = "Auto Select";
        FPS = "Auto Select";
        Res = "Auto Select";
        Bitrate = "Auto Select";

        Acodec = "Auto Select";
        Abitrate = "Auto Select";
        Rate = "Auto Select";
        Channel = "Auto Select";

        Formatinit = ".mp4";
        Vcodecinit = "Auto Select";
        FPSinit = "Auto Select";
        Resinit = "Auto Select";
        Bitrateinit = "Auto Select";

        Acodecinit = "Auto Select";
        Abitrateinit = "Auto Select";
        Rateinit = "Auto Select";
        Channelinit = "Auto Select";
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * One-time setup called from onCreate. It reads the source path, sizes the video area, shows
     * the loading dialog and starts loading the video, then attaches the listeners to the back,
     * convert and three option buttons.
     */
    public void copyCreate() {

        if (staticVariables.logAreOpen) {
            Log.e("ConvertMain", "You are in ConvertMain.java");
        }
        isInFront = true;
        // Uses the smaller screen dimension, so the value is the same in portrait and landscape.
        LIST_COLUMN_SIZE = getDimension() / 100;
        totalVideoDuration = 0;

        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);

        // Keeps the screen on, dimmed, while the activity is in front. It is acquired without
        // timeout, released in onPause and taken again in onResume.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "VideoMerge");
        if (!wakeLock.isHeld())
            wakeLock.acquire();

        // The same extra serves both as a URI for the VideoView and as a file path for the size,
        // format and metadata helpers.
        videoPath = viewSource = getIntent().getStringExtra("videouri");
        if (staticVariables.logAreOpen)
            Log.e("ConvertMain", "value of video path is " + videoPath);

        // Kept so that intentToService2 can set the success flag before starting the conversion.
        settings = FFmpegSettings.getSettings(this);
        videoViewDialog = (VideoView) findViewById(R.id.addcutsvideoview);
        videoPlayBtn = (Button) findViewById(R.id.videoplaybtn);
        btnconvert = (RelativeLayout) findViewById(R.id.ConvertButton);
        btnBack = (RelativeLayout) findViewById(R.id.backButton);
        btnformat = (ImageView) findViewById(R.id.btnformat);
        btnvideo = (ImageView) findViewById(R.id.btnvideo);
        btnaudio = (ImageView) findViewById(R.id.btnaudio);
        back_format = (ImageView) findViewById(R.id.back_format);
        back_audio = (ImageView) findViewById(R.id.back_audio);
        back_video = (ImageView) findViewById(R.id.back_video);
        textviewVideoFormat = (TextView) findViewById(R.id.textformatValue);
        textviewVideoSize = (TextView) findViewById(R.id.textsizeValue);

        LinearLayout vidview = (LinearLayout) findViewById(R.id.videoview);
        txtStartTime = (TextView) findViewById(R.id.left_pointer);
        txtMidTime = (TextView) findViewById(R.id.mid_pointer);
        txtEndTime = (TextView) findViewById(R.id.right_pointer);

        // Makes the video area as wide as the display and 100 dp less tall than that width; for
        // example, a 1080-pixel-wide display at density 3 gives a height of 1080 − 300 = 780
        // pixels.
        @SuppressWarnings("deprecation")
        Display display = getWindowManager().getDefaultDisplay();
        RelativeLayout.LayoutParams prms = (RelativeLayout.LayoutParams) vidview.getLayoutParams();
        prms.height = display.getWidth() - convertToDp(100);
        prms.width = display.getWidth();
        vidview.setLayoutParams(prms);
        // Fills the size and format labels from the source path before the video has loaded.
        InintialSetVideoinformation(videoPath);
        // On the UI thread, runOnUiThread runs the block straight away, so prgDialog exists before
        // VideoSeekBar installs the prepared and error listeners that dismiss it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                prgDialog = ProgressDialog.show(ActivityConvert.this, "", "Loading...", true);
            }
        });
        VideoSeekBar();
        // Tapping the video area toggles playback in the same way as the play button does.
        vidview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                performVideoViewClick();
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Pauses any playback, then starts a conversion at most once per guard cycle. The guard is
        // re-armed in onCreate, in onResume, and by the default dialog's cancel paths.
        btnconvert.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {

                    if (videoViewDialog.isPlaying()) {
                        videoPlayBtn.setBackgroundResource(R.drawable.thumb_trim_play);
                        videoViewDialog.pause();
                    }

                } catch (Exception e) {
                    if (staticVariables.logAreOpen && staticVariables.logAreOpen)
                        Log.e("ConvertMain", "Catch of btnFlip");
                }
                // Prevents a double tap from opening two dialogs or starting two conversions.
                if (tickClickedOneTime == false) {
                    tickClickedOneTime = true;
                    // type is still 0 when no option dialog has been opened, so the user is asked
                    // to confirm converting with the defaults. Otherwise the conversion starts
                    // directly.
                    if (type == 0) {
                        DialogDefault dd = new DialogDefault(context);
                        dd.show();
                    } else
                        intentToService2();
                }

            }
        });

        // Each option button sets whichButtonClicked and sets type to 10 before calling
        // selectedButton, so that selectedButton takes its highlighting branch and not the branch
        // that clears everything.
        btnformat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                whichButtonClicked = 1;
                type = 10;
                selectedButton();
                CustomFormat cdd = new CustomFormat(context);
                cdd.show();
            }
        });
        btnvideo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                whichButtonClicked = 2;
                type = 10;
                selectedButton();
                CustomVideo cdd = new CustomVideo(context);
                cdd.show();
            }
        });
        btnaudio.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                whichButtonClicked = 3;
                type = 10;
                selectedButton();
                CustomAudio cdd = new CustomAudio(context);
                cdd.show();
            }
        });

    }

    /**
     * Puts the file size and container format of the given path into the two info labels, each
     * with a leading space.
     */
    private void InintialSetVideoinformation(String pathofVideo) {
        textviewVideoSize.setText(" " + StaticMethods.sizeInMBbyFilepath(pathofVideo));
        textviewVideoFormat.setText(" " + StaticMethods.FormatofVideo(pathofVideo));
    }

    /**
     * Whole seconds between two millisecond values. Integer division truncates, so 1500 to 4200
     * gives 2700 / 1000 = 2.
     */
    public int timeInSecond(int minTime, int maxTime) {
        int s = (maxTime - minTime) / (1000);
        if (staticVariables.logAreOpen)
            Log.e("ConvertMain", "value of time is timeInSecond method is  " + s);
        return s;
    }

    /**
     * Tints the background while the button is held and clears the tint on release. Returning
     * false lets the normal click handling run.
     */
    public static void buttonEffect(View button) {
        button.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        v.getBackground().setColorFilter(0xFFC8375E, PorterDuff.Mode.SRC_ATOP);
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
     * Same press effect as buttonEffect, with a different tint colour.
     */
    public static void buttonEffectNew(View button) {
        button.setOnTouchListener(new View.OnTouchListener() {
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
     * Chooses the odd or even row effect from the row's parity. Every touch event, not only a
     * press, replays the transition and sets the padding to 20 dp on the left and 10 dp on the
     * top.
     */
    public static void textEffectInSpinner(final TextView txt, final int currRow) {

        if (currRow % 2 == 1)
            txt.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    listEffectodd(v);
                    v.setPadding(returnInPixel(20), returnInPixel(10), 0, 0);
                    return false;
                }
            });
        else
            txt.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    listEffecteven(v);
                    v.setPadding(returnInPixel(20), returnInPixel(10), 0, 0);

                    return false;
                }

            });
    }


    /**
     * Gives the VideoView its URI and installs the prepared, error and play-button handlers. The
     * seek bars are built only once the prepared callback fires.
     */
    public void VideoSeekBar() {

        if (staticVariables.logAreOpen)
            Log.e("ConvertMain", "value of video path in videoSeekBar is " + videoPath);
        videoViewDialog.setVideoURI(Uri.parse(videoPath));

        videoViewDialog.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                // First prepare: the range covers the whole clip, and the player is started and
                // paused so that it sits in the paused state before being moved to 300 ms.
                if (activityStarted) {
                    mintime = 0;
                    maxtime = mp.getDuration();
                    MP_DURATION = mp.getDuration();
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
        // Dismisses the loading dialog if the video cannot be played. Returning false leaves the
        // VideoView's own error handling in place.
        videoViewDialog.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (staticVariables.logAreOpen)
                    Log.e("ConvertMain", "prgDialog is dismissed due to error in video");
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
     * Formats milliseconds as minutes:seconds. Seconds are always padded to two digits, but
     * minutes are padded only when the flag is true; for example, 65000 gives "01:05" with true
     * and "1:05" with false.
     */
    public static String getTimeForTrackFormat(int timeInMilSec, boolean includeMillis) {
        int min = (int) timeInMilSec / 60000;
        int sec = (int) (timeInMilSec - min * 60 * 1000) / 1000;

        String result = "";

        result += (min < 10 && includeMillis) ? ("0" + min) : min;
        result += ":";
        return result + ((sec < 10) ? ("0" + sec) : sec);
    }

    /**
     * Toggles playback. Both branches seek to rb's min first, so playback always starts, and comes
     * back, at the start of the selected range.
     */
    private void performVideoViewClick() {
        if (videoViewDialog.isPlaying()) {
            videoViewDialog.pause();
            videoViewDialog.seekTo(rb.getSelectedMinValue());
            videoPlayBtn.setBackgroundResource(R.drawable.thumb_trim_play);
            rbs.setVisibility(View.INVISIBLE);
        } else {
            videoViewDialog.seekTo(rb.getSelectedMinValue());
            videoViewDialog.start();
            // Puts the indicator at the start position before the observer's first tick runs.
            rbs.setSelectedMaxValue(videoViewDialog.getCurrentPosition());
            videoStateObserver.startVideoProgressObserving();
            videoPlayBtn.setBackgroundResource(R.drawable.thumb_trim_pause);
            rbs.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Converts a dp count to pixels with the same rounding as returnInPixel, but uses this
     * activity's resources; for example, 100 at a density of 3 gives 300.
     */
    private int convertToDp(int pixel) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (pixel * scale + 0.5f);
    }

    /**
     * Releases the wake lock if it is still held, so it does not outlive the activity.
     */
    @Override
    protected void onDestroy() {
        totalVideoDuration = 0;
        if (wakeLock.isHeld())
            wakeLock.release();
        super.onDestroy();
    }

    /**
     * Formats milliseconds as HH:MM:SS by removing the whole hours from the minutes and the whole
     * minutes from the seconds; for example, 3723000 becomes 01:02:03.
     */
    public static String getTimeForTrackFormat(final int timeInMilSec) {
        return String.format("%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(timeInMilSec),
                TimeUnit.MILLISECONDS.toMinutes(timeInMilSec) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(timeInMilSec)),
                TimeUnit.MILLISECONDS.toSeconds(timeInMilSec) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeInMilSec)));
    }

    /**
     * Formats milliseconds as MM:SS with the minutes taken within the hour, so whole hours are
     * dropped; for example, 3723000 becomes "02:03".
     */
    public static String getTimeForTrackFormat2(final int timeInMilSec) {

        return String.format("%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(timeInMilSec) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(timeInMilSec)),
                TimeUnit.MILLISECONDS.toSeconds(timeInMilSec) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeInMilSec)));

    }


    /**
     * Dialog with one spinner for the output container. Confirming writes the pick to the static
     * Format field, and cancelling leaves it unchanged.
     */
    public static class CustomFormat extends Dialog implements android.view.View.OnClickListener {

        public Dialog dialog;
        public Button yes, no;
        public Context formatContext;
        Spinner popupSpinner;

        public CustomFormat(Context context) {
            super(context);
            this.formatContext = context;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_spinner_new);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            formatDialog();
            yes = (Button) findViewById(R.id.ok_button);
            no = (Button) findViewById(R.id.cancel_button);
            yes.setOnClickListener(this);
            no.setOnClickListener(this);
            this.setCanceledOnTouchOutside(false);
        }

        /**
         * The OK button copies the spinner's selection, and both buttons close the dialog. If
         * reading the selection fails, the exception is logged when logging is on, and the
         * previous value stays.
         */
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.ok_button) {
                try {
                    Format = popupSpinner.getSelectedItem().toString();
                } catch (Exception e) {
                    if (staticVariables.logAreOpen)
                        Log.e("ConvertMain", "exception in getting values");
                }
            }
            dismiss();
        }

        /**
         * The list is rebuilt each time the dialog is created, and the spinner opens on the
         * current Format. Format always comes from this list or from its ".mp4" default, so
         * getPosition finds it.
         */
        public void formatDialog() {// creating list for drop down menus
            Format_arrays_cl = new ArrayList<String>();
            Format_arrays_cl.add(".mp4");
            Format_arrays_cl.add(".3gp");
            Format_arrays_cl.add(".avi");
            Format_arrays_cl.add(".mpg");
            Format_arrays_cl.add(".mov");
            Format_arrays_cl.add(".m4v");
            Format_arrays_cl.add(".wmv");
            Format_arrays_cl.add(".mts");
            Format_arrays_cl.add(".m2ts");
            Format_arrays_cl.add(".ts");
            Format_arrays_cl.add(".mkv");
            Format_arrays_cl.add(".vob");
            Format_arrays_cl.add(".asf");

            popupSpinner = (Spinner) findViewById(R.id.spinner);

            // Inflates a new row for each drop-down position and ignores the recycled view. It
            // inflates with the static activity context, not with the dialog's own context.
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, R.layout.spinner_item, Format_arrays_cl) {
                public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {

                    View view = View.inflate(context, R.layout.spinner_dropdown_item, null);
                    ((TextView) view.findViewById(R.id.spinner_item_textview)).setText(Format_arrays_cl.get(position));
                    return view;
                }
            };

            popupSpinner.setAdapter(dataAdapter);
            popupSpinner.setSelection(dataAdapter.getPosition(Format));
        }

    }


    /**
     * Dialog with four spinners: codec, frame rate, resolution and bitrate. A checkbox can lock
     * all four to "Auto Select", and confirming writes the four static fields.
     */
    public static class CustomVideo extends Dialog implements android.view.View.OnClickListener {

        public Dialog dialog;
        public Button yes, no;
        public Context videoContext;
        Spinner popupSpinner;
        Spinner popupSpinner1;
        Spinner popupSpinner2;
        Spinner popupSpinner3;

        public CustomVideo(Context context) {
            super(context);
            this.videoContext = context;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_spinner_1_new);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            videoDialog();
            yes = (Button) findViewById(R.id.ok_button);
            no = (Button) findViewById(R.id.cancel_button);
            yes.setOnClickListener(this);
            no.setOnClickListener(this);
            this.setCanceledOnTouchOutside(false);
        }

        @Override
        public void onClick(View v) {
            // While the lock checkbox is ticked, each spinner holds a one-item adapter, so all
            // four fields are set to "Auto Select".
            if (v.getId() == R.id.ok_button) {
                try {
                    Vcodec = popupSpinner.getSelectedItem().toString();
                    FPS = popupSpinner1.getSelectedItem().toString();
                    Res = popupSpinner2.getSelectedItem().toString();
                    Bitrate = popupSpinner3.getSelectedItem().toString();
                } catch (Exception e) {
                    if (staticVariables.logAreOpen)
                        Log.e("ConvertMain", "exception in getting values");
                }
            }
            dismiss();
        }

        /**
         * Builds the full option lists and their one-item "Auto Select" counterparts. Spinner ids
         * do not follow list order: spinner4 holds the codec, and spinner1 to spinner3 hold frame
         * rate, resolution and bitrate.
         */
        public void videoDialog() {// creating list for drop down menus
            Codec_arrays_cl = new ArrayList<String>();
            Codec_arrays_cl.add("Auto Select");
            Codec_arrays_cl.add("MPEG-4");

            Codec_arrays1_cl = new ArrayList<String>();
            Codec_arrays1_cl.add("Auto Select");

            FPSRate_arrays_cl = new ArrayList<String>();
            FPSRate_arrays_cl.add("Auto Select");
            FPSRate_arrays_cl.add("24");
            FPSRate_arrays_cl.add("23.98");
            FPSRate_arrays_cl.add("25");
            FPSRate_arrays_cl.add("29.97");
            FPSRate_arrays_cl.add("30");
            FPSRate_arrays_cl.add("50");

            FPSRate_arrays1_cl = new ArrayList<String>();
            FPSRate_arrays1_cl.add("Auto Select");

            Res_arrays_cl = new ArrayList<String>();
            Res_arrays_cl.add("Auto Select");
            Res_arrays_cl.add("176:144");
            Res_arrays_cl.add("480:360");
            Res_arrays_cl.add("640:360");
            Res_arrays_cl.add("800:600");
            Res_arrays_cl.add("960:720");
            Res_arrays_cl.add("1024:768");
            Res_arrays_cl.add("1280:720");
            Res_arrays_cl.add("1920:1080");

            Res_arrays1_cl = new ArrayList<String>();
            Res_arrays1_cl.add("Auto Select");

            Bitrate_arrays_cl = new ArrayList<String>();
            Bitrate_arrays_cl.add("Auto Select");
            Bitrate_arrays_cl.add("500k");
            Bitrate_arrays_cl.add("1000k");
            Bitrate_arrays_cl.add("1500k");
            Bitrate_arrays_cl.add("2000k");
            Bitrate_arrays_cl.add("2500k");
            Bitrate_arrays_cl.add("3000k");
            Bitrate_arrays_cl.add("3500k");
            Bitrate_arrays_cl.add("4000k");
            Bitrate_arrays_cl.add("4500k");
            Bitrate_arrays_cl.add("5000k");
            Bitrate_arrays_cl.add("5500k");
            Bitrate_arrays_cl.add("6000k");
            Bitrate_arrays_cl.add("6500k");

            Bitrate_arrays1_cl = new ArrayList<String>();
            Bitrate_arrays1_cl.add("Auto Select");

            popupSpinner = (Spinner) findViewById(R.id.spinner4);
            popupSpinner1 = (Spinner) findViewById(R.id.spinner1);
            popupSpinner2 = (Spinner) findViewById(R.id.spinner2);
            popupSpinner3 = (Spinner) findViewById(R.id.spinner3);
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, R.layout.spinner_item, Codec_arrays_cl) {
                public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {

                    View view = View.inflate(context, R.layout.spinner_dropdown_item, null);
                    ((TextView) view.findViewById(R.id.spinner_item_textview)).setText(Codec_arrays_cl.get(position));
                    return view;
                }
            };

            popupSpinner.setAdapter(dataAdapter);
            // Each spinner opens on the value confirmed last, so reopening the dialog shows the
            // earlier choices, until onStop resets them.
            popupSpinner.setSelection(dataAdapter.getPosition(Vcodec));

            ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(context, R.layout.spinner_item, FPSRate_arrays_cl) {
                public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {

                    View view = View.inflate(context, R.layout.spinner_dropdown_item, null);
                    ((TextView) view.findViewById(R.id.spinner_item_textview)).setText(FPSRate_arrays_cl.get(position));
                    return view;
                }
            };

            popupSpinner1.setAdapter(dataAdapter1);
            popupSpinner1.setSelection(dataAdapter1.getPosition(FPS));

            ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(context, R.layout.spinner_item, Res_arrays_cl) {
                public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {

                    View view = View.inflate(context, R.layout.spinner_dropdown_item, null);
                    ((TextView) view.findViewById(R.id.spinner_item_textview)).setText(Res_arrays_cl.get(position));
                    return view;
                }
            };

            popupSpinner2.setAdapter(dataAdapter2);
            popupSpinner2.setSelection(dataAdapter2.getPosition(Res));

            ArrayAdapter<String> dataAdapter3 = new ArrayAdapter<String>(context, R.layout.spinner_item, Bitrate_arrays_cl) {
                public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {

                    View view = View.inflate(context, R.layout.spinner_dropdown_item, null);
                    ((TextView) view.findViewById(R.id.spinner_item_textview)).setText(Bitrate_arrays_cl.get(position));
                    return view;
                }
            };

            popupSpinner3.setAdapter(dataAdapter3);
            popupSpinner3.setSelection(dataAdapter3.getPosition(Bitrate));

            // One-item adapters that the spinners switch to while the lock checkbox is ticked.
            ArrayAdapter<String> dataAdapter_checked = new ArrayAdapter<String>(context, R.layout.spinner_item, Codec_arrays1_cl) {
                public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {

                    View view = View.inflate(context, R.layout.spinner_dropdown_item, null);
                    ((TextView) view.findViewById(R.id.spinner_item_textview)).setText(Codec_arrays1_cl.get(position));

                    return view;
                }
            };
            ArrayAdapter<String> dataAdapter1_checked = new ArrayAdapter<String>(context, R.layout.spinner_item, FPSRate_arrays1_cl) {
                public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {

                    View view = View.inflate(context, R.layout.spinner_dropdown_item, null);
                    ((TextView) view.findViewById(R.id.spinner_item_textview)).setText(FPSRate_arrays1_cl.get(position));

                    return view;
                }
            };
            ArrayAdapter<String> dataAdapter2_checked = new ArrayAdapter<String>(context, R.layout.spinner_item, Res_arrays1_cl) {
                public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {

                    View view = View.inflate(context, R.layout.spinner_dropdown_item, null);
                    ((TextView) view.findViewById(R.id.spinner_item_textview)).setText(Res_arrays1_cl.get(position));

                    return view;
                }
            };
            ArrayAdapter<String> dataAdapter3_checked = new ArrayAdapter<String>(context, R.layout.spinner_item, Bitrate_arrays1_cl) {
                public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {

                    View view = View.inflate(context, R.layout.spinner_dropdown_item, null);
                    ((TextView) view.findViewById(R.id.spinner_item_textview)).setText(Bitrate_arrays1_cl.get(position));

                    return view;
                }
            };

            // Ticking saves the current picks into the init fields and then swaps in the one-item
            // adapters. Unticking puts the full adapters back and reselects the saved picks. For
            // example, with 30 fps chosen, ticking stores "30" and unticking shows "30" again.
            View.OnClickListener chos = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (((CheckBox) v).isChecked()) {
                        Vcodecinit = popupSpinner.getSelectedItem().toString();
                        FPSinit = popupSpinner1.getSelectedItem().toString();
                        Resinit = popupSpinner2.getSelectedItem().toString();
                        Bitrateinit = popupSpinner3.getSelectedItem().toString();

                        popupSpinner.setAdapter(dataAdapter_checked);
                        popupSpinner1.setAdapter(dataAdapter1_checked);
                        popupSpinner2.setAdapter(dataAdapter2_checked);
                        popupSpinner3.setAdapter(dataAdapter3_checked);
                    } else {
                        popupSpinner.setAdapter(dataAdapter);
                        popupSpinner.setSelection(dataAdapter.getPosition(Vcodecinit));

                        popupSpinner1.setAdapter(dataAdapter1);
                        popupSpinner1.setSelection(dataAdapter1.getPosition(FPSinit));

                        popupSpinner2.setAdapter(dataAdapter2);
                        popupSpinner2.setSelection(dataAdapter2.getPosition(Resinit));

                        popupSpinner3.setAdapter(dataAdapter3);
                        popupSpinner3.setSelection(dataAdapter3.getPosition(Bitrateinit));
                    }

                }
            };
            ((CheckBox) findViewById(R.id.checkVideo)).setOnClickListener(chos);
            // Each spinner gets its own CustomOnItemSelectedListener instance.
            popupSpinner.setOnItemSelectedListener(new CustomOnItemSelectedListener());
            popupSpinner1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
            popupSpinner2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
            popupSpinner3.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        }

    }

    /**
     * Audio counterpart of CustomVideo, with spinners for codec, bitrate, sample rate and channel
     * count, and its own lock checkbox. Confirming writes Acodec, Abitrate, Rate and Channel.
     */
    public static class CustomAudio extends Dialog implements android.view.View.OnClickListener {

        public Dialog dialog;
        public Button yes, no;
        public Context audioContext;
        Spinner popupSpinner;
        Spinner popupSpinner1;
        Spinner popupSpinner2;
        Spinner popupSpinner3;

        public CustomAudio(Context context) {
            super(context);
            this.audioContext = context;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_spinner_2_new);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            audioDialog();

            yes = (Button) findViewById(R.id.ok_button);
            no = (Button) findViewById(R.id.cancel_button);
            yes.setOnClickListener(this);
            no.setOnClickListener(this);
            this.setCanceledOnTouchOutside(false);

        }

        @Override
        public void onClick(View v) {
            // As in CustomVideo, a ticked lock checkbox makes all four values "Auto Select", and a
            // failed read keeps the previous values.
            if (v.getId() == R.id.ok_button) {
                try {
                    Acodec = popupSpinner.getSelectedItem().toString();
                    Abitrate = popupSpinner1.getSelectedItem().toString();
                    Rate = popupSpinner2.getSelectedItem().toString();
                    Channel = popupSpinner3.getSelectedItem().toString();
                } catch (Exception e) {
                    if (staticVariables.logAreOpen)
                        Log.e("ConvertMain", "exception in getting values");
                }
            }
            dismiss();
        }

        /**
         * The sample rates are given in Hz and the channel options are 1 and 2. As in the video
         * dialog, the codec goes in spinner4 and the others in spinner1 to spinner3.
         */
        public void audioDialog() {
            // creating list for drop down menus
            ACodec_arrays_cl = new ArrayList<String>();
            ACodec_arrays_cl.add("Auto Select");
            ACodec_arrays_cl.add("AAC");

            ACodec_arrays1_cl = new ArrayList<String>();
            ACodec_arrays1_cl.add("Auto Select");

            ABitrate_arrays_cl = new ArrayList<String>();
            ABitrate_arrays_cl.add("Auto Select");
            ABitrate_arrays_cl.add("24k");
            ABitrate_arrays_cl.add("32k");
            ABitrate_arrays_cl.add("64k");
            ABitrate_arrays_cl.add("96k");
            ABitrate_arrays_cl.add("128k");
            ABitrate_arrays_cl.add("192k");
            ABitrate_arrays_cl.add("256k");
            ABitrate_arrays_cl.add("320k");
            ABitrate_arrays_cl.add("384k");
            ABitrate_arrays_cl.add("448k");
            ABitrate_arrays_cl.add("512k");

            ABitrate_arrays1_cl = new ArrayList<String>();
            ABitrate_arrays1_cl.add("Auto Select");

            ARate_arrays_cl = new ArrayList<String>();
            ARate_arrays_cl.add("Auto Select");
            ARate_arrays_cl.add("8000");
            ARate_arrays_cl.add("11025");
            ARate_arrays_cl.add("16000");
            ARate_arrays_cl.add("22050");
            ARate_arrays_cl.add("24000");
            ARate_arrays_cl.add("32000");
            ARate_arrays_cl.add("44100");
            ARate_arrays_cl.add("48000");

            ARate_arrays1_cl = new ArrayList<String>();
            ARate_arrays1_cl.add("Auto Select");

            AChannel_arrays_cl = new ArrayList<String>();
            AChannel_arrays_cl.add("Auto Select");
            AChannel_arrays_cl.add("1");
            AChannel_arrays_cl.add("2");
            AChannel_arrays1_cl = new ArrayList<String>();
            AChannel_arrays1_cl.add("Auto Select");
            if (staticVariables.logAreOpen)
                Log.e("ConvertMain", "you are in dialog method");
            popupSpinner = (Spinner) findViewById(R.id.spinner4);
            popupSpinner1 = (Spinner) findViewById(R.id.spinner1);
            popupSpinner2 = (Spinner) findViewById(R.id.spinner2);
            popupSpinner3 = (Spinner) findViewById(R.id.spinner3);
            ArrayAdapter<String> adataAdapter = new ArrayAdapter<String>(context, R.layout.spinner_item, ACodec_arrays_cl) {
                public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {

                    View view = View.inflate(context, R.layout.spinner_dropdown_item, null);
                    ((TextView) view.findViewById(R.id.spinner_item_textview)).setText(ACodec_arrays_cl.get(position));
                    return view;
                }
            };

            popupSpinner.setAdapter(adataAdapter);
            // Opens on the last confirmed audio codec.
            popupSpinner.setSelection(adataAdapter.getPosition(Acodec));

            ArrayAdapter<String> adataAdapter1 = new ArrayAdapter<String>(context, R.layout.spinner_item, ABitrate_arrays_cl) {
                public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {

                    View view = View.inflate(context, R.layout.spinner_dropdown_item, null);
                    ((TextView) view.findViewById(R.id.spinner_item_textview)).setText(ABitrate_arrays_cl.get(position));
                    return view;
                }
            };

            popupSpinner1.setAdapter(adataAdapter1);
            popupSpinner1.setSelection(adataAdapter1.getPosition(Abitrate));

            ArrayAdapter<String> adataAdapter2 = new ArrayAdapter<String>(context, R.layout.spinner_item, ARate_arrays_cl) {
                public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {

                    View view = View.inflate(context, R.layout.spinner_dropdown_item, null);
                    ((TextView) view.findViewById(R.id.spinner_item_textview)).setText(ARate_arrays_cl.get(position));
                    return view;
                }
            };

            popupSpinner2.setAdapter(adataAdapter2);
            popupSpinner2.setSelection(adataAdapter2.getPosition(Rate));

            ArrayAdapter<String> adataAdapter3 = new ArrayAdapter<String>(context, R.layout.spinner_item, AChannel_arrays_cl) {
                public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {

                    View view = View.inflate(context, R.layout.spinner_dropdown_item, null);
                    ((TextView) view.findViewById(R.id.spinner_item_textview)).setText(AChannel_arrays_cl.get(position));
                    return view;
                }
            };
            adataAdapter3.setDropDownViewResource(R.layout.spinner_item);

            popupSpinner3.setAdapter(adataAdapter3);
            popupSpinner3.setSelection(adataAdapter3.getPosition(Channel));

            ArrayAdapter<String> adataAdapter_checked = new ArrayAdapter<String>(context, R.layout.spinner_item, ACodec_arrays1_cl) {
                public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {

                    View view = View.inflate(context, R.layout.spinner_dropdown_item, null);
                    ((TextView) view.findViewById(R.id.spinner_item_textview)).setText(ACodec_arrays1_cl.get(position));
                    return view;
                }
            };
            adataAdapter_checked.setDropDownViewResource(R.layout.spinner_item);
            ArrayAdapter<String> adataAdapter1_checked = new ArrayAdapter<String>(context, R.layout.spinner_item, ABitrate_arrays1_cl) {
                public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {

                    View view = View.inflate(context, R.layout.spinner_dropdown_item, null);
                    ((TextView) view.findViewById(R.id.spinner_item_textview)).setText(ABitrate_arrays1_cl.get(position));
                    return view;
                }
            };
            ArrayAdapter<String> adataAdapter2_checked = new ArrayAdapter<String>(context, R.layout.spinner_item, ARate_arrays1_cl) {
                public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {

                    View view = View.inflate(context, R.layout.spinner_dropdown_item, null);
                    ((TextView) view.findViewById(R.id.spinner_item_textview)).setText(ARate_arrays1_cl.get(position));

                    return view;
                }
            };
            ArrayAdapter<String> adataAdapter3_checked = new ArrayAdapter<String>(context, R.layout.spinner_item, AChannel_arrays1_cl) {
                public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {

                    View view = View.inflate(context, R.layout.spinner_dropdown_item, null);
                    ((TextView) view.findViewById(R.id.spinner_item_textview)).setText(AChannel_arrays1_cl.get(position));
                    return view;
                }
            };
            // Same save-and-swap behaviour as the video dialog's checkbox, but using the audio
            // init fields.
            View.OnClickListener chos = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (((CheckBox) v).isChecked()) {
                        Acodecinit = popupSpinner.getSelectedItem().toString();
                        Abitrateinit = popupSpinner1.getSelectedItem().toString();
                        Rateinit = popupSpinner2.getSelectedItem().toString();
                        Channelinit = popupSpinner3.getSelectedItem().toString();

                        popupSpinner.setAdapter(adataAdapter_checked);
                        popupSpinner1.setAdapter(adataAdapter1_checked);
                        popupSpinner2.setAdapter(adataAdapter2_checked);
                        popupSpinner3.setAdapter(adataAdapter3_checked);
                    } else {
                        popupSpinner.setAdapter(adataAdapter);
                        popupSpinner.setSelection(adataAdapter.getPosition(Acodecinit));

                        popupSpinner1.setAdapter(adataAdapter1);
                        popupSpinner1.setSelection(adataAdapter1.getPosition(Abitrateinit));

                        popupSpinner2.setAdapter(adataAdapter2);
                        popupSpinner2.setSelection(adataAdapter2.getPosition(Rateinit));

                        popupSpinner3.setAdapter(adataAdapter3);
                        popupSpinner3.setSelection(adataAdapter3.getPosition(Channelinit));
                    }
                }
            };
            ((CheckBox) findViewById(R.id.checkAudio)).setOnClickListener(chos);
            popupSpinner.setOnItemSelectedListener(new CustomOnItemSelectedListener());
            popupSpinner1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
            popupSpinner2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
            popupSpinner3.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        }

    }

    /**
     * Asks the user to confirm converting with default settings when Convert is tapped before any
     * option dialog has been used.
     */
    public static class DialogDefault extends Dialog implements android.view.View.OnClickListener {

        public Dialog dialog;

        public Button yes, no;
        public Context dialogContext;

        public DialogDefault(Context context) {
            super(context);
            if (staticVariables.logAreOpen) {
                if (staticVariables.logAreOpen)
                    Log.e("FlipMain", "you are in constructor of default dialog");
            }
            dialogContext = context;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_default_convert);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            if (staticVariables.logAreOpen)
                Log.e("ConvertMAin", "you are in on create of default dialog");

            yes = (Button) findViewById(R.id.ok_button);
            no = (Button) findViewById(R.id.cancel_button);
            yes.setOnClickListener(this);
            no.setOnClickListener(this);
            this.setCanceledOnTouchOutside(false);
        }

        /**
         * Runs when the dialog is cancelled with the back key; tapping outside is switched off. It
         * re-arms the convert button's guard so a later tap works.
         */
        @Override
        public void cancel() {
            context.tickClickedOneTime = false;
            super.cancel();
        }

        /**
         * OK marks defaults as chosen, sets type to 10 and starts the conversion, leaving the
         * guard set until onResume. Cancel re-arms the guard itself, because dismiss() does not go
         * through cancel().
         */
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.ok_button) {
                context.type = 10;
                ActivityConvert.context.nothingWasSelected = true;
                context.intentToService2();
            } else if (id == R.id.cancel_button) {
                context.tickClickedOneTime = false;
            }
            dismiss();
        }
    }

    /**
     * When type is 0, all selection markers are hidden. Otherwise the marker of the clicked button
     * is shown in place of that button, and the other two buttons are shown plainly.
     */
    public void selectedButton() {
        if (type == 0) {
            back_format.setVisibility(View.GONE);
            back_video.setVisibility(View.GONE);
            back_audio.setVisibility(View.GONE);
        } else {
            if (whichButtonClicked == 1) {// format
                back_format.setVisibility(View.VISIBLE);
                btnformat.setVisibility(View.GONE);

                back_video.setVisibility(View.GONE);
                btnvideo.setVisibility(View.VISIBLE);

                back_audio.setVisibility(View.GONE);
                btnaudio.setVisibility(View.VISIBLE);

            } else {
                back_format.setVisibility(View.VISIBLE);
                back_video.setVisibility(View.GONE);
                btnformat.setVisibility(View.GONE);
                btnvideo.setVisibility(View.VISIBLE);
                back_audio.setVisibility(View.GONE);
                btnaudio.setVisibility(View.VISIBLE);
            }
            if (whichButtonClicked == 2) {
                back_format.setVisibility(View.GONE);
                back_video.setVisibility(View.VISIBLE);
                btnvideo.setVisibility(View.GONE);
                back_audio.setVisibility(View.GONE);
                btnformat.setVisibility(View.VISIBLE);
                btnaudio.setVisibility(View.VISIBLE);
            }
            if (whichButtonClicked == 3) {
                back_format.setVisibility(View.GONE);
                back_video.setVisibility(View.GONE);
                back_audio.setVisibility(View.VISIBLE);
                btnaudio.setVisibility(View.GONE);
                btnvideo.setVisibility(View.VISIBLE);
                btnformat.setVisibility(View.VISIBLE);
            }
        }
    }

    boolean progressDialogCanceledFlag = false;


    int percent;
    int count;

    /**
     * Reads the width metadata of the file at videoPath and returns it as a string, or null when
     * the key is absent. An exception from release is ignored.
     */
    public String videoWidth() {
        MediaMetadataRetriever mRetriever = new MediaMetadataRetriever();
        mRetriever.setDataSource(videoPath);
        String width1 = mRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        try {
            mRetriever.release();
        } catch (Exception e) {
        }
        if (staticVariables.logAreOpen)
            Log.e("ConvertMain", "value of width" + width1);
        return width1;
    }

    /**
     * Posts an auto-cancelling notification with id 0, which replaces any earlier one with that
     * id. Tapping it opens the progress screen with the output and input paths. Setting the flag
     * makes the next onStart clear the notifications.
     */
    public void showNotificationBar() {
        CompleteNotificationCreated = true;
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(androidx.appcompat.R.drawable.abc_ic_star_black_36dp)
                .setContentTitle("Video Changer")
                .setTicker("Video Converted")
                .setContentText("Video Converted Successfully")
                .setAutoCancel(true);

        // Priority is set only on API 16 and above, and the empty vibration pattern only on API 21
        // and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBuilder.setVibrate(new long[0]);
        }
        Intent intent = new Intent(this, progressShowActivity.class);
        intent.putExtra("PathofOutputVideo", rotVideoPath);
        intent.putExtra("PathofInputVideo", videoPath);
        // Request code 0 with FLAG_UPDATE_CURRENT means an existing matching PendingIntent has its
        // extras replaced by these paths.
        PendingIntent i = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(i);
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(0, mBuilder.build());
    }

    public void setTopFont() {

        TextView tv = (TextView) findViewById(R.id.centerText);

    }

    int reverseDot = 0;
    boolean tickClickedOneTime = false;

    @Override
    protected void onStart() {
        super.onStart();
        // If a completion notification was posted while the activity was away, it calls
        // intentToPreviewActivity and cancels all of the app's notifications. The flag is then
        // cleared on every start.
        if (CompleteNotificationCreated) {
            intentToPreviewActivity();
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.cancelAll();
        }
        CompleteNotificationCreated = false;

    }

    /**
     * Clearing activityStarted makes the next prepare restore the saved range instead of resetting
     * it. Playback is paused, the wake lock is released, and the position indicator is hidden.
     */
    @Override
    public void onPause() {
        super.onPause();
        activityStarted = false;
        // The try block keeps a failure in the VideoView calls from stopping the rest of onPause.
        try {
            if (videoViewDialog.isPlaying()) {
                videoPlayBtn.setBackgroundResource(R.drawable.thumb_trim_play);
                videoViewDialog.pause();
            }
        } catch (Exception e) {
        }
        isInFront = false;
        if (wakeLock.isHeld())
            wakeLock.release();
        if (rbs != null) {
            if (rbs.getVisibility() == View.VISIBLE)
                rbs.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Fills the three time labels, removes any earlier pair of bars, builds new ones bounded by 0
     * and MP_DURATION, and selects minval to maxval. It is called from onPrepared, so it also
     * dismisses the loading dialog.
     */
    public void seekLayout(int minval, int maxval) {

        txtStartTime.setText("" + getTimeForTrackFormat(minval));
        txtEndTime.setText(""
                + getTimeForTrackFormat(maxval));
        txtMidTime.setText(""
                + getTimeForTrackFormat((maxval - minval)));

        // On a second call the old bars are still in the container, so they are removed and
        // dropped before the new pair is made.
        if (layout != null) {
            layout.removeAllViews();
            layout = null;
            rb = null;
            rbs = null;

        }

        layout = (ViewGroup) findViewById(R.id.seekLayout);

        rb = new RangeSeekBar<Integer>(0, MP_DURATION, this);

        rbs = new RangePlaySeekBar<Integer>(0, MP_DURATION, this);

        // After a drag, the range is kept at least 1000 ms long. The moving thumb is found by
        // comparing against the last saved mintime and maxtime, and the video is paused and moved
        // to the range start.
        rb.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue, boolean timeSettingByProgramm) {
                // handle changed range values
                if (videoViewDialog.isPlaying()) {
                    videoViewDialog.pause();
                    videoPlayBtn.setBackgroundResource(R.drawable.thumb_trim_play);
                }
                // The max thumb did not move, so a short range is fixed by moving min back; for
                // example, max 10000 with min dragged to 9500 gives min 9000. If both values
                // changed, there is no adjustment and no seek.
                if (maxtime == maxValue) {
                    if ((maxValue - minValue) <= 1000) {
                        minValue = maxValue - 1000;
                    }
                    videoViewDialog.seekTo(minValue);
                } else if (mintime == minValue) {
                    // The min thumb did not move, so max is pushed forward; for example, min 2000
                    // with max dragged to 2600 gives max 3000.
                    if ((maxValue - minValue) <= 1000) {
                        maxValue = minValue + 1000;
                    }
                    videoViewDialog.seekTo(minValue);
                }
                // The adjusted values are written back to rb so its thumbs show the enforced span.
                // They are then mirrored to rbs and saved for conversion and for restoring after a
                // pause.
                rb.setSelectedMaxValue(maxValue);
                rb.setSelectedMinValue(minValue);

                txtStartTime.setText("" + getTimeForTrackFormat(minValue));
                txtEndTime.setText("" + getTimeForTrackFormat(maxValue));
                txtMidTime.setText("" + getTimeForTrackFormat((maxValue - minValue)));

                rbs.setSelectedMinValue(minValue);
                rbs.setSelectedMaxValue(maxValue);

                mintime = minValue;
                maxtime = maxValue;
            }
        });
        // rb is added before rbs, so the disabled indicator bar sits above the draggable one in
        // the container.
        layout.addView(rb);
        layout.addView(rbs);
        rb.setSelectedMinValue(minval);
        rb.setSelectedMaxValue(maxval);
        rbs.setSelectedMinValue(minval);
        rbs.setSelectedMaxValue(maxval);
        // rbs only displays playback progress, so it is disabled and stays hidden until playback
        // starts.
        rbs.setEnabled(false);
        rbs.setVisibility(View.INVISIBLE);

        prgDialog.dismiss();

    }

    /**
     * Returns the shorter side of the default display in pixels.
     */
    private int getDimension() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;
        if (width > height) {
            width = height;
        }

        return width;

    }

    /**
     * Scales by the screen's horizontal dpi over the 160-dpi baseline, not by the density bucket;
     * for example, with an xdpi of 320, 10 dp gives 20 pixels.
     */
    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return px;
    }

    /**
     * Sets the success flag, sets type to 10 and the completion flag, then starts the conversion
     * of the selected range. Only after that does it open the progress screen with "flag" set to
     * "Conandcom".
     */
    void intentToService2() {
        settings.SetSuccessFlagVideo(1);
        this.type = 10;
        if (staticVariables.logAreOpen)
            Log.e("ConvertMain", "you have clicked convert button");
        StartFfmpegProcess.flag_complete = true;
        new StartFfmpegProcess().StartFfmpegProcessMethod(this, this.type, videoPath, mintime, maxtime);
        Intent intent = new Intent(context, progressShowActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is added because the intent is started through the static context
        // field, not through this call's receiver.
        intent.addFlags(intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("flag", "Conandcom");
        context.startActivity(intent);
    }

    /**
     * Deletes the file and then removes the MediaStore video rows whose data column equals the
     * path. The row is removed whether or not the file deletion worked.
     */
    public void testDeleteFile(String tobeDeletedfile) {
        File fdelete = new File(tobeDeletedfile);
        fdelete.delete();
        getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.MediaColumns.DATA + "=?", new String[]{tobeDeletedfile});
    }

    public void intentToPreviewActivity() {
    }

}
