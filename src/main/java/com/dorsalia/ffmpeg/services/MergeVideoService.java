/*
 * Joins a list of 2 to 10 video files into one output by running an FFmpeg command through
 * Videokit on a worker thread, while the service stays in the foreground. onStartCommand reads the
 * input paths and the output path from the intent, records the pid of the service's process, and
 * calls mergeAllVideosDiffrentResolution. That method first fills the shared static
 * calculatedString with a scale and pad filter for each input, then concatenates video and audio,
 * with FFmpeg writing progress to progressPath. When the command returns, the private
 * sendBroadcast clears a flag file, broadcasts success or fail, stores result code 2 or 3, stops
 * the service and kills the recorded process.
 */
package com.dorsalia.ffmpeg.services;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.dorsalia.ffmpeg.FFmpegBroadCastReciever;
import com.dorsalia.ffmpeg.FFmpegSettings;
import com.dorsalia.ffmpeg.Videokit;
import com.dorsalia.videoeditor.activity.progressShowActivity;
import com.torvetec.videoeditor.videomaker.videomaster.videoeditorwithmusic.R;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

public class MergeVideoService extends Service {
    public static boolean CheckFor3GpVideo = false;
    public static long MergeVideoTotalTime;
    /**
     * Pid of the process hosting this service, found in onStartCommand and passed to
     * Process.killProcess once the merge finishes; it keeps its previous value, 0 at first, if no
     * running service matches.
     */
    static int processId;
    /**
     * Filter-graph prefix with one scale/pad chain per input, rebuilt by
     * calculateVideosInformation and read by the merge thread; being static, it is shared by every
     * instance of the service.
     */
    static String calculatedString = "";
    /**
     * Path of the file that FFmpeg's -progress option writes to, taken from
     * FFmpegBroadCastReciever on each start command.
     */
    static String progressPath;
    private static String Check_video_have_audio_or_not;
    /**
     * Input video paths, replaced with the intent's list on each start command.
     */
    ArrayList<String> allPathStringList;
    Notification myNotification;
    NotificationManager notificationManager;
    /**
     * inputTextpath is set only for the "txt" flag; outputPath is where FFmpeg writes the merged
     * file.
     */
    String inputTextpath, outputPath;

    /**
     * Posts an ongoing notification that opens progressShowActivity when tapped, and promotes the
     * service to the foreground before any start command arrives, so the long merge is less likely
     * to be stopped by the system.
     */
    @Override
    public void onCreate() {

        super.onCreate();
        Log.e("Mergevideo", "Mergevideo on start Command jdoe");
        MergeVideoTotalTime = MergeVideoTotalTime;

        // FLAG_ACTIVITY_NEW_TASK is required because the activity is launched from a service
        // context rather than from an activity.
        Intent in = new Intent(MergeVideoService.this, progressShowActivity.class);
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pIntent = PendingIntent.getActivity(this, 0, in, 0);

        myNotification = new NotificationCompat.Builder(this)
                .setContentTitle("Videos Editor Notification")
                .setContentText("Video generation in Progress...")
                .setTicker("Notification!")
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pIntent)
                .setOngoing(true)
                .setAutoCancel(true)
                .setSmallIcon(R.mipmap.ic_launcher).build();

        // 2291 is the notification id; the same number is later passed to stopSelf.
        startForeground(2291, myNotification);
    }

    /**
     * The "flag" extra must be present, because equals is called on it directly. Both branches
     * read the same path list and output path and run the re-encoding merge; the "txt" branch also
     * keeps the concat list path in inputTextpath. START_NOT_STICKY means the system does not
     * recreate the service with a null intent after killing it.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String flag = intent.getStringExtra("flag");

        allPathStringList = new ArrayList<String>();
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Scans up to 1000 running services for a process name containing "videotomergeservice4";
        // if several match, the pid of the last one is kept.
        List<ActivityManager.RunningServiceInfo> runningServices = am.getRunningServices(1000);
        // Remember the pid of the process this merge service runs in
        for (int i = 0; i < runningServices.size(); i++) {
            if (runningServices.get(i).process.contains("videotomergeservice4")) {
                processId = runningServices.get(i).pid;
            }
        }
        progressPath = FFmpegBroadCastReciever.getVideoTextFilePath1();
        if (flag.equals("txt")) {
            inputTextpath = intent.getStringExtra("inputTextUri");
            allPathStringList = intent.getStringArrayListExtra("allPathStringList");
            outputPath = intent.getStringExtra("outpuPath");
            mergeAllVideosDiffrentResolution(allPathStringList, outputPath, MergeVideoService.this);

        } else {
            allPathStringList = intent.getStringArrayListExtra("allPathStringList");
            outputPath = intent.getStringExtra("outpuPath");
            mergeAllVideosDiffrentResolution(allPathStringList, outputPath, MergeVideoService.this);

        }
        return START_NOT_STICKY;

    }


    /**
     * Builds the scale/pad prefix synchronously on the calling thread, then runs FFmpeg on a new
     * thread so that onStartCommand returns at once. Only list sizes 2 through 10 have a branch
     * that runs a command and reports a result.
     */
    public void mergeAllVideosDiffrentResolution(final ArrayList<String> allPathStringList, final String outputPath, final Context context) {
        Log.e("Mergevideo", "Mergevideo method jdoe");
        // Must run before the thread starts, since every branch reads calculatedString.
        calculateVideosInformation(allPathStringList);

        new Thread(new Runnable() {
            @Override
            public void run() {

                // Each branch passes the inputs as -i options in list order, so input index i in
                // the filter graph is list element i.
                if (allPathStringList.size() == 2) {
                    String videoPath1 = allPathStringList.get(0);
                    String videoPath2 = allPathStringList.get(1);

                    // With two inputs, the -filter_complex value is
                    // "[0:v]…[v0];[1:v]…[v1];[v0][0:a][v1][1:a] concat=n=2:v=1:a=1". Each scaled
                    // video is paired with its own input's audio, so every input needs an audio
                    // stream. -b:a 32k sets the audio bitrate, -q:v 6 the video quality scale,
                    // -strict -2 permits experimental encoders, and -y overwrites an existing
                    // output. process returns true on success, and that value chooses the
                    // broadcast below.
                    boolean isSuceess = Videokit.getInstance().process(new String[]{"-progress", progressPath, "-y", "-i", videoPath1, "-i", videoPath2, "-filter_complex", calculatedString + "[v0][0:a][v1][1:a]" + " concat=n=2:v=1:a=1" +
                            "", "-b:a", "32k", "-q:v", "6", "-strict", "-2", "-y", outputPath});
                    if (isSuceess) {
                        sendBroadcast("com.dorsalia.ffmpeg.videoeditormerge", "success", context);
                    } else {
                        sendBroadcast("com.dorsalia.ffmpeg.videoeditormerge", "fail", context);

                    }
                } else if (allPathStringList.size() == 3) {
                    String videoPath1 = allPathStringList.get(0);
                    String videoPath2 = allPathStringList.get(1);
                    String videoPath3 = allPathStringList.get(2);

                    boolean isSuceess = Videokit.getInstance().process(new String[]{"-progress", progressPath, "-y", "-i", videoPath1, "-i", videoPath2, "-i", videoPath3, "-filter_complex", calculatedString + "[v0][0:a][v1][1:a][v2][2:a]" + " concat=n=3:v=1:a=1" +
                            "", "-b:a", "32k", "-q:v", "6", "-strict", "-2", "-y", outputPath});
                    if (isSuceess) {
                        sendBroadcast("com.dorsalia.ffmpeg.videoeditormerge", "success", context);
                    } else {
                        sendBroadcast("com.dorsalia.ffmpeg.videoeditormerge", "fail", context);

                    }
                } else if (allPathStringList.size() == 4) {
                    String videoPath1 = allPathStringList.get(0);
                    String videoPath2 = allPathStringList.get(1);
                    String videoPath3 = allPathStringList.get(2);
                    String videoPath4 = allPathStringList.get(3);

                    boolean isSuceess = Videokit.getInstance().process(new String[]{"-progress", progressPath, "-y", "-i", videoPath1, "-i", videoPath2, "-i", videoPath3, "-i", videoPath4, "-filter_complex", calculatedString + "[v0][0:a][v1][1:a][v2][2:a][v3][3:a]" + " concat=n=4:v=1:a=1" +
                            "", "-b:a", "32k", "-q:v", "6", "-strict", "-2", "-y", outputPath});
                    if (isSuceess) {
                        sendBroadcast("com.dorsalia.ffmpeg.videoeditormerge", "success", context);
                    } else {
                        sendBroadcast("com.dorsalia.ffmpeg.videoeditormerge", "fail", context);
                    }

                } else if (allPathStringList.size() == 5) {
                    String videoPath1 = allPathStringList.get(0);
                    String videoPath2 = allPathStringList.get(1);
                    String videoPath3 = allPathStringList.get(2);
                    String videoPath4 = allPathStringList.get(3);
                    String videoPath5 = allPathStringList.get(4);

                    boolean isSuceess = Videokit.getInstance().process(new String[]{"-progress", progressPath, "-y", "-i", videoPath1, "-i", videoPath2, "-i", videoPath3, "-i", videoPath4, "-i", videoPath5, "-filter_complex", calculatedString + "[v0][0:a][v1][1:a][v2][2:a][v3][3:a][v4][4:a]" + " concat=n=5:v=1:a=1" +
                            "", "-b:a", "32k", "-q:v", "6", "-strict", "-2", "-y", outputPath});
                    if (isSuceess) {
                        sendBroadcast("com.dorsalia.ffmpeg.videoeditormerge", "success", context);
                    } else {
                        sendBroadcast("com.dorsalia.ffmpeg.videoeditormerge", "fail", context);

                    }
                } else if (allPathStringList.size() == 6) {
                    String videoPath1 = allPathStringList.get(0);
                    String videoPath2 = allPathStringList.get(1);
                    String videoPath3 = allPathStringList.get(2);
                    String videoPath4 = allPathStringList.get(3);
                    String videoPath5 = allPathStringList.get(4);
                    String videoPath6 = allPathStringList.get(5);

                    boolean isSuceess = Videokit.getInstance().process(new String[]{"-progress", progressPath, "-y", "-i", videoPath1, "-i", videoPath2, "-i", videoPath3, "-i", videoPath4, "-i", videoPath5, "-i", videoPath6, "-filter_complex", calculatedString + "[v0][0:a][v1][1:a][v2][2:a][v3][3:a][v4][4:a][v5][5:a]" + " concat=n=6:v=1:a=1" +
                            "", "-b:a", "32k", "-q:v", "6", "-strict", "-2", "-y", outputPath});
                    if (isSuceess) {
                        sendBroadcast("com.dorsalia.ffmpeg.videoeditormerge", "success", context);
                    } else {
                        sendBroadcast("com.dorsalia.ffmpeg.videoeditormerge", "fail", context);

                    }
                } else if (allPathStringList.size() == 7) {
                    String videoPath1 = allPathStringList.get(0);
                    String videoPath2 = allPathStringList.get(1);
                    String videoPath3 = allPathStringList.get(2);
                    String videoPath4 = allPathStringList.get(3);
                    String videoPath5 = allPathStringList.get(4);
                    String videoPath6 = allPathStringList.get(5);
                    String videoPath7 = allPathStringList.get(6);

                    // From seven inputs on, the option is spelled -qscale:v, which FFmpeg accepts
                    // as the same setting as -q:v.
                    boolean isSuceess = Videokit.getInstance().process(new String[]{"-progress", progressPath, "-y", "-i", videoPath1, "-i", videoPath2, "-i", videoPath3, "-i", videoPath4, "-i", videoPath5, "-i", videoPath6, "-i", videoPath7, "-filter_complex", calculatedString + "[v0][0:a][v1][1:a][v2][2:a][v3][3:a][v4][4:a][v5][5:a][v6][6:a]" + " concat=n=7:v=1:a=1" +
                            "", "-b:a", "32k", "-qscale:v", "6", "-strict", "-2", "-y", outputPath});
                    if (isSuceess) {
                        sendBroadcast("com.dorsalia.ffmpeg.videoeditormerge", "success", context);
                    } else {
                        sendBroadcast("com.dorsalia.ffmpeg.videoeditormerge", "fail", context);

                    }
                } else if (allPathStringList.size() == 8) {
                    String videoPath1 = allPathStringList.get(0);
                    String videoPath2 = allPathStringList.get(1);
                    String videoPath3 = allPathStringList.get(2);
                    String videoPath4 = allPathStringList.get(3);
                    String videoPath5 = allPathStringList.get(4);
                    String videoPath6 = allPathStringList.get(5);
                    String videoPath7 = allPathStringList.get(6);
                    String videoPath8 = allPathStringList.get(7);

                    boolean isSuceess = Videokit.getInstance().process(new String[]{"-progress", progressPath, "-y", "-i", videoPath1, "-i", videoPath2, "-i", videoPath3, "-i", videoPath4, "-i", videoPath5, "-i", videoPath6, "-i", videoPath7, "-i", videoPath8, "-filter_complex", calculatedString + "[v0][0:a][v1][1:a][v2][2:a][v3][3:a][v4][4:a][v5][5:a][v6][6:a][v7][7:a]" + " concat=n=8:v=1:a=1" +
                            "", "-b:a", "32k", "-qscale:v", "6", "-strict", "-2", "-y", outputPath});
                    if (isSuceess) {
                        sendBroadcast("com.dorsalia.ffmpeg.videoeditormerge", "success", context);
                    } else {
                        sendBroadcast("com.dorsalia.ffmpeg.videoeditormerge", "fail", context);

                    }
                } else if (allPathStringList.size() == 9) {
                    String videoPath1 = allPathStringList.get(0);
                    String videoPath2 = allPathStringList.get(1);
                    String videoPath3 = allPathStringList.get(2);
                    String videoPath4 = allPathStringList.get(3);
                    String videoPath5 = allPathStringList.get(4);
                    String videoPath6 = allPathStringList.get(5);
                    String videoPath7 = allPathStringList.get(6);
                    String videoPath8 = allPathStringList.get(7);
                    String videoPath9 = allPathStringList.get(8);

                    boolean isSuceess = Videokit.getInstance().process(new String[]{"-progress", progressPath, "-y", "-i", videoPath1, "-i", videoPath2, "-i", videoPath3, "-i", videoPath4, "-i", videoPath5, "-i", videoPath6, "-i", videoPath7, "-i", videoPath8, "-i", videoPath9, "-filter_complex", calculatedString + "[v0][0:a][v1][1:a][v2][2:a][v3][3:a][v4][4:a][v5][5:a][v6][6:a][v7][7:a][v8][8:a]" + " concat=n=9:v=1:a=1" +
                            "", "-b:a", "32k", "-qscale:v", "6", "-strict", "-2", "-y", outputPath});

                    if (isSuceess) {
                        sendBroadcast("com.dorsalia.ffmpeg.videoeditormerge", "success", context);
                    } else {
                        sendBroadcast("com.dorsalia.ffmpeg.videoeditormerge", "fail", context);

                    }
                } else if (allPathStringList.size() == 10) {

                    String videoPath1 = allPathStringList.get(0);
                    String videoPath2 = allPathStringList.get(1);
                    String videoPath3 = allPathStringList.get(2);
                    String videoPath4 = allPathStringList.get(3);
                    String videoPath5 = allPathStringList.get(4);
                    String videoPath6 = allPathStringList.get(5);
                    String videoPath7 = allPathStringList.get(6);
                    String videoPath8 = allPathStringList.get(7);
                    String videoPath9 = allPathStringList.get(8);
                    String videoPath10 = allPathStringList.get(9);

                    boolean isSuceess = Videokit.getInstance().process(new String[]{"-progress", progressPath, "-y", "-i", videoPath1, "-i", videoPath2, "-i", videoPath3, "-i", videoPath4, "-i", videoPath5, "-i", videoPath6, "-i", videoPath7, "-i", videoPath8, "-i", videoPath9, "-i", videoPath10, "-filter_complex", calculatedString + "[v0][0:a][v1][1:a][v2][2:a][v3][3:a][v4][4:a][v5][5:a][v6][6:a][v7][7:a][v8][8:a][v9][9:a]" + " concat=n=10:v=1:a=1" +
                            "", "-b:a", "32k", "-qscale:v", "6", "-strict", "-2", "-y", outputPath});
                    if (isSuceess) {
                        sendBroadcast("com.dorsalia.ffmpeg.videoeditormerge", "success", context);
                    } else {
                        sendBroadcast("com.dorsalia.ffmpeg.videoeditormerge", "fail", context);

                    }
                }
            }
        }).start();
    }

    /**
     * Joins files with FFmpeg's concat demuxer, reading the input list from the text file at
     * inputTextpath, and copies streams without re-encoding. The result therefore depends on all
     * inputs sharing codecs and stream parameters.
     */
    public void mergeAllVideosSameResolution(final String inputTextpath, final ArrayList<String> allPathStringList, final String outputPath, final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isSuceess = Videokit.getInstance().process(new String[]{"-progress", progressPath, "-f", "concat", "-i", inputTextpath, "-codec", "copy", "-y", outputPath});
                if (isSuceess) {
                    sendBroadcast("com.dorsalia.ffmpeg.videoeditormerge", "success", context);
                } else {
                    sendBroadcast("com.dorsalia.ffmpeg.videoeditormerge", "fail", context);

                }

            }
        }).start();
    }

    /**
     * Rebuilds calculatedString from scratch with one chain per input, each ending in a label [vN]
     * and a semicolon, so the concat inputs can follow directly.
     */
    public void calculateVideosInformation(ArrayList<String> allPathStringList) {
        int totalPathSize = allPathStringList.size();
        calculatedString = "";

        for (int i = 0; i < totalPathSize; i++) {
            // The doubled backslash becomes \, in the filter text, which keeps the commas inside
            // min() from splitting the chain. Scale fits the frame inside 480x480 while keeping
            // the aspect ratio, pad centres it on a 480x480 canvas, and setsar=1:1 gives square
            // pixels so concat sees matching inputs. Example: a 1920x1080 input gives width
            // min(853,480)=480 and height min(480,270)=270, then pad offsets x=0 and
            // y=(480-270)/2=105.
            calculatedString += "[" + i + ":v]" + "scale=min(iw*480/ih\\,480):min(480\\,ih*480/iw), pad=480:480:(480-iw)/2:(480-ih)/2,setsar=1:1" + "" + "[v" + i + "]" + ";";
        }
    }

    /**
     * Binding is not supported; the service is driven only through start commands.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Overload of Context.sendBroadcast that reports the merge result and ends the process; it
     * runs on the merge thread. Order matters: the flag file is emptied and the broadcast and
     * result code go out first, because killProcess at the end stops anything that would follow.
     */
    private void sendBroadcast(String action, String msg, Context context) {
        try {
            // Creates or truncates the file at set_flag_in_dir_video; any failure here is
            // swallowed so that reporting still happens.
            PrintWriter writ = new PrintWriter(new File(FFmpegBroadCastReciever.set_flag_in_dir_video()));
            writ.print("");
            writ.close();
        } catch (Exception e) {

        }
        // The two branches differ only in the log text and the result code, which is 2 for success
        // and 3 for failure.
        if (msg.equals("success")) {
            Log.e("Mergevideo", "Mergevideo ffmpeg sucess jdoe");
            Intent intent = new Intent();
            intent.setAction(action);
            // Receivers get the result as the "success" extra, holding either "success" or "fail".
            intent.putExtra("success", msg);

            context.sendBroadcast(intent);
            // The code is recorded twice: once by SucessFlagGetService and once directly through
            // FFmpegSettings.
            Intent success = new Intent(context, SucessFlagGetService.class);
            success.putExtra("flag", 2);
            success.putExtra("intent", "video");
            context.startService(success);
            FFmpegSettings.getSettings(context).SetSuccessFlagVideo(2);
            Log.e("Mergevideo", "Mergevideo stop self jdoe");
            // stopSelf(int) stops only when 2291 matches the most recent start id, so stopService
            // follows and stops the service regardless of start ids.
            stopSelf(2291);
            Log.e("Mergevideo", "Mergevideo stop self jdoe");
            Intent intent1 = new Intent(context, MergeVideoService.class);
            context.stopService(intent1);
            // Kills the process recorded in onStartCommand; when processId is this process's pid,
            // execution ends here.
            android.os.Process.killProcess(processId);
        } else {
            Log.e("Mergevideo", "Mergevideo ffmpeg fail jdoe");
            Intent intent = new Intent();
            intent.setAction(action);
            intent.putExtra("success", msg);
            context.sendBroadcast(intent);
            Intent success = new Intent(context, SucessFlagGetService.class);
            success.putExtra("flag", 3);
            success.putExtra("intent", "video");
            context.startService(success);
            FFmpegSettings.getSettings(context).SetSuccessFlagVideo(3);
            Log.e("Mergevideo", "Mergevideo stop self jdoe");
            stopSelf(2291);
            Log.e("Mergevideo", "Mergevideo stop self jdoe");
            Intent intent1 = new Intent(context, MergeVideoService.class);
            context.stopService(intent1);
            android.os.Process.killProcess(processId);
        }

    }

    /**
     * Decodes a representative frame and returns its bitmap height; the retriever is released
     * before returning.
     */
    public int getHieght(String path) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(path);
        Bitmap mbitmap = retriever.getFrameAtTime();
        int height = mbitmap.getHeight();
        retriever.release();
        return height;
    }

    /**
     * Same as getHieght but returns the frame width; both decode a full frame just to read one
     * dimension.
     */
    public int getWidth(String path) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(path);
        Bitmap mbitmap = retriever.getFrameAtTime();
        int width = mbitmap.getWidth();
        retriever.release();
        return width;
    }

    /**
     * Only logs; nothing is freed on low memory.
     */
    @Override
    public void onLowMemory() {
        Log.e("Low_Memory", "Mergevideo low memory jdoe");
        super.onLowMemory();

    }

    /**
     * Only logs before calling the framework's onDestroy.
     */
    @Override
    public void onDestroy() {
        Log.e("Mergevideo", "Mergevideo Destroy method jdoe");
        super.onDestroy();

    }
}
