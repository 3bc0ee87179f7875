/*
 * Runs as a foreground service that cuts a clip from a video through Videokit and burns up to five
 * sticker images onto it, or copies the clip unchanged when no stickers are given. onStartCommand
 * reads the clip parameters and a list of "##"-separated sticker descriptors from the intent,
 * records the pid of the service process, and picks one of six builders by list size. Each builder
 * parses the descriptors, rescales them to a 540 pixel high frame, builds an ffmpeg argument array
 * and runs it on a new thread. The outcome goes to sendBroadcast, which announces it, starts
 * SucessFlagGetService, stores a flag, then kills the recorded process and stops the service.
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

public class ApplyTextService extends Service {

    /**
     * Directory holding the sticker frames image0.png to image4.png; the digit matches the
     * sticker's position in the descriptor list.
     */
    String TARGET_BASE_PATH = "/sdcard/Android/data/com.dorsalia.videoeditorwithmusic/.files/textdir";
    NotificationManager notificationManager;
    Notification myNotification;
    /**
     * Static so the static sendBroadcast can reach it from worker threads; stays 0 unless a
     * running service's process name contains "ApplyTextService".
     */
    private static int processid=0;
    /**
     * Replaced on every start command; each element describes one sticker, in the format given in
     * trimVideoSticker1.
     */
    List<String> smallGif;
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service start-only; clients cannot bind to it.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Intent notificationIntent = new Intent(this,
                progressShowActivity.class);
        // The flag is needed because the activity is launched from a service context, not from
        // another activity.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                notificationIntent, 0);
        myNotification = new NotificationCompat.Builder(ApplyTextService.this)
                .setContentTitle("Videos Editor Notification")
                .setContentText("Video generation in Progress...")
                .setTicker("Notification!")
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent).setOngoing(true)
                .setAutoCancel(true)
                .setSmallIcon(R.mipmap.ic_launcher)
                .build();
        // Id 2291 keeps this notification separate from others posted by the app, and foreground
        // status keeps the service alive for the length of the encode.
        startForeground(2291, myNotification);

    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // The four strings go straight into the ffmpeg arguments: startTime after -ss, endTime
        // after -t, which ffmpeg reads as a duration, and outputPath as the final output file.
        String videoUri = intent.getStringExtra("videoUri");
        String startTime = intent.getStringExtra("startTime");
        String endTime = intent.getStringExtra("endTime");
        String outputPath = intent.getStringExtra("outputPath");
        smallGif = intent.getStringArrayListExtra("allPathStringList");
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // When several services match, the last match in this list of up to 1000 sets processid.
        List<ActivityManager.RunningServiceInfo> service = manager.getRunningServices(1000);
        // Remember the pid of this service's process so it can be killed once processing ends
        for (int i = 0; i < service.size(); i++) {
            if (service.get(i).process.contains("ApplyTextService")) {
                processid = service.get(i).pid;
            }
        }
        // Zero entries take the plain copy path and one to five take the matching builder; a list
        // of six or more matches no branch, so nothing is processed and no broadcast is sent.
        if (smallGif.size() <= 0) {
            trimVideoNone(videoUri, startTime, endTime, outputPath, this);
        } else if (smallGif.size() == 1) {
            trimVideoSticker1(videoUri, startTime, endTime, outputPath, this, smallGif);
        } else if (smallGif.size() == 2) {
            trimVideoSticker2(videoUri, startTime, endTime, outputPath, this, smallGif);
        } else if (smallGif.size() == 3) {
            trimVideoSticker3(videoUri, startTime, endTime, outputPath, this, smallGif);

        } else if (smallGif.size() == 4) {
            trimVideoSticker4(videoUri, startTime, endTime, outputPath, this, smallGif);

        } else if (smallGif.size() == 5) {
            trimVideoSticker5(videoUri, startTime, endTime, outputPath, this, smallGif);

        }
        // With START_NOT_STICKY the system does not recreate the service after killing it unless a
        // new start request arrives.
        return Service.START_NOT_STICKY;
    }

    /**
     * Called from the worker threads when ffmpeg returns. Both branches run the same steps in the
     * same order and differ only in the flag, 2 for success and 3 otherwise; any message other
     * than exactly "success" counts as a failure.
     */
    private static void sendBroadcast(String action, String msg, Context context) {
        if (msg.equals("success")) {
            Intent intent = new Intent();
            intent.setAction(action);
            intent.putExtra("success", msg);
            context.sendBroadcast(intent);

            // SucessFlagGetService receives the outcome as flag 2 with the extra "video", matching
            // the value stored in FFmpegSettings below.
            Intent intent2 = new Intent(context,SucessFlagGetService.class);
            intent2.putExtra("flag",2);
            intent2.putExtra("intent", "video");
            context.startService(intent2);

            // The flag is stored before the kill on the next line, because nothing after
            // killProcess runs when processid is this service's own process.
            FFmpegSettings.getSettings(context).SetSuccessFlagVideo(2);
            // When processid still holds its default of 0, this call is made with pid 0.
            android.os.Process.killProcess(processid);
            context.stopService(new Intent(context,ApplyTextService.class));
        } else {
            Intent intent = new Intent();
            intent.setAction(action);
            intent.putExtra("success", msg);
            context.sendBroadcast(intent);

            Intent intent2 = new Intent(context,SucessFlagGetService.class);
            intent2.putExtra("flag",3);
            intent2.putExtra("intent","video");
            context.startService(intent2);


            // Flag 3 is the failure counterpart of the 2 stored in the success branch.
            FFmpegSettings.getSettings(context).SetSuccessFlagVideo(3);
            android.os.Process.killProcess(processid);
            context.stopService(new Intent(context,ApplyTextService.class));

        }
    }

    /**
     * Copies both streams with "copy", so there is no re-encode and no scaling to 540; -ss placed
     * after -i is applied as an output option.
     */
    public void trimVideoNone(final String videoUri, final String startTime, final String endTime,
                              final String outputfileName, final Context context) {
        new Thread(new Runnable() {
            public void run() {
                // ffmpeg's -progress writes periodic key=value status lines to this file during
                // the run.
                final String filePositionRawString = FFmpegBroadCastReciever.getVideoTextFilePath1();
                // process blocks this worker thread until ffmpeg ends, and its boolean result
                // alone picks success or fail.
                if (Videokit.getInstance()
                        .process(new String[]{"-progress", filePositionRawString, "-i", videoUri, "-ss", startTime, "-t", endTime, "-acodec", "copy", "-vcodec", "copy", "-y", outputfileName})) {
                    sendBroadcast("com.dorsalia.ffmpeg.applytextfilter", "success", context);
                } else {
                    sendBroadcast("com.dorsalia.ffmpeg.applytextfilter", "fail", context);
                }
            }
        }).start();
    }

    /**
     * Single-sticker path: input 0 is the video and input 1 is image0.png, looped.
     */
    public void trimVideoSticker1(final String videoUri, final String startTime, final String endTime,
                                  final String outputfileName, final Context context,  final List<String> gifString) {
        new Thread(new Runnable() {
            public void run() {
                final String filePositionRawString = FFmpegBroadCastReciever.getVideoTextFilePath1();
                // A descriptor reads name##size##rotation##x##y##in##out##referenceHeight. Fewer
                // than eight fields or a non-numeric value throws here, on the worker thread,
                // before any broadcast is sent.
                String[] lieAscending1 = gifString.get(0).split("##");
                String overlayName = lieAscending1[0];
                int sizeOveraly = Integer.parseInt(lieAscending1[1]);
                double rotateValue = Double.parseDouble(lieAscending1[2]);
                double xPostion = Double.parseDouble(lieAscending1[3]);
                // The times are divided by 1000 with integer truncation to get whole seconds for
                // between(t,...), so 2500 becomes 2 and 7999 becomes 7.
                long in_time = Long.parseLong(lieAscending1[5]) / 1000;
                long out_time = Long.parseLong(lieAscending1[6]) / 1000;
                // Positions and size are rescaled to the 540px output height
                float scale = (float) (540 / (double) (Integer.parseInt(lieAscending1[7])));
                double yPostion = Double.parseDouble(lieAscending1[4]) * scale;
                xPostion *= scale;
                // Example: a referenceHeight of 1080 gives a scale of 0.5, so size 300 becomes a
                // 150x150 sticker and x=200 becomes 100.
                int sizeOvarlay = (int) (sizeOveraly * scale);

                // The video is scaled to 540 high with width -1 to keep its aspect ratio. The
                // sticker is scaled to a square, rotated by its degree value times PI/180
                // (radians), and both streams get timestamps reset to zero. The overlay shows only
                // while t is between in_time and out_time, and shortest=1 ends the output with the
                // video, since the looped image never ends. -q:v 3 sets the encode quality.
                if (Videokit.getInstance()
                        .process(new String[]{"-progress", filePositionRawString, "-i", videoUri, "-framerate", getstickerFrameRate(overlayName), "-loop", "1", "-i", TARGET_BASE_PATH + "/image0.png", "-ss", startTime, "-t", endTime, "-strict", "experimental", "-filter_complex", "[0:v]scale=-1:540,setpts=PTS-STARTPTS[bg];[1:v]scale=" + sizeOvarlay + ":" + sizeOvarlay + ",rotate=" + rotateValue + "*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg];[bg][fsg]overlay=" + xPostion + ":" + yPostion + ":enable='between(t," + in_time + "," + out_time + ")':shortest=1", "-q:v", "3", "-y", outputfileName})) {
                    sendBroadcast("com.dorsalia.ffmpeg.applytextfilter", "success", context);
                } else {
                    sendBroadcast("com.dorsalia.ffmpeg.applytextfilter", "fail", context);
                }
            }
        }).start();
    }

    /**
     * Two-sticker path: the arrays hold one slot per sticker.
     */
    public void trimVideoSticker2(final String videoUri, final String startTime, final String endTime,
                                  final String outputfileName, final Context context, final List<String> gifString) {
        new Thread(new Runnable() {
            public void run() {
                final String filePositionRawString = FFmpegBroadCastReciever.getVideoTextFilePath1();

                String[] getData = null;
                String[] lieAscending1 = new String[2];
                String[] overlayName = new String[2];
                int[] sizeOveraly = new int[2];
                double[] rotateValue = new double[2];
                double[] xPostion = new double[2];
                double[] yPostion = new double[2];
                long[] in_time = new long[2];
                long[] out_time = new long[2];
                int[] sizeOvarlay = new int[2];
                float[] scale = new float[2];

                // The loop bound equals the array length of 2 because the dispatcher only calls
                // this method for a list of exactly two.
                for (int mm = 0; mm < gifString.size(); mm++) {
                    lieAscending1[mm] = gifString.get(mm);
                    getData = lieAscending1[mm].split("##");
                    overlayName[mm] = getData[0];
                    sizeOveraly[mm] = Integer.parseInt(getData[1]);
                    rotateValue[mm] = Double.parseDouble(getData[2]);
                    xPostion[mm] = Double.parseDouble(getData[3]);
                    yPostion[mm] = Double.parseDouble(getData[4]);
                    in_time[mm] = Long.parseLong(getData[5]) / 1000;
                    out_time[mm] = Long.parseLong(getData[6]) / 1000;
                    scale[mm] = (float) (540 / (double) (Integer.parseInt(getData[7])));
                    xPostion[mm] = xPostion[mm] * scale[mm];
                    yPostion[mm] = yPostion[mm] * scale[mm];
                    sizeOvarlay[mm] = (int) (sizeOveraly[mm] * scale[mm]);
                }
                // The overlays are chained: sticker one is drawn on [bg] to make [bg2], then
                // sticker two is drawn on [bg2], so the later sticker lies on top. Input indices 1
                // and 2 map to image0.png and image1.png.
                if (Videokit.getInstance()
                        .process(new String[]{"-progress", filePositionRawString, "-i", videoUri, "-framerate", getstickerFrameRate(overlayName[0]), "-loop", "1", "-i", TARGET_BASE_PATH + "/image0.png", "-framerate", getstickerFrameRate(overlayName[1]), "-loop", "1", "-i", TARGET_BASE_PATH + "/image1.png", "-ss", startTime, "-t", endTime, "-strict", "experimental", "-filter_complex", "[0:v]scale=-1:540,setpts=PTS-STARTPTS[bg];[1:v]scale=" + sizeOvarlay[0] + ":" + sizeOvarlay[0] + ",rotate=" + rotateValue[0] + "*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg];[2:v]scale=" + sizeOvarlay[1] + ":" + sizeOvarlay[1] + ",rotate=" + rotateValue[1] + "*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg2];[bg][fsg]overlay=" + xPostion[0] + ":" + yPostion[0] + ":enable='between(t," + in_time[0] + "," + out_time[0] + ")':shortest=1[bg2];[bg2][fsg2]overlay=" + xPostion[1] + ":" + yPostion[1] + ":enable='between(t," + in_time[1] + "," + out_time[1] + ")':shortest=1", "-q:v", "3", "-y", outputfileName})) {
                    sendBroadcast("com.dorsalia.ffmpeg.applytextfilter", "success", context);
                } else {
                    sendBroadcast("com.dorsalia.ffmpeg.applytextfilter", "fail", context);
                }
            }
        }).start();
    }
    /**
     * Three-sticker variant of the same parse-and-chain pattern, with arrays sized 3.
     */
    public void trimVideoSticker3(final String videoUri, final String startTime, final String endTime,
                                  final String outputfileName, final Context context, final List<String> gifString) {
        new Thread(new Runnable() {
            public void run() {
                final String filePositionRawString = FFmpegBroadCastReciever.getVideoTextFilePath1();
                String[] getData = null;
                String[] lieAscending1 = new String[3];
                String[] overlayName = new String[3];
                int[] sizeOveraly = new int[3];
                double[] rotateValue = new double[3];
                double[] xPostion = new double[3];
                double[] yPostion = new double[3];
                long[] in_time = new long[3];
                long[] out_time = new long[3];
                int[] sizeOvarlay = new int[3];
                float[] scale = new float[3];
                // Runs exactly three times, matching the dispatch for a three-element list.
                for (int mm = 0; mm < gifString.size(); mm++) {
                    lieAscending1[mm] = gifString.get(mm);
                    getData = lieAscending1[mm].split("##");
                    overlayName[mm] = getData[0];
                    sizeOveraly[mm] = Integer.parseInt(getData[1]);
                    rotateValue[mm] = Double.parseDouble(getData[2]);
                    xPostion[mm] = Double.parseDouble(getData[3]);
                    yPostion[mm] = Double.parseDouble(getData[4]);
                    in_time[mm] = Long.parseLong(getData[5]) / 1000;
                    out_time[mm] = Long.parseLong(getData[6]) / 1000;
                    scale[mm] = (float) (540 / (double) (Integer.parseInt(getData[7])));
                    xPostion[mm] = xPostion[mm] * scale[mm];
                    yPostion[mm] = yPostion[mm] * scale[mm];
                    sizeOvarlay[mm] = (int) (sizeOveraly[mm] * scale[mm]);
                }
                // Inputs 1 to 3 are image0 to image2. The chain runs [bg] to [bg2] to [bg3], and
                // the last, unlabelled overlay is the stream that gets encoded.
                if (Videokit.getInstance()
                        .process(new String[]{"-progress", filePositionRawString, "-i", videoUri, "-framerate", getstickerFrameRate(overlayName[0]), "-loop", "1", "-i", TARGET_BASE_PATH + "/image0.png", "-framerate", getstickerFrameRate(overlayName[1]), "-loop", "1", "-i", TARGET_BASE_PATH + "/image1.png", "-framerate", getstickerFrameRate(overlayName[2]), "-loop", "1", "-i", TARGET_BASE_PATH + "/image2.png", "-ss", startTime, "-t", endTime, "-strict", "experimental", "-filter_complex", "[0:v]scale=-1:540,setpts=PTS-STARTPTS[bg];[1:v]scale=" + sizeOvarlay[0] + ":" + sizeOvarlay[0] + ",rotate=" + rotateValue[0] + "*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg];[2:v]scale=" + sizeOvarlay[1] + ":" + sizeOvarlay[1] + ",rotate=" + rotateValue[1] + "*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg2];[3:v]scale=" + sizeOvarlay[2] + ":" + sizeOvarlay[2] + ",rotate=" + rotateValue[2] + "*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg3];[bg][fsg]overlay=" + xPostion[0] + ":" + yPostion[0] + ":enable='between(t," + in_time[0] + "," + out_time[0] + ")':shortest=1[bg2];[bg2][fsg2]overlay=" + xPostion[1] + ":" + yPostion[1] + ":enable='between(t," + in_time[1] + "," + out_time[1] + ")':shortest=1[bg3];[bg3][fsg3]overlay=" + xPostion[2] + ":" + yPostion[2] + ":enable='between(t," + in_time[2] + "," + out_time[2] + ")':shortest=1", "-q:v", "3", "-y", outputfileName})) {
                    sendBroadcast("com.dorsalia.ffmpeg.applytextfilter", "success", context);
                } else {
                    sendBroadcast("com.dorsalia.ffmpeg.applytextfilter", "fail", context);
                }
            }
        }).start();
    }
    /**
     * Four-sticker variant, with arrays sized 4.
     */
    public void trimVideoSticker4(final String videoUri, final String startTime, final String endTime,
                                  final String outputfileName, final Context context, final List<String> gifString) {
        new Thread(new Runnable() {
            public void run() {
                final String filePositionRawString = FFmpegBroadCastReciever.getVideoTextFilePath1();
                String[] getData = null;
                String[] lieAscending1 = new String[4];
                String[] overlayName = new String[4];
                int[] sizeOveraly = new int[4];
                double[] rotateValue = new double[4];
                double[] xPostion = new double[4];
                double[] yPostion = new double[4];
                long[] in_time = new long[4];
                long[] out_time = new long[4];
                int[] sizeOvarlay = new int[4];
                float[] scale = new float[4];
                // Runs exactly four times, matching the dispatch for a four-element list.
                for (int mm = 0; mm < gifString.size(); mm++) {
                    lieAscending1[mm] = gifString.get(mm);
                    getData = lieAscending1[mm].split("##");
                    overlayName[mm] = getData[0];
                    sizeOveraly[mm] = Integer.parseInt(getData[1]);
                    rotateValue[mm] = Double.parseDouble(getData[2]);
                    xPostion[mm] = Double.parseDouble(getData[3]);
                    yPostion[mm] = Double.parseDouble(getData[4]);
                    in_time[mm] = Long.parseLong(getData[5]) / 1000;
                    out_time[mm] = Long.parseLong(getData[6]) / 1000;
                    scale[mm] = (float) (540 / (double) (Integer.parseInt(getData[7])));
                    xPostion[mm] = xPostion[mm] * scale[mm];
                    yPostion[mm] = yPostion[mm] * scale[mm];
                    sizeOvarlay[mm] = (int) (sizeOveraly[mm] * scale[mm]);
                }
                // Inputs 1 to 4 are image0 to image3, labelled fsg to fsg4 and layered in list
                // order through [bg2], [bg3] and [bg4].
                if (Videokit.getInstance()
                        .process(new String[]{"-progress", filePositionRawString, "-i", videoUri, "-framerate", getstickerFrameRate(overlayName[0]), "-loop", "1", "-i", TARGET_BASE_PATH + "/image0.png", "-framerate", getstickerFrameRate(overlayName[1]), "-loop", "1", "-i", TARGET_BASE_PATH + "/image1.png", "-framerate", getstickerFrameRate(overlayName[2]), "-loop", "1", "-i", TARGET_BASE_PATH + "/image2.png", "-framerate", getstickerFrameRate(overlayName[3]), "-loop", "1", "-i", TARGET_BASE_PATH + "/image3.png", "-ss", startTime, "-t", endTime, "-strict", "experimental", "-filter_complex", "[0:v]scale=-1:540,setpts=PTS-STARTPTS[bg];[1:v]scale=" + sizeOvarlay[0] + ":" + sizeOvarlay[0] + ",rotate=" + rotateValue[0] + "*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg];[2:v]scale=" + sizeOvarlay[1] + ":" + sizeOvarlay[1] + ",rotate=" + rotateValue[1] + "*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg2];[3:v]scale=" + sizeOvarlay[2] + ":" + sizeOvarlay[2] + ",rotate=" + rotateValue[2] + "*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg3];[4:v]scale=" + sizeOvarlay[3] + ":" + sizeOvarlay[3] + ",rotate=" + rotateValue[3] + "*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg4];[bg][fsg]overlay=" + xPostion[0] + ":" + yPostion[0] + ":enable='between(t," + in_time[0] + "," + out_time[0] + ")':shortest=1[bg2];[bg2][fsg2]overlay=" + xPostion[1] + ":" + yPostion[1] + ":enable='between(t," + in_time[1] + "," + out_time[1] + ")':shortest=1[bg3];[bg3][fsg3]overlay=" + xPostion[2] + ":" + yPostion[2] + ":enable='between(t," + in_time[2] + "," + out_time[2] + ")':shortest=1[bg4];[bg4][fsg4]overlay=" + xPostion[3] + ":" + yPostion[3] + ":enable='between(t," + in_time[3] + "," + out_time[3] + ")':shortest=1", "-q:v", "3", "-y", outputfileName})) {
                    sendBroadcast("com.dorsalia.ffmpeg.applytextfilter", "success", context);
                } else {
                    sendBroadcast("com.dorsalia.ffmpeg.applytextfilter", "fail", context);
                }
            }
        }).start();
    }

    /**
     * Five-sticker variant, the largest count the dispatcher handles, with arrays sized 5.
     */
    public void trimVideoSticker5(final String videoUri, final String startTime, final String endTime,
                                  final String outputfileName, final Context context, final List<String> gifString) {
        new Thread(new Runnable() {
            public void run() {
                final String filePositionRawString = FFmpegBroadCastReciever.getVideoTextFilePath1();
                String[] getData = null;
                String[] lieAscending1 = new String[5];
                String[] overlayName = new String[5];
                int[] sizeOveraly = new int[5];
                double[] rotateValue = new double[5];
                double[] xPostion = new double[5];
                double[] yPostion = new double[5];
                long[] in_time = new long[5];
                long[] out_time = new long[5];
                int[] sizeOvarlay = new int[5];
                float[] scale = new float[5];
                // Runs exactly five times, matching the dispatch for a five-element list.
                for (int mm = 0; mm < gifString.size(); mm++) {
                    lieAscending1[mm] = gifString.get(mm);
                    getData = lieAscending1[mm].split("##");
                    overlayName[mm] = getData[0];
                    sizeOveraly[mm] = Integer.parseInt(getData[1]);
                    rotateValue[mm] = Double.parseDouble(getData[2]);
                    xPostion[mm] = Double.parseDouble(getData[3]);
                    yPostion[mm] = Double.parseDouble(getData[4]);
                    in_time[mm] = Long.parseLong(getData[5]) / 1000;
                    out_time[mm] = Long.parseLong(getData[6]) / 1000;
                    scale[mm] = (float) (540 / (double) (Integer.parseInt(getData[7])));
                    xPostion[mm] = xPostion[mm] * scale[mm];
                    yPostion[mm] = yPostion[mm] * scale[mm];
                    sizeOvarlay[mm] = (int) (sizeOveraly[mm] * scale[mm]);
                }
                // Inputs 1 to 5 are image0 to image4, and each gets its own -framerate and -loop
                // 1. Five overlays chain from [bg] through [bg5], so sticker five is drawn last
                // and lies on top.
                if (Videokit.getInstance()
                        .process(new String[]{"-progress", filePositionRawString, "-i", videoUri, "-framerate", getstickerFrameRate(overlayName[0]), "-loop", "1", "-i", TARGET_BASE_PATH + "/image0.png", "-framerate", getstickerFrameRate(overlayName[1]), "-loop", "1", "-i", TARGET_BASE_PATH + "/image1.png", "-framerate", getstickerFrameRate(overlayName[2]), "-loop", "1", "-i", TARGET_BASE_PATH + "/image2.png", "-framerate", getstickerFrameRate(overlayName[3]), "-loop", "1", "-i", TARGET_BASE_PATH + "/image3.png", "-framerate", getstickerFrameRate(overlayName[4]), "-loop", "1", "-i", TARGET_BASE_PATH + "/image4.png", "-ss", startTime, "-t", endTime, "-strict", "experimental", "-filter_complex", "[0:v]scale=-1:540,setpts=PTS-STARTPTS[bg];[1:v]scale=" + sizeOvarlay[0] + ":" + sizeOvarlay[0] + ",rotate=" + rotateValue[0] + "*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg];[2:v]scale=" + sizeOvarlay[1] + ":" + sizeOvarlay[1] + ",rotate=" + rotateValue[1] + "*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg2];[3:v]scale=" + sizeOvarlay[2] + ":" + sizeOvarlay[2] + ",rotate=" + rotateValue[2] + "*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg3];[4:v]scale=" + sizeOvarlay[3] + ":" + sizeOvarlay[3] + ",rotate=" + rotateValue[3] + "*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg4];[5:v]scale=" + sizeOvarlay[4] + ":" + sizeOvarlay[4] + ",rotate=" + rotateValue[4] + "*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg5];[bg][fsg]overlay=" + xPostion[0] + ":" + yPostion[0] + ":enable='between(t," + in_time[0] + "," + out_time[0] + ")':shortest=1[bg2];[bg2][fsg2]overlay=" + xPostion[1] + ":" + yPostion[1] + ":enable='between(t," + in_time[1] + "," + out_time[1] + ")':shortest=1[bg3];[bg3][fsg3]overlay=" + xPostion[2] + ":" + yPostion[2] + ":enable='between(t," + in_time[2] + "," + out_time[2] + ")':shortest=1[bg4];[bg4][fsg4]overlay=" + xPostion[3] + ":" + yPostion[3] + ":enable='between(t," + in_time[3] + "," + out_time[3] + ")':shortest=1[bg5];[bg5][fsg5]overlay=" + xPostion[4] + ":" + yPostion[4] + ":enable='between(t," + in_time[4] + "," + out_time[4] + ")':shortest=1", "-q:v", "3", "-y", outputfileName})) {
                    sendBroadcast("com.dorsalia.ffmpeg.applytextfilter", "success", context);
                } else {
                    sendBroadcast("com.dorsalia.ffmpeg.applytextfilter", "fail", context);
                }
            }
        }).start();
    }


    /**
     * Returns a filter prefix that scales to 540 high. For "overlay_rainfall", compared without
     * regard to case, it adds colorchannelmixer aa=0.5, which halves the alpha channel. Both
     * results end in a comma, so another filter must follow.
     */
    public String getTransperncyOrNot(String overlayName) {
        if (overlayName.equalsIgnoreCase("overlay_rainfall")) {
            return "scale=-1:540," + "colorchannelmixer=aa=0.5,";
        } else {
            return "scale=-1:540,";

        }

    }
    /**
     * Returns "5" for every name, so each looped PNG input is read at five frames per second
     * whatever the sticker.
     */
    public String getstickerFrameRate(String overlayName) {
        return "5";

    }
}
