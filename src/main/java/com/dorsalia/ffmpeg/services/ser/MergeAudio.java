/*
 * Joins a list of audio segments into one file and lays it over a video, running as a service with
 * no notification. onStartCommand stores the output extension, song name and video path in static
 * fields, records the pid of a running service whose process name contains "service3", and calls
 * finalaudiopath. That method concatenates the segments listed by TrimSegments into Aud.mp3 on one
 * thread, then AddAudio muxes that audio with the video on another. sendBroadcast reports the
 * outcome of either step, kills the recorded process and stops the service. The static fields must
 * be set before these steps run, because the output name is built from them.
 */
package com.dorsalia.ffmpeg.services.ser;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.os.Process;

import com.dorsalia.ffmpeg.Videokit;
import com.dorsalia.ffmpeg.services.SucessFlagGetService;
import com.dorsalia.videoeditor.activity.FirstActivity;

import java.io.File;
import java.io.PrintWriter;
import java.util.List;

public class MergeAudio extends Service {
    /**
     * Static inputs set on each start request and read by the worker threads; audiotext is used as
     * the output file extension.
     */
    public static  String songneme="";
    public static  String audiotext="";
    public static String videopath="";
    public static String audiopath;
    /**
     * The pid killed in sendBroadcast. The last match wins, and an earlier value (0 at first)
     * stays if nothing matches.
     */
    static int id;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    public int onStartCommand(final Intent intent, int flags, int startId) {
        audiotext=intent.getStringExtra("extension");
        songneme = intent.getStringExtra("songname");
        videopath=intent.getStringExtra("videopath");
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> procList = manager.getRunningServices(1000);
        for (int i = 0; i < procList.size(); i++) {
            // The test matches any process name that contains "service3" anywhere in it.
            if (procList.get(i).process.contains("service3")) {
                id = procList.get(i).pid;
            }
        }
        finalaudiopath(this);
        return START_NOT_STICKY;
    }
    public static void finalaudiopath(final Context context) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                String audio=getaudioPath();
                // The concat demuxer with -codec copy needs every listed segment to share codec
                // and parameters. -safe 0 lets it read the list's absolute paths. The output
                // always overwrites Aud.mp3.
                boolean executionResult = Videokit.getInstance().process(new String[]{"-f", "concat", "-safe", "0", "-i", TrimSegments.set_flag_in_dir_audio(), "-codec", "copy", "-y", audio});

                if (executionResult) {
                   // AddAudio starts its own thread, so the list file below is cleared and deleted
                   // while the mux may still be running; concat has already finished reading it.
                   AddAudio(videopath,songneme,context,audio);
                    try {
                        // The list is first truncated to empty and then deleted, so its contents
                        // are gone even if the delete fails. Errors in both steps are ignored.
                        PrintWriter out = new PrintWriter(new File( TrimSegments.set_flag_in_dir_audio()));
                        out.print("");
                        out.close();
                    } catch (Exception i) {
                    }
                    try{File file = new File( TrimSegments.set_flag_in_dir_audio());
                        if (file.exists())
                            file.delete();}catch(Exception e){}
                } else {
                    // When concat fails, AddAudio is never called and the list file is left in
                    // place.
                    sendBroadcast("com.dorsalia.ffmpeg.trimve", "fail", context);
                }
            }
        }).start();
    }
    public static void stop(Context context){
        context.stopService(new Intent(context, MergeAudio.class));
    }
    /**
     * Copies the video stream unchanged and encodes the joined audio to AAC. -shortest ends the
     * output with the shorter input, so a 40 s video with 55 s of audio yields 40 s. The result is
     * written to getVideoPath(songneme).
     */
    public static void AddAudio(final String inputVideoPath, final String songneme, final Context context, final String audiopath){
        new Thread(new Runnable() {

            public void run() {
                String inputPath= inputVideoPath;
                String outputPathString=getVideoPath(songneme);
                boolean resultStatus = Videokit.getInstance().process(new String[]{"-i", inputVideoPath, "-i", audiopath, "-c:v", "copy", "-c:a", "aac", "-strict", "experimental","-shortest", "-y",outputPathString});
                if(resultStatus) {
                    // The source video is deleted only after a successful mux, so a failure leaves
                    // it intact.
                    try {File file = new File( inputPath);
                        if (file.exists()) {
                            file.delete();
                        }}catch(Exception e)
                    {
                    }
                    try{
                        // The same file is handed to the media scanner three times; each call is
                        // asynchronous, and the listener ignores the result.
                        for(int pi=0;pi<3;pi++) {
                            scanMediaCard(outputPathString);
                        }}catch(Exception e){}
                    try {
                        // Removes the whole /Audio folder, including Aud.mp3, now that its audio
                        // has been merged.
                        DeleteRecursive(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Audio"));
                    } catch (Exception x1) {
                    }
                    sendBroadcast("com.dorsalia.ffmpeg.trimve", "success",context);
                } else {
                    sendBroadcast("com.dorsalia.ffmpeg.trimve", "fail",context);
                }
            }
        }).start();
    }
    public static void Stopservice1(Context context) {
       context.stopService(new Intent(context, MergeAudio.class));
    }

    public void stop1() {
        this.stopSelf();
    }
    /**
     * Creates /Audio on external storage if needed and returns the fixed Aud.mp3 path inside it,
     * so each run overwrites the previous intermediate file.
     */
    public static String getaudioPath() {
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Audio");
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }
        String outputPathString = mediaStorageDir.getAbsolutePath()+"/"+"Aud.mp3";
        return outputPathString;
    }
    /**
     * Deletes depth first, children before their folder, because File.delete fails on a folder
     * that is not empty.
     */
    static void DeleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                DeleteRecursive(child);

        fileOrDirectory.delete();
    }


    /**
     * Uses the static FirstActivity.context instead of a passed context; any exception is
     * swallowed.
     */
    private static void scanMediaCard(String file) {
        try {
            MediaScannerConnection.scanFile(FirstActivity.context, new String[]{file},
                    null, new ScanCompletedListener());
        } catch (Exception e) {

        }
    }


    static class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
        @Override
        public void onScanCompleted(String path, Uri uri) {

        }
    }
    /**
     * Builds the output path in the hidden .videoseg folder, e.g. songneme "song1" with audiotext
     * "mp4" gives .../.videoseg/song1.mp4. audiotext must already have been set by onStartCommand.
     */
    public static String getVideoPath(String songneme) {
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/.videoseg");
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }
        String outputPathString = mediaStorageDir.getAbsolutePath()+"/"+songneme+"."+audiotext;
        return outputPathString;
    }
    /**
     * Broadcasts the outcome on the given action, starts SucessFlagGetService with flag 2 for
     * success or 3 for failure, then kills the recorded process and stops the service. Unlike the
     * two other services, it saves no flag in FFmpegSettings.
     */
    private static void sendBroadcast(String intentString, String message, Context context) {
        Intent intent;
        if (message.equals("success")) {
            intent = new Intent();
            intent.setAction(intentString);
            intent.putExtra("success", message);
            context.sendBroadcast(intent);
            Intent intent2 = new Intent(context, SucessFlagGetService.class);
            intent2.putExtra("flag", 2);
            intent2.putExtra("intent", "video");
            context.startService(intent2);
            Process.killProcess(id);
            Stopservice1(context);

        } else {
            intent = new Intent();
            intent.setAction(intentString);
            intent.putExtra("success", message);
            context.sendBroadcast(intent);
            Intent intent2 = new Intent(context, SucessFlagGetService.class);
            intent2.putExtra("flag", 3);
            intent2.putExtra("intent", "video");
            context.startService(intent2);
            Process.killProcess(id);
            Stopservice1(context);
        }
    }
}
