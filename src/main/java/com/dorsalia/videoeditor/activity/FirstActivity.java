/*
 * Home menu of the video editor: each tool tile opens the shared gallery activity with intent
 * extras naming the tool, and a few of them then show a preloaded interstitial ad. onCreate binds
 * the views, starts loading three interstitials and a banner, asks for external storage permission
 * and copies a raw resource to a fixed file in the MergedVideos folder. It also reads a crash flag
 * and timestamp from SharedPref; if a crash was recorded under 12 hours ago, it kills the editing
 * service processes, deletes the saved output file and shows a crash dialog. A custom scroll view
 * reports scroll changes that decide when two floating buttons, which jump to the top or bottom,
 * are shown.
 */
package com.dorsalia.videoeditor.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import com.dorsalia.ffmpeg.FFmpegBroadCastReciever;
import com.dorsalia.ffmpeg.FFmpegSettings;
import com.dorsalia.videoeditor.addaudiotovideo.util.AddAudioStaticMember;
import com.dorsalia.videoeditor.applicationclass.Applicationclass;
import com.dorsalia.videoeditor.gallery.Ig_GalleryActivityNew;
import com.dorsalia.videoeditor.outputGallery.ActivityOutputGallery;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.torvetec.videoeditor.videomaker.videomaster.videoeditorwithmusic.MainActivity3;
import com.torvetec.videoeditor.videomaker.videomaster.videoeditorwithmusic.MarshMallowPermission;
import com.torvetec.videoeditor.videomaker.videomaster.videoeditorwithmusic.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class FirstActivity extends Activity {
    private static final String TAG = "FirstActivity";
    /**
     * Assigned in onCreate and reset to null in onDestroy, so it only points at a live instance
     * between those two calls; onCreate's crash dialog and onActivityResult both go through it.
     */
    public static FirstActivity context = null;
    /**
     * Set by every tile handler right before its gallery launch: 3 for compress, 4 for convert and
     * 0 for each other tool, including My Studio.
     */
    public static int SelectOperation;
    Button topButton, btnInapp, btnSettings, bottomButton;
    FFmpegSettings settings;
    LinearLayout trimBtn, mergeBtn, addEffectBtn, filterBtn,
            myStudioBtn, textonVideoBtn, vidSpeedBtn, videoToMp3Btn;
    CustomScrollView MyScrollView;
    Animation shake;
    ImageView txt1;
    LinearLayout AppNameLayout;
    private MarshMallowPermission marshMallowPermission;
    /**
     * Loaded by LOADINT and shown by showAdWithDelay; interstitialAd1 and interstitialAd2 follow
     * the same pairing with LOADINT1/showAdWithDelay1 and LOADINT2/showAdWithDelay2.
     */
    private InterstitialAd interstitialAd;
    private InterstitialAd interstitialAd1;
    private InterstitialAd interstitialAd2;
    private InterstitialAd interstitialAd3;
    private InterstitialAd interstitialAd5;

    /**
     * Builds the path of blank.mp3 inside MergedVideos at the external storage root, creating the
     * folder first; with a root of /storage/emulated/0 the result is
     * /storage/emulated/0/MergedVideos/blank.mp3. saveAs1 writes to this path.
     */
    public static String getaudiopath() {
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/MergedVideos");
        if (!file.exists()) {
            // The mkdirs result is ignored; if the folder cannot be created the path is still
            // returned, and the write in saveAs1 then fails with FileNotFoundException and returns
            // false.
            file.mkdirs();
        }
        String str = "blank.mp3";
        return file.getAbsolutePath() + "/" + str;
    }

    /**
     * True only when an active network exists and reports itself connected; with no active network
     * getActiveNetworkInfo gives null and the result is false.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Turns a dp value into pixels by multiplying by the display density and adding 0.5 before the
     * int cast, which rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0,
     * so 28.
     */
    public static int convertToDp(int dp, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) ((float) dp * density + 0.5f);

    }

    /**
     * Creates the interstitial for the placement id held in the interstitial_fb2 string resource
     * and starts an asynchronous load. The listener only logs, so readiness is not tracked here;
     * showAdWithDelay asks the ad itself through isAdLoaded. Each call replaces the previous ad
     * object in the field.
     */
    public void LOADINT() {

        this.interstitialAd = new InterstitialAd(this,
                getResources().getString(R.string.interstitial_fb2));
        // Create listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e(TAG, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e(TAG, "Interstitial ad failed to load: "
                        + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d(TAG, "Interstitial ad impression logged!");
            }
        };

        // loadAd returns at once; the ad is only usable after onAdLoaded fires, and until then the
        // show methods simply do nothing.
        this.interstitialAd.loadAd(this.interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());

    }

    /**
     * Shows the ad at once despite the name; it returns silently when the ad was never created, is
     * still loading, failed to load or has been invalidated, so callers can invoke it without
     * checking anything.
     */
    private void showAdWithDelay() {

        if (this.interstitialAd == null || !this.interstitialAd.isAdLoaded()) {
            return;
        }
        // Do not show an expired or invalidated ad
        if (this.interstitialAd.isAdInvalidated()) {
            return;
        }
        // Show the ad
        this.interstitialAd.show();
    }

    /**
     * Same load pattern as LOADINT for the interstitial_fb1 placement; its ad is shown by
     * showAdWithDelay1, which the filter and compress handlers call.
     */
    public void LOADINT1() {

        this.interstitialAd1 = new InterstitialAd(this,
                getResources().getString(R.string.interstitial_fb1));
        // Create listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e(TAG, "Interstitial ad dismissed.");


            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e(TAG, "Interstitial ad failed to load: "
                        + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d(TAG, "Interstitial ad impression logged!");
            }
        };

        this.interstitialAd1.loadAd(this.interstitialAd1.buildLoadAdConfig().withAdListener(interstitialAdListener).build());

    }

    /**
     * Same guards as showAdWithDelay, applied to interstitialAd1.
     */
    private void showAdWithDelay1() {

        if (this.interstitialAd1 == null || !this.interstitialAd1.isAdLoaded()) {
            return;
        }
        // Do not show an expired or invalidated ad
        if (this.interstitialAd1.isAdInvalidated()) {
            return;
        }
        // Show the ad
        this.interstitialAd1.show();
    }

    /**
     * Same load pattern for the interstitial_fb4 placement; its ad is shown by showAdWithDelay2,
     * which only the text-on-video handler calls.
     */
    public void LOADINT2() {

        this.interstitialAd2 = new InterstitialAd(this,
                getResources().getString(R.string.interstitial_fb4));
        // Create listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e(TAG, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e(TAG, "Interstitial ad failed to load: "
                        + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d(TAG, "Interstitial ad impression logged!");
            }
        };

        this.interstitialAd2.loadAd(this.interstitialAd2.buildLoadAdConfig().withAdListener(interstitialAdListener).build());

    }

    /**
     * Same guards as showAdWithDelay, applied to interstitialAd2.
     */
    private void showAdWithDelay2() {

        if (this.interstitialAd2 == null || !this.interstitialAd2.isAdLoaded()) {
            return;
        }
        // Do not show an expired or invalidated ad
        if (this.interstitialAd2.isAdInvalidated()) {
            return;
        }
        // Show the ad
        this.interstitialAd2.show();
    }

    /**
     * Creates a 50-dp-high banner for the fb_banner1 placement, starts its load and adds the view
     * to the given container at once, so the slot is in the layout before any ad content arrives.
     * A null container throws when addView is reached.
     */
    public void loadFbBanner(Activity a, LinearLayout li) {
        final AdView adView = new AdView(a, a.getString(R.string.fb_banner1), AdSize.BANNER_HEIGHT_50);


        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };


        // Load a new banner
        adView.loadAd();
        adView.buildLoadAdConfig()
                .withAdListener(adListener);
        li.addView(adView);
    }

    /**
     * setContentView has to come before every findViewById below, otherwise each lookup returns
     * null; the ads start loading first so they have the most time to finish before a tile is
     * tapped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.first_screen);

        LOADINT();
        LOADINT1();
        LOADINT2();
        loadFbBanner(FirstActivity.this, (LinearLayout) findViewById(R.id.banner_container));

        ImageView back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens MainActivity3 on top without finishing this screen, unlike onBackPressed,
                // which also lets the default back handling run.
                startActivity(new Intent(FirstActivity.this, MainActivity3.class));
            }
        });


        // Set before the crash check below, because DialogAppCrash is built from this static
        // reference.
        context = this;
        marshMallowPermission = new MarshMallowPermission(this);
        if (!marshMallowPermission.checkPermissionForExternalStorage()) {
            // Request code 3 is the value onRequestPermissionsResult switches on.
            marshMallowPermission.requestPermissionForExternalStorage(3);
        }


        settings = FFmpegSettings.getSettings(this);

        MyScrollView = (CustomScrollView) findViewById(R.id.MyScrollView);

        trimBtn = ((LinearLayout) this.findViewById(R.id.trimVideoBtn));
        mergeBtn = ((LinearLayout) this.findViewById(R.id.mergeVideoBtn));
        // Field names and layout ids are crossed here: addEffectBtn holds the view with id
        // filtersBtn and filterBtn the one with id addEffectBtn. Both fields only receive the
        // touch effect in this class.
        addEffectBtn = ((LinearLayout) this.findViewById(R.id.filtersBtn));
        filterBtn = ((LinearLayout) this.findViewById(R.id.addEffectBtn));
        videoToMp3Btn = ((LinearLayout) this.findViewById(R.id.videotomp3));
        vidSpeedBtn = ((LinearLayout) this.findViewById(R.id.videospeedBtn));
        myStudioBtn = ((LinearLayout) this.findViewById(R.id.mystudioBtn));

        textonVideoBtn = (LinearLayout) findViewById(R.id.textonVideoBtn);
        btnInapp = (Button) findViewById(R.id.inAppBtn);
        btnSettings = (Button) findViewById(R.id.settingBtn);
        topButton = (Button) findViewById(R.id.topButton);
        bottomButton = (Button) findViewById(R.id.BottomButton);
        shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
        AppNameLayout = (LinearLayout) findViewById(R.id.App_icon_layout);


        txt1 = (ImageView) findViewById(R.id.txt1);


        // buttonEffect only attaches the touch listener; no click listener is set on these tiles
        // in this method.
        buttonEffect(trimBtn);
        buttonEffect(mergeBtn);
        buttonEffect(addEffectBtn);

        buttonEffect(filterBtn);
        buttonEffect(videoToMp3Btn);
        buttonEffect(vidSpeedBtn);
        buttonEffect(myStudioBtn);


        buttonEffect(textonVideoBtn);


        buttonEffect(btnInapp);
        btnInapp.setOnClickListener(new InappClickListener());
        buttonEffect(btnSettings);
        btnSettings.setOnClickListener(new SettingsClickListener());


        // Both floating buttons start hidden; the posted ScrollRefreshRunnable runs after layout
        // and nudges the scroll position, which fires onScrollChanged so the listener sets their
        // visibility from the laid-out content height.
        MyScrollView.setOnScrollChangedListener(new ScrollChangedListener());
        topButton.setVisibility(View.GONE);
        bottomButton.setVisibility(View.GONE);
        MyScrollView.post(new ScrollRefreshRunnable());
        // The animation is started while the button is still GONE; onStart runs it again only when
        // the scroll listener has made the button visible.
        bottomButton.startAnimation(shake);


        // A recorded crash counts only if its saved time is less than 12 hours old: saved at T,
        // opened at T + 5 h is within the window, so services are killed and the dialog shows; at
        // T + 13 h nothing happens.
        boolean userflag = SharedPref.getPreferencesCrashFlag(FirstActivity.this, SharedPref.Crash_Flag);
        long savedCrashTime = SharedPref.getPreferences_Crash_Time(FirstActivity.this, SharedPref.Crash_Time);
        long currenttime = System.currentTimeMillis();
        // 12 hours is 43,200,000 ms.
        long time1 = TimeUnit.HOURS.toMillis(12);
        if (userflag) {
            if (currenttime < (savedCrashTime + time1)) {
                killProcesses();
                new DialogAppCrash(context).show();
            }
        }
        // Flag and time are reset whether or not the dialog was shown, so each recorded crash
        // triggers at most one dialog and a stale one is discarded.
        SharedPref.setPreferencesCrashFlag(FirstActivity.this, SharedPref.Crash_Flag, false);
        SharedPref.setPreferences_Crash_Time(FirstActivity.this, SharedPref.Crash_Time, 0L);


        topButton.setOnClickListener(new TopButtonClickListener());
        bottomButton.setOnClickListener(new BottomButtonClickListener());
        // Runs on every onCreate and overwrites the target file each time; the boolean result is
        // not used.
        saveAs1();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 3:
                if (grantResults.length > 0) {
                    int locationAccepted = grantResults[0];
                }
        }
    }

    /**
     * Stops editing work after a crash: sets static flags in the FFmpeg receiver and the progress
     * screen, finds the pid of each running service whose process name contains a known marker,
     * deletes the saved output file, kills each found pid, then empties the text file through
     * freeFile.
     */
    private void killProcesses() {
        try {
            // Exceptions here are swallowed so the process search and kills still run.
            FFmpegBroadCastReciever.flagComplete = true;
            progressShowActivity.mProgressStatus = 0;
        } catch (Exception e) {
        }
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Asks for at most 1000 running services; the loop scans every entry returned.
        List<ActivityManager.RunningServiceInfo> rs = manager.getRunningServices(1000);
        // Each pid stays 0 when no service with its marker is in the list; if several entries
        // match one marker, the later entry's pid replaces the earlier one, so one pid per marker
        // is killed.
        int speedPid = 0, trimPid = 0, mp3Pid = 0, mdpid = 0, gifPid = 0, effectPid = 0, textPid = 0, concatPid = 0;
        int addAudioPid = 0;
        int i = 0;
        // Markers are matched with contains, so any process name that includes a marker counts as
        // a match, and one entry can fill several pids.
        while (i < rs.size()) {
            if (rs.get(i).process.contains("videospeedservice1")) {
                speedPid = rs.get(i).pid;
            }

            if (rs.get(i).process.contains("trimvideoservice2")) {
                trimPid = rs.get(i).pid;
            }
            if (rs.get(i).process.contains("videotomp3service3")) {
                mp3Pid = rs.get(i).pid;
            }
            if (rs.get(i).process.contains("videotomergeservice4")) {
                mdpid = rs.get(i).pid;
            }

            if (rs.get(i).process.contains("ApplyGifService2")) {
                gifPid = rs.get(i).pid;
            }
            if (rs.get(i).process.contains("ApplyEffectService2")) {
                effectPid = rs.get(i).pid;
            }

            if (rs.get(i).process.contains("ApplyTextService")) {
                textPid = rs.get(i).pid;
            }


            if (rs.get(i).process.contains("conandcom")) {
                Log.e("running process inside", "abcdef" + rs.get(i).process + "====and pid=" + rs.get(i).pid);

                concatPid = rs.get(i).pid;
            }
            if (rs.get(i).process.contains("add_audio_with_video_process")) {

                addAudioPid = rs.get(i).pid;
            }
            i++;
        }

        try {

            // The output path comes from SharedPref; deletion and the media scan are wrapped so an
            // unset or missing path does not stop the kills that follow.
            File outputFile = new File(SharedPref.getPreferencesPath(FirstActivity.this,
                    SharedPref.outputfilepath_string));

            if (outputFile.exists()) {
                outputFile.delete();
            }
            AddAudioStaticMember.scanMediaCard(SharedPref.getPreferencesPath(FirstActivity.this,
                    SharedPref.outputfilepath_string));
        } catch (Exception e) {

        }

        android.os.Process.killProcess(speedPid);
        android.os.Process.killProcess(trimPid);
        android.os.Process.killProcess(mp3Pid);
        android.os.Process.killProcess(mdpid);

        android.os.Process.killProcess(gifPid);
        android.os.Process.killProcess(effectPid);
        android.os.Process.killProcess(textPid);
        android.os.Process.killProcess(concatPid);
        android.os.Process.killProcess(addAudioPid);
        freeFile();


    }

    /**
     * Opening a PrintWriter on a File truncates it to zero length, or creates it when the parent
     * folder exists, so writing an empty string leaves an empty file; any failure is ignored.
     */
    public void freeFile() {
        try {
            PrintWriter writer = new PrintWriter(new File(FFmpegBroadCastReciever.getVideoTextFilePath1()));
            writer.print("");
            writer.close();
        } catch (Exception e) {
        }
    }

    /**
     * Each tile handler follows the same order: set SelectOperation, start Ig_GalleryActivityNew
     * with the flag naming the tool plus inputType video and galleryType common, and for some
     * tools show an interstitial after the launch. Filters use ad 1, speed and trim ad 0,
     * text-on-video ad 2, compress ad 1; the rest show none.
     */
    public void onclickFilersVideoBtn(View paramView) {

        SelectOperation = 0;
        Intent iMain = new Intent(FirstActivity.this, Ig_GalleryActivityNew.class);
        iMain.putExtra("flag", "filter");
        iMain.putExtra("inputType", "video");
        iMain.putExtra("galleryType", "common");
        startActivity(iMain);
        showAdWithDelay1();
    }

    public void onclickEffectVideoBtn(View v) {
        SelectOperation = 0;
        Intent iMain = new Intent(FirstActivity.this,
                Ig_GalleryActivityNew.class);
        iMain.putExtra("flag", "Effect");
        iMain.putExtra("inputType", "video");
        iMain.putExtra("galleryType", "common");
        startActivity(iMain);
    }

    public void onclickVideoToMp3Btn(View paramView) {
        SelectOperation = 0;
        Intent iMain = new Intent(FirstActivity.this,
                Ig_GalleryActivityNew.class);
        iMain.putExtra("flag", "videotomp3");
        iMain.putExtra("inputType", "video");
        iMain.putExtra("galleryType", "common");
        startActivity(iMain);
    }

    public void onclickVidspedBtn(View v) {
        SelectOperation = 0;
        Intent iMain = new Intent(FirstActivity.this,
                Ig_GalleryActivityNew.class);
        iMain.putExtra("flag", "videospeed");
        iMain.putExtra("inputType", "video");
        iMain.putExtra("galleryType", "common");
        startActivity(iMain);
        showAdWithDelay();
    }

    public void onclickTextOnVideoBtn(View paramView) {
        SelectOperation = 0;
        Intent iMain = new Intent(FirstActivity.this,
                Ig_GalleryActivityNew.class);
        iMain.putExtra("flag", "textonvideo");
        iMain.putExtra("inputType", "video");
        iMain.putExtra("galleryType", "common");
        startActivity(iMain);
        showAdWithDelay2();
    }

    public void onclickTrimVideoBtn(View v) {
        SelectOperation = 0;
        Intent iMain = new Intent(FirstActivity.this,
                Ig_GalleryActivityNew.class);
        iMain.putExtra("flag", "trimvideo");
        iMain.putExtra("inputType", "video");
        iMain.putExtra("galleryType", "common");

        startActivity(iMain);
        showAdWithDelay();

    }

    public void onclickMergeVideoBtn(View v) {
        SelectOperation = 0;
        Intent iMain = new Intent(FirstActivity.this,
                Ig_GalleryActivityNew.class);
        iMain.putExtra("flag", "Mergevideo");
        iMain.putExtra("inputType", "video");
        iMain.putExtra("galleryType", "common");
        startActivity(iMain);
    }

    /**
     * Goes straight to the output gallery with no gallery picker and no extras.
     */
    public void onclickMystudioBtn(View v) {
        SelectOperation = 0;
        startActivity(new Intent(FirstActivity.this
                , ActivityOutputGallery.class));
    }

    public void onclickCompress(View v) {
        Intent iMain = new Intent(FirstActivity.this,
                Ig_GalleryActivityNew.class);
        iMain.putExtra("flag", "Compressvideo");
        iMain.putExtra("inputType", "video");
        iMain.putExtra("galleryType", "common");
        // Compress is the only tool that sets SelectOperation to 3, and convert below the only one
        // that sets 4.
        SelectOperation = 3;
        startActivity(iMain);
        showAdWithDelay1();

    }

    public void onclickConverted(View v) {
        Intent iMain = new Intent(FirstActivity.this,
                Ig_GalleryActivityNew.class);
        iMain.putExtra("flag", "Convertvideo");
        iMain.putExtra("inputType", "video");
        iMain.putExtra("galleryType", "common");
        SelectOperation = 4;
        startActivity(iMain);
    }

    public void onclickAddMusicBtn(View v) {
        SelectOperation = 0;
        Intent iMain = new Intent(FirstActivity.this,
                Ig_GalleryActivityNew.class);
        iMain.putExtra("flag", "AddAudio");
        iMain.putExtra("inputType", "video");
        iMain.putExtra("galleryType", "common");
        startActivity(iMain);

    }

    /**
     * Reads the ffmpeg raw resource into a buffer sized by available(), then writes those bytes to
     * getaudiopath(). Returns true once the write is flushed and closed, and false on
     * FileNotFoundException or any other IOException from either side.
     */
    public boolean saveAs1() {
        try {
            InputStream in = getBaseContext().getResources()
                    .openRawResource(R.raw.ffmpeg);

            int size = in.available();
            byte[] buffer = new byte[size];
            in.read(buffer);
            in.close();

            try {
                FileOutputStream fos = new FileOutputStream(getaudiopath());
                fos.write(buffer);
                fos.flush();
                fos.close();
                return true;
            } catch (FileNotFoundException e) {
                return false;
            }
        } catch (IOException e) {

            return false;

        }
    }

    /**
     * Only attaches the shared touch effect; the button's own click listener, if any, is set
     * separately.
     */
    private void buttonEffect(View button) {
        button.setOnTouchListener(new ButtonTouchEffect());
    }

    /**
     * Restarts the shake on the bottom button each time the screen becomes visible again, but only
     * while the button is shown.
     */
    @Override
    protected void onStart() {
        Log.e(TAG, "onStart");
        if (bottomButton.getVisibility() == View.VISIBLE) {
            Log.e(TAG, "onStart bottomButton");
            bottomButton.startAnimation(shake);

        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        Log.e(TAG, "FirstActivity OnStop jordan");

        super.onStop();

    }

    @Override
    protected void onDestroy() {
        Log.e(TAG, "FirstActivity On destroy jordan");
        // Cleared before the superclass call so the static field stops referring to this instance
        // once it is being destroyed.
        context = null;
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        Log.e(TAG, "FirstActivity onpause jordan");
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Starts a thread with its own Looper and posts a runnable 100 ms later; that runnable raises
     * the thread's priority, removes its own callbacks and quits the Looper, which makes
     * Looper.loop return and lets the thread end.
     */
    private void createHandler() {
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                final Handler handler = new Handler();
                final Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
                        handler.removeCallbacks(this);
                        Looper.myLooper().quit();
                    }
                };
                handler.postDelayed(r, 100);
                Looper.loop();
            }
        }.start();
    }

    /**
     * Runs one ping and blocks the calling thread until it exits; exit code 0 gives true, while a
     * nonzero code or any exception, such as a failed exec or an interrupt, gives false.
     */
    public Boolean isAvailable() {
        Runtime runtime = Runtime.getRuntime();
        try {
            // Runtime.exec(String) splits the command on whitespace, so the run of extra spaces
            // before the host still yields the arguments ping, -c, 1 and the host.
            Process ipProcess = runtime.exec("ping -c 1" + "    www.google.com");
            int exitValue = ipProcess.waitFor();
            boolean reachable = (exitValue == 0);
            if (reachable) {
                return reachable;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return false;
    }

    /**
     * Despite its name, this starts the LauncherScreen activity and shows no dialog.
     */
    public void openDialog() {

        Intent q = new Intent(FirstActivity.this, LauncherScreen.class);
        startActivity(q);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 3231 with RESULT_OK finishes this screen, and it does so through the
        // static reference.
        if (requestCode == 3231) {
            if (resultCode == RESULT_OK) {
                FirstActivity.context.finish();
            }
        }
    }

    /**
     * Starts MainActivity3, then lets the default back handling finish this activity.
     */
    @Override
    public void onBackPressed() {


        startActivity(new Intent(FirstActivity.this, MainActivity3.class));
        super.onBackPressed();
    }

    /**
     * Same check as the static isOnline, using this activity as the context.
     */
    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        Log.e("Low_Memory", "FirstActivity low memory jordan");

    }

    /**
     * Scans up to 1000 running services and returns the pid of the last entry, in list order,
     * whose process name contains one of the markers; 0 when none match. The else-if chain assigns
     * each entry to the first marker it contains, and every non-matching entry logs "no process is
     * running".
     */
    private int CurrentRunningProcess() {
        int activeprocessId = 0;
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> rs = manager.getRunningServices(1000);
        for (int i = 0; i < rs.size(); i++) {
            if (rs.get(i).process.contains("videospeedservice1")) {
                Log.e("running process", rs.get(i).process + "====and pid=" + rs.get(i).pid);
                activeprocessId = rs.get(i).pid;
            } else if (rs.get(i).process.contains("trimvideoservice2")) {
                Log.e("running process", rs.get(i).process + "====and pid=" + rs.get(i).pid);
                activeprocessId = rs.get(i).pid;
            } else if (rs.get(i).process.contains("videotomp3service3")) {
                Log.e("running process", rs.get(i).process + "====and pid=" + rs.get(i).pid);
                activeprocessId = rs.get(i).pid;

            } else if (rs.get(i).process.contains("videotomergeservice4")) {
                Log.e("running process", rs.get(i).process + "====and pid=" + rs.get(i).pid);
                activeprocessId = rs.get(i).pid;

            } else if (rs.get(i).process.contains("ApplyGifService2")) {
                Log.e("running process", rs.get(i).process + "====and pid=" + rs.get(i).pid);
                activeprocessId = rs.get(i).pid;
            } else if (rs.get(i).process.contains("ApplyEffectService2")) {
                Log.e("running process", rs.get(i).process + "====and pid=" + rs.get(i).pid);
                activeprocessId = rs.get(i).pid;
            } else if (rs.get(i).process.contains("ApplyTextService")) {
                Log.e("running process", rs.get(i).process + "====and pid=" + rs.get(i).pid);
                activeprocessId = rs.get(i).pid;
            } else if (rs.get(i).process.contains("conandcom")) {
                Log.e("running process inside", "abcdef" + rs.get(i).process + "====and pid=" + rs.get(i).pid);
                activeprocessId = rs.get(i).pid;
            } else if (rs.get(i).process.contains("add_audio_with_video_process")) {
                Log.e("running process", rs.get(i).process + "====and pid=" + rs.get(i).pid);
                activeprocessId = rs.get(i).pid;
            } else {
                Log.e("running process", "no process is running");
            }

        }
        return activeprocessId;

    }

    /**
     * Only logs whether the pid in Applicationclass.currentprocessid appears among the running
     * services; a value of 0 skips the check. The flag becomes false at each non-matching entry
     * and true with a break at a match, so it ends true only if the pid is found: for pids 10 then
     * 42 and a stored 42, it goes false, then true. An empty list leaves it true.
     */
    public void processiskilled() {
        Log.e("progressShoActivity", "onresume currentprocessid==" + Applicationclass.currentprocessid);
        if (Applicationclass.currentprocessid != 0) {
            ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            List<ActivityManager.RunningServiceInfo> rs = manager.getRunningServices(1000);
            boolean isProcessLive = true;
            for (int i = 0; i < rs.size(); i++) {
                if (Applicationclass.currentprocessid == rs.get(i).pid) {
                    isProcessLive = true;
                    break;
                } else {
                    isProcessLive = false;
                }

            }
            if (isProcessLive) {
                Log.e("progressShoActivity", "progress is live");

            } else {
                Log.e("progressShoActivity", "progress is killed by system");

            }
        }


    }

    /**
     * Crash notice dialog: untitled, with a transparent window background and the
     * dialog_app_crashed layout; the gotit button dismisses it. Touches outside do not close it,
     * while the back key is left to the dialog's default cancel handling.
     */
    public static class DialogAppCrash extends Dialog implements View.OnClickListener {
        public Context hostContext;
        public Button yes, no;
        public Dialog dialog;
        Spinner popupSpinner;

        public DialogAppCrash(Context context) {
            super(context);
            this.hostContext = context;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // requestWindowFeature must be called before setContentView; Android rejects feature
            // requests once content has been added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_app_crashed);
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
     * Scrolls to the very bottom; the resulting scroll change lets the listener hide this button.
     */
    class BottomButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            MyScrollView.fullScroll(View.FOCUS_DOWN);
        }
    }

    /**
     * Scrolls to the very top; the resulting scroll change at y = 0 lets the listener hide this
     * button.
     */
    class TopButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            MyScrollView.fullScroll(View.FOCUS_UP);
        }
    }

    class InappClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
        }
    }

    class SettingsClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
        }
    }

    /**
     * Moves down one pixel and back, so the final position is unchanged but onScrollChanged fires,
     * letting the listener evaluate the initial layout.
     */
    class ScrollRefreshRunnable implements Runnable {
        @Override
        public void run() {
            MyScrollView.scrollBy(0, 1);
            MyScrollView.scrollBy(0, -1);
        }
    }

    /**
     * Shows the top button whenever the view is scrolled down at all, and shows the bottom button
     * until the last child's bottom edge lines up with the bottom of the viewport. Every scroll
     * event while a button is visible restarts its shake.
     */
    class ScrollChangedListener implements CustomScrollView.OnScrollChangedListener {
        @Override
        public void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy) {
            System.out.println("Scrolled: " + y);
            Log.e("ScrollView", "Scrolled == " + y);

            Log.e("ScrollView", "MyScrollView.getMaxScrollAmount() == " + MyScrollView.getMaxScrollAmount());

            if (y > 0) {
                topButton.setVisibility(View.VISIBLE);
                topButton.startAnimation(shake);
            } else {
                topButton.setVisibility(View.GONE);
            }
            // We take the last child in the scrollview
            View view = MyScrollView.getChildAt(MyScrollView.getChildCount() - 1);
            // Distance left to scroll: with a child bottom of 2400, a view height of 1800 and
            // scrollY 600, diff is 0, so the bottom button hides; at scrollY 100 diff is 500 and
            // it shows.
            int diff = (view.getBottom() - (MyScrollView.getHeight() + MyScrollView.getScrollY()));

            // if diff is zero, then the bottom has been reached
            if (diff == 0) {
                bottomButton.setVisibility(View.GONE);
            } else {
                bottomButton.setVisibility(View.VISIBLE);
                bottomButton.startAnimation(shake);
            }
        }
    }

    /**
     * Invalidates the view on press and release so it redraws; returning false leaves the event
     * unconsumed, so the view's normal pressed state and click handling still run.
     */
    class ButtonTouchEffect implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    view.invalidate();
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    view.invalidate();
                    break;
                }
            }
            return false;
        }
    }
}
