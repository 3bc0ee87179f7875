/*
 * Applies an FFmpeg hue and saturation adjustment to a whole video and reports the result by
 * broadcast. onStartCommand stores the pid of the running service whose process name contains
 * filterser, reads the input path, output path and three color values from the intent, and calls
 * setFilter. setFilter builds the command on a new thread, runs it through Videokit and finishes
 * in sendBroadcast. That method notifies listeners, starts SucessFlagGetService with flag 2 or 3,
 * stores the flag, kills the stored pid and stops the service.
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

import androidx.core.app.NotificationCompat;

import com.dorsalia.ffmpeg.FFmpegBroadCastReciever;
import com.dorsalia.ffmpeg.FFmpegSettings;
import com.dorsalia.ffmpeg.Videokit;
import com.dorsalia.videoeditor.activity.progressShowActivity;
import com.torvetec.videoeditor.videomaker.videomaster.videoeditorwithmusic.R;

import java.util.List;

public class FilterService extends Service{


    NotificationManager notificationManager;
    Notification myNotification;

    /**
     * Static so the static sendBroadcast can use it; it stays 0 until a matching service is found.
     */
    private static int processid;

    @Override
    public void onCreate() {
        super.onCreate();

        Intent notificationIntent = new Intent(this, progressShowActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


        myNotification = new NotificationCompat.Builder(this)
                .setContentTitle("Videos Editor Notification")
                .setContentText("Video generation in Progress...")
                .setTicker("Notification!")
                .setWhen(System.currentTimeMillis())
                .setContentIntent(PendingIntent.getActivity(this, 0, notificationIntent, 0))
                .setOngoing(true).setAutoCancel(true).setSmallIcon(R.mipmap.ic_launcher).build();

        // Same notification id 2291 as the effect and speed services.
        startForeground(2291 , myNotification);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // remember the pid of the separate process this service runs in, so it can be killed when done
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(1000);
        for (int i = 0; i < services.size(); i++) {

            // At most 1000 running services are scanned; the last one whose process name contains
            // filterser sets processid.
            if (services.get(i).process.contains("filterser")) {

                processid = services.get(i).pid;
            }
        }

        String outpupath = intent.getStringExtra("outPutPath");
        String inpath = intent.getStringExtra("videoUri");
        // hColor, sColor and bColor are passed on as strings, with no parsing or range check
        // before they reach the filter text.
        String hue_Color = intent.getStringExtra("hColor");
        String s_Color = intent.getStringExtra("sColor");
        String b_Color = intent.getStringExtra("bColor");


        setFilter(inpath, outpupath, hue_Color, s_Color, b_Color, FilterService.this);
        // START_NOT_STICKY means the system does not recreate this service after killing it, so
        // the encode is not retried.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {

        return null;
    }

    /**
     * Encodes on a new thread so onStartCommand returns at once; only the video stream passes
     * through the hue filter, and any audio is copied through the map.
     */
    public void setFilter(final String inPutPath, final String outPutPath, final String hColor, final String sColor, final String bColor,final Context context){
        Thread t = new Thread(new Runnable() {
            public void run() {


                String path = FFmpegBroadCastReciever.getVideoTextFilePath1();

                // The three values are inserted as given. bColor follows a colon with no key, so
                // its text must already fit hue option syntax. "-map 0:a?" is optional, so an
                // input without audio is filtered without an audio stream.
                String[] complexCommand = { "-progress", path,"-i", inPutPath,
                        "-strict", "experimental", "-filter_complex", "[0:v]hue="+hColor+":s="+sColor+":"+bColor+"[out]",
                        "-map", "[out]", "-map", "0:a?", "-q:v", "5", "-y", outPutPath
                };

                // The boolean result decides between the success and the fail report.
                boolean cmdSuccess = Videokit.getInstance().process(complexCommand);

                if (cmdSuccess) {
                    sendBroadcast("com.dorsalia.ffmpeg.videoeditorfilter", "success", context);
                } else {
                    sendBroadcast("com.dorsalia.ffmpeg.videoeditorfilter", "fail", context);
                }
            }
        });
        t.start();
    }

    /**
     * Sends flag 2 on "success" and 3 on any other result; after the broadcast and the flag
     * update, it kills the stored process and asks this service to stop.
     */
    private static void sendBroadcast(String action, String result, Context context) {
        if (result.equals("success")) {
            Intent intent = new Intent();
            intent.setAction(action);
            intent.putExtra("success", result);
            context.sendBroadcast(intent);
            Intent alert = new Intent(context, SucessFlagGetService.class);
            alert.putExtra("flag",2);
            alert.putExtra("intent","video");
            context.startService(alert);
            FFmpegSettings.getSettings(context).SetSuccessFlagVideo(2);

            android.os.Process.killProcess(processid);
            Intent i = new Intent(context, FilterService.class);
            context.stopService(i);
        } else {
            Intent intent = new Intent();
            intent.setAction(action);
            intent.putExtra("success", result);
            context.sendBroadcast(intent);
            Intent alert = new Intent(context, SucessFlagGetService.class);
            alert.putExtra("flag",3);
            alert.putExtra("intent","video");
            context.startService(alert);

            FFmpegSettings.getSettings(context).SetSuccessFlagVideo(3);

            android.os.Process.killProcess(processid);
            Intent i = new Intent(context, FilterService.class);
            context.stopService(i);
        }
    }
}
