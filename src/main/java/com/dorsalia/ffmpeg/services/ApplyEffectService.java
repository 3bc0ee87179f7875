/*
 * Applies a named color or convolution effect to a trimmed section of a video with FFmpeg and
 * reports the outcome by broadcast. onCreate posts an ongoing notification and enters the
 * foreground. onStartCommand reads the request extras, stores the pid of the running service whose
 * process name contains ApplyEffectService2, and hands off to a preview encode (height 270) or a
 * final encode (height 720), each on a new thread. Both encodes turn the effect name into filter
 * text with colorEffect and keep the audio stream only when a codec could be read. They finish
 * through sendBroadcast, which notifies listeners, records a flag, kills the stored pid and stops
 * the service.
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

import wseemann.media.FFmpegMediaMetadataRetriever;

public class ApplyEffectService extends Service {
    String TARGET_BASE_PATH = "/sdcard/Android/data/com.dorsalia.videoeditorwithmusic/.files/";
    Notification myNotification;
    NotificationManager notificationManager;
    /**
     * Static so the static sendBroadcast can read it; set in onStartCommand, and left at 0 when no
     * running service's process name matches.
     */
    private static int processid;

    @Override
    public void onCreate() {
        super.onCreate();

        // Tapping the notification opens progressShowActivity; FLAG_ACTIVITY_NEW_TASK is set
        // because the activity is launched from a service rather than from an activity.
        Intent notificationIntent = new Intent(this, progressShowActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


        // setOngoing keeps the user from swiping the notification away while the encode runs.
        myNotification = new NotificationCompat.Builder(this)
                .setContentTitle("Videos Editor Notification")
                .setContentText("Video generation in Progress...")
                .setTicker("Notification!")
                .setWhen(System.currentTimeMillis())
                .setContentIntent(PendingIntent.getActivity(this, 0, notificationIntent, 0))
                .setOngoing(true).setAutoCancel(true).setSmallIcon(R.mipmap.ic_launcher).build();

        // The speed and hue services below post under the same id 2291, so their notifications
        // replace one another rather than stacking.
        startForeground(2291 , myNotification);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // The "endTime" extra is used as a length, because it is passed to -t, which FFmpeg reads
        // as a duration; startTime 5 and endTime 10 encode seconds 5 to 15.
        String inpath = intent.getStringExtra("videoUri");
        String startTime = intent.getStringExtra("startTime");
        String duration = intent.getStringExtra("endTime");
        String outPutPath = intent.getStringExtra("outputPath");
        String fileName = intent.getStringExtra("effectName");
        // previewVal 0, which is also the default when the extra is missing, selects the
        // low-resolution preview; any other value selects the final encode.
        int k = intent.getIntExtra("previewVal", 0);

            // remember the pid of the separate process this service runs in, so it can be killed when done
            ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            // Scans up to 1000 running services; if several match, the last one in the list sets
            // processid.
            List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(1000);
            for (int i = 0; i < services.size(); i++) {
                if (services.get(i).process.contains("ApplyEffectService2")) {
                    processid = services.get(i).pid;
                }
            }

        if(k==0){
                trimVideoEffectPreview(inpath, startTime, duration,
                    outPutPath, fileName,
                    ApplyEffectService.this);
        }else {
            trimVideoEffectFinal(inpath, startTime, duration,
                    outPutPath, fileName,
                    ApplyEffectService.this);
        }

        // START_NOT_STICKY means the system does not recreate this service after killing it, so an
        // interrupted encode is not restarted.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {

        // Binding is not supported; the service is driven only through start intents.
        return null;
    }

    /**
     * Runs the work on a new thread so onStartCommand returns at once; the thread probes the input
     * for an audio codec, builds one of two FFmpeg argument lists, runs it and reports through
     * sendBroadcast.
     */
    public void trimVideoEffectPreview(final String inPutPath, final String startTime, final String endTime,
                                final String outPutPath, final String fileName, final Context context){

        Thread t = new Thread(new Runnable() {
            public void run() {

                // FFmpeg's -progress option writes periodic key=value progress lines to this file
                // path.
                String path = FFmpegBroadCastReciever.getVideoTextFilePath1();
                // A name that colorEffect does not recognize yields null, which the string
                // concatenation below turns into the text "null" inside the filter graph.
                String output = colorEffect(fileName);

                String audiocodec = null;
                try{

                    FFmpegMediaMetadataRetriever mediaMetadataRetriever = new FFmpegMediaMetadataRetriever();
                    mediaMetadataRetriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_AUDIO_CODEC);
                    mediaMetadataRetriever.setDataSource(inPutPath);
                    // Only UnsatisfiedLinkError and IllegalArgumentException are caught; then audiocodec stays null
                    // and the command without audio is used.
                    audiocodec = mediaMetadataRetriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_AUDIO_CODEC);

                    mediaMetadataRetriever.release();

                }catch (UnsatisfiedLinkError | IllegalArgumentException e){
                }

                // A non-null codec name means the input has an audio stream, so this command maps
                // it; on a file with no audio, a plain -map 0:a would match no stream.
                if (audiocodec != null) {



                    // -ss and -t follow -i, so they act as output options and the trim happens on
                    // decoded frames. scale=-1:270 fixes the height at 270 and derives the width
                    // from the aspect ratio, and the effect filter then runs in the same chain.
                    // For Sepia the graph reads [0:v]scale=-1:270,colorchannelmixer=...[bg].
                    String[] complexCommand = {"-progress", path,"-i", inPutPath, "-ss", startTime, "-t", endTime, "-strict", "experimental", "-filter_complex",
                        "[0:v]scale=-1:270," + output + "[bg]", "-map", "[bg]", "-map", "0:a", "-q:v", "3", "-y", outPutPath
                };



                    // The boolean result selects the success or fail report.
                    boolean cmdSuccess = Videokit.getInstance().process(complexCommand);

                    if (cmdSuccess) {
                        sendBroadcast("com.dorsalia.ffmpeg.applyeffectfilter", "success", context);
                    } else {
                        sendBroadcast("com.dorsalia.ffmpeg.applyeffectfilter", "fail", context);
                    }
                } else {


                    // Same command without the audio map, so the output carries video only.
                    String[] complexCommand = {"-progress", path,"-i", inPutPath, "-ss", startTime, "-t", endTime, "-strict", "experimental", "-filter_complex",
                        "[0:v]scale=-1:270," + output + "[bg]", "-map", "[bg]", "-q:v", "3", "-y", outPutPath
                };



                    boolean Success = Videokit.getInstance().process(complexCommand);

                    if (Success) {
                        sendBroadcast("com.dorsalia.ffmpeg.applyeffectfilter", "success", context);

                    } else {
                        sendBroadcast("com.dorsalia.ffmpeg.applyeffectfilter", "fail", context);

                    }

                }
            }
        });
        t.start();
    }



    /**
     * Same flow as trimVideoEffectPreview, except that the output height is 720 instead of 270.
     */
    public void trimVideoEffectFinal(final String inPutPath, final String startTime, final String endTime,
                                       final String outPutPath, final String fileName, final Context context){

        Thread t = new Thread(new Runnable() {
            public void run() {

                String path = FFmpegBroadCastReciever.getVideoTextFilePath1();
                String output = colorEffect(fileName);

                String audiocodec = null;
                try{

                    FFmpegMediaMetadataRetriever mediaMetadataRetriever = new FFmpegMediaMetadataRetriever();
                    mediaMetadataRetriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_AUDIO_CODEC);
                    mediaMetadataRetriever.setDataSource(inPutPath);
                    audiocodec = mediaMetadataRetriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_AUDIO_CODEC);

                    mediaMetadataRetriever.release();

                }catch (UnsatisfiedLinkError | IllegalArgumentException e){
                }

                if (audiocodec != null) {



                    // Scaled to height 720 for the saved result; every other argument matches the
                    // preview command.
                    String[] complexCommand = {"-progress", path,"-i", inPutPath, "-ss", startTime, "-t", endTime, "-strict", "experimental", "-filter_complex",
                            "[0:v]scale=-1:720," + output + "[bg]", "-map", "[bg]", "-map", "0:a", "-q:v", "3", "-y", outPutPath
                    };



                    boolean cmdSuccess = Videokit.getInstance().process(complexCommand);

                    if (cmdSuccess) {
                        sendBroadcast("com.dorsalia.ffmpeg.applyeffectfilter", "success", context);
                    } else {
                        sendBroadcast("com.dorsalia.ffmpeg.applyeffectfilter", "fail", context);
                    }
                } else {


                    // Video-only variant at height 720, used when no audio codec could be read.
                    String[] complexCommand = {"-progress", path,"-i", inPutPath, "-ss", startTime, "-t", endTime, "-strict", "experimental", "-filter_complex",
                            "[0:v]scale=-1:720," + output + "[bg]", "-map", "[bg]", "-q:v", "3", "-y", outPutPath
                    };



                    boolean Success = Videokit.getInstance().process(complexCommand);

                    if (Success) {
                        sendBroadcast("com.dorsalia.ffmpeg.applyeffectfilter", "success", context);

                    } else {
                        sendBroadcast("com.dorsalia.ffmpeg.applyeffectfilter", "fail", context);

                    }

                }
            }
        });
        t.start();
    }


    /**
     * Both branches run the same steps and differ only in the flag: 2 for "success", 3 for any
     * other result string. The steps run in this order: broadcast the result on the action, start
     * SucessFlagGetService with the flag, persist it through FFmpegSettings, kill the process
     * stored in processid, then ask this service to stop.
     */
    private static void sendBroadcast(String action, String result, Context context) {
        if (result.equals("success")) {
            Intent intent = new Intent();
            intent.setAction(action);
            // Receivers read the outcome from the extra named "success", which holds "success" or
            // "fail" in the calls above.
            intent.putExtra("success", result);
            context.sendBroadcast(intent);

            // The "intent" extra with the value "video" travels with the flag to
            // SucessFlagGetService.
            Intent alert = new Intent(context, SucessFlagGetService.class);
            alert.putExtra("flag", 2);
            alert.putExtra("intent", "video");
            context.startService(alert);
            FFmpegSettings.getSettings(context).SetSuccessFlagVideo(2);

            android.os.Process.killProcess(processid);
            Intent i = new Intent(context, ApplyEffectService.class);
            context.stopService(i);
        } else {
            Intent intent = new Intent();
            intent.setAction(action);
            intent.putExtra("success", result);
            context.sendBroadcast(intent);

            Intent alert = new Intent(context, SucessFlagGetService.class);
            // Flag 3 marks failure, both in the started service and in the stored settings.
            alert.putExtra("flag", 3);
            alert.putExtra("intent", "video");
            context.startService(alert);

            FFmpegSettings.getSettings(context).SetSuccessFlagVideo(3);

            android.os.Process.killProcess(processid);
            Intent i = new Intent(context, ApplyEffectService.class);
            context.stopService(i);
        }
    }


    /**
     * Maps an effect name, ignoring case, to an FFmpeg filter expression; the first matching name
     * wins and any unmatched name returns null. A null name throws NullPointerException on the
     * first comparison.
     */
    public String colorEffect(String effect) {
        String output = null;
        if (effect.equalsIgnoreCase("Sepia")) {
            output = "colorchannelmixer=.393:.769:.189:0:.349:.686:.168:0:.272:.534:.131";
        } else if (effect.equalsIgnoreCase("invert_color")) {
            output = "curves=negative";
        } else if (effect.equalsIgnoreCase("gray_scale")) {
            // All three colorchannelmixer rows use the same weights, so R, G and B each become
            // .33R+.59G+.11B and the frame turns gray; pixel (200,100,50) gives 66+59+5.5, about
            // 130, on every channel.
            output = "colorchannelmixer=.33:.59:.11:0:.33:.59:.11:0:.33:.59:.11";
        } else if (effect.equalsIgnoreCase("lighter")) {
            output = "curves=lighter";
        } else if (effect.equalsIgnoreCase("Hue")) {
            // Rotates hue by 90 degrees and keeps saturation at 1, its unchanged level.
            output = "hue=h=90:s=1";
        } else if (effect.equalsIgnoreCase("sharpen")) {
            // The 3x3 kernel has a centre of 5 and four neighbours at -1, which sum to 1, so flat
            // areas keep their value while edges are strengthened; the same kernel is given for
            // all four planes.
            output = "convolution=0 -1 0 -1 5 -1 0 -1 0:0 -1 0 -1 5 -1 0 -1 0:0 -1 0 -1 " +
                    "5 -1 0 -1 0:0 -1 0 -1 5 -1 0 -1 0";
        } else if (effect.equalsIgnoreCase("blur")) {
            // Nine ones with a divisor of 1/9 on each plane average every pixel with its eight
            // neighbours, so a flat patch of 90s stays 90.
            output = "convolution=1 1 1 1 1 1 1 1 1:1 1 1 1 1 1 1 1 1:1 1 1 1 1 " +
                    "1 1 1 1:1 1 1 1 1 1 1 1 1:1/9:1/9:1/9:1/9";
        } else if (effect.equalsIgnoreCase("edgeenhance")) {
            output = "convolution=0 0 0 -1 1 0 0 0 0:0 0 0 -1 1 0 0 0 0:0 0 0 -1 1" +
                    " 0 0 0 0:0 0 0 -1 1 0 0 0 0:5:1:1:1:0:128:128:128";
        } else if (effect.equalsIgnoreCase("edgedetect")) {
            // The kernel sums to 0, so flat areas give 0 before the divisors (5 on three planes, 1
            // on the fourth) and the biases (0, then 128 on the last three planes) are applied.
            output = "convolution=0 1 0 1 -4 1 0 1 0:0 1 0 1 -4 1 0 1 0:0 1 0 1 " +
                    "-4 1 0 1 0:0 1 0 1 -4 1 0 1 0:5:5:5:1:0:128:128:128";
        } else if (effect.equalsIgnoreCase("emboss")) {
            output = "convolution=-2 -1 0 -1 1 1 0 1 2:-2 -1 0 -1 1 1 0 1 2:-2 -1" +
                    " 0 -1 1 1 0 1 2:-2 -1 0 -1 1 1 0 1 2";
        } else if (effect.equalsIgnoreCase("ColorNegative")) {
            output = "curves=color_negative";
        } else if (effect.equalsIgnoreCase("CrossProcess")) {
            output = "curves=cross_process";
        } else if (effect.equalsIgnoreCase("darker")) {
            output = "curves=darker";
        } else if (effect.equalsIgnoreCase("increase_contrast")) {
            output = "curves=increase_contrast";
        } else if (effect.equalsIgnoreCase("linear_contrast")) {
            output = "curves=linear_contrast";
        } else if (effect.equalsIgnoreCase("medium_contrast")) {
            output = "curves=medium_contrast";
        } else if (effect.equalsIgnoreCase("strong_contrast")) {
            output = "curves=strong_contrast";
        } else if (effect.equalsIgnoreCase("Vintage")) {
            output = "curves=vintage";
        } else if (effect.equalsIgnoreCase("Brightness")) {
            // Setting the output black point of red, green and blue to 0.5 squeezes output into
            // the upper half of the range, which brightens the picture.
            output = "colorlevels=romin=0.5:gomin=0.5:bomin=0.5";
        } else if (effect.equalsIgnoreCase("Vignette")) {
            // PI/4 is the vignette lens angle that sets how strongly the borders are darkened.
            output = "vignette=PI/4";
        }
        return output;
    }

}
