/*
 * Cuts a time range out of a video with ffmpeg, run through Videokit, and can draw a full-frame
 * animated overlay and up to five placed, rotated, time-limited stickers on it. Each overlay and
 * sticker is a folder of numbered PNG frames under TARGET_BASE_PATH. onCreate moves the service
 * into the foreground, and onStartCommand reads the job from the Intent extras, records a process
 * id in a static field and picks at most one trim method from gifName, effectName and the sticker
 * count. Each trim method builds its ffmpeg argument array on a new thread, runs it and passes the
 * boolean result to the static sendBroadcast. sendBroadcast announces the result, stores a status
 * flag, kills the recorded process and stops the service.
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

/**
 * A started service, not a bound one. Each job arrives as one Intent and ends with a single call
 * to the static sendBroadcast from the worker thread that ran it.
 */
public class ApplyGifService extends Service {
    NotificationManager notificationManager;
    /**
     * Built once in onCreate and handed to startForeground, so the service runs as a foreground
     * service for as long as it lives.
     */
    Notification myNotification;
    /**
     * Holds the sticker descriptors of the latest job and is replaced on every onStartCommand.
     * Each entry is one string split on "##" into eight fields: frame folder name, width, rotation
     * in degrees, x, y, start, end and the height those coordinates refer to.
     */
    List<String> smallGif;
    /**
     * The directory that holds one subfolder per overlay or sticker name. Names are appended
     * directly after the trailing slash, then "/img%4d.png", so the name passed in must equal the
     * folder name exactly.
     */
    String TARGET_BASE_PATH = "/sdcard/Android/data/com.dorsalia.videoeditorwithmusic/.files/";
    /**
     * Static so that the static sendBroadcast can read it. onStartCommand assigns it. If no
     * running service matches there, it keeps whatever value it had before, which starts as 0.
     */
    private static int processid;

    @Override
    public void onCreate() {
        // Runs once per service instance, before the first onStartCommand. The foreground
        // notification is therefore in place before any ffmpeg thread starts.
        super.onCreate();
        // Tapping the notification opens progressShowActivity. FLAG_ACTIVITY_NEW_TASK is needed
        // because the activity is launched from outside any existing activity task.
        Intent intent = new Intent(this, progressShowActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // setOngoing(true) keeps the notification from being swiped away while the job runs. The
        // content intent wraps the activity Intent in a PendingIntent with request code 0 and no
        // flags.
        myNotification = new NotificationCompat.Builder(this)
                .setContentTitle("Videos Editor Notification")
                .setContentText("Video generation in Progress...")
                .setTicker("Notification!")
                .setWhen(System.currentTimeMillis())
                .setContentIntent(
                        PendingIntent.getActivity(this, 0, intent, 0))
                .setOngoing(true).setAutoCancel(true)
                .setSmallIcon(R.mipmap.ic_launcher).build();
        // Puts the service in the foreground with this notification. The integer is the
        // notification id, and any later update or cancel of this notification would have to use
        // the same id.
        startForeground(2291, myNotification);

    }

    /**
     * Binding is not supported: returning null means clients can only start this service, never
     * bind to it.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // All job parameters arrive as Intent extras. gifName and effectName are later compared
        // with equals(), so both must be present, and the others are passed to ffmpeg as given,
        // with no parsing or checking here.
        String videoUri = intent.getStringExtra("videoUri");
        String startTime = intent.getStringExtra("startTime");
        String endTime = intent.getStringExtra("endTime");
        String outputPath = intent.getStringExtra("outputPath");
        String gifName = intent.getStringExtra("gifName");
        String effectName = intent.getStringExtra("effectName");
        String spdVal = intent.getStringExtra("spdVal");
        // The sticker list must be present in the Intent, because its size() is read right away
        // and in every branch of the dispatch below.
        smallGif = intent.getStringArrayListExtra("allPathStringList");
        for (int i = 0; i < smallGif.size(); i++) {
            String gifdetail = smallGif.get(i);
            String[] gifAllDetail = gifdetail.split("##");
        }

        // Looks for the process id that sendBroadcast will later kill by scanning the running
        // services this call reports.
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for at most 1000 entries. Every entry whose process name contains
        // "ApplyGifService2" overwrites processid, so when several match the last one in the list
        // wins.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(1000);
        for (int i = 0; i < services.size(); i++) {
            if ((services.get(i).process).contains("ApplyGifService2")) {
                processid = services.get(i).pid;
            }
        }
        // The dispatch needs effectName to be "none" in every branch. It then sorts by whether
        // gifName is "none" and by the sticker count, from 0 to 5. Any other combination, such as
        // an effect name or six stickers, starts no job, so no result broadcast is ever sent.
        if (gifName.equals("none") && effectName.equals("none") && smallGif.size() <= 0) {
            // No overlay and no stickers: only a stream-copy trim runs.
            trimVideoNone(videoUri, startTime, endTime, outputPath, ApplyGifService.this);
        } else if (!gifName.equals("none") && effectName.equals("none") && smallGif.size() <= 0) {
            // Overlay only, no stickers: spdVal sets the frame rate at which the overlay frames
            // are read.
            trimVideoOverlayOnly(videoUri, startTime, endTime, outputPath, ApplyGifService.this, gifName, spdVal);
        } else if (!gifName.equals("none") && effectName.equals("none") && smallGif.size() == 1) {
            // Overlay plus stickers: each variant sizes its arrays to exactly its own count. The
            // equality test on smallGif.size() here is what keeps their loops within bounds, for
            // example a list of 2 going only to trimVideoOverlaySticker2.
            trimVideoOverlaySticker1(videoUri, startTime, endTime, outputPath, ApplyGifService.this, gifName, smallGif, spdVal);
        } else if (!gifName.equals("none") && effectName.equals("none") && smallGif.size() == 2) {
            trimVideoOverlaySticker2(videoUri, startTime, endTime, outputPath, ApplyGifService.this, gifName, smallGif, spdVal);
        } else if (!gifName.equals("none") && effectName.equals("none") && smallGif.size() == 3) {
            trimVideoOverlaySticker3(videoUri, startTime, endTime, outputPath, ApplyGifService.this, gifName, smallGif, spdVal);
        } else if (!gifName.equals("none") && effectName.equals("none") && smallGif.size() == 4) {
            trimVideoOverlaySticker4(videoUri, startTime, endTime, outputPath, ApplyGifService.this, gifName, smallGif, spdVal);
        } else if (!gifName.equals("none") && effectName.equals("none") && smallGif.size() == 5) {
            trimVideoOverlaySticker5(videoUri, startTime, endTime, outputPath, ApplyGifService.this, gifName, smallGif, spdVal);
        } else if (gifName.equals("none") && effectName.equals("none") && smallGif.size() == 1) {
            // Stickers without an overlay: gifName is "none" in this branch and is passed along,
            // but these variants build their inputs only from the sticker list.
            trimVideoSticker1(videoUri, startTime, endTime, outputPath, ApplyGifService.this, gifName, smallGif);
        } else if (gifName.equals("none") && effectName.equals("none") && smallGif.size() == 2) {
            trimVideoSticker2(videoUri, startTime, endTime, outputPath, ApplyGifService.this, gifName, smallGif);
        } else if (gifName.equals("none") && effectName.equals("none") && smallGif.size() == 3) {
            trimVideoSticker3(videoUri, startTime, endTime, outputPath, ApplyGifService.this, gifName, smallGif);
        } else if (gifName.equals("none") && effectName.equals("none") && smallGif.size() == 4) {
            trimVideoSticker4(videoUri, startTime, endTime, outputPath, ApplyGifService.this, gifName, smallGif);
        } else if (gifName.equals("none") && effectName.equals("none") && smallGif.size() == 5) {
            trimVideoSticker5(videoUri, startTime, endTime, outputPath, ApplyGifService.this, gifName, smallGif);
        }
        // START_NOT_STICKY means the system does not recreate the service after its process is
        // killed. onStartCommand therefore never gets a null Intent from such a restart.
        return START_NOT_STICKY;
    }

    /**
     * Trims without re-encoding. Both audio and video are stream-copied, so the output keeps the
     * input's codecs and resolution.
     */
    public void trimVideoNone(final String videoUri, final String startTime,
                              final String endTime, final String outputPath, final Context cxt) {
        // / Video Trimming with FFmpeg
        new Thread(new Runnable() {
            @Override
            public void run() {

                // The path where ffmpeg's -progress option writes its periodic key=value progress
                // lines. Every trim method takes it from the same static getter.
                String content = FFmpegBroadCastReciever.getVideoTextFilePath1();
                // -ss and -t come after the input, so ffmpeg applies them as output options. -t
                // takes the endTime value as a duration, and -y lets an existing file at
                // outputPath be overwritten.
                boolean success = Videokit
                        .getInstance()
                        .process(
                                new String[]{"-progress", content, "-i", videoUri, "-ss", startTime, "-t", endTime, "-acodec", "copy",
                                        "-vcodec", "copy", "-y", outputPath});
                // Videokit's boolean result is the only outcome checked. Each branch sends the
                // same action string and differs only in the "success" or "fail" word that
                // sendBroadcast branches on.
                if (success) {
                    sendBroadcast("com.dorsalia.ffmpeg.applygiffilter",
                            "success", cxt);
                } else {
                    sendBroadcast("com.dorsalia.ffmpeg.applygiffilter",
                            "fail", cxt);
                }
            }
        }).start();
    }

    // only overlay
    public void trimVideoOverlayOnly(final String videoUri,
                                     final String startTime, final String endTime,
                                     final String outputPath, final Context cxt,
                                     final String gifName, final String spdVal) {
        // / Video Trimming with FFmpeg
        new Thread(new Runnable() {
            // The body runs on a new thread so that onStartCommand returns at once while ffmpeg
            // works.
            @Override
            public void run() {

                String content = FFmpegBroadCastReciever.getVideoTextFilePath1();
                // Input 0 is the video. Input 1 is the overlay frames, read at spdVal frames per
                // second and repeated endlessly by -loop 1. The video is scaled to height 540 with
                // the width kept in proportion, and the overlay is centred on it. Because the
                // looped input never ends, shortest=1 makes the video decide where the output
                // stops.
                boolean success = Videokit
                        .getInstance()
                        .process(
                                new String[]{
                                        "-progress",
                                        content,
                                        "-i",
                                        videoUri,
                                        "-framerate",
                                        spdVal,
                                        "-loop",
                                        "1",
                                        "-i",
                                        TARGET_BASE_PATH + gifName + "/" + "img%4d.png",
                                        "-ss", startTime,
                                        "-t", endTime,
                                        "-strict",
                                        "experimental",
                                        "-filter_complex",
                                        "[0:v]scale=-1:540,setpts=PTS-STARTPTS[bg];[1:v]" + getTransperncyOrNot(gifName) + "setpts=PTS-STARTPTS[fg];[bg][fg]overlay=(main_w-overlay_w)/2:(main_h-overlay_h)/2:shortest=1",
                                        "-q:v", "3", "-y", outputPath});
                // Reports through the shared static sendBroadcast, which also ends the service, so
                // exactly one result leaves this thread.
                if (success) {
                    sendBroadcast("com.dorsalia.ffmpeg.applygiffilter",
                            "success", cxt);
                } else {
                    sendBroadcast("com.dorsalia.ffmpeg.applygiffilter",
                            "fail", cxt);
                }
            }
        }).start();
    }

    /**
     * Overlay plus one sticker. gifList must hold at least one entry with at least eight "##"
     * fields, or the indexing or number parsing throws on the worker thread and no result
     * broadcast is sent.
     */
    public void trimVideoOverlaySticker1(final String videoUri,
                                         final String startTime, final String endTime,
                                         final String outputPath, final Context cxt,
                                         final String gifName, final List<String> gifList,
                                         final String spdVal) {
        // / Video Trimming with FFmpeg
        new Thread(new Runnable() {
            @Override
            public void run() {

                int videoHeight;
                float scaleRotatie;
                int width;
                double multiplayerRotaion, multiplyerHeight, clayerX, clayerY;
                long timeStart, timeEnd;
                String content = FFmpegBroadCastReciever.getVideoTextFilePath1();
                // Only the first list entry is read, which matches the dispatcher sending here
                // only when the list has exactly one entry.
                String giDetails = gifList.get(0);
                String sticker1[] = giDetails.split("##");
                String sticker1Name = sticker1[0];
                // Width in the descriptor's own coordinate space. Later it is brought to the
                // 540-pixel output height and used for both sides of a square scale.
                width = Integer.parseInt(sticker1[1]);

                // Rotation in degrees. The filter string multiplies it by PI/180 because ffmpeg's
                // rotate filter takes radians.
                multiplayerRotaion = Double.parseDouble(sticker1[2]);
                clayerX = Double.parseDouble(sticker1[3]);
                clayerY = Double.parseDouble(sticker1[4]);
                // Start and end are divided by 1000 with integer division, so fractions are
                // dropped: 2500 becomes 2 and 7999 becomes 7. The filter's between(t,2,7) then
                // shows the sticker from 2 to 7 seconds.
                timeStart = Long.parseLong(sticker1[5]);
                timeStart = timeStart / 1000;
                timeEnd = Long.parseLong(sticker1[6]);
                timeEnd = timeEnd / 1000;
                // Reference height that the descriptor's x, y and width were measured against.
                videoHeight = Integer.parseInt(sticker1[7]);
                // The factor that maps the descriptor's coordinates onto the 540-pixel-high
                // background. A height of 1080 gives 0.5, and 720 gives 0.75.
                scaleRotatie = (float) (540.0 / videoHeight);

                multiplyerHeight = (double) scaleRotatie;
                // Positions are scaled by the same factor as the background. With a factor of 0.5,
                // an x of 100 becomes 50.0, and the filter string below then adds 20 to it.
                clayerX = clayerX * multiplyerHeight;
                clayerY = clayerY * multiplyerHeight;
                // Worked example with factor 0.5 and width 300: the cast gives 150, and
                // subtracting 44 gives 106. The sticker is then scaled to 106x106.
                width = (int) (width * scaleRotatie);
                width = width - 44;

                // Input 0 is the video, input 1 the overlay frames at spdVal, and input 2 the
                // sticker frames at getstickerFrameRate. The filter first centres [fg] on [bg] as
                // [bg2], then places the rotated square [fsg] at (x+20, y+20), only while t is
                // inside the sticker's window.
                boolean success = Videokit
                        .getInstance()
                        .process(
                                new String[]{
                                        "-progress",
                                        content,
                                        "-i",
                                        videoUri,
                                        "-framerate",
                                        spdVal,
                                        "-loop",
                                        "1",
                                        "-i",
                                        TARGET_BASE_PATH + gifName + "/" + "img%4d.png",
                                        "-framerate",
                                        getstickerFrameRate(sticker1Name),
                                        "-loop",
                                        "1",
                                        "-i",
                                        TARGET_BASE_PATH + sticker1Name + "/" + "img%4d.png",

                                        "-ss", startTime,
                                        "-t", endTime,
                                        "-strict",
                                        "experimental",
                                        "-filter_complex",
                                        "[0:v]scale=-1:540,setpts=PTS-STARTPTS[bg];[1:v]" + getTransperncyOrNot(gifName) + "setpts=PTS-STARTPTS[fg];[2:v]" +
                                                "scale=" + (width) + ":" + (width) + "," + "rotate=" + multiplayerRotaion + "*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg];" +
                                                "[bg][fg]overlay=(main_w-overlay_w)/2:(main_h-overlay_h)/2:shortest=1[bg2];[bg2][fsg]overlay=" +
                                                "" + (clayerX + 20) + ":" + (clayerY + 20) + ":enable=" +
                                                "'between(t," + timeStart + "," + timeEnd + ")':shortest=1",
                                        "-q:v", "3", "-y", outputPath});
                // The outcome is reported the same way as in the other trim methods, and reporting
                // also stops the service.
                if (success) {
                    sendBroadcast("com.dorsalia.ffmpeg.applygiffilter",
                            "success", cxt);
                } else {
                    sendBroadcast("com.dorsalia.ffmpeg.applygiffilter",
                            "fail", cxt);
                }
            }
        }).start();
    }

    /**
     * Overlay plus two stickers. gifList must hold exactly two entries, because the per-sticker
     * arrays have room for two and the loop runs over the whole list.
     */
    public void trimVideoOverlaySticker2(final String videoUri,
                                         final String startTime, final String endTime,
                                         final String outputPath, final Context cxt,
                                         final String gifName, final List<String> gifList,
                                         final String spdVal) {
        // / Video Trimming with FFmpeg
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Parallel arrays indexed by sticker position in gifList. Index i feeds ffmpeg
                // input i+2 and filter label fsg or fsg(i+1).
                int width[] = new int[2], videoHeight[] = new int[2];
                float scaleRotatie;
                double multiplayerRotaion[] = new double[2], multiplyerHeight, clayerX[] = new double[2], clayerY[] = new double[2];
                long timeStart[] = new long[2], timeEnd[] = new long[2];
                String content = FFmpegBroadCastReciever.getVideoTextFilePath1();
                String giDetails, sticker1[], sticker1Name[] = new String[2];
                // The same parsing as the one-sticker variant, applied to each entry. Here the +20
                // offset is added to the stored position, so the filter string uses clayerX and
                // clayerY as they are.
                for (int i = 0; i < gifList.size(); i++) {
                    giDetails = gifList.get(i);
                    sticker1 = giDetails.split("##");
                    sticker1Name[i] = sticker1[0];
                    width[i] = Integer.parseInt(sticker1[1]);
                    multiplayerRotaion[i] = Double.parseDouble(sticker1[2]);
                    clayerX[i] = Double.parseDouble(sticker1[3]);
                    clayerY[i] = Double.parseDouble(sticker1[4]);
                    timeStart[i] = Long.parseLong(sticker1[5]);
                    timeStart[i] = timeStart[i] / 1000;
                    timeEnd[i] = Long.parseLong(sticker1[6]);
                    timeEnd[i] = timeEnd[i] / 1000;
                    videoHeight[i] = Integer.parseInt(sticker1[7]);
                    // The factor is worked out again for each sticker from that sticker's own
                    // reference height, so two entries may use different factors.
                    scaleRotatie = (float) (540.0 / videoHeight[i]);

                    multiplyerHeight = (double) scaleRotatie;
                    clayerX[i] = clayerX[i] * multiplyerHeight;
                    clayerY[i] = clayerY[i] * multiplyerHeight;
                    width[i] = (int) (width[i] * scaleRotatie);
                    // Example entry "stkr_bird##300##45##100##60##2500##7999##1080" gives x 70.0,
                    // y 50.0, width 106, rotation 45 and window 2 to 7.
                    clayerX[i] = (clayerX[i]) + 20;
                    clayerY[i] = (clayerY[i]) + 20;
                    width[i] = width[i] - 44;

                }

                // Inputs are 0 video, 1 overlay, 2 and 3 stickers. The filter chains bg with fg
                // into bg2, then fsg into bg3, then fsg2. The sticker applied later is drawn over
                // the earlier one, so list order decides which appears on top.
                boolean success = Videokit
                        .getInstance()
                        .process(
                                new String[]{
                                        "-progress",
                                        content,
                                        "-i",
                                        videoUri,
                                        "-framerate",
                                        spdVal,
                                        "-loop",
                                        "1",
                                        "-i",
                                        TARGET_BASE_PATH + gifName + "/" + "img%4d.png",
                                        "-framerate",
                                        getstickerFrameRate(sticker1Name[0]),
                                        "-loop",
                                        "1",
                                        "-i",
                                        TARGET_BASE_PATH + sticker1Name[0] + "/" + "img%4d.png",
                                        "-framerate",
                                        getstickerFrameRate(sticker1Name[1]),
                                        "-loop",
                                        "1",
                                        "-i",
                                        TARGET_BASE_PATH + sticker1Name[1] + "/" + "img%4d.png",
                                        "-ss", startTime,
                                        "-t", endTime,
                                        "-strict",
                                        "experimental",
                                        "-filter_complex",
                                        "[0:v]scale=-1:540,setpts=PTS-STARTPTS[bg];[1:v]" + getTransperncyOrNot(gifName) + "setpts=PTS-STARTPTS[fg];" +
                                                "[2:v]scale=" + (width[0]) + ":" + (width[0]) + "," + "rotate=" + multiplayerRotaion[0] + "*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg];" +
                                                "[3:v]scale=" + (width[1]) + ":" + (width[1]) + "," + "rotate=" + multiplayerRotaion[1] + "*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg2];[bg][fg]overlay=(main_w-overlay_w)/2:(main_h-overlay_h)/2:shortest=1[bg2];[bg2][fsg]overlay=" +
                                                "" + (clayerX[0]) + ":" + (clayerY[0]) + ":enable=" +
                                                "'between(t," + timeStart[0] + "," + timeEnd[0] + ")':shortest=1[bg3];[bg3][fsg2]overlay=" +
                                                "" + (clayerX[1]) + ":" + (clayerY[1]) + ":enable=" +
                                                "'between(t," + timeStart[1] + "," + timeEnd[1] + ")':shortest=1",
                                        "-q:v", "3", "-y", outputPath});
                // A single result broadcast from this worker thread ends the job.
                if (success) {
                    sendBroadcast("com.dorsalia.ffmpeg.applygiffilter",
                            "success", cxt);
                } else {
                    sendBroadcast("com.dorsalia.ffmpeg.applygiffilter",
                            "fail", cxt);
                }
            }
        }).start();
    }

    /**
     * Overlay plus three stickers. The same contract as the two-sticker variant holds with arrays
     * of three, so gifList must have exactly three well-formed entries.
     */
    public void trimVideoOverlaySticker3(final String videoUri,
                                         final String startTime, final String endTime,
                                         final String outputPath, final Context cxt,
                                         final String gifName, final List<String> gifList,
                                         final String spdVal) {
        // / Video Trimming with FFmpeg
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Index i of these arrays belongs to ffmpeg input i+2, which runs from 2 to 4
                // here, after the video at 0 and the overlay at 1.
                int width[] = new int[3], videoHeight[] = new int[3];
                float scaleRotatie;
                double multiplayerRotaion[] = new double[3], multiplyerHeight, clayerX[] = new double[3], clayerY[] = new double[3];
                long timeStart[] = new long[3], timeEnd[] = new long[3];
                String content = FFmpegBroadCastReciever.getVideoTextFilePath1();
                String giDetails, sticker1[], sticker1Name[] = new String[3];
                // Fills all three slots. A fourth list entry would run past the arrays, which is
                // why the dispatcher sends only lists of size 3 here.
                for (int i = 0; i < gifList.size(); i++) {
                    giDetails = gifList.get(i);
                    sticker1 = giDetails.split("##");
                    sticker1Name[i] = sticker1[0];
                    width[i] = Integer.parseInt(sticker1[1]);
                    multiplayerRotaion[i] = Double.parseDouble(sticker1[2]);
                    clayerX[i] = Double.parseDouble(sticker1[3]);
                    clayerY[i] = Double.parseDouble(sticker1[4]);
                    timeStart[i] = Long.parseLong(sticker1[5]);
                    timeStart[i] = timeStart[i] / 1000;
                    timeEnd[i] = Long.parseLong(sticker1[6]);
                    timeEnd[i] = timeEnd[i] / 1000;
                    videoHeight[i] = Integer.parseInt(sticker1[7]);
                    scaleRotatie = (float) (540.0 / videoHeight[i]);

                    multiplyerHeight = (double) scaleRotatie;
                    clayerX[i] = clayerX[i] * multiplyerHeight;
                    clayerY[i] = clayerY[i] * multiplyerHeight;
                    width[i] = (int) (width[i] * scaleRotatie);
                    clayerX[i] = (clayerX[i]) + 20;
                    clayerY[i] = (clayerY[i]) + 20;
                    width[i] = width[i] - 44;

                }

                // Three sticker inputs become labels fsg, fsg2 and fsg3. They are overlaid in turn
                // through bg2, bg3 and bg4, and each carries its own enable window and shortest=1,
                // so the trimmed video decides the output's length.
                boolean success = Videokit
                        .getInstance()
                        .process(
                                new String[]{
                                        "-progress",
                                        content,
                                        "-i",
                                        videoUri,
                                        "-framerate",
                                        spdVal,
                                        "-loop",
                                        "1",
                                        "-i",
                                        TARGET_BASE_PATH + gifName + "/" + "img%4d.png",
                                        "-framerate",
                                        getstickerFrameRate(sticker1Name[0]),
                                        "-loop",
                                        "1",
                                        "-i",
                                        TARGET_BASE_PATH + sticker1Name[0] + "/" + "img%4d.png",
                                        "-framerate",
                                        getstickerFrameRate(sticker1Name[1]),
                                        "-loop",
                                        "1",
                                        "-i",
                                        TARGET_BASE_PATH + sticker1Name[1] + "/" + "img%4d.png",
                                        "-framerate",
                                        getstickerFrameRate(sticker1Name[2]),
                                        "-loop",
                                        "1",
                                        "-i",
                                        TARGET_BASE_PATH + sticker1Name[2] + "/" + "img%4d.png",
                                        "-ss", startTime,
                                        "-t", endTime,
                                        "-strict",
                                        "experimental",
                                        "-filter_complex",
                                        "[0:v]scale=-1:540,setpts=PTS-STARTPTS[bg];[1:v]" + getTransperncyOrNot(gifName) + "setpts=PTS-STARTPTS[fg];" +
                                                "[2:v]scale=" + (width[0]) + ":" + (width[0]) + "," + "rotate=" + multiplayerRotaion[0] + "*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg];" +
                                                "[3:v]scale=" + (width[1]) + ":" + (width[1]) + "," + "rotate=" + multiplayerRotaion[1] + "*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg2];" +
                                                "[4:v]scale=" + (width[2]) + ":" + (width[2]) + "," + "rotate=" + multiplayerRotaion[2] + "*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg3];" +
                                                "[bg][fg]overlay=(main_w-overlay_w)/2:(main_h-overlay_h)/2:shortest=1[bg2];[bg2][fsg]overlay=" +
                                                "" + (clayerX[0]) + ":" + (clayerY[0]) + ":enable=" +
                                                "'between(t," + timeStart[0] + "," + timeEnd[0] + ")':shortest=1[bg3];[bg3][fsg2]overlay=" +
                                                "" + (clayerX[1]) + ":" + (clayerY[1]) + ":enable=" +
                                                "'between(t," + timeStart[1] + "," + timeEnd[1] + ")':shortest=1[bg4];[bg4][fsg3]overlay=" +
                                                "" + (clayerX[2]) + ":" + (clayerY[2]) + ":enable=" +
                                                "'between(t," + timeStart[2] + "," + timeEnd[2] + ")':shortest=1",
                                        "-q:v", "3", "-y", outputPath});
                // Every path through run() that does not throw ends in this one report, which also
                // stops the service.
                if (success) {
                    sendBroadcast("com.dorsalia.ffmpeg.applygiffilter",
                            "success", cxt);
                } else {
                    sendBroadcast("com.dorsalia.ffmpeg.applygiffilter",
                            "fail", cxt);
                }
            }
        }).start();
    }

    /**
     * Overlay plus four stickers, with fixed arrays of four. The dispatcher guarantees that
     * gifList has exactly four entries.
     */
    public void trimVideoOverlaySticker4(final String videoUri,
                                         final String startTime, final String endTime,
                                         final String outputPath, final Context cxt,
                                         final String gifName, final List<String> gifList,
                                         final String spdVal) {
        // / Video Trimming with FFmpeg
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Sticker i maps to input i+2 and label fsg or fsg(i+1), so the four stickers are
                // inputs 2 to 5.
                int width[] = new int[4], videoHeight[] = new int[4];
                float scaleRotatie;
                double multiplayerRotaion[] = new double[4], multiplyerHeight, clayerX[] = new double[4], clayerY[] = new double[4];
                long timeStart[] = new long[4], timeEnd[] = new long[4];
                String content = FFmpegBroadCastReciever.getVideoTextFilePath1();
                String giDetails, sticker1[], sticker1Name[] = new String[4];
                // Each entry is parsed and scaled on its own. For example, a reference height of
                // 720 gives factor 0.75, which turns x 40 into 30.0 and then 50.0 after the
                // offset.
                for (int i = 0; i < gifList.size(); i++) {
                    giDetails = gifList.get(i);
                    sticker1 = giDetails.split("##");
                    sticker1Name[i] = sticker1[0];
                    width[i] = Integer.parseInt(sticker1[1]);
                    multiplayerRotaion[i] = Double.parseDouble(sticker1[2]);
                    clayerX[i] = Double.parseDouble(sticker1[3]);
                    clayerY[i] = Double.parseDouble(sticker1[4]);
                    timeStart[i] = Long.parseLong(sticker1[5]);
                    timeStart[i] = timeStart[i] / 1000;
                    timeEnd[i] = Long.parseLong(sticker1[6]);
                    timeEnd[i] = timeEnd[i] / 1000;
                    videoHeight[i] = Integer.parseInt(sticker1[7]);
                    scaleRotatie = (float) (540.0 / videoHeight[i]);

                    multiplyerHeight = (double) scaleRotatie;
                    clayerX[i] = clayerX[i] * multiplyerHeight;
                    clayerY[i] = clayerY[i] * multiplyerHeight;
                    width[i] = (int) (width[i] * scaleRotatie);
                    clayerX[i] = (clayerX[i]) + 20;
                    clayerY[i] = (clayerY[i]) + 20;
                    width[i] = width[i] - 44;

                }

                // The inputs and the filter graph must stay in step: [5:v] refers to the fourth
                // sticker, and the overlay chain runs through bg2 to bg5 before the last fsg4
                // overlay writes the output.
                boolean success = Videokit
                        .getInstance()
                        .process(
                                new String[]{
                                        "-progress",
                                        content,
                                        "-i",
                                        videoUri,
                                        "-framerate",
                                        spdVal,
                                        "-loop",
                                        "1",
                                        "-i",
                                        TARGET_BASE_PATH + gifName + "/" + "img%4d.png",
                                        "-framerate",
                                        getstickerFrameRate(sticker1Name[0]),
                                        "-loop",
                                        "1",
                                        "-i",
                                        TARGET_BASE_PATH + sticker1Name[0] + "/" + "img%4d.png",
                                        "-framerate",
                                        getstickerFrameRate(sticker1Name[1]),
                                        "-loop",
                                        "1",
                                        "-i",
                                        TARGET_BASE_PATH + sticker1Name[1] + "/" + "img%4d.png",
                                        "-framerate",
                                        getstickerFrameRate(sticker1Name[2]),
                                        "-loop",
                                        "1",
                                        "-i",
                                        TARGET_BASE_PATH + sticker1Name[2] + "/" + "img%4d.png",
                                        "-framerate",
                                        getstickerFrameRate(sticker1Name[3]),
                                        "-loop",
                                        "1",
                                        "-i",
                                        TARGET_BASE_PATH + sticker1Name[3] + "/" + "img%4d.png",
                                        "-ss", startTime,
                                        "-t", endTime,
                                        "-strict",
                                        "experimental",
                                        "-filter_complex",
                                        "[0:v]scale=-1:540,setpts=PTS-STARTPTS[bg];[1:v]" + getTransperncyOrNot(gifName) + "setpts=PTS-STARTPTS[fg];" +
                                                "[2:v]scale=" + (width[0]) + ":" + (width[0]) + "," + "rotate=" + multiplayerRotaion[0] + "*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg];" +
                                                "[3:v]scale=" + (width[1]) + ":" + (width[1]) + "," + "rotate=" + multiplayerRotaion[1] + "*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg2];" +
                                                "[4:v]scale=" + (width[2]) + ":" + (width[2]) + "," + "rotate=" + multiplayerRotaion[2] + "*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg3];" +
                                                "[5:v]scale=" + (width[3]) + ":" + (width[3]) + "," + "rotate=" + multiplayerRotaion[3] + "*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg4];" +
                                                "[bg][fg]overlay=(main_w-overlay_w)/2:(main_h-overlay_h)/2:shortest=1[bg2];[bg2][fsg]overlay=" +
                                                "" + (clayerX[0]) + ":" + (clayerY[0]) + ":enable=" +
                                                "'between(t," + timeStart[0] + "," + timeEnd[0] + ")':shortest=1[bg3];[bg3][fsg2]overlay=" +
                                                "" + (clayerX[1]) + ":" + (clayerY[1]) + ":enable=" +
                                                "'between(t," + timeStart[1] + "," + timeEnd[1] + ")':shortest=1[bg4];[bg4][fsg3]overlay=" +
                                                "" + (clayerX[2]) + ":" + (clayerY[2]) + ":enable=" +
                                                "'between(t," + timeStart[2] + "," + timeEnd[2] + ")':shortest=1[bg5];[bg5][fsg4]overlay=" +
                                                "" + (clayerX[3]) + ":" + (clayerY[3]) + ":enable=" +
                                                "'between(t," + timeStart[3] + "," + timeEnd[3] + ")':shortest=1",
                                        "-q:v", "3", "-y", outputPath});
                // The boolean from Videokit is turned into "success" or "fail", and sendBroadcast
                // branches on exactly those strings.
                if (success) {
                    sendBroadcast("com.dorsalia.ffmpeg.applygiffilter",
                            "success", cxt);
                } else {
                    sendBroadcast("com.dorsalia.ffmpeg.applygiffilter",
                            "fail", cxt);
                }
            }
        }).start();
    }

    /**
     * Overlay plus five stickers, the largest case the dispatcher handles. Longer lists never
     * reach any trim method.
     */
    public void trimVideoOverlaySticker5(final String videoUri,
                                         final String startTime, final String endTime,
                                         final String outputPath, final Context cxt,
                                         final String gifName, final List<String> gifList,
                                         final String spdVal) {
        // / Video Trimming with FFmpeg
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Arrays of five. Sticker i becomes ffmpeg input i+2, so the last sticker is input
                // 6.
                int width[] = new int[5], videoHeight[] = new int[5];
                float scaleRotatie;
                double multiplayerRotaion[] = new double[5], multiplyerHeight, clayerX[] = new double[5], clayerY[] = new double[5];
                long timeStart[] = new long[5], timeEnd[] = new long[5];
                String content = FFmpegBroadCastReciever.getVideoTextFilePath1();
                String giDetails, sticker1[], sticker1Name[] = new String[5];
                // The parsing loop is identical to the smaller variants. Any malformed field
                // throws NumberFormatException on this thread before ffmpeg runs, and no broadcast
                // follows.
                for (int i = 0; i < gifList.size(); i++) {
                    giDetails = gifList.get(i);
                    sticker1 = giDetails.split("##");
                    sticker1Name[i] = sticker1[0];
                    width[i] = Integer.parseInt(sticker1[1]);
                    multiplayerRotaion[i] = Double.parseDouble(sticker1[2]);
                    clayerX[i] = Double.parseDouble(sticker1[3]);
                    clayerY[i] = Double.parseDouble(sticker1[4]);
                    timeStart[i] = Long.parseLong(sticker1[5]);
                    timeStart[i] = timeStart[i] / 1000;
                    timeEnd[i] = Long.parseLong(sticker1[6]);
                    timeEnd[i] = timeEnd[i] / 1000;
                    videoHeight[i] = Integer.parseInt(sticker1[7]);
                    scaleRotatie = (float) (540.0 / videoHeight[i]);

                    multiplyerHeight = (double) scaleRotatie;
                    clayerX[i] = clayerX[i] * multiplyerHeight;
                    clayerY[i] = clayerY[i] * multiplyerHeight;
                    width[i] = (int) (width[i] * scaleRotatie);
                    clayerX[i] = (clayerX[i]) + 20;
                    clayerY[i] = (clayerY[i]) + 20;
                    width[i] = width[i] - 44;

                }

                // Seven inputs in total. The graph scales and rotates [2:v] to [6:v] into fsg to
                // fsg5 and then chains five timed overlays through bg2 to bg6. When adding or
                // removing a sticker, input indices, labels and chain names have to change
                // together.
                boolean success = Videokit
                        .getInstance()
                        .process(
                                new String[]{
                                        "-progress",
                                        content,
                                        "-i",
                                        videoUri,
                                        "-framerate",
                                        spdVal,
                                        "-loop",
                                        "1",
                                        "-i",
                                        TARGET_BASE_PATH + gifName + "/" + "img%4d.png",
                                        "-framerate",
                                        getstickerFrameRate(sticker1Name[0]),
                                        "-loop",
                                        "1",
                                        "-i",
                                        TARGET_BASE_PATH + sticker1Name[0] + "/" + "img%4d.png",
                                        "-framerate",
                                        getstickerFrameRate(sticker1Name[1]),
                                        "-loop",
                                        "1",
                                        "-i",
                                        TARGET_BASE_PATH + sticker1Name[1] + "/" + "img%4d.png",
                                        "-framerate",
                                        getstickerFrameRate(sticker1Name[2]),
                                        "-loop",
                                        "1",
                                        "-i",
                                        TARGET_BASE_PATH + sticker1Name[2] + "/" + "img%4d.png",
                                        "-framerate",
                                        getstickerFrameRate(sticker1Name[3]),
                                        "-loop",
                                        "1",
                                        "-i",
                                        TARGET_BASE_PATH + sticker1Name[3] + "/" + "img%4d.png",
                                        "-framerate",
                                        getstickerFrameRate(sticker1Name[4]),
                                        "-loop",
                                        "1",
                                        "-i",
                                        TARGET_BASE_PATH + sticker1Name[4] + "/" + "img%4d.png",

                                        "-ss", startTime,
                                        "-t", endTime,
                                        "-strict",
                                        "experimental",
                                        "-filter_complex",
                                        "[0:v]scale=-1:540,setpts=PTS-STARTPTS[bg];[1:v]" + getTransperncyOrNot(gifName) + "setpts=PTS-STARTPTS[fg];" +
                                                "[2:v]scale=" + (width[0]) + ":" + (width[0]) + "," + "rotate=" + multiplayerRotaion[0] + "*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg];" +
                                                "[3:v]scale=" + (width[1]) + ":" + (width[1]) + "," + "rotate=" + multiplayerRotaion[1] + "*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg2];" +
                                                "[4:v]scale=" + (width[2]) + ":" + (width[2]) + "," + "rotate=" + multiplayerRotaion[2] + "*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg3];" +
                                                "[5:v]scale=" + (width[3]) + ":" + (width[3]) + "," + "rotate=" + multiplayerRotaion[3] + "*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg4];" +
                                                "[6:v]scale=" + (width[4]) + ":" + (width[4]) + "," + "rotate=" + multiplayerRotaion[4] + "*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg5];" +
                                                "[bg][fg]overlay=(main_w-overlay_w)/2:(main_h-overlay_h)/2:shortest=1[bg2];[bg2][fsg]overlay=" +
                                                "" + (clayerX[0]) + ":" + (clayerY[0]) + ":enable=" +
                                                "'between(t," + timeStart[0] + "," + timeEnd[0] + ")':shortest=1[bg3];[bg3][fsg2]overlay=" +
                                                "" + (clayerX[1]) + ":" + (clayerY[1]) + ":enable=" +
                                                "'between(t," + timeStart[1] + "," + timeEnd[1] + ")':shortest=1[bg4];[bg4][fsg3]overlay=" +
                                                "" + (clayerX[2]) + ":" + (clayerY[2]) + ":enable=" +
                                                "'between(t," + timeStart[2] + "," + timeEnd[2] + ")':shortest=1[bg5];[bg5][fsg4]overlay=" +
                                                "" + (clayerX[3]) + ":" + (clayerY[3]) + ":enable=" +
                                                "'between(t," + timeStart[3] + "," + timeEnd[3] + ")':shortest=1[bg6];[bg6][fsg5]overlay=" +
                                                "" + (clayerX[4]) + ":" + (clayerY[4]) + ":enable=" +
                                                "'between(t," + timeStart[4] + "," + timeEnd[4] + ")':shortest=1",
                                        "-q:v", "3", "-y", outputPath});
                // Reports the final result, and sendBroadcast then kills the recorded process and
                // stops this service.
                if (success) {
                    sendBroadcast("com.dorsalia.ffmpeg.applygiffilter",
                            "success", cxt);
                } else {
                    sendBroadcast("com.dorsalia.ffmpeg.applygiffilter",
                            "fail", cxt);
                }
            }
        }).start();
    }

    /**
     * One sticker on the trimmed video with no full-frame overlay. In this family, stickers start
     * at input 1 instead of 2 because no overlay input comes before them.
     */
    public void trimVideoSticker1(final String videoUri, final String startTime,
                                  final String endTime, final String outputPath,
                                  final Context cxt, final String gifName, final List<String> gifList) {
        // / Video Trimming with FFmpeg
        new Thread(new Runnable() {
            @Override
            public void run() {

                int videoHeight;
                float scaleRotatie;
                int width;
                double multiplayerRotaion, multiplyerHeight, clayerX, clayerY;
                long timeStart, timeEnd;
                String content = FFmpegBroadCastReciever.getVideoTextFilePath1();

                // Only entry 0 is read, and it must have eight "##" fields for the indexing below
                // to succeed.
                String giDetails = gifList.get(0);
                String sticker1[] = giDetails.split("##");
                String sticker1Name = sticker1[0];
                width = Integer.parseInt(sticker1[1]);
                multiplayerRotaion = Double.parseDouble(sticker1[2]);
                clayerX = Double.parseDouble(sticker1[3]);
                clayerY = Double.parseDouble(sticker1[4]);
                timeStart = Long.parseLong(sticker1[5]);
                timeStart = timeStart / 1000;
                timeEnd = Long.parseLong(sticker1[6]);
                timeEnd = timeEnd / 1000;
                // With a reference height of 1080, the 540 target gives a factor of 0.5, which
                // halves the position and width below.
                videoHeight = Integer.parseInt(sticker1[7]);
                scaleRotatie = (float) (540.0 / videoHeight);
                multiplyerHeight = (double) scaleRotatie;
                clayerX = clayerX * multiplyerHeight;
                clayerY = clayerY * multiplyerHeight;
                width = (int) (width * scaleRotatie);
                // A width of 300 becomes 150 after scaling and 106 after the subtraction, giving
                // the square size passed to the scale filter.
                width = width - 44;

                // Input 0 is the video and input 1 the sticker frames. [bg] is the video scaled to
                // height 540, [fsg] is the scaled and rotated sticker, and the +20 offset is added
                // inline when the overlay position is built.
                boolean success = Videokit
                        .getInstance()
                        .process(
                                new String[]{
                                        "-progress",
                                        content,
                                        "-i",
                                        videoUri,
                                        "-framerate",
                                        getstickerFrameRate(sticker1Name),
                                        "-loop", "1", "-i",
                                        TARGET_BASE_PATH + sticker1Name + "/" + "img%4d.png",
                                        "-ss", startTime, "-t", endTime, "-strict",
                                        "experimental",
                                        "-filter_complex",
                                        "[0:v]scale=-1:540,setpts=PTS-STARTPTS[bg];" +
                                                "[1:v]scale=" + (width) + ":" + (width) + "," + "rotate=" + multiplayerRotaion + "*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg];" +
                                                "[bg][fsg]overlay=" +
                                                "" + (clayerX + 20) + ":" + (clayerY + 20) + ":enable=" +
                                                "'between(t," + timeStart + "," + timeEnd + ")':shortest=1",
                                        "-q:v", "3", "-y", outputPath});
                // Same reporting as the overlay variants: one broadcast, then the service is
                // stopped.
                if (success) {
                    sendBroadcast("com.dorsalia.ffmpeg.applygiffilter", "success", cxt);
                } else {
                    sendBroadcast("com.dorsalia.ffmpeg.applygiffilter", "fail", cxt);
                }
            }
        }).start();
    }

    /**
     * Two stickers, no overlay. gifList must hold exactly two entries for the fixed arrays.
     */
    public void trimVideoSticker2(final String videoUri, final String startTime, final String endTime,
                                  final String outputPath, final Context cxt, final String gifName, final List<String> gifList) {
        // / Video Trimming with FFmpeg
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Sticker i maps to input i+1 and label fsg or fsg(i+1), one lower than in the
                // overlay variants.
                int width[] = new int[2], videoHeight[] = new int[2];
                float scaleRotatie;
                double multiplayerRotaion[] = new double[2], multiplyerHeight, clayerX[] = new double[2], clayerY[] = new double[2];
                long timeStart[] = new long[2], timeEnd[] = new long[2];
                String content = FFmpegBroadCastReciever.getVideoTextFilePath1();
                String giDetails, sticker1[], sticker1Name[] = new String[2];
                // Parses and scales each entry, with the +20 offset added here rather than in the
                // filter string.
                for (int i = 0; i < gifList.size(); i++) {
                    giDetails = gifList.get(i);
                    sticker1 = giDetails.split("##");
                    sticker1Name[i] = sticker1[0];
                    width[i] = Integer.parseInt(sticker1[1]);
                    multiplayerRotaion[i] = Double.parseDouble(sticker1[2]);
                    clayerX[i] = Double.parseDouble(sticker1[3]);
                    clayerY[i] = Double.parseDouble(sticker1[4]);
                    timeStart[i] = Long.parseLong(sticker1[5]);
                    timeStart[i] = timeStart[i] / 1000;
                    timeEnd[i] = Long.parseLong(sticker1[6]);
                    timeEnd[i] = timeEnd[i] / 1000;
                    videoHeight[i] = Integer.parseInt(sticker1[7]);
                    scaleRotatie = (float) (540.0 / videoHeight[i]);
                    multiplyerHeight = (double) scaleRotatie;
                    clayerX[i] = clayerX[i] * multiplyerHeight;
                    clayerY[i] = clayerY[i] * multiplyerHeight;
                    width[i] = (int) (width[i] * scaleRotatie);
                    clayerX[i] = (clayerX[i]) + 20;
                    clayerY[i] = (clayerY[i]) + 20;
                    width[i] = width[i] - 44;
                }
                // The first sticker is drawn onto bg to give bg2, and the second onto bg2. Each
                // overlay has its own between() window, so the two stickers can appear at
                // different times.
                boolean success = Videokit
                        .getInstance()
                        .process(
                                new String[]{
                                        "-progress",
                                        content,
                                        "-i",
                                        videoUri,
                                        "-framerate",
                                        getstickerFrameRate(sticker1Name[0]),
                                        "-loop",
                                        "1",
                                        "-i",
                                        TARGET_BASE_PATH + sticker1Name[0] + "/" + "img%4d.png",
                                        "-framerate",
                                        getstickerFrameRate(sticker1Name[1]),
                                        "-loop",
                                        "1",
                                        "-i",
                                        TARGET_BASE_PATH + sticker1Name[1] + "/" + "img%4d.png",
                                        "-ss", startTime,
                                        "-t", endTime, "-strict",
                                        "experimental",
                                        "-filter_complex",
                                        "[0:v]scale=-1:540,setpts=PTS-STARTPTS[bg];" +
                                                "[1:v]scale=" + (width[0]) + ":" + (width[0]) + "," + "rotate=" + multiplayerRotaion[0] + "*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg];" +
                                                "[2:v]scale=" + (width[1]) + ":" + (width[1]) + "," + "rotate=" + multiplayerRotaion[1] + "*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg2];" +
                                                "[bg][fsg]overlay=" +
                                                "" + (clayerX[0]) + ":" + (clayerY[0]) + ":enable=" +
                                                "'between(t," + timeStart[0] + "," + timeEnd[0] + ")':shortest=1[bg2];[bg2][fsg2]overlay=" +
                                                "" + (clayerX[1]) + ":" + (clayerY[1]) + ":enable=" +
                                                "'between(t," + timeStart[1] + "," + timeEnd[1] + ")':shortest=1",
                                        "-q:v", "3", "-y", outputPath});
                // The result goes out once through sendBroadcast, which ends the service.
                if (success) {
                    sendBroadcast("com.dorsalia.ffmpeg.applygiffilter", "success", cxt);
                } else {
                    sendBroadcast("com.dorsalia.ffmpeg.applygiffilter", "fail", cxt);
                }
            }
        }).start();
    }

    /**
     * Three stickers, no overlay, with arrays fixed at three entries.
     */
    public void trimVideoSticker3(final String videoUri, final String startTime, final String endTime,
                                  final String outputPath, final Context cxt, final String gifName, final List<String> gifList) {
        // / Video Trimming with FFmpeg
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stickers occupy inputs 1 to 3, after the video at 0.
                int width[] = new int[3], videoHeight[] = new int[3];
                float scaleRotatie;
                double multiplayerRotaion[] = new double[3], multiplyerHeight, clayerX[] = new double[3], clayerY[] = new double[3];
                long timeStart[] = new long[3], timeEnd[] = new long[3];
                String content = FFmpegBroadCastReciever.getVideoTextFilePath1();
                String giDetails, sticker1[], sticker1Name[] = new String[3];
                // Converts each descriptor into pixel values at the 540 height, using each
                // sticker's own reference height.
                for (int i = 0; i < gifList.size(); i++) {
                    giDetails = gifList.get(i);
                    sticker1 = giDetails.split("##");
                    sticker1Name[i] = sticker1[0];
                    width[i] = Integer.parseInt(sticker1[1]);
                    multiplayerRotaion[i] = Double.parseDouble(sticker1[2]);
                    clayerX[i] = Double.parseDouble(sticker1[3]);
                    clayerY[i] = Double.parseDouble(sticker1[4]);
                    timeStart[i] = Long.parseLong(sticker1[5]);
                    timeStart[i] = timeStart[i] / 1000;
                    timeEnd[i] = Long.parseLong(sticker1[6]);
                    timeEnd[i] = timeEnd[i] / 1000;
                    videoHeight[i] = Integer.parseInt(sticker1[7]);
                    scaleRotatie = (float) (540.0 / videoHeight[i]);
                    multiplyerHeight = (double) scaleRotatie;
                    clayerX[i] = clayerX[i] * multiplyerHeight;
                    clayerY[i] = clayerY[i] * multiplyerHeight;
                    width[i] = (int) (width[i] * scaleRotatie);
                    clayerX[i] = (clayerX[i]) + 20;
                    clayerY[i] = (clayerY[i]) + 20;
                    width[i] = width[i] - 44;
                }
                // The chain runs bg to bg2 to bg3 and then to the output. The sticker overlaid
                // last sits on top wherever its area overlaps an earlier one.
                boolean success = Videokit
                        .getInstance()
                        .process(
                                new String[]{"-progress", content, "-i", videoUri, "-framerate",
                                        getstickerFrameRate(sticker1Name[0]),
                                        "-loop", "1",
                                        "-i", TARGET_BASE_PATH + sticker1Name[0] + "/" + "img%4d.png",
                                        "-framerate",
                                        getstickerFrameRate(sticker1Name[1]),
                                        "-loop", "1",
                                        "-i", TARGET_BASE_PATH + sticker1Name[1] + "/" + "img%4d.png",
                                        "-framerate",
                                        getstickerFrameRate(sticker1Name[2]),
                                        "-loop", "1",
                                        "-i", TARGET_BASE_PATH + sticker1Name[2] + "/" + "img%4d.png",
                                        "-ss", startTime,
                                        "-t", endTime, "-strict",
                                        "experimental",
                                        "-filter_complex",
                                        "[0:v]scale=-1:540,setpts=PTS-STARTPTS[bg];" +
                                                "[1:v]scale=" + (width[0]) + ":" + (width[0]) + "," + "rotate=" + multiplayerRotaion[0] + "*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg];" +
                                                "[2:v]scale=" + (width[1]) + ":" + (width[1]) + "," + "rotate=" + multiplayerRotaion[1] + "*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg2];" +
                                                "[3:v]scale=" + (width[2]) + ":" + (width[2]) + "," + "rotate=" + multiplayerRotaion[2] + "*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg3];" +
                                                "[bg][fsg]overlay=" +
                                                "" + (clayerX[0]) + ":" + (clayerY[0]) + ":enable=" +
                                                "'between(t," + timeStart[0] + "," + timeEnd[0] + ")':shortest=1[bg2];[bg2][fsg2]overlay=" +
                                                "" + (clayerX[1]) + ":" + (clayerY[1]) + ":enable=" +
                                                "'between(t," + timeStart[1] + "," + timeEnd[1] + ")':shortest=1[bg3];[bg3][fsg3]overlay=" +
                                                "" + (clayerX[2]) + ":" + (clayerY[2]) + ":enable=" +
                                                "'between(t," + timeStart[2] + "," + timeEnd[2] + ")':shortest=1",
                                        "-q:v", "3", "-y", outputPath});
                // A single result broadcast ends the job and the service.
                if (success) {
                    sendBroadcast("com.dorsalia.ffmpeg.applygiffilter", "success", cxt);
                } else {
                    sendBroadcast("com.dorsalia.ffmpeg.applygiffilter", "fail", cxt);
                }
            }
        }).start();
    }

    /**
     * Four stickers, no overlay, with arrays fixed at four entries.
     */
    public void trimVideoSticker4(final String videoUri, final String startTime, final String endTime,
                                  final String outputPath, final Context cxt, final String gifName, final List<String> gifList) {
        // / Video Trimming with FFmpeg
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Stickers occupy inputs 1 to 4 and labels fsg to fsg4.
                int width[] = new int[4], videoHeight[] = new int[4];
                float scaleRotatie;
                double multiplayerRotaion[] = new double[4], multiplyerHeight, clayerX[] = new double[4], clayerY[] = new double[4];
                long timeStart[] = new long[4], timeEnd[] = new long[4];
                String content = FFmpegBroadCastReciever.getVideoTextFilePath1();
                String giDetails, sticker1[], sticker1Name[] = new String[4];
                // Each entry's start and end are divided by 1000 with truncation, so an end of 999
                // becomes 0.
                for (int i = 0; i < gifList.size(); i++) {
                    giDetails = gifList.get(i);
                    sticker1 = giDetails.split("##");
                    sticker1Name[i] = sticker1[0];
                    width[i] = Integer.parseInt(sticker1[1]);
                    multiplayerRotaion[i] = Double.parseDouble(sticker1[2]);
                    clayerX[i] = Double.parseDouble(sticker1[3]);
                    clayerY[i] = Double.parseDouble(sticker1[4]);
                    timeStart[i] = Long.parseLong(sticker1[5]);
                    timeStart[i] = timeStart[i] / 1000;
                    timeEnd[i] = Long.parseLong(sticker1[6]);
                    timeEnd[i] = timeEnd[i] / 1000;
                    videoHeight[i] = Integer.parseInt(sticker1[7]);
                    scaleRotatie = (float) (540.0 / videoHeight[i]);
                    multiplyerHeight = (double) scaleRotatie;
                    clayerX[i] = clayerX[i] * multiplyerHeight;
                    clayerY[i] = clayerY[i] * multiplyerHeight;
                    width[i] = (int) (width[i] * scaleRotatie);
                    clayerX[i] = (clayerX[i]) + 20;
                    clayerY[i] = (clayerY[i]) + 20;
                    width[i] = width[i] - 44;
                }
                // Five inputs and a chain through bg2 to bg4. The -ss and -t output options apply
                // after filtering, so the between() windows are measured on filter timestamps,
                // which setpts=PTS-STARTPTS has reset to start at zero.
                boolean success = Videokit
                        .getInstance()
                        .process(
                                new String[]{"-progress", content, "-i",
                                        videoUri, "-framerate",
                                        getstickerFrameRate(sticker1Name[0]),
                                        "-loop",
                                        "1", "-i", TARGET_BASE_PATH + sticker1Name[0] + "/" + "img%4d.png",
                                        "-framerate",
                                        getstickerFrameRate(sticker1Name[1]),
                                        "-loop",
                                        "1", "-i", TARGET_BASE_PATH + sticker1Name[1] + "/" + "img%4d.png",
                                        "-framerate",
                                        getstickerFrameRate(sticker1Name[2]),
                                        "-loop",
                                        "1", "-i", TARGET_BASE_PATH + sticker1Name[2] + "/" + "img%4d.png",
                                        "-framerate",
                                        getstickerFrameRate(sticker1Name[3]),
                                        "-loop",
                                        "1", "-i", TARGET_BASE_PATH + sticker1Name[3] + "/" + "img%4d.png",
                                        "-ss",
                                        startTime,
                                        "-t", endTime, "-strict",
                                        "experimental",
                                        "-filter_complex",
                                        "[0:v]scale=-1:540,setpts=PTS-STARTPTS[bg];" +
                                                "[1:v]scale=" + (width[0]) + ":" + (width[0]) + "," + "rotate=" + multiplayerRotaion[0] + "*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg];" +
                                                "[2:v]scale=" + (width[1]) + ":" + (width[1]) + "," + "rotate=" + multiplayerRotaion[1] + "*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg2];" +
                                                "[3:v]scale=" + (width[2]) + ":" + (width[2]) + "," + "rotate=" + multiplayerRotaion[2] + "*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg3];" +
                                                "[4:v]scale=" + (width[3]) + ":" + (width[3]) + "," + "rotate=" + multiplayerRotaion[3] + "*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg4];" +
                                                "[bg][fsg]overlay=" +
                                                "" + (clayerX[0]) + ":" + (clayerY[0]) + ":enable=" +
                                                "'between(t," + timeStart[0] + "," + timeEnd[0] + ")':shortest=1[bg2];" +
                                                "[bg2][fsg2]overlay=" +
                                                "" + (clayerX[1]) + ":" + (clayerY[1]) + ":enable=" +
                                                "'between(t," + timeStart[1] + "," + timeEnd[1] + ")':shortest=1[bg3];" +
                                                "[bg3][fsg3]overlay=" +
                                                "" + (clayerX[2]) + ":" + (clayerY[2]) + ":enable=" +
                                                "'between(t," + timeStart[2] + "," + timeEnd[2] + ")':shortest=1[bg4];" +
                                                "[bg4][fsg4]overlay=" +
                                                "" + (clayerX[3]) + ":" + (clayerY[3]) + ":enable=" +
                                                "'between(t," + timeStart[3] + "," + timeEnd[3] + ")':shortest=1",
                                        "-q:v", "3", "-y", outputPath});
                // One broadcast of the outcome, followed by stopping the service.
                if (success) {
                    sendBroadcast("com.dorsalia.ffmpeg.applygiffilter", "success", cxt);
                } else {
                    sendBroadcast("com.dorsalia.ffmpeg.applygiffilter", "fail", cxt);
                }
            }
        }).start();
    }

    /**
     * Five stickers, no overlay: the largest sticker-only case the dispatcher handles.
     */
    public void trimVideoSticker5(final String videoUri, final String startTime, final String endTime,
                                  final String outputPath, final Context cxt, final String gifName, final List<String> gifList) {
        // / Video Trimming with FFmpeg
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stickers occupy inputs 1 to 5 and labels fsg to fsg5.
                int width[] = new int[5], videoHeight[] = new int[5];
                float scaleRotatie;
                double multiplayerRotaion[] = new double[5], multiplyerHeight, clayerX[] = new double[5], clayerY[] = new double[5];
                long timeStart[] = new long[5], timeEnd[] = new long[5];
                String content = FFmpegBroadCastReciever.getVideoTextFilePath1();
                String giDetails, sticker1[], sticker1Name[] = new String[5];
                // Fills all five slots. The list must have exactly five well-formed entries.
                for (int i = 0; i < gifList.size(); i++) {
                    giDetails = gifList.get(i);
                    sticker1 = giDetails.split("##");
                    sticker1Name[i] = sticker1[0];
                    width[i] = Integer.parseInt(sticker1[1]);
                    multiplayerRotaion[i] = Double.parseDouble(sticker1[2]);
                    clayerX[i] = Double.parseDouble(sticker1[3]);
                    clayerY[i] = Double.parseDouble(sticker1[4]);
                    timeStart[i] = Long.parseLong(sticker1[5]);
                    timeStart[i] = timeStart[i] / 1000;
                    timeEnd[i] = Long.parseLong(sticker1[6]);
                    timeEnd[i] = timeEnd[i] / 1000;
                    videoHeight[i] = Integer.parseInt(sticker1[7]);
                    scaleRotatie = (float) (540.0 / videoHeight[i]);
                    multiplyerHeight = (double) scaleRotatie;
                    clayerX[i] = clayerX[i] * multiplyerHeight;
                    clayerY[i] = clayerY[i] * multiplyerHeight;
                    width[i] = (int) (width[i] * scaleRotatie);
                    clayerX[i] = (clayerX[i]) + 20;
                    clayerY[i] = (clayerY[i]) + 20;
                    width[i] = width[i] - 44;
                }
                // Six inputs in total. Each sticker is read at its own getstickerFrameRate and
                // looped, and the graph chains five timed overlays through bg2 to bg5. The looped
                // image inputs never end, so shortest=1 lets the video decide the output's length.
                boolean success = Videokit.getInstance().process(new String[]{"-progress", content, "-i", videoUri,
                        "-framerate", getstickerFrameRate(sticker1Name[0]), "-loop", "1",
                        "-i", TARGET_BASE_PATH + sticker1Name[0] + "/" + "img%4d.png",
                        "-framerate", getstickerFrameRate(sticker1Name[1]), "-loop", "1",
                        "-i", TARGET_BASE_PATH + sticker1Name[1] + "/" + "img%4d.png",
                        "-framerate", getstickerFrameRate(sticker1Name[2]), "-loop", "1",
                        "-i", TARGET_BASE_PATH + sticker1Name[2] + "/" + "img%4d.png",
                        "-framerate", getstickerFrameRate(sticker1Name[3]), "-loop", "1",
                        "-i", TARGET_BASE_PATH + sticker1Name[3] + "/" + "img%4d.png",
                        "-framerate", getstickerFrameRate(sticker1Name[4]), "-loop", "1",
                        "-i", TARGET_BASE_PATH + sticker1Name[4] + "/" + "img%4d.png",
                        "-ss", startTime,
                        "-t", endTime, "-strict",
                        "experimental",
                        "-filter_complex",
                        "[0:v]scale=-1:540,setpts=PTS-STARTPTS[bg];" +
                                "[1:v]scale=" + (width[0]) + ":" + (width[0]) + "," + "rotate=" + multiplayerRotaion[0] + "*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg];" +
                                "[2:v]scale=" + (width[1]) + ":" + (width[1]) + "," + "rotate=" + multiplayerRotaion[1] + "*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg2];" +
                                "[3:v]scale=" + (width[2]) + ":" + (width[2]) + "," + "rotate=" + multiplayerRotaion[2] + "*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg3];" +
                                "[4:v]scale=" + (width[3]) + ":" + (width[3]) + "," + "rotate=" + multiplayerRotaion[3] + "*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg4];" +
                                "[5:v]scale=" + (width[4]) + ":" + (width[4]) + "," + "rotate=" + multiplayerRotaion[4] + "*PI/180:c=black@'0x00',setpts=PTS-STARTPTS[fsg5];" +
                                "[bg][fsg]overlay=" +
                                "" + (clayerX[0]) + ":" + (clayerY[0]) + ":enable=" +
                                "'between(t," + timeStart[0] + "," + timeEnd[0] + ")':shortest=1[bg2];" +
                                "[bg2][fsg2]overlay=" +
                                "" + (clayerX[1]) + ":" + (clayerY[1]) + ":enable=" +
                                "'between(t," + timeStart[1] + "," + timeEnd[1] + ")':shortest=1[bg3];" +
                                "[bg3][fsg3]overlay=" +
                                "" + (clayerX[2]) + ":" + (clayerY[2]) + ":enable=" +
                                "'between(t," + timeStart[2] + "," + timeEnd[2] + ")':shortest=1[bg4];" +
                                "[bg4][fsg4]overlay=" +
                                "" + (clayerX[3]) + ":" + (clayerY[3]) + ":enable=" +
                                "'between(t," + timeStart[3] + "," + timeEnd[3] + ")':shortest=1[bg5];" +
                                "[bg5][fsg5]overlay=" +
                                "" + (clayerX[4]) + ":" + (clayerY[4]) + ":enable=" +
                                "'between(t," + timeStart[4] + "," + timeEnd[4] + ")':shortest=1",
                        "-q:v", "3", "-y", outputPath});
                // The final report, which kills the recorded process and stops the service.
                if (success) {
                    sendBroadcast("com.dorsalia.ffmpeg.applygiffilter", "success", cxt);
                } else {
                    sendBroadcast("com.dorsalia.ffmpeg.applygiffilter", "fail", cxt);
                }
            }
        }).start();
    }

    /**
     * Reports a finished job. The first parameter is used as the broadcast action, and the second
     * is compared with "success" to choose between status flag 2 and status flag 3.
     */
    static private void sendBroadcast(String diffTime, String success,
                                      Context mcontext) {
        // Any word other than exactly "success", including "fail", takes the else branch and
        // records flag 3.
        if (success.equals("success")) {
            Intent it = new Intent();
            // Every trim method passes the same action string, so one receiver registered for it
            // gets the result of every job, with the outcome in the "success" extra.
            it.setAction(diffTime);
            it.putExtra("success", success);
            mcontext.sendBroadcast(it);
            // Starts SucessFlagGetService with flag 2 and the "video" marker, so the result is
            // handed on through a separate service as well as the broadcast.
            Intent i = new Intent(mcontext, SucessFlagGetService.class);
            i.putExtra("flag", 2);
            i.putExtra("intent", "video");
            mcontext.startService(i);
            // Also stores flag 2 through FFmpegSettings, so the outcome can be read later even if
            // the broadcast was missed.
            FFmpegSettings.getSettings(mcontext).SetSuccessFlagVideo(2);
            // Kills the pid recorded in onStartCommand. The broadcast, the flag service and the
            // stored flag all come first, so they are already sent or saved if this kill ends the
            // current process.
            android.os.Process.killProcess(processid);
            // Stops this service, and with it the foreground notification, after one job has been
            // reported.
            mcontext.stopService(new Intent(mcontext, ApplyGifService.class));
        } else {
            Intent it = new Intent();
            it.setAction(diffTime);
            it.putExtra("success", success);
            mcontext.sendBroadcast(it);
            // The failure path runs the same steps with flag 3 in place of 2.
            Intent i = new Intent(mcontext, SucessFlagGetService.class);
            i.putExtra("flag", 3);
            i.putExtra("intent", "video");
            mcontext.startService(i);
            // Stores flag 3 so that a failed job can be told apart from a successful one when the
            // flag is read later.
            FFmpegSettings.getSettings(mcontext).SetSuccessFlagVideo(3);
            // The same kill and stop order as in the success path.
            android.os.Process.killProcess(processid);
            mcontext.stopService(new Intent(mcontext, ApplyGifService.class));
        }
    }

    /**
     * Returns the -framerate argument for a sticker's frame folder. Matching ignores case, and the
     * name must not be null.
     */
    public String getstickerFrameRate(String stickerName) {
        // "5" is the default, so a sticker name not listed below is still read at 5 frames per
        // second.
        String frameRate = "5";
        if (stickerName.equalsIgnoreCase("stkr_angrybird")) {
            frameRate = "5";
        } else if (stickerName.equalsIgnoreCase("stkr_bday")) {
            frameRate = "5";
        } else if (stickerName.equalsIgnoreCase("stkr_bdayb")) {
            frameRate = "5";
        } else if (stickerName.equalsIgnoreCase("stkr_bdayc")) {
            frameRate = "5";
        } else if (stickerName.equalsIgnoreCase("stkr_bird")) {
            frameRate = "5";
        } else if (stickerName.equalsIgnoreCase("stkr_dancing")) {
            frameRate = "5";
        } else if (stickerName.equalsIgnoreCase("stkr_dancingbanana")) {
            frameRate = "5";
        } else if (stickerName.equalsIgnoreCase("stkr_ghost")) {
            frameRate = "5";
        } else if (stickerName.equalsIgnoreCase("stkr_giraffdance")) {
            frameRate = "5";
        } else if (stickerName.equalsIgnoreCase("stkr_hello")) {
            frameRate = "5";
        } else if (stickerName.equalsIgnoreCase("stkr_mankeydance")) {
            frameRate = "5";
        } else if (stickerName.equalsIgnoreCase("stkr_peguing")) {
            frameRate = "5";
        } else if (stickerName.equalsIgnoreCase("stkr_staystrong")) {
            frameRate = "5";
        } else if (stickerName.equalsIgnoreCase("stkr_thankyou")) {
            frameRate = "5";
        } else if (stickerName.equalsIgnoreCase("stkr_turtle")) {
            frameRate = "5";
        } else if (stickerName.equalsIgnoreCase("stkr_twity")) {
            frameRate = "5";
        } else if (stickerName.equalsIgnoreCase("stkr2_amazing")) {
            frameRate = "5";
        } else if (stickerName.equalsIgnoreCase("stkr2_awesome")) {
            frameRate = "5";
        } else if (stickerName.equalsIgnoreCase("stkr2_baloon")) {
            frameRate = "5";
        } else if (stickerName.equalsIgnoreCase("stkr2_behappy")) {
            frameRate = "5";
        } else if (stickerName.equalsIgnoreCase("stkr2_boys")) {
            frameRate = "5";
        } else if (stickerName.equalsIgnoreCase("stkr2_doll")) {
            frameRate = "5";
        } else if (stickerName.equalsIgnoreCase("stkr2_femalecap")) {
            frameRate = "5";
        } else if (stickerName.equalsIgnoreCase("stkr2_friendsforever")) {
            frameRate = "5";
        } else if (stickerName.equalsIgnoreCase("stkr2_friendsforevera")) {
            frameRate = "5";
        } else if (stickerName.equalsIgnoreCase("stkr2_gogle")) {
            frameRate = "5";
        } else if (stickerName.equalsIgnoreCase("stkr2_hearta")) {
            // Only this name and stkr2_loove differ from the default. This one is read at 8 frames
            // per second, so its frames play faster.
            frameRate = "8";
        } else if (stickerName.equalsIgnoreCase("stkr2_hey")) {
            frameRate = "5";
        } else if (stickerName.equalsIgnoreCase("stkr2_hurray")) {
            frameRate = "5";
        } else if (stickerName.equalsIgnoreCase("stkr2_loove")) {
            // Read at 6 frames per second. Every other listed name returns the default 5.
            frameRate = "6";
        } else if (stickerName.equalsIgnoreCase("stkr2_splash")) {
            frameRate = "5";
        } else if (stickerName.equalsIgnoreCase("stkr2_summera")) {
            frameRate = "5";
        } else if (stickerName.equalsIgnoreCase("stkr2_summertree")) {
            frameRate = "5";
        } else if (stickerName.equalsIgnoreCase("stkr2_tomato")) {
            frameRate = "5";
        } else if (stickerName.equalsIgnoreCase("stkr3_sixteen")) {
            frameRate = "5";
        }
        // Returned as a String because it is placed directly into the ffmpeg argument array.
        return frameRate;
    }

    /**
     * Returns the filter prefix for the overlay input. It always ends with a comma, because the
     * caller appends "setpts=PTS-STARTPTS" straight after it.
     */
    public String getTransperncyOrNot(String ovrlyGSifName) {
        // By default the overlay is only scaled to height 540, with its width kept in proportion,
        // to match the background.
        String value = "scale=-1:540,";
        if (ovrlyGSifName.equalsIgnoreCase("overlay_rainfall")) {
            // For overlay_rainfall, colorchannelmixer with aa=0.5 halves the alpha channel, so
            // this overlay is drawn half transparent over the video.
            value = "scale=-1:540,colorchannelmixer=aa=0.5,";
        }
        // Always returns a non-empty prefix. Changing it means keeping the trailing comma so that
        // the filter string still parses.
        return value;
    }
}
