package com.dorsalia.ffmpeg;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;

import com.dorsalia.ffmpeg.services.ser.TrimSegments;
import com.dorsalia.videoeditor.activity.progressShowActivity;
import com.dorsalia.videoeditor.gallery.Ig_GridViewAdapterVideoNew;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class FFmpegBrocastReceiver extends BroadcastReceiver {
	private static Context activityContext;
	String LocalPath = "";
	public boolean stopservice = false;
	public static boolean FFmpegResultFlag;
	public static boolean copyFlag;
	public static boolean flagComplete;
	public static String extension = "mp4";
	static int id, id1;
	long time, time1;
	static int idk, idk1, idk2, idk3;
	public static String operarionFlag;
	FFmpegSettings settings;
	PowerManager.WakeLock wakeLock;
	int counter = 0;
	static int recieverCallOnce;
	public static long totalTimeSegVise;

	public FFmpegBrocastReceiver() {
		FFmpegResultFlag = false;
	}

	public void startAllProcessAndRegisterBroadcast(final String CmdArray[], String OperationString, Context context) {
		// These statics are shared by every receiver instance, so they are reset here before each
		// new job.
		recieverCallOnce = 0;
		copyFlag = false;
		FFmpegResultFlag = false;
		stopservice = false;
		totalTimeSegVise = 0;

		try {
			createfile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		activityContext = context;
		settings = FFmpegSettings.getSettings(context);
		copyFlag = false;
		settings.SetSuccessFlagVideo(1);
		operarionFlag = OperationString;
		progressShowActivity.mProgressStatus = 0;

		// kill any leftover worker service processes before starting a new job
		List<ActivityManager.RunningServiceInfo> services = ((ActivityManager) activityContext.getSystemService(Context.ACTIVITY_SERVICE))
				.getRunningServices(1000);
		for (int i = 0; i < services.size(); i++) {
			// Matching is by substring of the process name, and if several processes match, the
			// last one found wins.
			if (services.get(i).process.contains("service1")) {
				idk = services.get(i).pid;
			}
			if (services.get(i).process.contains("service2")) {
				idk1 = services.get(i).pid;
			}
			if (services.get(i).process.contains("service3")) {
				idk2 = services.get(i).pid;
			}
			if (services.get(i).process.contains("service4")) {
				idk3 = services.get(i).pid;
			}
		}
		// The pid fields are static and not cleared, so a name with no match this time keeps the
		// pid found by an earlier call, or 0.
		android.os.Process.killProcess(idk);
		android.os.Process.killProcess(idk1);
		android.os.Process.killProcess(idk2);
		android.os.Process.killProcess(idk3);

		System.gc();
		// Only "trim" starts any work. CmdArray holds start ms, end ms, total duration, video path
		// and pos, in that order.
		if (operarionFlag.equals("trim")) {
			String start = CmdArray[0];
			String end = CmdArray[1];
			String totalDuration = CmdArray[2];
			this.time = Long.parseLong(start);
			this.time1 = Long.parseLong(end);
			// Segment length in ms, for example 65000 - 5000 = 60000.
			totalTimeSegVise = this.time1 - this.time;
			String StartTime = getTimeForTrackFormat(this.time);
			String duration = getTimeForTrackFormat(this.time1 - this.time);
			String videopath = CmdArray[3];
			String pos = CmdArray[4];
			this.LocalPath = videopath;
			startTriming(StartTime, duration, totalDuration, videopath, pos);

		}
	}

	public void createfile() throws IOException {
		File f = new File(getVideoTextFilePath1());
		f.createNewFile();
	}

	public static String getVideoTextFilePath1() {
		File video = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/MergedVideos");
		if (!video.exists()) {
			video.mkdirs();
		}
		String mVideoFile = video.getAbsolutePath() + "/VidMerge.txt";
		return mVideoFile;
	}

	/**
	 * Formats ms as HH:MM:SS and drops the ms. For example, 3725000 gives "01:02:05". Hours do not
	 * wrap, so 90000000 gives "25:00:00".
	 */
	public static String getTimeForTrackFormat(long time) {
		return String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(time),

		TimeUnit.MILLISECONDS.toMinutes(time) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(time)),

		TimeUnit.MILLISECONDS.toSeconds(time) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(time)));
	}

	public static void freeFile() {
		try {
			File SpizzEdit = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.videoseg");
		} catch (Exception e) {

		}
		try {
			File audioViaVideo = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Audio");
		} catch (Exception e) {

		}
	}

	static void DeleteRecursive(File fileOrDirectory)
	{
		if (fileOrDirectory.isDirectory())
		{
			// Children are deleted first because a directory must be empty before it can be
			// deleted.
			for (File child : fileOrDirectory.listFiles())
				DeleteRecursive(child);
		}


		fileOrDirectory.delete();
	}


	public static String getVideoPath() {
		File video = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/MergedVideos");
		if (!video.exists()) {
			video.mkdirs();
		}
		String mVideoFile = "";

		if (copyFlag) {
			// The timestamp makes each name differ per millisecond; the custom extension is used
			// only when copyFlag is set.
			mVideoFile = video.getAbsolutePath() + "/VidMerge" + System.currentTimeMillis() + "." + extension;
		} else {
			mVideoFile = video.getAbsolutePath() + "/VidMerge" + System.currentTimeMillis() + "." + "mp4";
		}

		return mVideoFile;
	}

	public void startTriming(String start, String duration, String totalDuration, String videopath, String pos) {
		try {

			// Any running trim service is stopped first so that only one works at a time; a
			// failure to stop is ignored.
			activityContext.stopService(new Intent(activityContext,
					TrimSegments.class));
		} catch (Exception e) {
		}
		Intent sted = new Intent(activityContext,
				TrimSegments.class);
		// All extras are strings. mintime and maxtime are HH:MM:SS, and sttime and endt are raw
		// ms.
		sted.putExtra("mintime", "" + start);
		sted.putExtra("maxtime", "" + duration);
		sted.putExtra("sttime", "" + time);
		sted.putExtra("endt", "" + time1);
		sted.putExtra("counter", "0");
		sted.putExtra("videopath", videopath);
		sted.putExtra("totalduration", totalDuration);
		sted.putExtra("pos", pos);
		activityContext.startService(sted);
	}

	private void scanMediaCard(String absolutePath) {
	}



	public int getRotationresposeCodeForList(String videoPath) {

		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		retriever.setDataSource(videoPath);
		String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
		Bitmap bmp = retriever.getFrameAtTime();
		int hei = bmp.getHeight();
		int wid = bmp.getWidth();
		retriever.release();

		// From API 17 the rotation metadata decides. On older versions the frame size is used
		// instead.
		if (Build.VERSION.SDK_INT >= 17) {
			if (rotation.equals("90") || rotation.equals("180") || rotation.equals("270")) {
				return 1;
			} else {
				return 0;
			}
		} else {
			return (wid > hei) ? 0 : 1;
		}
	}

	public int getRotationResponse(String videopath) {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		retriever.setDataSource(videopath);

		Bitmap bmp = retriever.getFrameAtTime();
		int width = bmp.getWidth();
		int height = bmp.getHeight();

		retriever.release();
		// A square frame counts as portrait (1).
		if (width <= height) {
			return 1;
		}
		return 0;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		final String successFlag = intent.getStringExtra("success");
		// Only the first broadcast after a job starts is handled; later ones are ignored until
		// startAllProcessAndRegisterBroadcast sets this back to 0.
		if (recieverCallOnce == 0) {
			++recieverCallOnce;
			// Only the exact extra "success" takes this branch; any other non-null value is
			// handled as a failure.
			if (successFlag.equals("success")) {
				FFmpegResultFlag = true;

				if (operarionFlag.equals("trim")) {
					try {
						counter = 0;
						android.os.Process.killProcess(id);
						context.stopService(new Intent(context,
								TrimSegments.class));

						try {
							if (Ig_GridViewAdapterVideoNew.progressdialog != null) {
								Ig_GridViewAdapterVideoNew.progressdialog.dismiss();

							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} catch (Exception e) {
					}

					freeFile();
				}

			} else {

				FFmpegResultFlag = false;

				try {
					counter = 0;
					android.os.Process.killProcess(id);
					context.stopService(new Intent(context,
							TrimSegments.class));
					try {
						if (Ig_GridViewAdapterVideoNew.progressdialog != null) {
							Ig_GridViewAdapterVideoNew.progressdialog.dismiss();

						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} catch (Exception e) {
				}
				freeFile();

				freeFile();
			}

		}

	}

}
