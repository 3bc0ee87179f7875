/*
 * Runs an ffmpeg trim of a video as a foreground service, either keeping the range between two
 * times or cutting that range out and joining what is left. onCreate puts the service in the
 * foreground with an ongoing notification. onStartCommand reads the request extras, records the
 * pid of the running service whose process name contains "trimvideoservice2", and hands the job to
 * one of the two trim methods. Each trim runs ffmpeg on a new thread and passes its result to
 * sendBroadcast, which announces the outcome, stores a status flag, kills the recorded process and
 * stops the service.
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
import com.dorsalia.videoeditor.activity.progressShowActivity;
import com.torvetec.videoeditor.videomaker.videomaster.videoeditorwithmusic.R;

import java.util.List;

import wseemann.media.FFmpegMediaMetadataRetriever;

public class TrimVideoService extends Service {
    /**
     * Static so the static sendBroadcast can read it. onStartCommand sets it from the last
     * matching running service; if none matches it keeps its earlier value, which is 0 on first
     * use.
     */
    private static int processid;
    NotificationManager notificationManager;
    Notification myNotification;

    @Override
    public void onCreate()
    {
        super.onCreate();

        // Tapping the notification opens progressShowActivity in a new task.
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
        // Promotes the service to the foreground under notification id 2291, the same id
        // VideoToMp3Service uses, so the long ffmpeg run is shown to the user while it works.
        startForeground(2291, myNotification);
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        String videoUri = intent.getStringExtra("videoUri");
        String starttime = intent.getStringExtra("startTime");
        String endtime = intent.getStringExtra("endTime");
        String outputpath = intent.getStringExtra("outputPath");
        // The cut-out range arrives as millisecond longs that default to 0, unlike the keep range,
        // which arrives as ready-made strings.
        long stNon=intent.getLongExtra("stNonSelected",0);
        long endNon=intent.getLongExtra("etNonSelected",0);
        String selectFlag=intent.getStringExtra("selectFlag");
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

        // Scans up to 1000 running services; when several process names match, the last one in the
        // list wins.
        List<ActivityManager.RunningServiceInfo> procList = manager.getRunningServices(1000);

        for (int i = 0; i < procList.size (); i++) {
            if (procList.get (i).process.contains ("trimvideoservice2")) {
                processid = procList.get(i).pid;
            }
        }
        // Only "1" keeps the range; any other value removes it. The cut-out bounds become whole
        // seconds by integer division, e.g. 12500 ms becomes "12" and 999 ms becomes "0".
        if(selectFlag.equals("1")){
            trimVideo(videoUri , starttime , endtime , outputpath , this);}
        else {
            trimVideoNonSelected(videoUri,""+(int)(stNon/1000),""+(int)(endNon/1000),outputpath,this);
        }
        // Not sticky, so the system does not restart the service with a null intent if its process
        // dies.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    /**
     * Keeps a slice of the input by stream copy, so nothing is re-encoded. ffmpeg reads the -t
     * value as a length from the -ss point, so startTime "5" with endTime "10" gives an output
     * covering seconds 5 to 15.
     */
    public void trimVideo(final String videoUri, final String starttime, final String endtime,final String outputPath,final Context context) {
        new Thread (new Runnable () {
            @Override
            public void run() {
                boolean executionResult;
                // ffmpeg writes its -progress key=value reports to this file, so other parts of
                // the app can follow the job.
                String filePathString = FFmpegBroadCastReciever.getVideoTextFilePath1();
                executionResult = Videokit.getInstance().process (new String[]
                        {"-progress", filePathString, "-i", videoUri, "-ss", starttime, "-t", endtime ,"-acodec", "copy" ,"-vcodec", "copy", "-y", outputPath});

                if (executionResult) {
                    sendBroadcast ("com.dorsalia.ffmpeg.videoeditortrim", "success",context);
                }
                else {
                    sendBroadcast ("com.dorsalia.ffmpeg.videoeditortrim", "fail",context);
                }
            }
        }).start ();
    }

    /**
     * Removes the span between starttime and endtime (whole seconds) and joins the head and tail
     * that remain, re-encoding because filters are used. It first probes the input for an audio
     * codec to decide whether audio must be cut along with the video.
     */
    public void trimVideoNonSelected(final String videoUri, final String starttime, final String endtime,final String outputPath,final Context context) {
        new Thread (new Runnable () {
            @Override
            public void run() {
                boolean executionResult;
                String audiodec=null;
                String filePathString = FFmpegBroadCastReciever.getVideoTextFilePath1();
                FFmpegMediaMetadataRetriever metaRetriever = null;
                // A missing native library or a rejected source is swallowed here, which leaves
                // audiodec null so the video-only graph below is used.
                try {
                    metaRetriever = new FFmpegMediaMetadataRetriever();
                    metaRetriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_AUDIO_CODEC);
                    // The codec lookup on the next line is valid only after setDataSource. A null
                    // result means the file has no audio stream or the probe failed.
                    metaRetriever.setDataSource(videoUri);
                    audiodec = metaRetriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_AUDIO_CODEC);
                }
                catch(UnsatisfiedLinkError ignored)
                {
                }
                catch(IllegalArgumentException ignored)
                {
                }
                finally
                {
                    // Frees the native retriever whether or not the probe succeeded.
                    if (metaRetriever != null) {
                        metaRetriever.release();
                    }
                }
                if(audiodec==null){
                    // Video-only graph: [av] is the first starttime seconds, and [dv] is
                    // everything from endtime on, with timestamps reset to 0 so concat can append
                    // it. E.g. starttime "12" and endtime "20" on a 60 s clip give 12 s + 40 s =
                    // 52 s. -q:v 3 sets the quality of the re-encode.
                    executionResult = Videokit.getInstance().process (new String[]
                            {"-progress", filePathString, "-i", videoUri, "-strict","experimental","-filter_complex","[0:v]trim=duration="+starttime+
                                                           "[av];[0:v]trim=start="+endtime+",setpts=PTS-STARTPTS[dv];[av][dv]concat[outv]","-map"
                                                          , "[outv]",  "-q:v", "3","-y", outputPath});
                    if (executionResult) {
                        sendBroadcast ("com.dorsalia.ffmpeg.videoeditortrim", "success",context);
                    }
                    else {
                        sendBroadcast ("com.dorsalia.ffmpeg.videoeditortrim", "fail",context);
                    }
                }
                else{

                    // Same cut as above with parallel audio chains: atrim and asetpts mirror the
                    // video trims, and the second concat uses v=0:a=1 because it joins audio only.
                    // Both labelled outputs are mapped, so the file gets the joined video and the
                    // joined audio.
                    executionResult = Videokit.getInstance().process (new String[]
                            {"-progress", filePathString, "-i", videoUri, "-strict","experimental","-filter_complex","[0:v]trim=duration="+starttime+
                            "[av];[0:a]atrim=duration="+starttime+"[aa];[0:v]trim=start="+endtime+",setpts=PTS-STARTPTS[dv];[0:a]atrim=start="+endtime+",asetpts=PTS-STARTPTS[da];" +
                            "[av][dv]concat[outv];[aa][da]concat=v=0:a=1[outa]","-map"
                            , "[outv]", "-map","[outa]", "-q:v", "3","-y", outputPath});
                    if (executionResult) {
                        sendBroadcast ("com.dorsalia.ffmpeg.videoeditortrim", "success",context);
                    }
                    else {
                        sendBroadcast ("com.dorsalia.ffmpeg.videoeditortrim", "fail",context);
                    }
                }

            }
        }).start ();
    }
    /**
     * Reports the end of a job and shuts it down. Receivers of the action get the message in the
     * "success" extra, SucessFlagGetService is started with flag 2 for success or 3 for failure,
     * and the same code is saved through SetSuccessFlagVideo. Only after all of these have been
     * sent is the recorded process killed and the service stopped.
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
            context. stopService (new Intent (context, TrimVideoService.class));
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
            context. stopService (new Intent (context, TrimVideoService.class));
        }
    }
}
