/*
 * Runs one ffmpeg job through Videokit inside a foreground service, then reports the result by
 * broadcast and ends the process. onStartCommand first copies the job settings from the launching
 * Intent into fields. It then picks codecs from the format, halves very high bitrates, and adjusts
 * audio bitrate, channel count and sample rate to suit each other. Then code starts
 * progressService with the trim length, looks up a process id, and starts a worker thread. The
 * thread snapshots the settings and chooses one argument array, first by operation type and then
 * by which options are not "Auto Select". It runs the array, broadcasts the outcome with the input
 * and output paths, kills the looked-up process and calls System.exit(0). Many fields are static
 * and read later by the worker thread, so getExtraFromIntent, codecsetting, Conditions and
 * AlltheCases must all finish before code is called.
 */
package com.dorsalia.videoeditor.videoutility;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import com.dorsalia.ffmpeg.FFmpegBroadCastReciever;
import com.dorsalia.ffmpeg.Videokit;
import com.dorsalia.videoeditor.activity.progressShowActivity;
import com.dorsalia.videoeditor.videoutility.staticthings.staticVariables;
import com.torvetec.videoeditor.videomaker.videomaster.videoeditorwithmusic.R;
import java.util.List;
import java.util.concurrent.TimeUnit;

// Foreground service that runs a video conversion; the notification opens progressShowActivity.
public class Service3 extends Service {
    // Encode options read from the launching Intent.
    String Abitrate = "Auto Select";
    /**
     * Each option holds either text containing "Auto Select" or a concrete ffmpeg value.
     * getExtraFromIntent overwrites these defaults with the extras, which are null when an extra
     * is absent. The type 10 tree adds an option to the command only when its value does not
     * contain "Auto Select".
     */
    String Bitrate = "Auto Select";
    String Channel = "Auto Select";
    String FPS = "Auto Select";
    /**
     * Container extension such as ".mp4". codecsetting, AlltheCases and the rotation check all
     * match it with contains, so a full file name ending in the extension matches as well.
     */
    String Format = ".mp4";
    /**
     * Audio sample rate in Hz, kept as text. AlltheCases parses it as an int, may raise it, and
     * writes it back as text; the result is passed to -ar.
     */
    String Rate = "Auto Select";
    /**
     * Passed verbatim as the -vf filter graph in type 10, so it must be a valid ffmpeg filter
     * description.
     */
    String Res = "Auto Select";
    /**
     * Static so that the worker thread and sendIntent read the values set by the last
     * onStartCommand.
     */
    static String videoPath, outputvideopath;
    /**
     * Selects the command family: 6, 7 and 8 compress at the input bitrate, 9 compresses at a
     * custom bitrate, and 10 converts with the chosen options. Any other value matches no branch,
     * so the thread ends without running ffmpeg, without a broadcast and without stopping the
     * service.
     */
    static int type;
    /**
     * Trim window in milliseconds. getTime turns these into "-ss" and "-t" values, and their
     * difference is also sent to progressService as the total time.
     */
    int mintime, maxtime;
    /**
     * Parsed from the "Width" extra by Conditions; Integer.parseInt throws if that extra is
     * missing or not numeric.
     */
    static int widthOfVideo;
    /**
     * A convert width of 170 or less makes Conditions force the audio bitrate to "32k".
     */
    static int widthOfVideoInConvert;
    /**
     * Defaults to 0 when the extra is absent. Only its string form, bitrateCustomCompressString,
     * reaches ffmpeg, after Conditions has halved it when above 10 000 000.
     */
    long bitrateCustomCompress;
    /**
     * Input video bitrate as decimal text. Conditions parses it with Long.parseLong, so it must be
     * numeric, and halves it above 10 000 000. Types 6, 7 and 8 use it as -b:v, -minrate and
     * -maxrate.
     */
    static String bitofInputVideoString;
    static String bitrateCustomCompressString;
    static String widthInConvert;
    static String videoWidth;
    /**
     * Defaults used when codecsetting is never reached or returns early on a null format. Because
     * the fields are static, a later start keeps whatever the previous call set.
     */
    static String Videocodec = "mpeg4";
    static String Audiocodec = "aac";
    static String videoExtension;
    /**
     * Filter description passed as -vf for types 6 through 9.
     */
    static String scale;
    static String width;
    int difference;
    /**
     * Together with Format, decides in type 10 whether a transpose=1 rotation is appended to the
     * video filter.
     */
    static boolean videoIsPotrait;
    long bit;
    int SelectOperation;
    NotificationManager notificationManager;
    Notification myNotification;
    /**
     * Set to the output path just before the command runs. sendIntent sends it as
     * "PathofOutputVideo".
     */
    static String rotVideoPath;
    /**
     * Pid of a running service process whose name contains "conandcom", found in code. It stays 0
     * when no such process is listed, and sendIntent passes it to killProcess.
     */
    int processid8 = 0;

    /**
     * Posts an ongoing notification and promotes the service to the foreground. It is called from
     * onCreate, so the service is already in the foreground before onStartCommand starts any work.
     */
    public void notification() {
        Intent notificationIntent = new Intent(this, progressShowActivity.class);
        // The intent is fired from a service rather than an activity, so FLAG_ACTIVITY_NEW_TASK is
        // needed to start the activity in a task.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with flags 0. A later getActivity for an equal intent with the same
        // request code returns the same PendingIntent.
        PendingIntent pendingIntent8 = PendingIntent.getActivity(this, 0,
                notificationIntent, 0);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        // setOngoing stops the user from swiping the notification away, and setAutoCancel removes
        // it when it is tapped.
        myNotification = builder.setContentTitle("Videos Editor Notification")
                .setContentText("Video generation in Progress...")
                .setTicker("Notification!")
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent8)
                .setOngoing(true).setAutoCancel(true)
                .setSmallIcon(R.mipmap.ic_launcher)
                .build();
        // Fixed id 2291. Another startForeground or notify with the same id replaces this
        // notification rather than adding a new one.
        startForeground(2291, myNotification);
    }

    /**
     * Runs once per service instance. Later starts of the running service go straight to
     * onStartCommand without posting the notification again.
     */
    @Override
    public void onCreate() {
        notification();
    }

    /**
     * Copies every job setting from the Intent into fields. Missing int extras read as 0, the long
     * as 0, the boolean as false and strings as null. Later steps parse several of these strings,
     * so the caller must send all of them.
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
        // A null Format makes codecsetting return early, and it makes AlltheCases throw if that
        // method is reached.
        Format = mIntent.getStringExtra("Format..");
        FPS = mIntent.getStringExtra("FPS..");
        Res = mIntent.getStringExtra("Res..");
        Bitrate = mIntent.getStringExtra("Bitrate..");
        Abitrate = mIntent.getStringExtra("Abitrate..");
        Rate = mIntent.getStringExtra("Rate..");
        Channel = mIntent.getStringExtra("Channel..");
        // Text form of the input bitrate in bits per second, for example "12000000". Conditions
        // rewrites it before any command uses it.
        bitofInputVideoString = mIntent.getStringExtra("bitRate");
        scale = mIntent.getStringExtra("scale");
        bitrateCustomCompress = mIntent.getLongExtra("bitrateCustomCompress", 0);
        SelectOperation = mIntent.getIntExtra("SelectOperation..",0);
        // Derived right after the long is read, so a missing extra gives "0" rather than null; for
        // example 1500000 becomes "1500000".
        bitrateCustomCompressString = String.valueOf(bitrateCustomCompress);
    }

    /**
     * Fixed order: read the extras, choose codecs from the format, apply the bitrate and width
     * rules, then adjust the sample rate, and only then start the job. Each step reads fields
     * written by the step before it.
     */
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {

        if (staticVariables.logAreOpen) {
            Log.e("Service3", "Service3 you are in " + "onStartCommand of process");
        }

        getExtraFromIntent(intent);
        // Must come after getExtraFromIntent so that Format holds this job's value, and before
        // code so the worker thread sees the matching codecs.
        codecsetting(Format);
        // Runs before AlltheCases because it can replace Abitrate with "32k" and force Channel to
        // "2", and AlltheCases bases its rules on those values.
        Conditions();
        // AlltheCases parses Rate as an int, so it runs only when a concrete rate was chosen; a
        // null Rate skips it.
        if (Rate != null && !Rate.contains("Auto Select")) {
            AlltheCases();
        }

        // Returns right after starting the worker thread; the ffmpeg run happens on that thread,
        // not on the caller's thread.
        code(Service3.this);
        // With START_NOT_STICKY the system does not recreate the service after killing it, unless
        // a start request is still pending.
        return Service.START_NOT_STICKY;
    }

    // Adjusts the audio sample rate (and channel count) to suit the chosen format and audio bitrate.
    private void AlltheCases() {
        // Integer.parseInt throws NumberFormatException if Rate is not numeric, for example
        // "44.1k".
        int rate = Integer.parseInt(Rate);
        // First family of formats. Matching uses contains, so ".m2ts" also matches ".ts". Formats
        // in neither family skip every rule, and Rate is only re-stringified at the end.
        if (Format.contains(".mp4") || Format.contains(".mov") || Format.contains(".3gp") || Format.contains(".m4v") || Format.contains(".avi") || Format.contains(".mkv")
                || Format.contains(".mts") || Format.contains(".wmv") || Format.contains(".m2ts") || Format.contains(".ts") || Format.contains(".asf")) {
            // 512k and 448k raise any lower rate to 44100; for example, Rate "22050" becomes
            // "44100". Conditions has already set Channel to "2" for these bitrates.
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
                // 256k: a rate below 22050 is raised to 22050 and stereo is forced. A rate from
                // 22050 up to below 44100 keeps its value, but mono becomes stereo. Example: Rate
                // 16000 with Channel "1" ends as "22050" and "2".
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
                // 192k uses the same two-step rule with thresholds 32000 and 16000. Rate 8000
                // becomes 16000 and stereo, while Rate 22050 with Channel "1" keeps its rate and
                // becomes stereo.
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
                // 128k uses thresholds 22050 and 11025. Rate 8000 becomes 11025 and stereo, while
                // Rate 16000 with Channel "1" keeps its rate and becomes stereo.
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
                // 96k never changes the rate; it only forces stereo when the rate is below 16000.
                if (rate < 16000)
                    Channel = "2";
            } else if (Abitrate.equals("64k")) {
                // 64k forces stereo only below 11025. Other values, including the "32k" that
                // Conditions may set, leave both rate and channel unchanged here.
                if (rate < 11025)
                    Channel = "2";
            }

        } else if (Format.contains(".mpg") || Format.contains(".vob")) {

            // 512k and 448k are lowered to 384k before the chain below, so they then follow the
            // 384k rule. For example, 448k with Rate 22050 ends as Abitrate "384k" and rate 32000.
            // Abitrate is a field, so the worker thread later sends the lowered value to -b:a.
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
                // From 384k down to 192k, any rate below 32000 is raised to 32000; for example
                // 22050 becomes 32000, while 44100 and 48000 are kept.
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
                // 128k only guarantees at least 22050.
                if (rate < 22050)
                    rate = 22050;
            } else if (Abitrate.equals("96k")) {
                // 96k, 64k and 32k raise rates below 16000 to 16000. This includes a "32k" forced
                // by Conditions for convert widths of 170 or less.
                if (rate < 16000)
                    rate = 16000;
            } else if (Abitrate.equals("64k")) {
                if (rate < 16000)
                    rate = 16000;
            } else if (Abitrate.equals("32k")) {
                if (rate < 16000)
                    rate = 16000;
            } else if (Abitrate.equals("24k")) {
                // 24k changes only 48000, which becomes 44100; every other rate passes through.
                if (rate == 48000)
                    rate = 44100;
            }
        }
        // Writes the adjusted rate back as text for -ar; for example 22050 raised to 32000 becomes
        // "32000".
        Rate = rate + "";
    }

    /**
     * Caps both bitrate strings, parses the width, and applies the width and audio-bitrate rules.
     * It needs numeric "bitRate" and "Width" extras; otherwise a parse call throws and
     * onStartCommand stops before code runs.
     */
    private void Conditions() {
        long iBit = Long.parseLong(bitofInputVideoString);
        // Halving applies only above 10 000 000. For example, 12000000 becomes 6000000, while
        // exactly 10000000 is kept. A value of 30000000 becomes 15000000, which is still above the
        // limit, because the halving happens once.
        if (iBit > 10000000) {
            iBit = iBit/2;
        }

        bitofInputVideoString = String.valueOf(iBit);
        long iBitrateCustomCompress = Long.parseLong(bitrateCustomCompressString);
        // The custom bitrate for type 9 gets the same one-time halving; a missing extra stays "0".
        if (iBitrateCustomCompress > 10000000) {
            iBitrateCustomCompress = iBitrateCustomCompress / 2;

        }
        bitrateCustomCompressString = String.valueOf(iBitrateCustomCompress);


        if (staticVariables.logAreOpen) {
            Log.e("Service3", "value of iBit is  " + bitofInputVideoString);
            Log.e("Service3", "value of bitrateCustomCompressString" + bitrateCustomCompressString);
            Log.e("Service3", "value of Format is " + Format);
        }
        widthOfVideo = Integer.parseInt(width);

        // Applies only when the "WidthInConvert" extra was sent. For example, 160 forces "32k" and
        // 171 leaves the chosen audio bitrate alone.
        if (widthInConvert != null) {
            widthOfVideoInConvert = Integer.parseInt(widthInConvert);
            if(widthOfVideoInConvert<=170)
                Abitrate="32k";


        }
        // A null Abitrate skips the stereo rule below; when the width rule above has fired,
        // Abitrate is never null here.
        if (Abitrate == null)
            return;
        // Audio bitrates of 320k and above always get two channels, whatever Channel was chosen.
        if (Abitrate.equals("320k") || Abitrate.equals("384k") || Abitrate.equals("448k") || Abitrate.equals("512k")) {
            Channel = "2";
        }


    }
    /**
     * Chooses the ffmpeg video and audio encoder names from the container extension; a null format
     * leaves the previous static values untouched.
     */
    private void codecsetting(String format) {
        if (format == null)
            return;
        // Checked in order with contains, and the first match wins. For example ".vob" gives
        // mpeg2video with mp2, ".wmv" gives msmpeg4 with wmav2, and ".mkv" falls through to mpeg4
        // with aac.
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
     * Formats a millisecond count as HH:MM:SS, dropping the remainder below one second. For
     * example, 3725000 gives "01:02:05" and 1999 gives "00:00:01". Hours are not wrapped at 24, so
     * more than 99 hours simply prints more digits.
     */
    public static String getTime(int milliseconds) {
        return String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(milliseconds),
                TimeUnit.MILLISECONDS.toMinutes(milliseconds)
                        - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(milliseconds)),
                TimeUnit.MILLISECONDS.toSeconds(milliseconds)
                        - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliseconds)));
    }

    /**
     * Broadcasts the end of the job, then kills processid8. The counter passed in is increased by
     * one, so the success path (1) sends 2 and the failure path (2) sends 3.
     */
    public void sendIntent(Context context, int successCounterValue) {
        Intent intent = new Intent();
        // Receivers pick the result up by this action string; the extras carry both paths and the
        // counter.
        intent.setAction("com.dorsalia.intent.action.PROGRESS_COMPLETED");
        intent.putExtra("PathofOutputVideo", rotVideoPath);

        if (staticVariables.logAreOpen) {
            Log.e("Service3", "PathofOunputVideo is " + rotVideoPath);
            Log.e("Service3", "PathofInputVideo is " + videoPath);
        }

        intent.putExtra("PathofInputVideo", videoPath);
        // The receiver gets successCounterValue + 1, not the raw argument.
        intent.putExtra("SuccessCounterValue", successCounterValue + 1);
        context.sendBroadcast(intent);
        // Kills the pid found in code; killProcess takes effect only for processes this app is
        // allowed to kill.
        android.os.Process.killProcess(processid8);
    }


	/**
	 * Starts the progress service, records a process id, and then runs the ffmpeg job on a new
	 * thread so that onStartCommand can return at once.
	 */
	public void code(final Context c)
	{
		Intent timeIntent = new Intent(Service3.this, progressService.class);
		// Trim length in milliseconds, sent as text. For example, mintime 5000 and maxtime 65000
		// give "60000".
		int willCompressTime = maxtime - mintime;
		timeIntent.putExtra("totaltime", willCompressTime + "");
		c.startService(timeIntent);
		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		// Asks for up to 1000 running services and keeps the pid of the last one whose process
		// name contains "conandcom". If none match, processid8 stays 0.
		List<ActivityManager.RunningServiceInfo> rs = am.getRunningServices(1000);
		for (int i = 0; i < rs.size(); i++) {
			if (rs.get(i).process.contains("conandcom")) {
				Log.e("start running process", rs.get(i).process + "====and pid=" + rs.get(i).pid);
				processid8 = rs.get(i).pid;
			}
		}

		// Worker thread. It runs exactly one Videokit.process call chosen from the settings, and
		// on either outcome it broadcasts and then calls stopservice.
		final Thread thread = new Thread()
		{
			public void run()
			{
				// Takes local copies of the static and instance settings when the thread starts.
				// The branch tests below still read the FPS, Res, Bitrate, Abitrate, Rate and
				// Channel fields directly, while the arguments use these copies.
				final String outputvideopath = Service3.outputvideopath;
				if (staticVariables.logAreOpen)
					Log.e("Service3", "value of outputvideopath is  " + outputvideopath);
				if (staticVariables.logAreOpen)
					Log.e("Service3", "value of maxtime  " + maxtime);
				if (staticVariables.logAreOpen)
					Log.e("Service3", "value of mintime  " + mintime);
				String videoPath1 = videoPath;
				// Stored in a field and formatted for "-t". With mintime 5000 and maxtime 65000
				// the command gets "-ss 00:00:05 -t 00:01:00".
				difference = maxtime - mintime;
				final String min = getTime(mintime);
				final String dif = getTime(difference);
				String bitofInputVideoString1 = bitofInputVideoString;
				String scale1 = scale;
				String bitrateCustomCompressString1 = bitrateCustomCompressString;
				String videoExtension1 = videoExtension;
				int widthOfVideo1 = widthOfVideo;
				boolean videoIsPotrait1 = videoIsPotrait;
				// Vc and Ac come from codecsetting, Abr may be "32k" or "384k" after Conditions
				// and AlltheCases, R may be raised by AlltheCases, and Channel1 may be forced to
				// "2".
				String Vc = Videocodec, Ac = Audiocodec,
						F = Format, FR = FPS, Re = Res, Br = Bitrate, Abr = Abitrate, R = Rate, Channel1 = Channel;
				if (staticVariables.logAreOpen)
				{
					Log.e("Service3", "this is value of Extension" + videoExtension1);
					Log.e("Service3", "this is value of type" + type);
					Log.e("Service3", "this is value og ibit" + bitofInputVideoString1);
					Log.e("Service3", "value of min is  " + min);
					Log.e("Service3", "value of dif is  " + dif);
					Log.e("Values", "value of -ss and -t are" + min + "...." + dif);
					Log.e("value", "This is path of input file------" + videoPath1);
				}
				// Types 6, 7 and 8 share this branch and build the same command; only their log
				// texts differ.
				if (type == 6 || type == 7 || type == 8)
				{
					// Set before the run, so the broadcast carries the output path on success and
					// on failure alike.
					rotVideoPath = outputvideopath;
					switch (type) {
						case 6:
							// -progress makes ffmpeg write key=value progress lines to the given
							// file, and -y overwrites an existing output. -ss and -t come before
							// -i, so they trim the input. The input bitrate is used for -b:v,
							// -minrate and -maxrate, which holds the video rate at that single
							// value. Audio is fixed at 32k, and scale is applied as the filter.
							if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
									"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-vf", scale1, "-b:v", bitofInputVideoString1, "-minrate", bitofInputVideoString1, "-maxrate", bitofInputVideoString1, "-b:a", "32k", "-strict", "-2", outputvideopath}))
							{
								if (staticVariables.logAreOpen)
									Log.e("Service3", "low compress completed");
								// A true result counts as success and is broadcast with counter 2;
								// stopservice then ends the process.
								sendIntent(c, 1);
								if (staticVariables.logAreOpen)
									Log.e("Service3", "service4 started");
								stopservice();
							} else {
								if (staticVariables.logAreOpen)
									Log.e("Service3", "low compress not completed");
								// A false result is broadcast with counter 3, and the service is
								// stopped the same way as on success.
								sendIntent(c, 2);
								stopservice();
							}
							break;
						case 7:
							// Type 7 sends exactly the same arguments as type 6.
							if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
									"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-vf", scale1, "-b:v", bitofInputVideoString1, "-minrate", bitofInputVideoString1, "-maxrate", bitofInputVideoString1, "-b:a", "32k", "-strict", "-2", outputvideopath}))
							{
								if (staticVariables.logAreOpen)
									Log.e("Service3", "medium compress");
								sendIntent(c, 1);
								if (staticVariables.logAreOpen)
									Log.e("Service3", "service4 started");
								stopservice();
							} else {
								if (staticVariables.logAreOpen)
									Log.e("Service3", "medium compress not completed");
								sendIntent(c, 2);
								stopservice();
							}
							break;
						case 8:
							// Type 8 sends the same arguments as well, so any difference between
							// 6, 7 and 8 must come from the scale and bitRate extras the caller
							// sends.
							if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
									"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-vf", scale1, "-b:v", bitofInputVideoString1, "-minrate", bitofInputVideoString1, "-maxrate", bitofInputVideoString1, "-b:a", "32k", "-strict", "-2", outputvideopath}))
							{
								if (staticVariables.logAreOpen)
									Log.e("Service3", "high compress");
								sendIntent(c, 1);
								if (staticVariables.logAreOpen)
									Log.e("Service3", "service4 started");
								stopservice();
							} else {
								if (staticVariables.logAreOpen)
									Log.e("Service3", "high compress not completed");
								sendIntent(c, 2);
								stopservice();
							}
							break;
						case 9:
							if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
									"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-b:v", bitrateCustomCompressString1, "-minrate", bitrateCustomCompressString1, "-maxrate", bitrateCustomCompressString1, "-b:a", "32k", "-vf", scale1, "-strict", "-2", outputvideopath}))
							{
								if (staticVariables.logAreOpen)
									Log.e("Service3", "Convert");
								sendIntent(c, 1);
								if (staticVariables.logAreOpen)
									Log.e("Service3", "service4 started");
								stopservice();
							} else {
								if (staticVariables.logAreOpen)
									Log.e("Service3", "Convert not completed");
								sendIntent(c, 2);
								stopservice();
							}
							break;
					}
				} else if (type == 6 || type == 7 || type == 8 || type == 9)
				{
					rotVideoPath = outputvideopath;
					switch (type)
					{
						case 6:
							if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
									"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-vf", scale1, "-b:v", bitofInputVideoString1, "-minrate", bitofInputVideoString1, "-maxrate", bitofInputVideoString1, "-strict", "-2", outputvideopath}))
							{
								if (staticVariables.logAreOpen)
									Log.e("Service3", "low compress completed");
								sendIntent(c, 1);
								if (staticVariables.logAreOpen)
									Log.e("Service3", "service4 started");
								stopservice();
							} else {
								if (staticVariables.logAreOpen)
									Log.e("Service3", "low compress not completed");
								sendIntent(c, 2);
								stopservice();
							}
							break;
						case 7:
							if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
									"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-vf", scale1, "-b:v", bitofInputVideoString1, "-minrate", bitofInputVideoString1, "-maxrate", bitofInputVideoString1, "-strict", "-2", outputvideopath}))
							{
								if (staticVariables.logAreOpen)
									Log.e("Service3", "medium compress");
								sendIntent(c, 1);
								if (staticVariables.logAreOpen)
									Log.e("Service3", "service4 started");
								stopservice();
							} else {
								if (staticVariables.logAreOpen)
									Log.e("Service3", "medium compress not completed");
								sendIntent(c, 2);
								stopservice();
							}
							break;
						case 8:
							if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
									"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-vf", scale1, "-b:v", bitofInputVideoString1, "-minrate", bitofInputVideoString1, "-maxrate", bitofInputVideoString1, "-strict", "-2", outputvideopath}))
							{
								if (staticVariables.logAreOpen)
									Log.e("Service3", "high compress");
								sendIntent(c, 1);
								if (staticVariables.logAreOpen)
									Log.e("Service3", "service4 started");
								stopservice();
							} else {
								if (staticVariables.logAreOpen)
									Log.e("Service3", "high compress not completed");
								sendIntent(c, 2);
								stopservice();
							}
							break;
						case 9:
							// Type 9 reaches this branch because the branch above takes only 6, 7
							// and 8. It uses the halved custom bitrate for -b:v, -minrate and
							// -maxrate, applies scale, and sets no -b:a, so ffmpeg picks the audio
							// bitrate.
							if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
									"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-b:v", bitrateCustomCompressString1, "-minrate", bitrateCustomCompressString1, "-maxrate", bitrateCustomCompressString1, "-vf", scale1, "-strict", "-2", outputvideopath}))
							{
								if (staticVariables.logAreOpen)
									Log.e("Service3", "Convert");
								sendIntent(c, 1);
								if (staticVariables.logAreOpen)
									Log.e("Service3", "service4 started");
								stopservice();
							} else {
								if (staticVariables.logAreOpen)
									Log.e("Service3", "Convert not completed");
								sendIntent(c, 2);
								stopservice();
							}
							break;
					}
				} else if (type == 10)
				{
					// Type 10 converts using the user's options; the output path is recorded
					// first, as for the other types.
					rotVideoPath = outputvideopath;
					// No rotation is applied when the video is landscape or the target is mp4,
					// mov, 3gp or m4v. Only a portrait video going to any other container takes
					// the else branch. Format is tested only when the video is portrait, because
					// || stops at the first true operand.
					if (!videoIsPotrait1 || F.contains(".mp4") || F.contains(".mov") || F.contains(".3gp") || F.contains(".m4v"))
					{
						// Six nested tests (FPS, Res, Bitrate, Abitrate, Rate, Channel) give 64
						// possible commands in each orientation. Each chosen option adds its flag,
						// and each "Auto Select" option leaves its flag out so that ffmpeg decides
						// that value.
						if (!FPS.contains("Auto Select")) {
							if (!Res.contains("Auto Select")) {
								if (!Bitrate.contains("Auto Select")) {
									if (!Abitrate.contains("Auto Select")) {
										if (!Rate.contains("Auto Select")) {
											if (!Channel.contains("Auto Select")) {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Channel, Abitrate, bitrate, Rate, res, FPS");
												// Every option is set. Frame rate, channels, sample
												// rate, audio bitrate and the Res filter are all
												// forced, and Br fills -b:v, -minrate and -maxrate
												// for a fixed video rate. All of these follow -i, so
												// they apply to the output.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-c:v", Vc, "-c:a", Ac, "-r", FR, "-ac", Channel1, "-ar", R, "-b:v", Br, "-minrate", Br, "-maxrate", Br, "-b:a", Abr, "-vf", Re, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													// Success and failure are handled the same way in
													// every type 10 command: counter 1 on true and 2 on
													// false, each followed by stopservice.
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											} else {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Bitrate, Abitrate, Rate, res, FPS");
												// Channel is on auto, so -ac is left out and ffmpeg
												// chooses the channel count. The sample rate R still
												// goes to -ar, after any raise made by AlltheCases.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-c:v", Vc, "-c:a", Ac, "-r", FR, "-ar", R, "-b:a", Abr, "-b:v", Br, "-minrate", Br, "-maxrate", Br, "-vf", Re, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											}
										} else {
											if (!Channel.contains("Auto Select")) {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Channel, Abitrate, Bitrate, res, FPS");
												// Rate is on auto, so -ar is left out, while -ac
												// still receives Channel1, which may have been
												// forced to "2" for 320k and above.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-c:v", Vc, "-c:a", Ac, "-r", FR, "-ac", Channel1, "-b:a", Abr, "-b:v", Br, "-minrate", Br, "-maxrate", Br, "-vf", Re, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											} else {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "bitrate, Abitrate, res, FPS");
												// Both audio layout options are on auto. Only the
												// frame rate, the fixed video bitrate, the audio
												// bitrate and the Res filter are set besides the
												// codecs.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-c:v", Vc, "-c:a", Ac, "-r", FR, "-b:v", Br, "-minrate", Br, "-maxrate", Br, "-b:a", Abr, "-vf", Re, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											}
										}
									} else {
										if (!Rate.contains("Auto Select")) {
											if (!Channel.contains("Auto Select")) {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Channel, bitrate, Rate, res, FPS");
												// Audio bitrate is on auto here, so Abr is not sent
												// even if Conditions set it to "32k"; channels and
												// sample rate are still forced.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-c:v", Vc, "-c:a", Ac, "-r", FR, "-ac", Channel1, "-ar", R, "-b:v", Br, "-minrate", Br, "-maxrate", Br, "-vf", Re, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											} else {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Rate, bitrate, res, FPS");
												// Sets frame rate, sample rate, fixed video bitrate
												// and the Res filter; channels and audio bitrate are
												// left to ffmpeg.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-c:v", Vc, "-c:a", Ac, "-r", FR, "-ar", R, "-b:v", Br, "-minrate", Br, "-maxrate", Br, "-vf", Re, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											}
										} else {
											if (!Channel.contains("Auto Select")) {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Channel, bitrate, res, FPS");
												// Of the audio settings only -ac is sent.
												// AlltheCases did not run, because Rate is on auto,
												// so Channel1 holds the value from the Intent or
												// from Conditions.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-c:v", Vc, "-c:a", Ac, "-r", FR, "-ac", Channel1, "-b:v", Br, "-minrate", Br, "-maxrate", Br, "-vf", Re, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											} else {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "bitrate, res, FPS");
												// Video-only settings: frame rate, fixed bitrate and
												// the Res filter, while all audio parameters come
												// from ffmpeg's defaults for Ac.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-c:v", Vc, "-c:a", Ac, "-r", FR, "-b:v", Br, "-minrate", Br, "-maxrate", Br, "-vf", Re, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											}
										}
									}
								} else {
									// Bitrate is on auto in this sub-tree, so no -b:v, -minrate or
									// -maxrate is sent and the encoder's own rate control decides
									// the video bitrate.
									if (!Abitrate.contains("Auto Select")) {
										if (!Rate.contains("Auto Select")) {
											if (!Channel.contains("Auto Select")) {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Res, Rate, Channel, Abit, FPS");
												// Sets the Res filter, frame rate, channels, sample
												// rate and audio bitrate. The -vf flag comes right
												// after the codecs here, but all output options may
												// appear in any order.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-c:v", Vc, "-c:a", Ac, "-vf", Re, "-r", FR, "-ac", Channel1, "-ar", R, "-b:a", Abr, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											} else {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Res, Rate, Abitrate, FPS");
												// Audio bitrate and sample rate are forced without
												// -ac; R here already reflects AlltheCases' floor
												// for the chosen Abr.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-c:v", Vc, "-c:a", Ac, "-vf", Re, "-r", FR, "-b:a", Abr, "-ar", R, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											}
										} else {
											if (!Channel.contains("Auto Select")) {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Res, Abitrate, Channel, FPS");
												// Channels and audio bitrate are forced without -ar,
												// so the encoder keeps or picks a sample rate.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-c:v", Vc, "-c:a", Ac, "-vf", Re, "-r", FR, "-ac", Channel1, "-b:a", Abr, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											} else {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Res, Abitrate, FPS");
												// Besides the codecs, only the Res filter, frame
												// rate and audio bitrate are set.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-c:v", Vc, "-c:a", Ac, "-vf", Re, "-r", FR, "-b:a", Abr, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											}
										}
									} else {
										if (!Rate.contains("Auto Select")) {
											if (!Channel.contains("Auto Select")) {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Res, Rate, Channel, FPS");
												// Forces channels and sample rate but no bitrates;
												// -r is placed before -vf, which has no effect on
												// the result.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-c:v", Vc, "-c:a", Ac, "-r", FR, "-vf", Re, "-ac", Channel1, "-ar", R, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											} else {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Res, Rate, FPS");
												// Frame rate, Res filter and sample rate only.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-c:v", Vc, "-c:a", Ac, "-r", FR, "-vf", Re, "-ar", R, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											}
										} else {
											if (!Channel.contains("Auto Select")) {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Res, Channel, FPS");
												// Frame rate, Res filter and channel count only.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-c:v", Vc, "-c:a", Ac, "-r", FR, "-vf", Re, "-ac", Channel1, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											} else {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Res, FPS");
												// Only frame rate and the Res filter are set; audio
												// is re-encoded with Ac at ffmpeg's default
												// settings.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-c:v", Vc, "-c:a", Ac, "-r", FR, "-vf", Re, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											}
										}
									}
								}
							} else {
								// Res is on auto from here on in the FPS-set side, so no -vf is
								// sent and the frame size is kept as ffmpeg reads it.
								if (!Bitrate.contains("Auto Select")) {
									if (!Abitrate.contains("Auto Select")) {
										if (!Rate.contains("Auto Select")) {
											if (!Channel.contains("Auto Select")) {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Channel, Abitrate, bitrate, Rate, FPS");
												// No filter. Frame rate, channels, sample rate,
												// fixed video bitrate and audio bitrate are all
												// forced.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-c:v", Vc, "-c:a", Ac, "-r", FR, "-ac", Channel1, "-ar", R, "-b:v", Br, "-minrate", Br, "-maxrate", Br, "-b:a", Abr, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											} else {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Bitrate, Abitrate, Rate, FPS");
												// Channel is on auto, so -ac is omitted. -ar is
												// placed first among the audio flags, which is
												// equivalent because all of them follow -i.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-c:v", Vc, "-c:a", Ac, "-ar", R, "-r", FR, "-b:a", Abr, "-b:v", Br, "-minrate", Br, "-maxrate", Br, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											}
										} else {
											if (!Channel.contains("Auto Select")) {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Channel, Abitrate, Bitrate, FPS");
												// Rate is on auto: channels, both bitrates and frame
												// rate are set, and the sample rate is left to
												// ffmpeg.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-c:v", Vc, "-c:a", Ac, "-r", FR, "-ac", Channel1, "-b:a", Abr, "-b:v", Br, "-minrate", Br, "-maxrate", Br, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											} else {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "bitrate, Abitrate, FPS");
												// Frame rate, fixed video bitrate and audio bitrate
												// only.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-c:v", Vc, "-c:a", Ac, "-r", FR, "-b:v", Br, "-minrate", Br, "-maxrate", Br, "-b:a", Abr, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											}
										}
									} else {
										if (!Rate.contains("Auto Select")) {
											if (!Channel.contains("Auto Select")) {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Channel, bitrate, Rate, FPS");
												// Video bitrate, channels and sample rate are forced
												// along with the frame rate, and the audio bitrate
												// is left open.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-c:v", Vc, "-c:a", Ac, "-r", FR, "-ac", Channel1, "-ar", R, "-b:v", Br, "-minrate", Br, "-maxrate", Br, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											} else {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Rate, bitrate, FPS");
												// Frame rate, sample rate and fixed video bitrate.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-c:v", Vc, "-c:a", Ac, "-r", FR, "-ar", R, "-b:v", Br, "-minrate", Br, "-maxrate", Br, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											}
										} else {
											if (!Channel.contains("Auto Select")) {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Channel, bitrate, FPS");
												// Frame rate, channel count and fixed video bitrate.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-c:v", Vc, "-c:a", Ac, "-r", FR, "-ac", Channel1, "-b:v", Br, "-minrate", Br, "-maxrate", Br, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											} else {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "bitrate, FPS");
												// Only frame rate and the fixed video bitrate are
												// set besides the codecs.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-c:v", Vc, "-c:a", Ac, "-r", FR, "-b:v", Br, "-minrate", Br, "-maxrate", Br, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											}
										}
									}
								} else {
									// Neither Res nor Bitrate is set in this sub-tree, so the
									// commands differ only in frame rate and audio flags.
									if (!Abitrate.contains("Auto Select")) {
										if (!Rate.contains("Auto Select")) {
											if (!Channel.contains("Auto Select")) {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Channel, Abitrate, Rate, FPS");
												// Channels, audio bitrate and sample rate are all
												// forced with the frame rate. The video bitrate is
												// left to the encoder.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-c:v", Vc, "-c:a", Ac, "-r", FR, "-ac", Channel1, "-b:a", Abr, "-ar", R, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											} else {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Rate, Abitrate, FPS");
												// Sample rate and audio bitrate with the frame rate;
												// -ac is omitted.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-c:v", Vc, "-c:a", Ac, "-r", FR, "-ar", R, "-b:a", Abr, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											}
										} else {
											if (!Channel.contains("Auto Select")) {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Channel, Abitrate, FPS");
												// Channel count and audio bitrate with the frame
												// rate; -ar is omitted.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-c:v", Vc, "-c:a", Ac, "-r", FR, "-ac", Channel1, "-b:a", Abr, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											} else {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Abitrate, FPS");
												// Only the frame rate and audio bitrate are set.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-c:v", Vc, "-c:a", Ac, "-r", FR, "-b:a", Abr, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											}
										}
									} else {
										if (!Rate.contains("Auto Select")) {
											if (!Channel.contains("Auto Select")) {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Channel, Rate, FPS");
												// Channel count and sample rate with the frame rate,
												// and no bitrate flags at all.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-c:v", Vc, "-c:a", Ac, "-r", FR, "-ac", Channel1, "-ar", R, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											} else {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Rate, FPS");
												// Frame rate and sample rate; R is the adjusted text
												// from AlltheCases, for example "32000".
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-c:v", Vc, "-c:a", Ac, "-r", FR, "-ar", R, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											}
										} else {
											if (!Channel.contains("Auto Select")) {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Channel, FPS");
												// Frame rate and channel count only.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-c:v", Vc, "-c:a", Ac, "-r", FR, "-ac", Channel1, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											} else {
												// Only the frame rate is set in the leaf below, so
												// the command differs from the all-auto one by -r
												// alone.
												if (staticVariables.logAreOpen)
													Log.e("Service3", "FPS ");
												// As in every other leaf, -r comes after -i, where
												// it sets the output frame rate.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-c:v", Vc, "-c:a", Ac, "-r", FR, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											}
										}
									}
								}
							}
						} else {
							// FPS is on auto in this half, so no -r is sent and the output keeps
							// the frame rate ffmpeg derives from the input; the rest repeats the
							// five remaining choices.
							if (!Res.contains("Auto Select")) {
								if (!Bitrate.contains("Auto Select")) {
									if (!Abitrate.contains("Auto Select")) {
										if (!Rate.contains("Auto Select")) {
											if (!Channel.contains("Auto Select")) {
												// All five remaining options are set. This command
												// alone in the half has no log line before it.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-c:v", Vc, "-c:a", Ac, "-ac", Channel1, "-ar", R, "-b:v", Br, "-minrate", Br, "-maxrate", Br, "-b:a", Abr, "-vf", Re, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											} else {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Bitrate, Abitrate, Rate, res");
												// Channel is on auto. -ar is placed before the codec
												// flags, which does not matter because every one of
												// them follows -i.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-ar", R, "-c:v", Vc, "-c:a", Ac, "-b:a", Abr, "-b:v", Br, "-minrate", Br, "-maxrate", Br, "-vf", Re, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											}
										} else {
											if (!Channel.contains("Auto Select")) {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Channel, Abitrate, Bitrate, res");
												// Channels, audio bitrate, fixed video bitrate and
												// the Res filter; the sample rate is left to ffmpeg.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-c:v", Vc, "-c:a", Ac, "-ac", Channel1, "-b:a", Abr, "-b:v", Br, "-minrate", Br, "-maxrate", Br, "-vf", Re, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											} else {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "bitrate, Abitrate, res");
												// Both bitrates and the Res filter, with channel
												// layout and sample rate from ffmpeg.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-c:v", Vc, "-c:a", Ac, "-b:v", Br, "-minrate", Br, "-maxrate", Br, "-b:a", Abr, "-vf", Re, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											}
										}
									} else {
										if (!Rate.contains("Auto Select")) {
											if (!Channel.contains("Auto Select")) {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Channel, bitrate, Rate, res");
												// Channel count, sample rate, fixed video bitrate
												// and the Res filter, and no audio bitrate.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-c:v", Vc, "-c:a", Ac, "-ac", Channel1, "-ar", R, "-b:v", Br, "-minrate", Br, "-maxrate", Br, "-vf", Re, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											} else {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Rate, bitrate, res");
												// Sample rate, fixed video bitrate and the Res
												// filter.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-c:v", Vc, "-c:a", Ac, "-ar", R, "-b:v", Br, "-minrate", Br, "-maxrate", Br, "-vf", Re, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											}
										} else {
											if (!Channel.contains("Auto Select")) {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Channel, bitrate, res");
												// Channel count, fixed video bitrate and the Res
												// filter.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-c:v", Vc, "-c:a", Ac, "-ac", Channel1, "-b:v", Br, "-minrate", Br, "-maxrate", Br, "-vf", Re, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											} else {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "bitrate, res");
												// Only the fixed video bitrate and the Res filter
												// are set besides the codecs.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-c:v", Vc, "-c:a", Ac, "-b:v", Br, "-minrate", Br, "-maxrate", Br, "-vf", Re, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											}
										}
									}
								} else {
									// Res is set but Bitrate is on auto, so every command below
									// has a -vf and none has -b:v.
									if (!Abitrate.contains("Auto Select")) {
										if (!Rate.contains("Auto Select")) {
											if (!Channel.contains("Auto Select")) {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Res, Rate, Channel, Abit");
												// Res filter, channels, sample rate and audio
												// bitrate. -vf is placed before the codec flags,
												// which makes no difference after -i.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-vf", Re, "-c:v", Vc, "-c:a", Ac, "-ac", Channel1, "-ar", R, "-b:a", Abr, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											} else {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Res, Rate, Abitrate");
												// Res filter, audio bitrate and sample rate, with no
												// -ac.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-c:v", Vc, "-c:a", Ac, "-vf", Re, "-b:a", Abr, "-ar", R, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											}
										} else {
											if (!Channel.contains("Auto Select")) {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Res, Abitrate, Channel");
												// Res filter, channel count and audio bitrate, with
												// no -ar.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-c:v", Vc, "-c:a", Ac, "-vf", Re, "-ac", Channel1, "-b:a", Abr, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											} else {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Res, Abitrate");
												// Res filter and audio bitrate only.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-c:v", Vc, "-c:a", Ac, "-vf", Re, "-b:a", Abr, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											}
										}
									} else {
										if (!Rate.contains("Auto Select")) {
											if (!Channel.contains("Auto Select")) {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Res, Rate, Channel");
												// Res filter, channel count and sample rate.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-vf", Re, "-c:v", Vc, "-c:a", Ac, "-ac", Channel1, "-ar", R, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											} else {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Res, Rate");
												// Res filter and sample rate.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-c:v", Vc, "-c:a", Ac, "-vf", Re, "-ar", R, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											}
										} else {
											if (!Channel.contains("Auto Select")) {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Res, Channel");
												// Res filter and channel count.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-c:v", Vc, "-c:a", Ac, "-vf", Re, "-ac", Channel1, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											} else {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Res");
												// Only the Res filter is applied; every other
												// parameter is left to ffmpeg and the chosen codecs.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-c:v", Vc, "-c:a", Ac, "-vf", Re, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											}
										}
									}
								}
							} else {
								// Neither FPS nor Res is set from here on, so no -r and no -vf is
								// sent.
								if (!Bitrate.contains("Auto Select")) {
									if (!Abitrate.contains("Auto Select")) {
										if (!Rate.contains("Auto Select")) {
											if (!Channel.contains("Auto Select")) {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Channel, Abitrate, bitrate, Rate");
												// Channels, sample rate, fixed video bitrate and
												// audio bitrate. The audio layout flags come before
												// the codec flags, which is equivalent after -i.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-ac", Channel1, "-ar", R, "-c:v", Vc, "-c:a", Ac, "-b:v", Br, "-minrate", Br, "-maxrate", Br, "-b:a", Abr, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											} else {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Bitrate, Abitrate, Rate");
												// Sample rate, audio bitrate and fixed video
												// bitrate; the channel count is left open.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-c:v", Vc, "-c:a", Ac, "-ar", R, "-b:a", Abr, "-b:v", Br, "-minrate", Br, "-maxrate", Br, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											}
										} else {
											if (!Channel.contains("Auto Select")) {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Channel, Abitrate, Bitrate");
												// Channel count, audio bitrate and fixed video
												// bitrate; the sample rate is left open.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-c:v", Vc, "-c:a", Ac, "-ac", Channel1, "-b:a", Abr, "-b:v", Br, "-minrate", Br, "-maxrate", Br, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											} else {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "bitrate, Abitrate");
												// Only the two bitrates are set.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-c:v", Vc, "-c:a", Ac, "-b:v", Br, "-minrate", Br, "-maxrate", Br, "-b:a", Abr, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											}
										}
									} else {
										if (!Rate.contains("Auto Select")) {
											if (!Channel.contains("Auto Select")) {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Channel, bitrate, Rate");
												// Channel count, sample rate and fixed video
												// bitrate.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-ac", Channel1, "-ar", R, "-c:v", Vc, "-c:a", Ac, "-b:v", Br, "-minrate", Br, "-maxrate", Br, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											} else {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Rate, bitrate");
												// Sample rate and fixed video bitrate.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-c:v", Vc, "-c:a", Ac, "-ar", R, "-b:v", Br, "-minrate", Br, "-maxrate", Br, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											}
										} else {
											if (!Channel.contains("Auto Select")) {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Channel, bitrate");
												// Channel count and fixed video bitrate.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-c:v", Vc, "-c:a", Ac, "-ac", Channel1, "-b:v", Br, "-minrate", Br, "-maxrate", Br, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											} else {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "bitrate");
												// Only the fixed video bitrate is set; here the
												// bitrate flags come before -c:v, which is
												// equivalent because both follow -i.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-b:v", Br, "-minrate", Br, "-maxrate", Br, "-c:v", Vc, "-c:a", Ac, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											}
										}
									}
								} else {
									// Only audio options can be set in this last sub-tree of the
									// landscape side.
									if (!Abitrate.contains("Auto Select")) {
										if (!Rate.contains("Auto Select")) {
											if (!Channel.contains("Auto Select")) {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Channel, Abitrate, Rate");
												// Channels, audio bitrate and sample rate, with the
												// video bitrate, size and rate left as ffmpeg
												// decides.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-ac", Channel1, "-b:a", Abr, "-ar", R, "-c:v", Vc, "-c:a", Ac, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											} else {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Rate, Abitrate");
												// Sample rate and audio bitrate.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-ar", R, "-b:a", Abr, "-c:v", Vc, "-c:a", Ac, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											}
										} else {
											if (!Channel.contains("Auto Select")) {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Channel, Abitrate");
												// Channel count and audio bitrate.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-c:v", Vc, "-c:a", Ac, "-ac", Channel1, "-b:a", Abr, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											} else {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Abitrate");
												// Audio bitrate only, which may be the "32k" forced
												// by Conditions or the "384k" that AlltheCases put
												// in place of 512k or 448k.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-c:v", Vc, "-c:a", Ac, "-b:a", Abr, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											}
										}
									} else {
										if (!Rate.contains("Auto Select")) {
											if (!Channel.contains("Auto Select")) {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Channel, Rate");
												// Channel count and sample rate.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-ac", Channel1, "-ar", R, "-c:v", Vc, "-c:a", Ac, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											} else {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Rate");
												// Sample rate only.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-ar", R, "-c:v", Vc, "-c:a", Ac, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											}
										} else {
											if (!Channel.contains("Auto Select")) {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Channel");
												// Channel count only.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-ac", Channel1, "-c:v", Vc, "-c:a", Ac, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											} else {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Everything Auto select");
												// Every option is on auto. The input is re-encoded
												// with Vc and Ac between -ss and -t, with all other
												// values left to ffmpeg.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-c:v", Vc, "-c:a", Ac, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											}
										}
									}
								}
							}
						}
					}
					else
					{
						// Portrait video in another container: rotate with transpose=1
						if (!FPS.contains("Auto Select")) {
							// Same 64-way choice as the landscape tree, except that every video
							// filter ends with transpose=1.
							if (!Res.contains("Auto Select")) {
								if (!Bitrate.contains("Auto Select")) {
									if (!Abitrate.contains("Auto Select")) {
										if (!Rate.contains("Auto Select")) {
											if (!Channel.contains("Auto Select")) {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Channel, Abitrate, bitrate, Rate, res, FPS");
												// The filter chain is Re followed by transpose=1, so
												// the Res filter runs first and the rotation then
												// swaps the resulting width and height. All other
												// options are forced as in the landscape equivalent.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-c:v", Vc, "-c:a", Ac, "-r", FR, "-ac", Channel1, "-ar", R, "-b:v", Br, "-minrate", Br, "-maxrate", Br, "-b:a", Abr, "-vf", Re + ",transpose=1", "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											} else {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Bitrate, Abitrate, Rate, res, FPS");
												// Channel is on auto; otherwise the same as the full
												// command, with the rotated Res filter.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-c:v", Vc, "-c:a", Ac, "-r", FR, "-ar", R, "-b:a", Abr, "-b:v", Br, "-minrate", Br, "-maxrate", Br, "-vf", Re + ",transpose=1", "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											}
										} else {
											if (!Channel.contains("Auto Select")) {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Channel, Abitrate, Bitrate, res, FPS");
												// Rate is on auto; channels, both bitrates, frame
												// rate and the rotated Res filter are set.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-c:v", Vc, "-c:a", Ac, "-r", FR, "-ac", Channel1, "-b:a", Abr, "-b:v", Br, "-minrate", Br, "-maxrate", Br, "-vf", Re + ",transpose=1", "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											} else {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "bitrate, Abitrate, res, FPS");
												// Frame rate, both bitrates and the rotated Res
												// filter, with the audio layout left to ffmpeg.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-c:v", Vc, "-c:a", Ac, "-r", FR, "-b:v", Br, "-minrate", Br, "-maxrate", Br, "-b:a", Abr, "-vf", Re + ",transpose=1", "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											}
										}
									} else {
										if (!Rate.contains("Auto Select")) {
											if (!Channel.contains("Auto Select")) {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Channel, bitrate, Rate, res, FPS");
												// Abitrate is on auto; channels, sample rate, fixed
												// video bitrate, frame rate and the rotated filter
												// are set.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-c:v", Vc, "-c:a", Ac, "-r", FR, "-ac", Channel1, "-ar", R, "-b:v", Br, "-minrate", Br, "-maxrate", Br, "-vf", Re + ",transpose=1", "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											} else {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Rate, bitrate, res, FPS");
												// Frame rate, sample rate, fixed video bitrate and
												// the rotated filter.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-c:v", Vc, "-c:a", Ac, "-r", FR, "-ar", R, "-b:v", Br, "-minrate", Br, "-maxrate", Br, "-vf", Re + ",transpose=1", "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											}
										} else {
											if (!Channel.contains("Auto Select")) {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Channel, bitrate, res, FPS");
												// Frame rate, channel count, fixed video bitrate and
												// the rotated filter.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-c:v", Vc, "-c:a", Ac, "-r", FR, "-ac", Channel1, "-b:v", Br, "-minrate", Br, "-maxrate", Br, "-vf", Re + ",transpose=1", "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											} else {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "bitrate, res, FPS");
												// Frame rate, fixed video bitrate and the rotated
												// filter only.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-c:v", Vc, "-c:a", Ac, "-r", FR, "-b:v", Br, "-minrate", Br, "-maxrate", Br, "-vf", Re + ",transpose=1", "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											}
										}
									}
								} else {
									// Bitrate is on auto in this rotated sub-tree, so no -b:v,
									// -minrate or -maxrate is sent.
									if (!Abitrate.contains("Auto Select")) {
										if (!Rate.contains("Auto Select")) {
											if (!Channel.contains("Auto Select")) {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Res, Rate, Channel, Abit, FPS");
												// Rotated Res filter, frame rate, channels, sample
												// rate and audio bitrate.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-c:v", Vc, "-c:a", Ac, "-vf", Re + ",transpose=1", "-r", FR, "-ac", Channel1, "-ar", R, "-b:a", Abr, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											} else {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Res, Rate, Abitrate, FPS");
												// Rotated Res filter, frame rate, audio bitrate and
												// sample rate.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-c:v", Vc, "-c:a", Ac, "-vf", Re + ",transpose=1", "-r", FR, "-b:a", Abr, "-ar", R, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											}
										} else {
											if (!Channel.contains("Auto Select")) {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Res, Abitrate, Channel, FPS");
												// Rotated Res filter, frame rate, channel count and
												// audio bitrate.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-c:v", Vc, "-c:a", Ac, "-vf", Re + ",transpose=1", "-r", FR, "-ac", Channel1, "-b:a", Abr, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											} else {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Res, Abitrate, FPS");
												// Rotated Res filter, frame rate and audio bitrate.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-c:v", Vc, "-c:a", Ac, "-vf", Re + ",transpose=1", "-r", FR, "-b:a", Abr, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											}
										}
									} else {
										if (!Rate.contains("Auto Select")) {
											if (!Channel.contains("Auto Select")) {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Res, Rate, Channel, FPS");
												// Frame rate, rotated Res filter, channel count and
												// sample rate.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-c:v", Vc, "-c:a", Ac, "-r", FR, "-vf", Re + ",transpose=1", "-ac", Channel1, "-ar", R, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											} else {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Res, Rate, FPS");
												// Frame rate, rotated Res filter and sample rate.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-c:v", Vc, "-c:a", Ac, "-r", FR, "-vf", Re + ",transpose=1", "-ar", R, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											}
										} else {
											if (!Channel.contains("Auto Select")) {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Res, Channel, FPS");
												// Frame rate, rotated Res filter and channel count.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-c:v", Vc, "-c:a", Ac, "-r", FR, "-vf", Re + ",transpose=1", "-ac", Channel1, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											} else {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Res, FPS");
												// Frame rate and the rotated Res filter only.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-c:v", Vc, "-c:a", Ac, "-r", FR, "-vf", Re + ",transpose=1", "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											}
										}
									}
								}
							} else {
								// Res is on auto here, so the filter is transpose=1 alone and the
								// rotation keeps the input's size with width and height swapped.
								if (!Bitrate.contains("Auto Select")) {
									if (!Abitrate.contains("Auto Select")) {
										if (!Rate.contains("Auto Select")) {
											if (!Channel.contains("Auto Select")) {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Channel, Abitrate, bitrate, Rate, FPS");
												// Rotation only as the filter, with frame rate,
												// channels, sample rate, fixed video bitrate and
												// audio bitrate all forced.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-vf", "transpose=1", "-c:v", Vc, "-c:a", Ac, "-r", FR, "-ac", Channel1, "-ar", R, "-b:v", Br, "-minrate", Br, "-maxrate", Br, "-b:a", Abr, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											} else {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Bitrate, Abitrate, Rate, FPS");
												// Rotation, sample rate, frame rate, audio bitrate
												// and fixed video bitrate; -ac is omitted.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-vf", "transpose=1", "-c:v", Vc, "-c:a", Ac, "-ar", R, "-r", FR, "-b:a", Abr, "-b:v", Br, "-minrate", Br, "-maxrate", Br, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											}
										} else {
											if (!Channel.contains("Auto Select")) {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Channel, Abitrate, Bitrate, FPS");
												// Rotation, frame rate, channel count, audio bitrate
												// and fixed video bitrate; -ar is omitted.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-vf", "transpose=1", "-c:v", Vc, "-c:a", Ac, "-r", FR, "-ac", Channel1, "-b:a", Abr, "-b:v", Br, "-minrate", Br, "-maxrate", Br, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											} else {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "bitrate, Abitrate, FPS");
												// Rotation, frame rate and both bitrates.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-vf", "transpose=1", "-c:v", Vc, "-c:a", Ac, "-r", FR, "-b:v", Br, "-minrate", Br, "-maxrate", Br, "-b:a", Abr, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											}
										}
									} else {
										if (!Rate.contains("Auto Select")) {
											if (!Channel.contains("Auto Select")) {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Channel, bitrate, Rate, FPS");
												// Rotation, frame rate, channel count, sample rate
												// and fixed video bitrate.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-vf", "transpose=1", "-c:v", Vc, "-c:a", Ac, "-r", FR, "-ac", Channel1, "-ar", R, "-b:v", Br, "-minrate", Br, "-maxrate", Br, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											} else {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Rate, bitrate, FPS");
												// Rotation, frame rate, sample rate and fixed video
												// bitrate.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-vf", "transpose=1", "-c:v", Vc, "-c:a", Ac, "-r", FR, "-ar", R, "-b:v", Br, "-minrate", Br, "-maxrate", Br, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											}
										} else {
											if (!Channel.contains("Auto Select")) {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Channel, bitrate, FPS");
												// Rotation, frame rate, channel count and fixed
												// video bitrate.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-vf", "transpose=1", "-c:v", Vc, "-c:a", Ac, "-r", FR, "-ac", Channel1, "-b:v", Br, "-minrate", Br, "-maxrate", Br, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											} else {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "bitrate, FPS");
												// Rotation, frame rate and fixed video bitrate only.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-vf", "transpose=1", "-c:v", Vc, "-c:a", Ac, "-r", FR, "-b:v", Br, "-minrate", Br, "-maxrate", Br, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											}
										}
									}
								} else {
									// Neither Res nor Bitrate is chosen here, so only the
									// rotation, the frame rate and the audio flags vary.
									if (!Abitrate.contains("Auto Select")) {
										if (!Rate.contains("Auto Select")) {
											if (!Channel.contains("Auto Select")) {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Channel, Abitrate, Rate, FPS");
												// Rotation, frame rate, channels, audio bitrate and
												// sample rate.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-vf", "transpose=1", "-c:v", Vc, "-c:a", Ac, "-r", FR, "-ac", Channel1, "-b:a", Abr, "-ar", R, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											} else {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Rate, Abitrate, FPS");
												// Rotation, frame rate, sample rate and audio
												// bitrate.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-vf", "transpose=1", "-c:v", Vc, "-c:a", Ac, "-r", FR, "-ar", R, "-b:a", Abr, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											}
										} else {
											if (!Channel.contains("Auto Select")) {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Channel, Abitrate, FPS");
												// Rotation, frame rate, channel count and audio
												// bitrate.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-vf", "transpose=1", "-c:v", Vc, "-c:a", Ac, "-r", FR, "-ac", Channel1, "-b:a", Abr, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											} else {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Abitrate, FPS");
												// Rotation, frame rate and audio bitrate.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-vf", "transpose=1", "-c:v", Vc, "-c:a", Ac, "-r", FR, "-b:a", Abr, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											}
										}
									} else {
										if (!Rate.contains("Auto Select")) {
											if (!Channel.contains("Auto Select")) {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Channel, Rate, FPS");
												// Rotation, frame rate, channel count and sample
												// rate.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-vf", "transpose=1", "-c:v", Vc, "-c:a", Ac, "-r", FR, "-ac", Channel1, "-ar", R, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											} else {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Rate, FPS");
												// Rotation, frame rate and sample rate.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-vf", "transpose=1", "-c:v", Vc, "-c:a", Ac, "-r", FR, "-ar", R, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											}
										} else {
											if (!Channel.contains("Auto Select")) {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Channel, FPS");
												// Rotation, frame rate and channel count.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-vf", "transpose=1", "-c:v", Vc, "-c:a", Ac, "-r", FR, "-ac", Channel1, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											} else {
												// The command below rotates and sets only the frame
												// rate.
												if (staticVariables.logAreOpen)
													Log.e("Service3", "FPS ");
												// As in the rest of the rotating tree, -r sits after
												// -i here, so it acts as an output option.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-vf", "transpose=1", "-c:v", Vc, "-c:a", Ac, "-r", FR, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											}
										}
									}
								}
							}
						} else {
							// FPS is on auto in this rotated half, so no command below sends -r.
							if (!Res.contains("Auto Select")) {
								if (!Bitrate.contains("Auto Select")) {
									if (!Abitrate.contains("Auto Select")) {
										if (!Rate.contains("Auto Select")) {
											if (!Channel.contains("Auto Select")) {
												// Every option except FPS, with the Res filter
												// chained before the rotation; like its landscape
												// counterpart, it has no log line.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-c:v", Vc, "-c:a", Ac, "-ac", Channel1, "-ar", R, "-b:v", Br, "-minrate", Br, "-maxrate", Br, "-b:a", Abr, "-vf", Re + ",transpose=1", "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											} else {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Bitrate, Abitrate, Rate, res");
												// Rotated Res filter with sample rate, audio bitrate
												// and fixed video bitrate; -ar is placed before the
												// codecs, which is equivalent.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-ar", R, "-c:v", Vc, "-c:a", Ac, "-b:a", Abr, "-b:v", Br, "-minrate", Br, "-maxrate", Br, "-vf", Re + ",transpose=1", "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											}
										} else {
											if (!Channel.contains("Auto Select")) {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Channel, Abitrate, Bitrate, res");
												// Rotated Res filter, channel count, audio bitrate
												// and fixed video bitrate.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-c:v", Vc, "-c:a", Ac, "-ac", Channel1, "-b:a", Abr, "-b:v", Br, "-minrate", Br, "-maxrate", Br, "-vf", Re + ",transpose=1", "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											} else {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "bitrate, Abitrate, res");
												// Rotated Res filter and both bitrates.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-c:v", Vc, "-c:a", Ac, "-b:v", Br, "-minrate", Br, "-maxrate", Br, "-b:a", Abr, "-vf", Re + ",transpose=1", "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											}
										}
									} else {
										if (!Rate.contains("Auto Select")) {
											if (!Channel.contains("Auto Select")) {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Channel, bitrate, Rate, res");
												// Rotated Res filter, channel count, sample rate and
												// fixed video bitrate.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-c:v", Vc, "-c:a", Ac, "-ac", Channel1, "-ar", R, "-b:v", Br, "-minrate", Br, "-maxrate", Br, "-vf", Re + ",transpose=1", "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											} else {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Rate, bitrate, res");
												// Rotated Res filter, sample rate and fixed video
												// bitrate.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-c:v", Vc, "-c:a", Ac, "-ar", R, "-b:v", Br, "-minrate", Br, "-maxrate", Br, "-vf", Re + ",transpose=1", "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											}
										} else {
											if (!Channel.contains("Auto Select")) {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Channel, bitrate, res");
												// Rotated Res filter, channel count and fixed video
												// bitrate.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-c:v", Vc, "-c:a", Ac, "-ac", Channel1, "-b:v", Br, "-minrate", Br, "-maxrate", Br, "-vf", Re + ",transpose=1", "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											} else {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "bitrate, res");
												// Rotated Res filter and fixed video bitrate only.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-c:v", Vc, "-c:a", Ac, "-b:v", Br, "-minrate", Br, "-maxrate", Br, "-vf", Re + ",transpose=1", "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											}
										}
									}
								} else {
									// Res is set and Bitrate is on auto, so the video bitrate is
									// left to the encoder in the rotated commands below.
									if (!Abitrate.contains("Auto Select")) {
										if (!Rate.contains("Auto Select")) {
											if (!Channel.contains("Auto Select")) {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Res, Rate, Channel, Abit");
												// Rotated Res filter, channels, sample rate and
												// audio bitrate.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-vf", Re + ",transpose=1", "-c:v", Vc, "-c:a", Ac, "-ac", Channel1, "-ar", R, "-b:a", Abr, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											} else {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Res, Rate, Abitrate");
												// Rotated Res filter, audio bitrate and sample rate.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-c:v", Vc, "-c:a", Ac, "-vf", Re + ",transpose=1", "-b:a", Abr, "-ar", R, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											}
										} else {
											if (!Channel.contains("Auto Select")) {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Res, Abitrate, Channel");
												// Rotated Res filter, channel count and audio
												// bitrate.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-c:v", Vc, "-c:a", Ac, "-vf", Re + ",transpose=1", "-ac", Channel1, "-b:a", Abr, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											} else {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Res, Abitrate");
												// Rotated Res filter and audio bitrate.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-c:v", Vc, "-c:a", Ac, "-vf", Re + ",transpose=1", "-b:a", Abr, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											}
										}
									} else {
										if (!Rate.contains("Auto Select")) {
											if (!Channel.contains("Auto Select")) {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Res, Rate, Channel");
												// Rotated Res filter, channel count and sample rate.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-vf", Re + ",transpose=1", "-c:v", Vc, "-c:a", Ac, "-ac", Channel1, "-ar", R, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											} else {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Res, Rate");
												// Rotated Res filter and sample rate.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-c:v", Vc, "-c:a", Ac, "-vf", Re + ",transpose=1", "-ar", R, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											}
										} else {
											if (!Channel.contains("Auto Select")) {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Res, Channel");
												// Rotated Res filter and channel count.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-c:v", Vc, "-c:a", Ac, "-vf", Re + ",transpose=1", "-ac", Channel1, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											} else {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Res");
												// Only the Res filter followed by the rotation;
												// everything else is left to ffmpeg and the codecs.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-c:v", Vc, "-c:a", Ac, "-vf", Re + ",transpose=1", "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											}
										}
									}
								}
							} else {
								// Neither FPS nor Res is chosen, so the filter is the bare
								// transpose=1 in every command below.
								if (!Bitrate.contains("Auto Select")) {
									if (!Abitrate.contains("Auto Select")) {
										if (!Rate.contains("Auto Select")) {
											if (!Channel.contains("Auto Select")) {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Channel, Abitrate, bitrate, Rate");
												// Rotation, channels, sample rate, fixed video
												// bitrate and audio bitrate.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-vf", "transpose=1", "-ac", Channel1, "-ar", R, "-c:v", Vc, "-c:a", Ac, "-b:v", Br, "-minrate", Br, "-maxrate", Br, "-b:a", Abr, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											} else {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Bitrate, Abitrate, Rate");
												// Rotation, sample rate, audio bitrate and fixed
												// video bitrate.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-vf", "transpose=1", "-c:v", Vc, "-c:a", Ac, "-ar", R, "-b:a", Abr, "-b:v", Br, "-minrate", Br, "-maxrate", Br, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											}
										} else {
											if (!Channel.contains("Auto Select")) {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Channel, Abitrate, Bitrate");
												// Rotation, channel count, audio bitrate and fixed
												// video bitrate.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-vf", "transpose=1", "-c:v", Vc, "-c:a", Ac, "-ac", Channel1, "-b:a", Abr, "-b:v", Br, "-minrate", Br, "-maxrate", Br, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											} else {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "bitrate, Abitrate");
												// Rotation and both bitrates.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-vf", "transpose=1", "-c:v", Vc, "-c:a", Ac, "-b:v", Br, "-minrate", Br, "-maxrate", Br, "-b:a", Abr, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											}
										}
									} else {
										if (!Rate.contains("Auto Select")) {
											if (!Channel.contains("Auto Select")) {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Channel, bitrate, Rate");
												// Channels and sample rate come before the rotation
												// filter here, which is equivalent after -i; the
												// fixed video bitrate is also set.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-ac", Channel1, "-ar", R, "-vf", "transpose=1", "-c:v", Vc, "-c:a", Ac, "-b:v", Br, "-minrate", Br, "-maxrate", Br, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											} else {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Rate, bitrate");
												// Rotation, sample rate and fixed video bitrate.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-vf", "transpose=1", "-c:v", Vc, "-c:a", Ac, "-ar", R, "-b:v", Br, "-minrate", Br, "-maxrate", Br, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											}
										} else {
											if (!Channel.contains("Auto Select")) {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Channel, bitrate");
												// Rotation, channel count and fixed video bitrate.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-vf", "transpose=1", "-c:v", Vc, "-c:a", Ac, "-ac", Channel1, "-b:v", Br, "-minrate", Br, "-maxrate", Br, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											} else {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "bitrate");
												// Rotation and fixed video bitrate, with the bitrate
												// flags placed before the codec flags.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-vf", "transpose=1", "-b:v", Br, "-minrate", Br, "-maxrate", Br, "-c:v", Vc, "-c:a", Ac, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											}
										}
									}
								} else {
									// The last rotated sub-tree: only audio options can still be
									// chosen.
									if (!Abitrate.contains("Auto Select")) {
										if (!Rate.contains("Auto Select")) {
											if (!Channel.contains("Auto Select")) {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Channel, Abitrate, Rate");
												// Rotation, channels, audio bitrate and sample rate.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-vf", "transpose=1", "-ac", Channel1, "-b:a", Abr, "-ar", R, "-c:v", Vc, "-c:a", Ac, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											} else {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Rate, Abitrate");
												// Rotation, sample rate and audio bitrate.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-vf", "transpose=1", "-ar", R, "-b:a", Abr, "-c:v", Vc, "-c:a", Ac, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											}
										} else {
											if (!Channel.contains("Auto Select")) {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Channel, Abitrate");
												// Rotation, channel count and audio bitrate.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-vf", "transpose=1", "-c:v", Vc, "-c:a", Ac, "-ac", Channel1, "-b:a", Abr, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											} else {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Abitrate");
												// Rotation and audio bitrate only.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-vf", "transpose=1", "-c:v", Vc, "-c:a", Ac, "-b:a", Abr, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											}
										}
									} else {
										if (!Rate.contains("Auto Select")) {
											if (!Channel.contains("Auto Select")) {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Channel, Rate");
												// Rotation, channel count and sample rate.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-vf", "transpose=1", "-ac", Channel1, "-ar", R, "-c:v", Vc, "-c:a", Ac, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											} else {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Rate");
												// Sample rate and rotation; -ar is placed before
												// -vf, which is equivalent after -i.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-ar", R, "-vf", "transpose=1", "-c:v", Vc, "-c:a", Ac, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											}
										} else {
											if (!Channel.contains("Auto Select")) {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Channel");
												// Rotation and channel count.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-vf", "transpose=1", "-ac", Channel1, "-c:v", Vc, "-c:a", Ac, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											} else {
												if (staticVariables.logAreOpen)
													Log.e("Service3", "Everything Auto select");
												// Every option is on auto. The trimmed input is only
												// rotated and re-encoded with Vc and Ac.
												if (Videokit.getInstance().process(new String[]{"-progress", FFmpegBroadCastReciever.getVideoTextFilePath1(),
														"-y", "-ss", min, "-t", dif, "-i", videoPath1, "-vf", "transpose=1", "-c:v", Vc, "-c:a", Ac, "-strict", "-2", outputvideopath}))
												{
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert");
													sendIntent(c, 1);
													if (staticVariables.logAreOpen)
														Log.e("Service3", "service4 started");
													stopservice();
												} else {
													if (staticVariables.logAreOpen)
														Log.e("Service3", "Convert not completed");
													sendIntent(c, 2);
													stopservice();
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		};
		// The thread is started and not kept; no other code here waits for it or cancels it.
		thread.start();
	}
	/**
	 * Static entry used by the worker thread after each run. It reaches stopself, which ends the
	 * whole process.
	 */
	public static void stopservice()
	{
		if (staticVariables.logAreOpen)
			Log.e("Service3", "you are in stopService()");
		Service3 v = new Service3();
		v.stopself();
	}
	public void stopself()
	{
		if (staticVariables.logAreOpen)
			Log.e("Service3", "you are in stopSelf()");
		// System.exit(0) ends the app's entire process, including this service, the worker thread
		// and any other component running in it.
		System.exit(0);
		if (staticVariables.logAreOpen)
			Log.e("Service3", "service3 is not stoped....");
	}
	/**
	 * Returning null means clients cannot bind; the service is driven only by start intents.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
