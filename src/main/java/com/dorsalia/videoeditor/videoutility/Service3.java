package com.dorsalia.videoeditor.videoutility;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import com.dorsalia.videoeditor.activity.progressShowActivity;
import com.dorsalia.videoeditor.videoutility.staticthings.staticVariables;
import com.torvetec.videoeditor.videomaker.videomaster.videoeditorwithmusic.R;
import java.util.concurrent.TimeUnit;

// Foreground service that runs a video conversion; the notification opens progressShowActivity.
public class Service3 extends Service {
    // Encode options read from the launching Intent.
    String Abitrate = "Auto Select";
    String Bitrate = "Auto Select";
    String Channel = "Auto Select";
    String FPS = "Auto Select";
    String Format = ".mp4";
    String Rate = "Auto Select";
    String Res = "Auto Select";
    static String videoPath, outputvideopath;
    static int type;
    int mintime, maxtime;
    static int widthOfVideo;
    static int widthOfVideoInConvert;
    long bitrateCustomCompress;
    static String bitofInputVideoString;
    static String bitrateCustomCompressString;
    static String widthInConvert;
    static String videoWidth;
    static String Videocodec = "mpeg4";
    static String Audiocodec = "aac";
    static String videoExtension;
    static String scale;
    static String width;
    int difference;
    static boolean videoIsPotrait;
    long bit;
    int SelectOperation;
    NotificationManager notificationManager;
    Notification myNotification;
    static String rotVideoPath;
    int processid8 = 0;

    public void notification() {
        Intent notificationIntent = new Intent(this, progressShowActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The notification opens progressShowActivity in a new task.
        PendingIntent pendingIntent8 = PendingIntent.getActivity(this, 0,
                notificationIntent, 0);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        myNotification = builder.setContentTitle("Videos Editor Notification")
                .setContentText("Video generation in Progress...")
                .setTicker("Notification!")
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent8)
                .setOngoing(true).setAutoCancel(true)
                .setSmallIcon(R.mipmap.ic_launcher)
                .build();
        // The same id, 2291, must be used to update or remove this ongoing notification.
        startForeground(2291, myNotification);
    }

    @Override
    public void onCreate() {
        // Goes to the foreground as soon as the service is created, before any start command is
        // handled.
        notification();
    }

    /**
     * Each string extra that is absent replaces the "Auto Select" default with null. A missing
     * bitrateCustomCompress becomes 0, stored as "0".
     */
    void getExtraFromIntent(Intent mIntent) {
        type = mIntent.getIntExtra("button", 0);
        mintime = mIntent.getIntExtra("min", 0);
        maxtime = mIntent.getIntExtra("max", 0);
        videoPath = mIntent.getStringExtra("imagePath");
        outputvideopath = mIntent.getStringExtra("outputvideopath");
        videoExtension = mIntent.getStringExtra("Extension");
        width = mIntent.getStringExtra("Width");
        widthInConvert = mIntent.getStringExtra("WidthInConvert");
        videoIsPotrait = mIntent.getBooleanExtra("videoIsPotrait", false);
        Format = mIntent.getStringExtra("Format..");
        FPS = mIntent.getStringExtra("FPS..");
        Res = mIntent.getStringExtra("Res..");
        Bitrate = mIntent.getStringExtra("Bitrate..");
        Abitrate = mIntent.getStringExtra("Abitrate..");
        Rate = mIntent.getStringExtra("Rate..");
        Channel = mIntent.getStringExtra("Channel..");
        bitofInputVideoString = mIntent.getStringExtra("bitRate");
        scale = mIntent.getStringExtra("scale");
        bitrateCustomCompress = mIntent.getLongExtra("bitrateCustomCompress", 0);
        SelectOperation = mIntent.getIntExtra("SelectOperation..",0);
        // Kept as a string so that Conditions can parse it, halve it and store it back.
        bitrateCustomCompressString = String.valueOf(bitrateCustomCompress);
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {

        if (staticVariables.logAreOpen) {
            Log.e("Service3", "Service3 you are in " + "onStartCommand of process");
        }

        getExtraFromIntent(intent);
        codecsetting(Format);
        Conditions();
        // The sample rate is parsed as an integer only when it was given and is not "Auto Select";
        // Conditions runs first, so its 32k bitrate override and stereo rule are already in effect
        // here.
        if (Rate != null && !Rate.contains("Auto Select")) {
            AlltheCases();
        }

        code(Service3.this);
        // With START_NOT_STICKY the system does not restart the service with a null intent after
        // the process is killed, so getExtraFromIntent always receives a real Intent.
        return Service.START_NOT_STICKY;
    }

    // Adjusts the audio sample rate (and channel count) to suit the chosen format and audio bitrate.
    private void AlltheCases() {
        // Throws NumberFormatException if Rate is not a plain integer string.
        int rate = Integer.parseInt(Rate);
        // Each audio bitrate here has a minimum sample rate; at 256k, 192k and 128k a rate below
        // that minimum also forces stereo. For example, 192k at 11025 Hz becomes 16000 Hz with
        // Channel "2".
        if (Format.contains(".mp4") || Format.contains(".mov") || Format.contains(".3gp") || Format.contains(".m4v") || Format.contains(".avi") || Format.contains(".mkv")
                || Format.contains(".mts") || Format.contains(".wmv") || Format.contains(".m2ts") || Format.contains(".ts") || Format.contains(".asf")) {
            if (Abitrate.equals("512k")) {
                if (rate < 44100)
                    rate = 44100;
            } else if (Abitrate.equals("448k")) {
                if (rate < 44100)
                    rate = 44100;
            } else if (Abitrate.equals("384k")) {
                if (rate < 32000)
                    rate = 32000;
            } else if (Abitrate.equals("320k")) {
                if (rate < 32000)
                    rate = 32000;
            } else if (Abitrate.equals("256k")) {
                if (rate < 44100) {
                    if (rate < 22050) {
                        rate = 22050;
                        Channel = "2";
                    } else {
                        if (Channel.equals("1"))
                            Channel = "2";
                    }
                }
            } else if (Abitrate.equals("192k")) {
                if (rate < 32000) {
                    if (rate < 16000) {
                        rate = 16000;
                        Channel = "2";
                    } else {
                        if (Channel.equals("1"))
                            Channel = "2";
                    }
                }
            } else if (Abitrate.equals("128k")) {
                if (rate < 22050) {
                    if (rate < 11025) {
                        rate = 11025;
                        Channel = "2";
                    } else {
                        if (Channel.equals("1"))
                            Channel = "2";
                    }
                }
            } else if (Abitrate.equals("96k")) {
                if (rate < 16000)
                    Channel = "2";
            } else if (Abitrate.equals("64k")) {
                if (rate < 11025)
                    Channel = "2";
            }

        } else if (Format.contains(".mpg") || Format.contains(".vob")) {

            // For .mpg and .vob, 512k and 448k are capped to 384k before the table below runs, so
            // they get the 384k floor of 32000 Hz.
            if (Abitrate.equals("512k") || Abitrate.equals("448k")) {
                Abitrate = "384k";
            }

            if (Abitrate.equals("512k")) {
                if (rate != 32000)
                    rate = 32000;
            } else if (Abitrate.equals("448k")) {
                if (rate < 44100)
                    rate = 44100;
            } else if (Abitrate.equals("384k")) {
                if (rate < 32000)
                    rate = 32000;
            } else if (Abitrate.equals("320k")) {
                if (rate < 32000)
                    rate = 32000;
            } else if (Abitrate.equals("256k")) {
                if (rate < 32000)
                    rate = 32000;
            } else if (Abitrate.equals("192k")) {
                if (rate < 32000)
                    rate = 32000;
            } else if (Abitrate.equals("128k")) {
                if (rate < 22050)
                    rate = 22050;
            } else if (Abitrate.equals("96k")) {
                if (rate < 16000)
                    rate = 16000;
            } else if (Abitrate.equals("64k")) {
                if (rate < 16000)
                    rate = 16000;
            } else if (Abitrate.equals("32k")) {
                if (rate < 16000)
                    rate = 16000;
            } else if (Abitrate.equals("24k")) {
                if (rate == 48000)
                    rate = 44100;
            }
        }
        // Written back as a string, for example 16000 becomes "16000".
        Rate = rate + "";
    }

    private void Conditions() {
        // Input and custom bitrates above 10,000,000 are halved, for example 12,000,000 becomes
        // 6,000,000. Values at or below the limit pass unchanged. A null or non-numeric bitRate
        // extra throws here.
        long iBit = Long.parseLong(bitofInputVideoString);
        if (iBit > 10000000) {
            iBit = iBit/2;
        }

        bitofInputVideoString = String.valueOf(iBit);
        long iBitrateCustomCompress = Long.parseLong(bitrateCustomCompressString);
        if (iBitrateCustomCompress > 10000000) {
            iBitrateCustomCompress = iBitrateCustomCompress / 2;

        }
        bitrateCustomCompressString = String.valueOf(iBitrateCustomCompress);


        if (staticVariables.logAreOpen) {
            Log.e("Service3", "value of iBit is  " + bitofInputVideoString);
            Log.e("Service3", "value of bitrateCustomCompressString" + bitrateCustomCompressString);
            Log.e("Service3", "value of Format is " + Format);
        }
        // The Width extra must be a numeric string, otherwise this throws.
        widthOfVideo = Integer.parseInt(width);

        if (widthInConvert != null) {
            widthOfVideoInConvert = Integer.parseInt(widthInConvert);
            // A conversion width of 170 or less forces 32k audio, whatever audio bitrate was
            // requested.
            if(widthOfVideoInConvert<=170)
                Abitrate="32k";


        }
        if (Abitrate == null)
            return;
        // Audio bitrates of 320k and above always force two channels.
        if (Abitrate.equals("320k") || Abitrate.equals("384k") || Abitrate.equals("448k") || Abitrate.equals("512k")) {
            Channel = "2";
        }


    }
    private void codecsetting(String format) {
        // Videocodec and Audiocodec are static, so a null format leaves the codecs from the
        // previous start in place.
        if (format == null)
            return;
        if (format.contains(".mpg")) {
            Videocodec = "mpeg1video";
            Audiocodec = "mp2";
        } else if (format.contains(".asf")) {
            Videocodec = "msmpeg4";
            Audiocodec = "aac";
        } else if (format.contains(".wmv")) {
            Videocodec = "msmpeg4";
            Audiocodec = "wmav2";
        } else if (format.contains(".vob")) {
            Videocodec = "mpeg2video";
            Audiocodec = "mp2";
        } else if (format.contains(".m2ts")) {
            Videocodec = "mpeg2video";
            Audiocodec = "aac";
        } else {
            Videocodec = "mpeg4";
            Audiocodec = "aac";
        }


    }

    /**
     * Formats milliseconds as hours, minutes and seconds. For example, 3,725,000 ms gives
     * "01:02:05". Hours do not wrap at 24, so 90,000,000 ms gives "25:00:00".
     */
    public static String getTime(int milliseconds) {
        return String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(milliseconds),
                TimeUnit.MILLISECONDS.toMinutes(milliseconds)
                        - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(milliseconds)),
                TimeUnit.MILLISECONDS.toSeconds(milliseconds)
                        - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliseconds)));
    }

    public void sendIntent(Context context, int successCounterValue) {
        Intent intent = new Intent();
        intent.setAction("com.dorsalia.intent.action.PROGRESS_COMPLETED");
        intent.putExtra("PathofOutputVideo", rotVideoPath);

        if (staticVariables.logAreOpen) {
            Log.e("Service3", "PathofOunputVideo is " + rotVideoPath);
            Log.e("Service3", "PathofInputVideo is " + videoPath);
        }

        intent.putExtra("PathofInputVideo", videoPath);
        // The receiver gets the counter already advanced by one.
        intent.putExtra("SuccessCounterValue", successCounterValue + 1);
        context.sendBroadcast(intent);
        android.os.Process.killProcess(processid8);
    }


}
