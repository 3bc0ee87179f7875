/*
 * Shows the progress of a background FFmpeg job and, when the job ends, opens the preview screen.
 * onCreate registers an FFmpegBroadCastReciever for an action picked by the "flag" extra, takes a
 * screen-dim wake lock and starts a polling thread. Every 100 ms that thread reads the progress
 * text file, keeping the last out_time_ms value in substring. It then posts a UI update that turns
 * that value into a percentage of the stored total time. The loop ends on progress=end, the
 * receiver's result flag, a settings success value of 2 or a cancel, after which the screen
 * finishes and, unless cancelled, opens ActivityEffect_Preview.
 */
package com.dorsalia.videoeditor.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import com.dorsalia.ffmpeg.FFmpegBroadCastReciever;
import com.dorsalia.ffmpeg.FFmpegSettings;
import com.torvetec.videoeditor.videomaker.videomaster.videoeditorwithmusic.R;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;
import java.util.Scanner;

public class ActivityEffect_PreviewProgress extends Activity {
    /**
     * Back presses are ignored until the polling thread has left its loop and set this to true.
     */
    boolean backpressafter;
    /**
     * Set by the cancel listener; it ends the polling loop and stops the preview screen from
     * opening afterwards.
     */
    boolean cancel_click = false;
    Button cancelBtn;
    String checking_flag_merge_or_add_audio = "";
    /**
     * Holds the running instance from onCreate until onDestroy sets it back to null.
     */
    public static ActivityEffect_PreviewProgress context;
    public boolean inappandratingcounter = true;
    /**
     * Set by readFile once the last line of the progress file contains progress=end.
     */
    boolean flag_complete;
    /**
     * Mirrors the bar's value after each accepted update, and is reset to 0 on cancel.
     */
    public static int mProgressStatus;
    /**
     * Built during field initialisation on the main thread, so runnables posted to it run on the
     * UI thread.
     */
    private Handler mHandler = new Handler();
    NotificationCompat.Builder mBuilder;
    public static ProgressBar progBar;
    int progressPercent = 0;
    RelativeLayout progresLayout;
    FFmpegBroadCastReciever resisterBroadCastReciever;
    FFmpegSettings settings;
    Button btnCancel;
    PowerManager.WakeLock wakeLock;
    private TextView text;
    /**
     * Process ids matched by name when cancel is pressed; each stays 0 if no matching service is
     * found.
     */
    int processid1 = 0;
    int processid2 = 0;
    int processid3 = 0;
    int processid4 = 0;
    int processid5 = 0;
    int processid6 = 0;
    int processid7 = 0;
    int processid8 = 0;
    /**
     * Receives the single runnable that closes this screen when polling stops.
     */
    private Handler progressHanler = new Handler();
    /**
     * Last out_time_ms value read, as text; "00" until the first successful read.
     */
    String substring = "00";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_progress_show_dialog);
        context = this;
        substring = "00";
        flag_complete = false;
        settings = FFmpegSettings.getSettings(this);
        progBar = (ProgressBar) findViewById(R.id.progressBar);
        text = (TextView) findViewById(R.id.textView1);
        resisterBroadCastReciever = new FFmpegBroadCastReciever();
        // The caller must supply the "flag" extra. A value that matches none of the branches
        // registers no receiver.
        checking_flag_merge_or_add_audio = getIntent().getStringExtra("flag");

        if (checking_flag_merge_or_add_audio.equals("Fragment_TrimVideo")) {
            registerReceiver(resisterBroadCastReciever, new IntentFilter("com.dorsalia.ffmpeg.videoeditortrim"));
        } else if (checking_flag_merge_or_add_audio.equals("filter")) {
            registerReceiver(resisterBroadCastReciever, new IntentFilter("com.dorsalia.ffmpeg.applygiffilter"));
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
        }
        backpressafter = false;

        // Keeps the screen on, dimmed, while the job runs; onDestroy releases it.
        wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "VideoMerge");
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }

        // The cancel button gets the press tint first, then the click listener.
        buttonEffect(btnCancel = (Button) findViewById(R.id.nbtnCancel));
        progresLayout = (RelativeLayout) findViewById(R.id.progressLayout);
        btnCancel.setOnClickListener(new CancelClickListener());

        dosomething();
    }

    /**
     * Deletes depth-first: each child, including nested directories, is removed before the entry
     * itself, because a non-empty directory cannot be deleted.
     */
    static void DeleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            File[] children = fileOrDirectory.listFiles();
            int count = children.length;
            for (int i = 0; i < count; i++) {
                DeleteRecursive(children[i]);
            }
        }
        fileOrDirectory.delete();
    }

    /**
     * Runs on its own thread, started by dosomething, and hands all view work to the UI thread
     * through the two handlers.
     */
    private class ProgressPollRunnable implements Runnable {

        private class FinishAndOpenPreviewRunnable implements Runnable  {
            private FinishAndOpenPreviewRunnable() {
            }

            /**
             * Runs on the UI thread. It truncates the progress file and finishes this screen, then
             * opens the preview with the stored output path unless cancel was pressed.
             */
            public void run() {
                if (inappandratingcounter) {
                    freeFile();
                    ActivityEffect_PreviewProgress.this.finish();
                } else {
                    freeFile();
                    ActivityEffect_PreviewProgress.this.finish();
                }
                if (!cancel_click) {
                    Intent intent = new Intent(ActivityEffect_PreviewProgress.this, ActivityEffect_Preview.class);
                    intent.putExtra("videouri", "" + SharedPref.getPreferencesPath(ActivityEffect_PreviewProgress.this, SharedPref.outputfilepath_string));
                    startActivity(intent);
                }
            }
        }

        private class ProgressUpdateRunnable implements Runnable {
            private ProgressUpdateRunnable() {
            }

            /**
             * Accepts a value only while both the bar and the new value are at most 99. For
             * example, progresscal returning 100.4 gives 100, which is skipped.
             */
            public void run() {
                progressPercent = (int) progresscal();
                if (progBar.getProgress() <= 99 && progressPercent <= 99) {
                    progBar.setProgress(progressPercent);
                    mProgressStatus = progBar.getProgress();
                }
            }
        }

        private ProgressPollRunnable() {
        }

        public void run() {
            // Polls until readFile sees the end marker, the receiver reports a result, settings
            // report 2, or cancel is pressed.
            while (!(flag_complete || FFmpegBroadCastReciever.FFmpegResultFlag || settings.getSuccessFlagVideo() == 2 || cancel_click)) {
                try {
                    // Reads progress into substring and flag_complete, then truncates the file.
                    // Any failure is printed and polling continues.
                    readFile(FFmpegBroadCastReciever.getVideoTextFilePath1());

                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                mHandler.post(new ProgressUpdateRunnable());
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e3) {
                    e3.printStackTrace();
                }
            }
            try {
                // Posted exactly once, after the loop exits for any reason.
                progressHanler.post(new FinishAndOpenPreviewRunnable());
            } catch (Exception e) {
            }
            backpressafter = true;
        }
    }

    public void dosomething() {
        new Thread(new ProgressPollRunnable()).start();
    }

    /**
     * Opening a PrintWriter on the path truncates the file to zero length, so the next read sees
     * only lines written since. Errors are ignored.
     */
    public void freeFile() {
        try {
            new PrintWriter(new File(FFmpegBroadCastReciever.getVideoTextFilePath1())).close();
        } catch (Exception e) {
        }
    }

    private class EmptyScanListener implements MediaScannerConnection.OnScanCompletedListener {
        public void onScanCompleted(String str, Uri uri) {
        }

        private EmptyScanListener() {
        }
    }

    /**
     * Asks the media scanner to index one path. The scan result is discarded.
     */
    private void scanMediaCard(String cardPath) {
        try {
            MediaScannerConnection.scanFile(this, new String[]{cardPath}, null, new EmptyScanListener());
        } catch (Exception e) {
        }
    }

    /**
     * Lists MergedVideos. On API 19 and up it always uses primary external storage. Before that,
     * secondary storage is used only if SECONDARY_STORAGE is set and has more than 10 bytes free.
     */
    public static File[] scanvideo() {
        if (Build.VERSION.SDK_INT >= 19) {
            return new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/MergedVideos").listFiles();
        } else if (System.getenv("SECONDARY_STORAGE") == null || new File(System.getenv("SECONDARY_STORAGE")).getFreeSpace() <= 10) {
            return new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/MergedVideos").listFiles();
        } else {
            return new File(System.getenv("SECONDARY_STORAGE") + "/MergedVideos").listFiles();
        }
    }

    public static void scanMediaCardClient(Context mContext, File files) {
        try {
            MediaScannerConnection.scanFile(mContext, new String[]{files.getAbsolutePath()}, null, new StaticEmptyScanListener());
        } catch (Exception e) {
        }
    }

    /**
     * Returns true only when there is an active network and it reports connected.
     */
    private boolean isOnline() {
        NetworkInfo netInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (netInfo == null || !netInfo.isConnected()) {
            return false;
        }
        return true;
    }

    /**
     * Multiplies by the display density and rounds to the nearest int. For example, 10 at density
     * 1.5 gives 15 + 0.5 = 15.5, which truncates to 15.
     */
    public int convertToDp(int pixel) {
        return (int) ((((float) pixel) * getResources().getDisplayMetrics().density) + 0.5f);
    }

    @Override
    public void onBackPressed() {
        if (backpressafter) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Wrapped in try because no receiver was registered when the flag matched no branch,
            // and unregistering it would then throw.
            unregisterReceiver(resisterBroadCastReciever);
        } catch (Exception e) {
        }
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        context = null;
    }

    /**
     * An unreadable file gives 0, the same as having no orientation tag.
     */
    public static int getExifOrientation(String imagePath) {
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(imagePath);
        } catch (IOException e) {
        }
        if (exif == null) {
            return 0;
        }
        // Maps the EXIF rotations to degrees. A missing tag, an unreadable file or
        // any other code gives 0.
        switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1)) {
            case -1:
                return 0;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    static class StaticEmptyScanListener implements MediaScannerConnection.OnScanCompletedListener {
        StaticEmptyScanListener() {
        }

        public void onScanCompleted(String path, Uri uri) {
        }
    }

    /**
     * Acts only while the button text equals "Cancel". The polling thread then sees cancel_click,
     * exits and finishes without opening the preview.
     */
    private class CancelClickListener implements View.OnClickListener {

        public void onClick(View v) {
            if (btnCancel.getText().equals("Cancel")) {
                inappandratingcounter = false;
                cancel_click = true;
                FFmpegBroadCastReciever.flagComplete = true;

                // Drops progress updates that are still queued, so the bar is not moved after
                // cancel.
                mHandler.removeCallbacksAndMessages(null);
                mProgressStatus = 0;
                ActivityManager processManager1 = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                // Checks up to 1000 running services by process-name substring; when several
                // match, the last one's pid wins.
                List<ActivityManager.RunningServiceInfo> RunningServices = processManager1.getRunningServices(1000);
                // Find the worker service processes so they can be killed
                for (int i1 = 0; i1 < RunningServices.size(); i1++) {
                    if (RunningServices.get(i1).process.contains("videospeedservice1")) {
                        processid1 = RunningServices.get(i1).pid;
                    }
                    if (RunningServices.get(i1).process.contains("trimvideoservice2")) {
                        processid2 = RunningServices.get(i1).pid;
                    }
                    if (RunningServices.get(i1).process.contains("videotomp3service3")) {
                        processid3 = RunningServices.get(i1).pid;
                    }
                    if (RunningServices.get(i1).process.contains("videotomergeservice4")) {
                        processid4 = RunningServices.get(i1).pid;
                    }
                    if (RunningServices.get(i1).process.contains("ApplyGifService2")) {
                        processid5 = RunningServices.get(i1).pid;
                    }
                    if (RunningServices.get(i1).process.contains("ApplyEffectService2")) {
                        processid6 = RunningServices.get(i1).pid;
                    }
                }
                try {
                    // The partial output file is deleted before the worker processes are killed.
                    File file = new File(SharedPref.getPreferencesPath(ActivityEffect_PreviewProgress.this, SharedPref.outputfilepath_string));
                    if (file.exists()) {
                        file.delete();
                    }
                } catch (Exception e) {
                }
                android.os.Process.killProcess(processid1);
                android.os.Process.killProcess(processid2);
                android.os.Process.killProcess(processid3);
                android.os.Process.killProcess(processid4);
                android.os.Process.killProcess(processid5);
                android.os.Process.killProcess(processid6);
                freeFile();
                finish();
            }
        }
        }

    /**
     * Scans every line, splitting the last one that holds out_time_ms. For example,
     * "out_time_ms=5000000" sets substring to "5000000". With no such line, division[1] throws, so
     * substring, the file and flag_complete stay unchanged. The end marker is only seen when it is
     * on the final line.
     */
    public void readFile(String path) {
        String sb = "";
        String[] division = { "" };
        try {
            Scanner sc = new Scanner(new File(path));
            while (sc.hasNextLine()) {
                sb = sc.nextLine();
                if (sb.contains("out_time_ms")) {
                    division = sb.split("=");
                }
            }
            sc.close();
            substring = division[1];
            Progressing(substring);
            freeFile();
            if (sb.contains("progress=end")) {
                flag_complete = true;
            }
        } catch (Exception e3) {
        }
    }

    /**
     * Ignores its argument and always returns substring.
     */
    public String Progressing(String flag) {
        return substring;
    }

    /**
     * Computes value / TotalTime × 100 / 1000. For example, 5000000 with a total of 10000 gives
     * 50000 / 1000 = 50. A parse failure gives 0.
     */
    public double progresscal() {
        try {
            double dd = (Double.parseDouble(Progressing("return"))
                    / ((double) SharedPref.getPreferences(this, SharedPref.TotalTime_string))) * 100.0d;
            return dd / 1000;
        } catch (Exception e13) {
            return 0.0;
        }
    }

    /**
     * Tints the background while pressed and clears it on release. It returns false so the normal
     * click still fires.
     */
    private void buttonEffect(View button) {
        button.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.getBackground().setColorFilter(1291845632, PorterDuff.Mode.SRC_ATOP);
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
}
