/*
 * Re-encodes a video at a different playback speed with FFmpeg and reports the outcome by
 * broadcast. onStartCommand checks whether the input has audio, stores the pid of the running
 * service whose process name contains videospeedservice1, and calls slowFastVideoSpeed. That
 * method turns the speed string into a setpts factor and an atempo value kept in static fields. It
 * then starts a thread that builds a video-only or video-plus-audio command, runs it through
 * Videokit and ends in sendBroadcast, which notifies listeners, records a flag, kills the stored
 * pid and stops the service.
 */
package com.dorsalia.ffmpeg.services;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.dorsalia.ffmpeg.FFmpegBroadCastReciever;
import com.dorsalia.ffmpeg.FFmpegSettings;
import com.dorsalia.ffmpeg.Videokit;
import com.dorsalia.videoeditor.activity.progressShowActivity;
import com.torvetec.videoeditor.videomaker.videomaster.videoeditorwithmusic.R;

import java.util.List;

public class ChangeSpeedSlowFast extends Service{

    Notification myNotification;
    NotificationManager notificationManager;

    static int id;
    /**
     * Static so the static sendBroadcast can read it; it stays 0 when no running service matches.
     */
    private static int processid;
    /**
     * Multiplier for presentation timestamps: below 1 shortens the video and speeds it up, above 1
     * lengthens it.
     */
    private static String speed_cal;
    private static String spd;
    private static String pathTextFile;
    /**
     * atempo value used alone for "2.0" and "-2.0", and otherwise as the second stage after a
     * fixed first atempo.
     */
    private static String audio_cal;
    private static String outpupath;
    private static int size;
    /**
     * null means the retriever reported no audio track, which selects the video-only command; any
     * other value keeps audio.
     */
    private static String Check_video_have_audio_or_not = null;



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

        // Same notification id 2291 as the effect and hue services.
        startForeground(2291 , myNotification);

    }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {





            String video_uri = intent.getStringExtra("videoUri");
            String speed = intent.getStringExtra("speed");
            spd = speed;
            outpupath = intent.getStringExtra("ouputpath");

            MediaMetadataRetriever mMetaRetriever = new MediaMetadataRetriever();
            try {
                mMetaRetriever.setDataSource(video_uri);
                // Android returns a value for this key only when the file has audio, otherwise
                // null. On an exception the file is treated as having audio, so none is dropped.
                Check_video_have_audio_or_not = mMetaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);
            } catch (Exception e){
                Check_video_have_audio_or_not = "yes";
            } finally {
                // Release is wrapped on its own so that a failure while releasing leaves the audio
                // result already stored untouched.
                try {
                    mMetaRetriever.release();
                } catch (Exception e) {}
            }



            // remember the pid of the separate process this service runs in, so it can be killed when done
            ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            // Up to 1000 running services are scanned, and the last match sets processid.
            List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(1000);
            for (int i = 0; i < services.size(); i++) {
                if (services.get(i).process.contains("videospeedservice1")) {
                    processid = services.get(i).pid;
                }
            }

            // Passes this service as the Context that the worker thread later uses to broadcast
            // and to stop the service.
            slowFastVideoSpeed(video_uri, speed, ChangeSpeedSlowFast.this, outpupath);

            return START_NOT_STICKY;

        }

    @Override
    public IBinder onBind(Intent intent) {

        return null;



    }

    /**
     * Computes the factors synchronously, then encodes on a new thread. For "3.0", speed_cal is
     * 0.333… and audio_cal 1.5, so audio runs atempo 2.0 then 1.5, which is 3x overall. For
     * "-3.0", speed_cal is 3.0 and audio_cal 0.666…, so audio runs 0.5 then 0.666…, which is one
     * third speed.
     */
    public  static void slowFastVideoSpeed(final String path, final String speed, final Context context, final String outpath) {

        pathTextFile = FFmpegBroadCastReciever.getVideoTextFilePath1();



        // A non-numeric string throws NumberFormatException and null throws NullPointerException
        // here, on the caller's thread before any encode starts.
        double newdablespeed = Double.parseDouble(speed);

        // positive values speed the video up, negative values slow it down
        if (newdablespeed > 1) {
            // This is a string comparison: "2.0" takes this branch, while "2" takes the general
            // one and ends with the same sound, atempo=2.0,atempo=1.0.
            if (speed.equals("2.0")) {
                // 1 / 2.0 gives "0.5", which halves every timestamp, while a single atempo=2.0
                // doubles the audio tempo.
                speed_cal = 1 / Double.parseDouble(speed) + "";
                audio_cal = "2.0";
            } else {
                newdablespeed = Double.parseDouble(speed);
                speed_cal = (1 / newdablespeed) + "";
                // Halved because the command already applies atempo=2.0 first; for 4.0 this gives
                // 2.0, and 2.0 × 2.0 = 4.0.
                audio_cal = ((newdablespeed) / 2) + "";
            }


        } else if (newdablespeed < 1) {
            if (speed.equals("-2.0")) {

                speed_cal = Double.parseDouble(speed) * (-1) + "";
                audio_cal = "0.5";
            } else {
                newdablespeed = ((Double.parseDouble(speed)) * (-1));
                speed_cal = newdablespeed + "";
                // The command applies atempo=0.5 first, so this value supplies the rest: 2 / 3.0 =
                // 0.666…, and 0.5 × 0.666… = 1/3 for a speed of -3.0.
                audio_cal = 2 / newdablespeed + "";
            }
        }



        // With no audio, -an produces no audio output and only setpts is applied.
        if(Check_video_have_audio_or_not == null) {



            Thread t = new Thread(new Runnable() {
                public void run() {

                    // -shortest ends the output with its shortest stream, and -q:v 4 sets a fixed
                    // video quality level.
                    String[] complexCommand ={"-progress", pathTextFile ,"-i", path, "-filter_complex",
                            "setpts="+speed_cal+"*PTS", "-an", "-strict", "experimental", "-q:v", "4", "-shortest", "-y", outpath
                    };


                    boolean cmdSuccess = Videokit.getInstance().process(complexCommand);

                    if (cmdSuccess) {

                        sendBroadcast("com.dorsalia.ffmpeg.videoeditorvideospeed", "success", context);
                    } else {
                        sendBroadcast("com.dorsalia.ffmpeg.videoeditorvideospeed", "fail", context);
                    }
                }
            });
            t.start();
        }else {
            Thread t = new Thread(new Runnable() {
                public void run() {

                    // Re-parsed because the outer newdablespeed is reassigned, so this anonymous
                    // class cannot capture it.
                    double newdablespeed = Double.parseDouble(speed);

                    // A speed of exactly 1 matches neither branch here, so no command runs and
                    // nothing is broadcast.
                    if (newdablespeed > 1) {

                        if (speed.equals("2.0")) {


                            // For "2.0" the graph is setpts=0.5*PTS;atempo=2.0, a single atempo
                            // stage.
                            String[] complexCommand = {"-progress", pathTextFile ,"-i", path, "-filter_complex",
                                    "setpts=" + speed_cal + "*PTS;atempo=" + audio_cal + "",
                                    "-strict", "experimental", "-q:v", "4", "-shortest", "-y", outpath
                            };


                            boolean cmdSuccess = Videokit.getInstance().process(complexCommand);

                            if (cmdSuccess) {

                                sendBroadcast("com.dorsalia.ffmpeg.videoeditorvideospeed", "success", context);
                            } else {
                                sendBroadcast("com.dorsalia.ffmpeg.videoeditorvideospeed", "fail", context);

                            }


                        } else {

                            // atempo is chained because a single instance is limited to 0.5..2.0
                            String[] complexCommand = {"-progress", pathTextFile ,"-i", path, "-filter_complex",
                                    "setpts=" + speed_cal + "*PTS;atempo=2.0,atempo=" + audio_cal + "",
                                    "-strict", "experimental", "-q:v", "4", "-shortest", "-y", outpath
                            };


                            boolean cmdSuccess = Videokit.getInstance().process(complexCommand);

                            if (cmdSuccess) {

                                sendBroadcast("com.dorsalia.ffmpeg.videoeditorvideospeed", "success", context);
                            } else {
                                sendBroadcast("com.dorsalia.ffmpeg.videoeditorvideospeed", "fail", context);

                            }


                        }
                    } else if (newdablespeed < 1) {

                        if (speed.equals("-2.0")) {


                            // For "-2.0" the graph is setpts=2.0*PTS;atempo=0.5.
                            String[] complexCommand = {"-progress", pathTextFile ,"-i", path, "-filter_complex",
                                    "setpts=" + speed_cal + "*PTS;atempo=" + audio_cal + "",
                                    "-strict", "experimental", "-q:v", "4", "-shortest", "-y", outpath
                            };

                            boolean cmdSuccess = Videokit.getInstance().process(complexCommand);

                            if (cmdSuccess) {

                                sendBroadcast("com.dorsalia.ffmpeg.videoeditorvideospeed", "success", context);
                            } else {
                                sendBroadcast("com.dorsalia.ffmpeg.videoeditorvideospeed", "fail", context);

                            }


                        } else {

                            // For -4.0 the second stage is 2 / 4.0 = 0.5, and together with the
                            // first atempo=0.5 it gives 0.25, matching setpts=4.0*PTS.
                            String[] complexCommand = {"-progress", pathTextFile ,"-i", path, "-filter_complex",
                                    "setpts=" + speed_cal + "*PTS;atempo=0.5,atempo=" + audio_cal + "",
                                    "-strict", "experimental", "-q:v", "4", "-shortest", "-y", outpath
                            };

                            boolean cmdSuccess = Videokit.getInstance().process(complexCommand);

                            if (cmdSuccess) {

                                sendBroadcast("com.dorsalia.ffmpeg.videoeditorvideospeed", "success", context);
                            } else {
                                sendBroadcast("com.dorsalia.ffmpeg.videoeditorvideospeed", "fail", context);

                            }


                        }
                    }

                }
            });
            t.start();
        }


    }

    /**
     * Broadcasts the result on the given action, starts SucessFlagGetService with flag 2 for
     * "success" or 3 for anything else, persists the flag, kills the stored process and requests
     * stopService.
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
            Intent i = new Intent(context, ChangeSpeedSlowFast.class);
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
            Intent i = new Intent(context, ChangeSpeedSlowFast.class);
            context.stopService(i);
        }
    }

    /**
     * Only calls the superclass, so the static fields keep their last values for the next request.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
