/*
 * Extracts the audio of a time range from a video as a foreground service. onCreate shows an
 * ongoing notification. onStartCommand reads the source, range, output path and audio codec,
 * records the pid of a running service whose process name contains "videotomp3service3", and calls
 * VideoToMp3. That method saves the output path, then runs ffmpeg on a new thread, either
 * re-encoding to MP3 or copying the existing audio stream. sendBroadcast then announces the
 * outcome, stores a status flag, kills the recorded process and stops the service.
 */
package com.dorsalia.ffmpeg.services;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Process;

import androidx.core.app.NotificationCompat;

import com.dorsalia.ffmpeg.FFmpegBroadCastReciever;
import com.dorsalia.ffmpeg.FFmpegSettings;
import com.dorsalia.ffmpeg.Videokit;
import com.dorsalia.videoeditor.activity.SharedPref;
import com.dorsalia.videoeditor.activity.progressShowActivity;
import com.torvetec.videoeditor.videomaker.videomaster.videoeditorwithmusic.R;

import java.util.List;

public class VideoToMp3Service extends Service{
    /**
     * Static so the static sendBroadcast can use it. The last matching pid wins, and an earlier
     * value (0 at first) stays if nothing matches.
     */
    private static int processid;
    NotificationManager notificationManager;
    /**
     * Static state shared between the start request and the worker thread: extension picks the
     * ffmpeg branch, and outputPathString is the file ffmpeg writes.
     */
    static  String extension;
    static String outputPathString;
    Notification myNotification;

    @Override
    public void onCreate()
    {
        super.onCreate();

        Intent notificationIntent = new Intent(this, progressShowActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                notificationIntent,0);
            myNotification = new NotificationCompat.Builder(this)
                .setContentTitle("Videos Editor Notification")
                .setContentText("Video generation in Progress...")
                .setTicker("Notification!")
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent).setOngoing(true)
                .setAutoCancel(true)
                .setSmallIcon(R.mipmap.ic_launcher).build();
        startForeground(2291, myNotification);
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        String videoUri = intent.getStringExtra("videoUri");
        String starttime = intent.getStringExtra("startTime");
        String endtime = intent.getStringExtra("endTime");
        String outputpath = intent.getStringExtra("outputPath");
        // The "audiocodec" extra decides the branch below; when it is absent the field stays null
        // until VideoToMp3 falls back to "mp3".
        extension=intent.getStringExtra("audiocodec");
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

        List<ActivityManager.RunningServiceInfo> procList = manager.getRunningServices(1000);

        for (int i = 0; i < procList.size (); i++) {
            if (procList.get (i).process.contains ("videotomp3service3")) {
                processid = procList.get(i).pid;
            }
        }
        VideoToMp3(videoUri , starttime , endtime , outputpath , this);

        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    public void VideoToMp3(final String videoUri, final String starttime, final String endtime,final String outputPathString1,final Context context) {
        // A null codec defaults to "mp3", so the re-encode branch is taken.
        if(extension==null)
            extension="mp3";
        this.outputPathString=outputPathString1;
        // The output path is also stored in preferences before ffmpeg starts, so it persists
        // beyond the process that sendBroadcast later kills.
        SharedPref.setPreferencesPath (this,SharedPref.outputfilepath_string,outputPathString);
        new Thread (new Runnable () {
            @Override
            public void run() {
                boolean executionResult;
                String filePathString = FFmpegBroadCastReciever.getVideoTextFilePath1();
                // Only an exact "mp3" re-encodes. Any other codec name copies the audio stream
                // unchanged, which requires the output file type to accept that codec.
                if (extension.equals ("mp3")) {
                // -vn drops the video. -ss and -t select the range, with -t read as a length from
                // the start point, e.g. "30" and "15" give seconds 30 to 45. -q:a 9 is the
                // lowest-quality, smallest VBR setting of the MP3 encoder.
                executionResult = Videokit.getInstance ().process (new String[]
                        {"-progress", filePathString, "-i", videoUri, "-ss", starttime, "-t", endtime, "-vn", "-acodec", "mp3","-q:a", "9","-y", outputPathString});

                if (executionResult) {
                    sendBroadcast ("com.dorsalia.ffmpeg.videoeditorvideotomp3", "success", context);
                } else {
                    sendBroadcast ("com.dorsalia.ffmpeg.videoeditorvideotomp3", "fail", context);
                }
            }
            else {
                    // Stream copy keeps the source audio unchanged, so no quality is lost and the
                    // run is quick.
                    executionResult = Videokit.getInstance ().process (new String[]
                            {"-progress", filePathString, "-i", videoUri, "-ss", starttime, "-t", endtime,"-vn","-acodec", "copy","-y", outputPathString});

                    if (executionResult) {
                        sendBroadcast ("com.dorsalia.ffmpeg.videoeditorvideotomp3", "success", context);
                    } else {
                        sendBroadcast ("com.dorsalia.ffmpeg.videoeditorvideotomp3", "fail", context);
                    }
                }
            }
        }).start ();
    }

    /**
     * Same reporting steps as TrimVideoService, but on the videotomp3 action: a broadcast,
     * SucessFlagGetService with flag 2 or 3, the saved flag, then killing the recorded process and
     * stopping this service.
     */
    private static void sendBroadcast(String intentString , String message,Context context) {
        Intent intent;
        if(message.equals("success")){
            intent = new Intent ();
            intent.setAction (intentString);
            intent.putExtra ("success", message);
            context.sendBroadcast (intent);
            Intent intent2 = new Intent (context, SucessFlagGetService.class);
            intent2.putExtra ("flag",2);
            intent2.putExtra ("intent","video");
            context.startService (intent2);
            FFmpegSettings.getSettings (context).SetSuccessFlagVideo (2);
            Process.killProcess (processid);
            context. stopService (new Intent (context, VideoToMp3Service.class));
        }
        else {
            intent = new Intent ();
            intent.setAction (intentString);
            intent.putExtra ("success", message);
            context.sendBroadcast (intent);
            Intent intent2 = new Intent (context, SucessFlagGetService.class);
            intent2.putExtra ("flag",3);
            intent2.putExtra ("intent","video");
            context.startService (intent2);
            FFmpegSettings.getSettings (context).SetSuccessFlagVideo (3);
            Process.killProcess (processid);
            context. stopService (new Intent (context, VideoToMp3Service.class));
        }
    }
}
