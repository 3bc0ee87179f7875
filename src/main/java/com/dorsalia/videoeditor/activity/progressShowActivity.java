/*
 * Shows the progress of a background video or audio job and, once it ends, offers playback,
 * sharing and deletion of the result. onCreate registers an FFmpegBroadCastReciever for the
 * broadcast action picked by the "flag" extra, takes a screen-dim wake lock and calls dosomething.
 * dosomething starts a worker thread that polls a progress text file about every 100 ms through
 * readFile and posts ProgressUpdater to the main thread. When the job ends the thread posts
 * CompletionUpdater, which swaps the progress layout for the done buttons and enables sharing; the
 * end is signalled by a progress=end line, the receiver's static result flag or a success flag of
 * 2 in FFmpegSettings. Input and output paths, total time and crash markers are read from
 * SharedPref each time they are needed, and Cancel kills the matching service processes, deletes
 * the output and clears the saved output path before finishing.
 */
package com.dorsalia.videoeditor.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.dorsalia.ffmpeg.FFmpegBroadCastReciever;
import com.dorsalia.ffmpeg.FFmpegSettings;
import com.dorsalia.fragmentexample.ActivityViewVideo;
import com.dorsalia.videoeditor.applicationclass.Applicationclass;
import com.dorsalia.videoeditor.outputGallery.ActivityOutputGallery;
import com.dorsalia.videoeditor.videoutility.ActivityCompress;
import com.dorsalia.videoeditor.videoutility.ActivityConvert;
import com.dorsalia.videoeditor.videoutility.BroadcastReciever.CompletionReciever;
import com.dorsalia.videoeditor.videoutility.Service3;
import com.dorsalia.videoeditor.videoutility.staticthings.StaticMethods;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.torvetec.videoeditor.videomaker.videomaster.videoeditorwithmusic.MainActivity3;
import com.torvetec.videoeditor.videomaker.videomaster.videoeditorwithmusic.R;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Scanner;

public class progressShowActivity extends Activity {


    private static final String TAG = progressShowActivity.class.getSimpleName();
    /**
     * Static references are overwritten by every onCreate, so they always point at the most
     * recently created instance of this screen.
     */
    public static ProgressBar progBar;
    public static progressShowActivity context;
    public static boolean flag, buttonshowonoff;
    /**
     * Mirrors the bar's value after each ProgressUpdater step and is reset to 0 when the job is
     * cancelled.
     */
    public static int mProgressStatus;
    public View adViewLayout = null;
    RelativeLayout progresLayout;
    PowerManager.WakeLock wakeLock;
    FFmpegBroadCastReciever resisterBroadCastReciever;
    Button btnCancel;
    Button btnHome, btnPlay, btnList, btnShareTwiter;
    RelativeLayout btnDelete, btndeleteCreated;
    LinearLayout layoutProgressDoneButtons;
    ImageView imgIcon, btnShareFacebook, btnShareInstagram, btnShareWhatsapp, btnShareHangout;
    TextView createdtext, originaltext, original, created;
    LinearLayout deleteLayout, btnApp_VideoUtility;
    String inputVideoSize, outputVideoSize;
    RelativeLayout OriginalVideoSizeBar, CreatedVideoSizeBar;
    GridView appzGrid;
    /**
     * backpressafter turns true only after the worker loop ends, and until then onBackPressed does
     * nothing; flag_complete is set by readFile on a progress=end line and is one of the three
     * conditions that end the loop.
     */
    boolean backpressafter, flag_complete;
    TextView txtMsg;
    boolean dialogOpen = false;
    /**
     * Cleared by Cancel; CompletionUpdater tests it but takes the same steps in both branches.
     */
    public boolean inappandratingcounter = true;
    /**
     * Set by the Cancel button; from then on each pass of the worker loop skips reading the file
     * and posting updates.
     */
    boolean cancel_click = false;
    Button cancelBtn;
    FFmpegSettings settings;
    /**
     * Last out_time_ms value parsed from the progress file, kept as text; it starts as "00" so
     * progresscal has a parseable number before the first read and yields 0.
     */
    public String substring;
    /**
     * Holds the "flag" extra; onCreate uses it to pick the broadcast action, and the value
     * "videotomp3" makes Play, the second Cancel role and the result icon treat the output as
     * audio.
     */
    String checking_flag_merge_or_add_audio = "";
    private InterstitialAd interstitialAd, interstitialAd1;
    /**
     * Set when the original video is deleted; in the code here it is only logged.
     */
    private boolean originalVideoDeleted;
    /**
     * Created while the activity object is built on the main thread, so its posts run there; it
     * carries ProgressUpdater and all its pending messages are dropped on cancel.
     */
    private Handler mHandler = new Handler();
    private SeekBar song_seekbar;
    private TextView text;
    private LinearLayout nativeAdContainer;
    /**
     * Starts as a fresh player; closing or cancelling the music dialog releases it and sets it to
     * null, after which dialogMusicPlayer builds a new one.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Last percentage from progresscal, truncated to an int before it reaches the bar.
     */
    int progressValue = 0;

    /**
     * Pids of service processes whose names contain the matching marker, filled only when Cancel
     * is pressed; each field keeps the last matching entry in the service list.
     */
    int processid1 = 0;
    int processid2 = 0;
    int processid3 = 0;
    int processid4 = 0;
    int processid5 = 0;
    int processid6 = 0;
    int processid7 = 0;
    int processid8 = 0;
    int processid9 = 0;
    /**
     * Main-thread handler that carries CompletionUpdater once the worker loop has ended.
     */
    private Handler progressHanler = new Handler();
    int reverseDot = 0;

    /**
     * Builds the interstitial for the placement id stored in resources and starts an asynchronous
     * load. The listener only logs, so a failed load simply leaves isAdLoaded false and
     * showAdWithDelay then does nothing.
     */
    public void LOADINT() {
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.interstitial_fb3));

        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e(TAG, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(TAG, "Interstitial ad impression logged!");
            }
        };

        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
    }

    /**
     * Shows the interstitial immediately, with no delay, and only when it finished loading and has
     * not been invalidated; in every other case it returns without showing anything.
     */
    private void showAdWithDelay() {

        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            if (interstitialAd.isAdInvalidated()) {
                return;
            }
            interstitialAd.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_progress_show_new_sb);
        // Set first so that deleteVideo's confirmation dialog and the music player dialog, which
        // use this static reference, have a live instance.
        context = this;

        // The load starts here while the job runs; the ad is shown only from the Home button after
        // completion.
        LOADINT();

        substring = "00";
        flag_complete = false;
        // Kept for the worker loop, which also stops when getSuccessFlagVideo returns 2.
        settings = FFmpegSettings.getSettings(this);

        ImageView imageView = findViewById(R.id.back);
        // The back arrow always leaves for MainActivity3 and finishes this screen, even while the
        // job is running, and cancels nothing itself.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(progressShowActivity.this, MainActivity3.class));
                finish();
            }
        });

        progBar = (ProgressBar) findViewById(R.id.progressBar);
        text = (TextView) findViewById(R.id.textView1);

        btnDelete = (RelativeLayout) findViewById(R.id.Delete);
        btndeleteCreated = (RelativeLayout) findViewById(R.id.Deletecreated);
        original = (TextView) findViewById(R.id.original);
        originaltext = (TextView) findViewById(R.id.original_text);
        created = (TextView) findViewById(R.id.created);
        createdtext = (TextView) findViewById(R.id.created_text);
        deleteLayout = (LinearLayout) findViewById(R.id.deleteLayout);
        OriginalVideoSizeBar = (RelativeLayout) findViewById(R.id.OriginalVideoSizeBar);
        CreatedVideoSizeBar = (RelativeLayout) findViewById(R.id.CreatedVideoSizeBar);
        Log.e("progressActivity","progressshowActivity onCreate robin");
        resisterBroadCastReciever = new FFmpegBroadCastReciever();
        // May be null when the extra is missing, in which case no receiver is registered at all.
        checking_flag_merge_or_add_audio = getIntent().getStringExtra("flag");

        // Each job type broadcasts on its own action, so only the action for this job is listened
        // to; "Conandcom" and any unknown value register nothing, which onDestroy's guarded
        // unregister tolerates.
        if (null != checking_flag_merge_or_add_audio) {
            if (checking_flag_merge_or_add_audio.equals("Fragment_TrimVideo")) {
                registerReceiver(resisterBroadCastReciever, new IntentFilter("com.dorsalia.ffmpeg.videoeditortrim"));
            } else if (checking_flag_merge_or_add_audio.equals("filter")) {
                registerReceiver(resisterBroadCastReciever, new IntentFilter("com.dorsalia.ffmpeg.applygiffilter"));
            } else if (checking_flag_merge_or_add_audio.equals("textonvideo")) {
                registerReceiver(resisterBroadCastReciever, new IntentFilter("com.dorsalia.ffmpeg.applytextfilter"));
            } else if (checking_flag_merge_or_add_audio.equals("effect")) {
                registerReceiver(resisterBroadCastReciever, new IntentFilter("com.dorsalia.ffmpeg.applyeffectfilter"));
            } else if (checking_flag_merge_or_add_audio.equals("audio")) {
                registerReceiver(resisterBroadCastReciever, new IntentFilter("com.dorsalia.ffmpeg.addaudioTovideo"));
            } else if (checking_flag_merge_or_add_audio.equals("videotomp3")) {
                registerReceiver(resisterBroadCastReciever, new IntentFilter("com.dorsalia.ffmpeg.videoeditorvideotomp3"));
            } else if (checking_flag_merge_or_add_audio.equals("videospeed")) {
                registerReceiver(resisterBroadCastReciever, new IntentFilter("com.dorsalia.ffmpeg.videoeditorvideospeed"));
            } else if (checking_flag_merge_or_add_audio.equals("Mergevideo")) {
                registerReceiver(resisterBroadCastReciever, new IntentFilter("com.dorsalia.ffmpeg.videoeditormerge"));
            } else if (checking_flag_merge_or_add_audio.equals("Conandcom")) {
            }
        }

        backpressafter = false;

        // A screen-dim wake lock keeps the screen on, dimmed, while the job runs; onDestroy
        // releases it.
        PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        this.wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "VideoMerge");


        // Wake locks are reference counted by default, so the held check avoids adding a second
        // count that one release would not undo.
        if (this.wakeLock.isHeld() == false) {
            this.wakeLock.acquire();
        }


        btnShareFacebook = (ImageView) findViewById(R.id.btnShareFacebook);
        btnShareTwiter = (Button) findViewById(R.id.btnShareTwiter);
        btnShareInstagram = (ImageView) findViewById(R.id.btnShareinstagram);
        btnShareWhatsapp = (ImageView) findViewById(R.id.btnShareWhatsapp);
        btnShareHangout = (ImageView) findViewById(R.id.btnShareHangout);
        txtMsg = (TextView) findViewById(R.id.textMsg);

        // Adds the press tint to each share button; all of them stay disabled until
        // CompletionUpdater enables them, so an unfinished output cannot be shared.
        buttonEffect(btnShareFacebook);
        buttonEffect(btnShareTwiter);
        buttonEffect(btnShareInstagram);
        buttonEffect(btnShareWhatsapp);
        buttonEffect(btnShareHangout);
        btnShareFacebook.setEnabled(false);
        btnShareTwiter.setEnabled(false);
        btnShareInstagram.setEnabled(false);
        btnShareWhatsapp.setEnabled(false);
        btnShareHangout.setEnabled(false);
        btnShareFacebook.setBackgroundResource(R.drawable.fb);
        btnShareInstagram.setBackgroundResource(R.drawable.instagram);
        btnShareWhatsapp.setBackgroundResource(R.drawable.whatsapp);
        btnShareHangout.setBackgroundResource(R.drawable.more1);
        btnShareFacebook.setOnClickListener(new FacebookShareListener());
        btnShareTwiter.setOnClickListener(new TwitterShareListener());
        btnShareInstagram.setOnClickListener(new InstagramShareListener());
        btnShareWhatsapp.setOnClickListener(new WhatsappShareListener());
        btnShareHangout.setOnClickListener(new ShareClickListener());
        btnDelete.setOnClickListener(new DeleteOriginalListener());
        btndeleteCreated.setOnClickListener(new DeleteCreatedListener());

        layoutProgressDoneButtons = (LinearLayout) findViewById(R.id.btnDoneLayout);
        btnHome = (Button) findViewById(R.id.btnHome);
        btnPlay = (Button) findViewById(R.id.btnPlay);
        btnList = (Button) findViewById(R.id.btnList);
        imgIcon = (ImageView) findViewById(R.id.imgViewIcon);
        // Hidden until CompletionUpdater shows it at the end of the job.
        layoutProgressDoneButtons.setVisibility(View.GONE);

        btnHome.setOnClickListener(new HomeClickListener());

        // Play opens the result: audio output from a videotomp3 job plays in the in-app dialog,
        // and any other output opens in ActivityViewVideo, which also finishes this screen.
        btnPlay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (checking_flag_merge_or_add_audio.equals("videotomp3")) {


                    dialogMusicPlayer(context,
                            String.valueOf(Uri.fromFile(new File(SharedPref.getPreferencesPath(progressShowActivity.this, SharedPref.outputfilepath_string)))));
                } else {

                    Intent in = new Intent(progressShowActivity.this, ActivityViewVideo.class);
                    in.putExtra("videofilename", "" + SharedPref.getPreferencesPath(progressShowActivity.this, SharedPref.outputfilepath_string));
                    in.putExtra("flag", "video");
                    startActivity(in);
                    finish();
                }

            }
        });

        // Opens the output gallery and finishes this screen.
        btnList.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(progressShowActivity.this, ActivityOutputGallery.class));
                finish();
            }
        });
        btnCancel = findViewById(R.id.nbtnCancel);
        buttonEffect(btnCancel);

        progresLayout = (RelativeLayout) findViewById(R.id.progressLayout);
        // The same button has two roles keyed by its label: while it reads "Cancel" it aborts the
        // job, otherwise it opens the output in an external audio player or in ActivityViewVideo.
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                if (btnCancel.getText().equals("Cancel")) {

                    {

                        // cancel_click stops the worker loop's reads, the receiver's static
                        // flagComplete is set, queued ProgressUpdater posts are dropped and the
                        // shared status is reset to 0.
                        cancel_click = true;
                        inappandratingcounter = false;
                        FFmpegBroadCastReciever.flagComplete = true;
                        mHandler.removeCallbacksAndMessages(null);
                        mProgressStatus = 0;

                        // Lists up to 1000 running services and matches each process name against
                        // one marker per id; unlike CurrentRunningProcess these are separate ifs,
                        // so one entry could fill more than one id.
                        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                        List<ActivityManager.RunningServiceInfo> pids = manager.getRunningServices(1000);

                        for (int i = 0; i < pids.size(); i++) {
                            if (pids.get(i).process.contains("videospeedservice1")) {

                                processid1 = pids.get(i).pid;
                            }
                            if (pids.get(i).process.contains("trimvideoservice2")) {

                                processid2 = pids.get(i).pid;
                            }
                            if (pids.get(i).process.contains("videotomp3service3")) {

                                processid3 = pids.get(i).pid;
                            }
                            if (pids.get(i).process.contains("videotomergeservice4")) {

                                processid4 = pids.get(i).pid;
                            }
                            if (pids.get(i).process.contains("ApplyGifService2")) {

                                processid5 = pids.get(i).pid;
                            }
                            if (pids.get(i).process.contains("ApplyEffectService2")) {

                                processid6 = pids.get(i).pid;
                            }
                            if (pids.get(i).process.contains("ApplyTextService")) {

                                processid7 = pids.get(i).pid;
                            }
                            if (pids.get(i).process.contains("conandcom")) {

                                Log.e("running process inside", "abcdef" + pids.get(i).process + "====and pid=" + pids.get(i).pid);
                                processid8 = pids.get(i).pid;
                            }
                            if (pids.get(i).process.contains("add_audio_with_video_process")) {

                                processid9 = pids.get(i).pid;
                            }


                        }
                        // The partial output is deleted before the processes are killed; any
                        // exception here is swallowed so the kill steps still run.
                        try {

                            String path = SharedPref.getPreferencesPath(progressShowActivity.this, SharedPref.outputfilepath_string);
                            File fdelete = new File(path);
                            if (fdelete.exists()) {

                                fdelete.delete();
                            }
                        } catch (Exception r) {

                        }
                        android.os.Process.killProcess(processid1);
                        android.os.Process.killProcess(processid2);
                        android.os.Process.killProcess(processid3);
                        android.os.Process.killProcess(processid4);
                        android.os.Process.killProcess(processid5);
                        android.os.Process.killProcess(processid6);
                        android.os.Process.killProcess(processid7);
                        android.os.Process.killProcess(processid8);
                        android.os.Process.killProcess(processid9);

                        // Empties the progress file so that a later run does not read this job's
                        // remaining lines.
                        freeFile();

                        // For operations 3 and 4 the compress or convert screen's type is reset to
                        // 0 when nothing had been selected there, Service3 is stopped, and the
                        // output is deleted again through StaticMethods.
                        if (FirstActivity.SelectOperation == 3) {
                            if (ActivityCompress.context.nothingWasSelected) {
                                ActivityCompress.context.type = 0;
                                ActivityCompress.context.nothingWasSelected = false;
                            }
                            stopService(new Intent(progressShowActivity.this, Service3.class));
                            StaticMethods.testDeleteFile(SharedPref.getPreferencesPath(progressShowActivity.this, SharedPref.outputfilepath_string), progressShowActivity.this);
                        }

                        if (FirstActivity.SelectOperation == 4) {
                            if (ActivityConvert.context.nothingWasSelected) {
                                ActivityConvert.context.type = 0;
                                ActivityConvert.context.nothingWasSelected = false;
                            }
                            stopService(new Intent(progressShowActivity.this, Service3.class));
                            StaticMethods.testDeleteFile(SharedPref.getPreferencesPath(progressShowActivity.this, SharedPref.outputfilepath_string), progressShowActivity.this);
                        }


                        // Clearing the saved output path leaves no path to this deleted file for
                        // the next reader of that preference.
                        SharedPref.setPreferencesPath(progressShowActivity.this, SharedPref.outputfilepath_string, "");
                        finish();
                    }
                } else {
                    // After completion, audio output is offered to any player through a
                    // FileProvider URI with read permission granted; a toast covers devices where
                    // no app handles the intent.
                    if (checking_flag_merge_or_add_audio.equals("videotomp3")) {
                        String path = SharedPref.getPreferencesPath(progressShowActivity.this, SharedPref.outputfilepath_string);
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setDataAndType(sharedFileUri(path), "audio/*");
                        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        try {
                            startActivity(i);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(progressShowActivity.this, R.string.audio_player_missing, Toast.LENGTH_SHORT).show();
                        }
                    } else {

                        // Video output opens in ActivityViewVideo, and unlike the Play button this
                        // path keeps this screen open.
                        Intent in = new Intent(progressShowActivity.this, ActivityViewVideo.class);
                        in.putExtra("videofilename", "" + SharedPref.getPreferencesPath(progressShowActivity.this, SharedPref.outputfilepath_string));
                        in.putExtra("flag", "video");
                        startActivity(in);
                    }

                }
            }
        });

        // Starts polling only now, after every view the posted runnables touch has been bound
        // above.
        dosomething();

        // Records the pid of a running job service; processiskilled checks it on each onResume,
        // which always runs after this onCreate.
        Applicationclass.currentprocessid = CurrentRunningProcess();
    }

    /**
     * Scans up to 1000 running services and returns the pid of the last one whose process name
     * contains any of the job markers, or 0 when none does; each entry can match at most one
     * branch of the else-if chain. Example: trimvideoservice2 with pid 4100 followed by conandcom
     * with pid 4200 returns 4200.
     */
    private int CurrentRunningProcess() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> pids = manager.getRunningServices(1000);
        int currentpid = 0;
        for (int i = 0; i < pids.size(); i++) {
            if (pids.get(i).process.contains("videospeedservice1")) {
                Log.e("running process", pids.get(i).process + "====and pid=" + pids.get(i).pid);
                currentpid = pids.get(i).pid;
            } else if (pids.get(i).process.contains("trimvideoservice2")) {
                Log.e("running process", pids.get(i).process + "====and pid=" + pids.get(i).pid);
                currentpid = pids.get(i).pid;
            } else if (pids.get(i).process.contains("videotomp3service3")) {
                Log.e("running process", pids.get(i).process + "====and pid=" + pids.get(i).pid);
                currentpid = pids.get(i).pid;
            } else if (pids.get(i).process.contains("videotomergeservice4")) {
                Log.e("running process", pids.get(i).process + "====and pid=" + pids.get(i).pid);
                currentpid = pids.get(i).pid;
            } else if (pids.get(i).process.contains("ApplyGifService2")) {
                Log.e("running process", pids.get(i).process + "====and pid=" + pids.get(i).pid);
                currentpid = pids.get(i).pid;
            } else if (pids.get(i).process.contains("ApplyEffectService2")) {
                Log.e("running process", pids.get(i).process + "====and pid=" + pids.get(i).pid);
                currentpid = pids.get(i).pid;
            } else if (pids.get(i).process.contains("ApplyTextService")) {
                Log.e("running process", pids.get(i).process + "====and pid=" + pids.get(i).pid);
                currentpid = pids.get(i).pid;
            } else if (pids.get(i).process.contains("conandcom")) {

                Log.e("running process inside", "abcdef" + pids.get(i).process + "====and pid=" + pids.get(i).pid);
                currentpid = pids.get(i).pid;
            } else if (pids.get(i).process.contains("add_audio_with_video_process")) {
                Log.e("running process", pids.get(i).process + "====and pid=" + pids.get(i).pid);
                currentpid = pids.get(i).pid;
            }


        }

        return currentpid;
    }



    /**
     * Starts one worker thread per call, which polls until the job ends and then posts the
     * completion step once.
     */
    public void dosomething(){


        Log.e("progressActivity", "progressshowActivity dosomething robin");
        Log.e("progressActivity", "progressshowActivity flag_complete==" + flag_complete + " FFmpegBroadCastReciever.FFmpegResultFlag==" + FFmpegBroadCastReciever.FFmpegResultFlag + "  settings.getSuccessFlagVideo()==" + settings.getSuccessFlagVideo());

        if (mHandler != null) {

            Log.e("progressActivity", "progressshowActivity mhandler is not null");
        }
        new Thread(new Runnable() {

            @Override
            public void run() {

                // The loop ends on whichever comes first: readFile seeing progress=end, the
                // receiver's static result flag, or a success flag of 2 from FFmpegSettings.
                while (!flag_complete && !FFmpegBroadCastReciever.FFmpegResultFlag && settings.getSuccessFlagVideo() != 2) {
                    Log.e("progressActivity", "progressshowActivity thread is running");

                    // Once cancel_click is set the body does nothing, so the loop can only leave
                    // through the three conditions above.
                    if (!cancel_click) {
                        try {

                            // readFile also empties the file after a successful parse, so each
                            // pass sees only lines written since the previous one.
                            readFile(FFmpegBroadCastReciever.getVideoTextFilePath1());
                        } catch (Exception e) {

                            e.printStackTrace();
                        }

                        // View updates must run on the main thread, hence the post; the 100 ms
                        // sleep sets the rate at roughly ten reads a second.
                        mHandler.post(new ProgressUpdater());
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {

                            e.printStackTrace();
                        }




                    }
                }

                // progressHanler also posts to the main thread, so CompletionUpdater runs after
                // any ProgressUpdater already queued there.
                try {
                    progressHanler.post(new CompletionUpdater());
                } catch (Exception e) {

                }
                // Enables the back key, written from the worker thread once polling has stopped.
                backpressafter = true;

            }

            // Main-thread step that turns the latest parsed value into a percentage for the bar
            // and its label.
            class ProgressUpdater implements Runnable {

                @Override
                public void run() {

                    // Example: out_time_ms of 15000000 with a stored total of 30000 gives 50.0,
                    // shown as 50%.
                    progressValue = (int) progresscal();

                    // Updates stop once either the bar or the new value is above 99, so this path
                    // never shows 100; a value of 99.7 truncates to 99 and is still shown.
                    if (progBar.getProgress() <= 99 && progressValue <= 99) {
                        progBar.setProgress(progressValue);
                        mProgressStatus = progBar.getProgress();

                        text.setText(progBar.getProgress() + "%");
                    }

                }

            }

            // Runs once on the main thread after polling ends and turns the screen into its
            // finished state.
            class CompletionUpdater implements Runnable {

                @Override
                public void run() {

                    // Both branches take the same steps: empty the progress file and replace the
                    // progress layout with the done buttons.
                    if (inappandratingcounter) {

                        freeFile();
                        progresLayout.setVisibility(View.GONE);
                        layoutProgressDoneButtons.setVisibility(View.VISIBLE);

                    } else {

                        freeFile();
                        progresLayout.setVisibility(View.GONE);
                        layoutProgressDoneButtons.setVisibility(View.VISIBLE);
                    }





                    // Only operation 3 shows the size comparison: both file sizes as text, and the
                    // created bar scaled against the original's.
                    if (FirstActivity.SelectOperation == 3) {
                        deleteLayout.setVisibility(View.VISIBLE);
                        inputVideoSize = sizeInMB(SharedPref.getPreferencesPath(progressShowActivity.this, SharedPref.inputfilepath_string));
                        outputVideoSize = sizeInMB(SharedPref.getPreferencesPath(progressShowActivity.this, SharedPref.outputfilepath_string));
                        original.setText(inputVideoSize);
                        created.setText(outputVideoSize);
                        SetSizeOfCreatedVideo(size(SharedPref.getPreferencesPath(progressShowActivity.this, SharedPref.inputfilepath_string)), size(SharedPref.getPreferencesPath(progressShowActivity.this, SharedPref.outputfilepath_string)));


                    }
                    // With Cancel hidden, its cancel role is no longer reachable; the share
                    // buttons become usable now that the output is complete.
                    btnCancel.setVisibility(View.GONE);

                    txtMsg.setVisibility(View.GONE);
                    btnShareFacebook.setEnabled(true);
                    btnShareTwiter.setEnabled(true);
                    btnShareInstagram.setEnabled(true);
                    btnShareWhatsapp.setEnabled(true);
                    btnShareHangout.setEnabled(true);
                    btnShareFacebook.setBackgroundResource(R.drawable.fb);
                    btnShareInstagram.setBackgroundResource(R.drawable.instagram);
                    btnShareWhatsapp.setBackgroundResource(R.drawable.whatsapp);
                    btnShareHangout.setBackgroundResource(R.drawable.more1);

                    // Audio output gets a fixed player icon; video output gets a 100 by 100
                    // thumbnail, and any failure while making it leaves the icon unchanged.
                    if (checking_flag_merge_or_add_audio.equals("videotomp3")) {
                        imgIcon.setBackgroundResource(R.drawable.mp3_player);
                    } else {
                        try {
                            imgIcon.setBackgroundDrawable(new BitmapDrawable(getResources(), ThumbnailUtils
                                    .extractThumbnail(ThumbnailUtils.createVideoThumbnail(SharedPref.getPreferencesPath(progressShowActivity.this, SharedPref.outputfilepath_string), 1), 100,
                                            100)));
                        } catch (Exception e) {

                        }
                    }

                    // Asks the media scanner to index the output so galleries and MediaStore
                    // queries such as getVideoContentUriFromFilePath can find it.
                    scanMediaCard(SharedPref.getPreferencesPath(progressShowActivity.this, SharedPref.outputfilepath_string));


                    if (cancel_click) {

                    }


                }
            }
        }).start();
    }

    /**
     * Deletes children depth-first and the directory last, because File.delete does not remove a
     * directory that still has entries.
     */
    static void DeleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                DeleteRecursive(child);

        fileOrDirectory.delete();
    }

    /**
     * Truncates the progress file to zero length by opening a PrintWriter on it; any error, such
     * as a missing folder, is ignored.
     */
    public void freeFile() {
        try {
            PrintWriter pw = new PrintWriter(new File(FFmpegBroadCastReciever.getVideoTextFilePath1()));
            pw.print("");
            pw.close();
        } catch (Exception e) {

        }
    }

    /**
     * The scan runs asynchronously and its completion callback is empty, so callers never wait for
     * it to finish.
     */
    private void scanMediaCard(String path) {
        try {
            MediaScannerConnection.scanFile(this, new String[]{path}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Lists the MergedVideos folder: from API 19 on primary external storage, earlier on
     * SECONDARY_STORAGE when it is set and reports more than 10 bytes free, else on primary
     * storage. listFiles returns null when the folder does not exist.
     */
    public static File[] scanvideo() {
        if (Build.VERSION.SDK_INT >= 19) {

            File[] list = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/MergedVideos").listFiles();
            return list;
        } else if (System.getenv("SECONDARY_STORAGE") != null && new File(System.getenv("SECONDARY_STORAGE")).getFreeSpace() > 10) {
            File[] list = new File(System.getenv("SECONDARY_STORAGE") + "/MergedVideos").listFiles();
            return list;
        } else {
            File[] list = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/MergedVideos").listFiles();
            return list;
        }
    }

    /**
     * True only when an active network exists and is connected; no active network at all counts as
     * offline.
     */
    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Multiplies by the display density and adds 0.5 before truncating, which rounds to the
     * nearest pixel; 10 at density 2.75 gives 28.
     */
    public int convertToDp(int i) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (i * scale + 0.5f);
    }






    /**
     * Ignored while the job runs; after completion it finishes this screen and brings
     * MainActivity3 forward, clearing activities above it.
     */
    @Override
    public void onBackPressed() {
        if (backpressafter) {
            super.onBackPressed();
            Intent intent = new Intent(getApplicationContext(), MainActivity3.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

        }
    }

    /**
     * Clears the crash mark set by onStop, then releases the wake lock, stops the seek-bar
     * refresh, frees the player and unregisters the receiver; the try absorbs the error when
     * onCreate registered no receiver.
     */
    @Override
    protected void onDestroy() {
        Log.e("ProgressActivity", "ProgressActivity Ondestroy robin");
        SharedPref.setPreferencesCrashFlag(progressShowActivity.this, SharedPref.Crash_Flag, false);
        super.onDestroy();
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        seekHandler.removeCallbacks(run);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

        try {

            unregisterReceiver(resisterBroadCastReciever);
        } catch (Exception e) {


        }

    }

    /**
     * Maps the EXIF orientation tag to degrees: 90, 180 or 270 for the three rotate values, and 0
     * for normal, a missing tag, an unreadable file or any other value such as the flip
     * orientations.
     */
    public static int getExifOrientation(String src) {
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(src);
        } catch (IOException e) {

        }
        if (exif == null)
            return 0;
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
        int exifDegree = 0;
        if (orientation == -1)
            return 0;

        switch (orientation) {
            case ExifInterface.ORIENTATION_NORMAL:
                return exifDegree;
            case ExifInterface.ORIENTATION_ROTATE_90:
                return exifDegree = 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return exifDegree = 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return exifDegree = 270;
        }
        return exifDegree;
    }

@Override
protected void onStart() {
    Log.e("progressActivity","progressshowActivity onstart robin");
    super.onStart();
}
@Override
protected void onRestart() {
    Log.e("progressActivity","progressshowActivity onRestart robin");
    super.onRestart();
}

    /**
     * Marks a possible crash together with the time whenever the screen leaves view; onResume and
     * onDestroy clear the mark, so it stays set only if the process dies while the screen is
     * stopped.
     */
    @Override
    protected void onStop() {
        Log.e("progressActivity","progressshowActivity onstop robin");
        super.onStop();
        SharedPref.setPreferencesCrashFlag(progressShowActivity.this,SharedPref.Crash_Flag,true);
        SharedPref.setPreferences_Crash_Time(progressShowActivity.this,SharedPref.Crash_Time,System.currentTimeMillis());
    }

    /**
     * Keeps the split of the last out_time_ms line, stores its value in substring, empties the
     * file, and sets flag_complete when the last line read contains progress=end. With no
     * out_time_ms line, str stays {""}, str[1] throws, and the catch skips the rest, so substring
     * keeps its old value and the file is not emptied; a missing file ends the same way.
     */
    public void readFile(String value) {
        String sCurrentLine = "";
        try {
            String[] str = {""};
            Scanner sc = new Scanner(new File(value));
            while (sc.hasNextLine()) {
                sCurrentLine = sc.nextLine();
                if (sCurrentLine.contains("out_time_ms"))
                    str = sCurrentLine.split("=");

            }
            sc.close();
            substring = str[1];
            Progressing(substring);
            freeFile();
            if (sCurrentLine.contains("progress=end"))
                flag_complete = true;

        } catch (Exception e) {


        }
    }

    /**
     * Returns the shared substring whatever the argument is; readFile's call discards the result.
     */
    public String Progressing(String str) {
        return substring;
    }

    /**
     * Percent is the parsed value divided by the stored total, times 100, divided by 1000; 7500000
     * over 30000 gives 250, then 25000, then 25. Any exception, such as an empty or non-numeric
     * substring, returns 0.
     */
    public double progresscal() {
        try {
            String finallprgoress = Progressing("return");

            Log.e("match value==", finallprgoress + " ==" + SharedPref.getPreferences(progressShowActivity.this, SharedPref.TotalTime_string));
            long totaltime = SharedPref.getPreferences(progressShowActivity.this, SharedPref.TotalTime_string);
            Log.e("match value==", totaltime + " ==" + (long) totaltime);

            double progresscalculation = ((Double.parseDouble(finallprgoress) / (double) totaltime) * 100) / 1000;
            return progresscalculation;
        } catch (Exception e) {


        }
        return 0.00;
    }

    /**
     * Darkens the background with a translucent black SRC_ATOP tint on press and clears it on
     * release; returning false leaves the event unconsumed so the normal click still fires.
     */
    private void buttonEffect(View button) {
        button.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        v.getBackground().setColorFilter(0x4d000000, PorterDuff.Mode.SRC_ATOP);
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
     * Prefers the MediaStore content URI for the path and falls back to a FileProvider URI when
     * the video is not indexed. The intent is built in a later turn of the calling thread's loop
     * through a new Handler, and a missing chooser target is ignored.
     */
    public void shareVideo(final String videoPath) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                final String vurl = getVideoContentUriFromFilePath(progressShowActivity.this, videoPath);
                Intent videoshare = new Intent(Intent.ACTION_SEND);
                videoshare.putExtra(Intent.EXTRA_SUBJECT, "Videos Editor");
                videoshare.setType("video/mp4");
                videoshare.putExtra(Intent.EXTRA_STREAM, vurl != null ? Uri.parse(vurl) : sharedFileUri(videoPath));
                videoshare.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    startActivity(Intent.createChooser(videoshare, "Upload video via:"));

                } catch (ActivityNotFoundException e) {
                }
            }
        });

    }


    /** A content URI that another app can read the file through, by the app's FileProvider. */
    private Uri sharedFileUri(String path) {
        return FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(path));
    }

    /**
     * Always shares through the FileProvider URI, typed audio/mp3, with read permission granted to
     * whichever app the user picks.
     */
    public void shareAudio(final String audioPath) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent audioShare = new Intent(Intent.ACTION_SEND);
                    audioShare.putExtra(Intent.EXTRA_SUBJECT, "Videos Editor");
                    audioShare.setType("audio/mp3");
                    audioShare.putExtra(Intent.EXTRA_STREAM, sharedFileUri(audioPath));
                    audioShare.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(audioShare, "Upload video via:"));
                } catch (ActivityNotFoundException e) {
                }
            }
        });


    }

    public static String getVideoContentUriFromFilePath(Context context, String videoPath) {
        ContentResolver contentResolver = context.getContentResolver();
        Uri videosUri = MediaStore.Video.Media.getContentUri("external");

        String selection = MediaStore.Images.Media.DATA;
        String[] selectionArgs = {videoPath};

        // Construct the query with the above selection
        String[] projection = {MediaStore.Images.Media._ID};
        String sortOrder = null;

        Cursor videoCursor = contentResolver.query(
                videosUri,
                projection,
                selection + " LIKE ?",
                selectionArgs,
                sortOrder);

        videoCursor.moveToFirst();
        long id = -1;
        if (videoCursor != null && videoCursor.moveToFirst()) {


            id = videoCursor.getLong(videoCursor.getColumnIndex(projection[0]));

        }
        if (videoCursor != null) {
            videoCursor.close();
        }
        if (id != -1) {
            return videosUri.toString() + "/" + id;
        } else {
            return null;
        }

    }

    /**
     * Converts bytes to KB by shifting right 10 bits and shows MB with up to two decimals from
     * 1024 KB upward: 5242880 bytes gives 5MB, 1572864 gives 1.5MB, and 512000 gives 500KB. A
     * missing file has length 0 and gives 0KB.
     */
    String sizeInMB(String fileSize) {
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        long bytes = new File(fileSize).length() / 1;
        long kb = bytes >> 10;
        double mb = kb / 1024.0;
        if (kb >= 1024) {
            return decimalFormat.format(mb) + "MB";

        } else {
            return kb + "KB";
        }
    }

    /**
     * Returns the byte length as a decimal string, "0" when the file is missing;
     * SetSizeOfCreatedVideo parses it back into a double.
     */
    String size(String path) {
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        return "" + new File(path).length();

    }

    /**
     * Asks for confirmation first, and only OK deletes. The label picks which size text and bar
     * are zeroed: a label containing "Original" resets the original's, every other label the
     * created one's.
     */
    public void deleteVideo(final String videoFilePath,
                            final String label) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle("Delete");
        alertDialog.setMessage("Do you really want to delete " + label + " Video?");

        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {


                deleteVideoFileFromSDCard(videoFilePath);
                if (label.contains("Original")) {
                    original.setText(R.string.mb_0);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(0, 0);
                    OriginalVideoSizeBar.setLayoutParams(layoutParams);
                } else {
                    created.setText(R.string.mb_0);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(0, 0);
                    CreatedVideoSizeBar.setLayoutParams(layoutParams);
                }

            }
        });
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.create().show();
    }

    // delete file from SD Card
    private void deleteVideoFileFromSDCard(String videoFilePath) {
        Log.d("delete file", videoFilePath);
        Log.d("delete file", CompletionReciever.videoPath);

        // The original is recognized by CompletionReciever.videoPath, not by the SharedPref input
        // path that DeleteOriginalListener passes, so its button hides only when the two paths are
        // equal.
        if (videoFilePath.equals(CompletionReciever.videoPath)) {
            originalVideoDeleted = true;
            btnDelete.setVisibility(View.GONE);
        } else if (videoFilePath.equals(SharedPref.getPreferencesPath(progressShowActivity.this, SharedPref.outputfilepath_string))) {
            btndeleteCreated.setVisibility(View.GONE);
        }
        Log.d("delete file", originalVideoDeleted + "");
        context.getContentResolver().
                delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.MediaColumns.DATA + "=?",
                        new String[]{videoFilePath});
        File file = new File(videoFilePath);
        if (file.exists()) {
            file.delete();
        }
        scanMediaCard(SharedPref.getPreferencesPath(progressShowActivity.this, SharedPref.outputfilepath_string));
        scanMediaCard(CompletionReciever.videoPath);

    }

    /**
     * Sets the created bar's width to 5/13 of the screen width times the output-to-input byte
     * ratio, with full parent height; a 1080 px screen gives 415, and compressing 8000000 bytes to
     * 2000000 gives 0.25, so 103 px. The original bar's layout is read but left unchanged.
     */
    void SetSizeOfCreatedVideo(String inputSize, String outputSize) {
        OriginalVideoSizeBar.getLayoutParams();
        RelativeLayout relativeLayout = CreatedVideoSizeBar;
        int width = getWindowManager().getDefaultDisplay().getWidth() * 5 / 13;

        double size = (Double.parseDouble(outputSize)) / (Double.parseDouble(inputSize));

        Double layWidth = (width * size);
        int lpmargin = (Integer.valueOf(layWidth.intValue()));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(lpmargin, ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Log.e("progressActivity","progressshowActivity low memory robin");
    }

    @Override
    protected void onPause() {
        Log.e("progressActivity","progressshowActivity onpause robin");
        super.onPause();
    }

    /**
     * Clears the crash mark set by onStop and checks whether the recorded job pid is still among
     * running services.
     */
    @Override
    protected void onResume() {
        SharedPref.setPreferencesCrashFlag(progressShowActivity.this, SharedPref.Crash_Flag, false);
        processiskilled();
        super.onResume();
    }

    /**
     * Looks for Applicationclass.currentprocessid among the running services and only logs the
     * outcome; an id of 0, meaning onCreate found no job service, skips the check.
     */
    public void processiskilled() {
        Log.e("progressShoActivity", "onresume currentprocessid==" + Applicationclass.currentprocessid);
        if (Applicationclass.currentprocessid != 0) {
            ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningServiceInfo> pids = manager.getRunningServices(1000);

            // counts as live when the pid is found or no services are listed
            boolean ifprocessrunnings = true;
            for (int i = 0; i < pids.size(); i++) {
                if (Applicationclass.currentprocessid == pids.get(i).pid) {
                    ifprocessrunnings = true;
                    break;
                }
                ifprocessrunnings = false;
            }

            if (ifprocessrunnings) {
                Log.e("progressShoActivity", "progress is live");
            } else {
                Log.e("progressShoActivity", "progress is killed by system");
            }

        }
    }
    /**
     * Opens a dialog player for the file at path: title from the file name, seek bar sized to the
     * duration, play and pause on one button, and a close button that releases the player.
     * Preparing runs synchronously on the main thread; if it fails the exception is only logged
     * and the dialog stays open.
     */
    public void dialogMusicPlayer(Context context, String path) {
        final Dialog dialog1 = new Dialog(context, R.style.myTheme);
        dialog1.getWindow();
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setContentView(R.layout.layout);
        dialog1.show();
        dialog1.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                try {
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        seekHandler.removeCallbacks(run);
                        mediaPlayer = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
        TextView title = (TextView) dialog1.findViewById(R.id.dialog_audio_title);
        ImageView close = (ImageView) dialog1.findViewById(R.id.dialog_cancel);
        final ImageView pause_play = (ImageView) dialog1.findViewById(R.id.dialog_play_pause_btn);
        song_seekbar = (SeekBar) dialog1.findViewById(R.id.dialog_audio_midea_seek);
        final File file = new File(path);
        // getName returns the last path segment whether or not the file exists, so both branches
        // set the same title.
        if (file.exists()) {
            title.setText(file.getName());
        } else {
            try {
                title.setText(file.getName());
            } catch (Exception e) {
            }
        }


        // A new player with a completion listener that resets the play icon is made only when the
        // field is null, as after a previous dialog released it.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    pause_play.setBackgroundResource(R.drawable.player_play);
                }
            });
        }
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();


            // Duration in milliseconds becomes the seek bar range, the same unit as
            // getCurrentPosition in seekUpdation and seekTo below.
            song_seekbar.setMax(mediaPlayer.getDuration());

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Starts the 500 ms refresh loop; it stops once the player is set to null or run is
        // removed from seekHandler.
        seekUpdation();
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog1 != null) {
                    dialog1.dismiss();
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }

                    if (seekHandler != null) {
                        seekHandler.removeCallbacks(run);
                    }
                }


            }
        });

        // Only user drags seek, so the periodic setProgress calls from seekUpdation do not feed
        // back into seekTo.
        song_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    mediaPlayer.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // One button toggles playback and swaps its icon to show the action that a next tap will
        // take.
        pause_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (mediaPlayer.isPlaying()) {
                        pause_play.setBackgroundResource(R.drawable.player_play);
                        mediaPlayer.pause();
                    } else {
                        pause_play.setBackgroundResource(R.drawable.player_pause);
                        mediaPlayer.start();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Handler for the seek-bar refresh loop; onDestroy and both dialog exits remove run from it.
     */
    private Handler seekHandler = new Handler();

    /**
     * Copies the playback position to the seek bar and schedules run again in 500 ms, so the loop
     * continues while the player exists and its position does not exceed the duration.
     */
    public void seekUpdation() {

        if (mediaPlayer != null) {

            if (mediaPlayer.getCurrentPosition() <= mediaPlayer.getDuration()) {
                song_seekbar.setProgress(mediaPlayer.getCurrentPosition());
                seekHandler.postDelayed(run, 500);
            }
        }

    }
    /**
     * Reposts seekUpdation through seekHandler; removing this one instance from the handler stops
     * the loop.
     */
    Runnable run = new Runnable() {
        @Override
        public void run() {
            seekUpdation();
        }
    };



    /**
     * Sends the output directly to the app whose package is set below; names ending in mp4 go as
     * video/mp4 and all others as audio. If that app is not installed, startActivity throws
     * ActivityNotFoundException and a toast reports it.
     */
    class FacebookShareListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            Intent shareToFBIntent = new Intent();
            shareToFBIntent.setAction(android.content.Intent.ACTION_SEND);
            shareToFBIntent.setPackage("com.facebook.katana");

            if (SharedPref.getPreferencesPath(progressShowActivity.this, SharedPref.outputfilepath_string).endsWith("mp4")) {
                shareToFBIntent.setType("video/mp4");
            } else {

                try {
                    shareToFBIntent.setType("audio/*");
                } catch (Exception e) {
                    shareToFBIntent.setType("audio/mp3");
                }

            }

            shareToFBIntent.putExtra(Intent.EXTRA_STREAM, sharedFileUri(SharedPref.getPreferencesPath(progressShowActivity.this, SharedPref.outputfilepath_string)));
            shareToFBIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivity(shareToFBIntent);
            } catch (android.content.ActivityNotFoundException ex) {
                Toast.makeText(progressShowActivity.this, "FaceBook have not been installed.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Same steps as FacebookShareListener, aimed at the package set below, with its own toast when
     * that app is missing.
     */
    class TwitterShareListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            Intent shareToFBIntent = new Intent();
            shareToFBIntent.setAction(android.content.Intent.ACTION_SEND);
            shareToFBIntent.setPackage("com.twitter.android");

            if (SharedPref.getPreferencesPath(progressShowActivity.this, SharedPref.outputfilepath_string).endsWith("mp4")) {
                shareToFBIntent.setType("video/mp4");
            } else {

                try {
                    shareToFBIntent.setType("audio/*");
                } catch (Exception e) {
                    shareToFBIntent.setType("audio/mp3");
                }

            }

            shareToFBIntent.putExtra(Intent.EXTRA_STREAM, sharedFileUri(SharedPref.getPreferencesPath(progressShowActivity.this, SharedPref.outputfilepath_string)));
            shareToFBIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivity(shareToFBIntent);
            } catch (android.content.ActivityNotFoundException ex) {
                Toast.makeText(progressShowActivity.this, "Twitter have not been installed.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Same steps as FacebookShareListener, aimed at the package set below, with its own toast when
     * that app is missing.
     */
    class InstagramShareListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            Intent shareToFBIntent = new Intent();
            shareToFBIntent.setAction(android.content.Intent.ACTION_SEND);
            shareToFBIntent.setPackage("com.instagram.android");

            if (SharedPref.getPreferencesPath(progressShowActivity.this, SharedPref.outputfilepath_string).endsWith("mp4")) {
                shareToFBIntent.setType("video/mp4");
            } else {

                try {
                    shareToFBIntent.setType("audio/*");
                } catch (Exception e) {
                    shareToFBIntent.setType("audio/mp3");
                }

            }

            shareToFBIntent.putExtra(Intent.EXTRA_STREAM, sharedFileUri(SharedPref.getPreferencesPath(progressShowActivity.this, SharedPref.outputfilepath_string)));
            shareToFBIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivity(shareToFBIntent);
            } catch (android.content.ActivityNotFoundException ex) {
                Toast.makeText(progressShowActivity.this, "Instagram have not been installed.", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Same steps as FacebookShareListener, aimed at the package set below, with its own toast when
     * that app is missing.
     */
    class WhatsappShareListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            Intent shareToFBIntent = new Intent();
            shareToFBIntent.setAction(android.content.Intent.ACTION_SEND);
            shareToFBIntent.setPackage("com.whatsapp");


            if (SharedPref.getPreferencesPath(progressShowActivity.this, SharedPref.outputfilepath_string).endsWith("mp4")) {
                shareToFBIntent.setType("video/mp4");
            } else {

                try {
                    shareToFBIntent.setType("audio/*");
                } catch (Exception e) {
                    shareToFBIntent.setType("audio/mp3");
                }

            }
            shareToFBIntent.putExtra(Intent.EXTRA_STREAM, sharedFileUri(SharedPref.getPreferencesPath(progressShowActivity.this, SharedPref.outputfilepath_string)));
            shareToFBIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivity(shareToFBIntent);
            } catch (android.content.ActivityNotFoundException ex) {
                Toast.makeText(progressShowActivity.this, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Opens the store listing through the market scheme and falls back to the web page when no
     * installed app handles that scheme.
     */
    class RateAppListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.videoutility")));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.example.videoutility")));
            }
        }
    }

    /**
     * Outputs with an extension in this list go to shareVideo, everything else to shareAudio; the
     * test is a plain suffix match, so "ts" also covers names ending in "mts" and "m2ts".
     */
    class ShareClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (SharedPref.getPreferencesPath(progressShowActivity.this, SharedPref.outputfilepath_string).endsWith("mp4") ||
                    SharedPref.getPreferencesPath(progressShowActivity.this, SharedPref.outputfilepath_string).endsWith("3gp") ||
                    SharedPref.getPreferencesPath(progressShowActivity.this, SharedPref.outputfilepath_string).endsWith("avi") ||
                    SharedPref.getPreferencesPath(progressShowActivity.this, SharedPref.outputfilepath_string).endsWith("mpg") ||
                    SharedPref.getPreferencesPath(progressShowActivity.this, SharedPref.outputfilepath_string).endsWith("mov") ||
                    SharedPref.getPreferencesPath(progressShowActivity.this, SharedPref.outputfilepath_string).endsWith("m4v") ||
                    SharedPref.getPreferencesPath(progressShowActivity.this, SharedPref.outputfilepath_string).endsWith("wmv") ||
                    SharedPref.getPreferencesPath(progressShowActivity.this, SharedPref.outputfilepath_string).endsWith("mts") ||
                    SharedPref.getPreferencesPath(progressShowActivity.this, SharedPref.outputfilepath_string).endsWith("m2ts") ||
                    SharedPref.getPreferencesPath(progressShowActivity.this, SharedPref.outputfilepath_string).endsWith("ts") ||
                    SharedPref.getPreferencesPath(progressShowActivity.this, SharedPref.outputfilepath_string).endsWith("mkv") ||
                    SharedPref.getPreferencesPath(progressShowActivity.this, SharedPref.outputfilepath_string).endsWith("vob") ||
                    SharedPref.getPreferencesPath(progressShowActivity.this, SharedPref.outputfilepath_string).endsWith("asf")) {

                shareVideo(SharedPref.getPreferencesPath(progressShowActivity.this, SharedPref.outputfilepath_string));
            } else {

                shareAudio(SharedPref.getPreferencesPath(progressShowActivity.this, SharedPref.outputfilepath_string));
            }

        }
    }


    /**
     * Passes the saved input path with the label "Original", which deleteVideo uses to pick the
     * original's size text and bar.
     */
    class DeleteOriginalListener implements View.OnClickListener {


        @Override
        public void onClick(View v) {
            deleteVideo(SharedPref.getPreferencesPath(progressShowActivity.this, SharedPref.inputfilepath_string), "Original");
        }
    }

    /**
     * Passes the saved output path with the label "Created", so deleteVideo resets the created
     * size text and bar.
     */
    class DeleteCreatedListener implements View.OnClickListener {


        @Override
        public void onClick(View v) {
            deleteVideo(SharedPref.getPreferencesPath(progressShowActivity.this, SharedPref.outputfilepath_string), "Created");
        }
    }

    /**
     * Returns to MainActivity3 with CLEAR_TOP and then shows the interstitial if it has loaded;
     * this screen is not finished here.
     */
    class HomeClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getApplicationContext(), MainActivity3.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            showAdWithDelay();
        }
    }


}
