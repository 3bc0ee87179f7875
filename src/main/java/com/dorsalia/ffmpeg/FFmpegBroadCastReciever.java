/*
 * Starts one video-editing job and handles its result broadcast.
 * startAllProcessAndRegisterBroadcast resets the shared static flags and kills any running process
 * whose name contains service1 to service4. It then starts TrimSegments for "trim", or, through
 * startJob, the op's Service together with a progress screen. onReceive acts only on the first
 * broadcast after a job starts: it sets FFmpegResultFlag and, on failure, stops trimming, closes
 * dialogs and shows a toast. Most state is static and shared with other screens, so a job must be
 * started before its broadcast arrives, because onReceive reads operarionFlag.
 */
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
import android.widget.Toast;

import com.dorsalia.ffmpeg.services.ApplyEffectService;
import com.dorsalia.ffmpeg.services.ApplyGifService;
import com.dorsalia.ffmpeg.services.ApplyTextService;
import com.dorsalia.ffmpeg.services.ChangeSpeedSlowFast;
import com.dorsalia.ffmpeg.services.MergeVideoService;
import com.dorsalia.ffmpeg.services.TrimVideoService;
import com.dorsalia.ffmpeg.services.VideoToMp3Service;
import com.dorsalia.ffmpeg.services.ser.TrimSegments;
import com.dorsalia.videoeditor.activity.ActivityEffect_PreviewProgress;
import com.dorsalia.videoeditor.activity.SharedPref;
import com.dorsalia.videoeditor.activity.StickerListsDetails;
import com.dorsalia.videoeditor.activity.TextListsDetails;
import com.dorsalia.videoeditor.activity.progressShowActivity;
import com.dorsalia.videoeditor.gallery.Ig_GalleryActivityNew;
import com.dorsalia.videoeditor.gallery.Ig_GridViewAdapterVideoNew;
import com.torvetec.videoeditor.videomaker.videomaster.videoeditorwithmusic.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class FFmpegBroadCastReciever extends BroadcastReceiver {
	/**
	 * Set by startAllProcessAndRegisterBroadcast; startJob and startTriming use it, so they only
	 * work after that call.
	 */
	private static Context activityContext;
	String LocalPath = "";
	public boolean stopservice = false;
	/**
	 * Reset to false by the constructor and at each job start; set to true only by a "success"
	 * broadcast.
	 */
	public static boolean FFmpegResultFlag;
	/**
	 * getVideoPath reads this to choose between extension and "mp4"; each job start sets it to
	 * false.
	 */
	public static boolean copyFlag;
	public static boolean flagComplete;
	public static String extension = "mp4";
	static int id, id1;
	long time, time1;
	/**
	 * Filled by matching running-service process names in startAllProcessAndRegisterBroadcast; 0
	 * means no match.
	 */
	static int service1Pid, service2Pid, service3Pid, service4Pid;
	public static String operarionFlag;
	FFmpegSettings settings;
	PowerManager.WakeLock wakeLock;
	int counter = 0;
	/**
	 * Gate for onReceive: 0 lets the next broadcast through, and onReceive raises it so later
	 * broadcasts for the same job are ignored.
	 */
	static int recieverCallOnce;
	/**
	 * Trim segment length in ms (end minus start), e.g. 2000 and 5000 give 3000; stays 0 for other
	 * ops.
	 */
	public static long totalTimeSegVise;
	/** Length in ms of the output the current job makes; the editing screens set it. */
	public static long TotalTime;

	public FFmpegBroadCastReciever() {
		FFmpegResultFlag = false;
	}

	public void startAllProcessAndRegisterBroadcast(final String CmdArray[], String OperationString, Context context) throws IOException {
		// Every shared flag is cleared before the new job so nothing carries over from the
		// previous one.
		recieverCallOnce = 0;
		copyFlag = false;
		FFmpegResultFlag = false;
		stopservice = false;
		totalTimeSegVise = 0;

		try {
			// Makes sure MergedVideos/VidMerge.txt exists; a failure is only printed and the job
			// still starts.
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
		service1Pid = service2Pid = service3Pid = service4Pid = 0;
		// The name test is contains, so a later matching process overwrites an earlier pid for the
		// same slot.
		for (int i = 0; i < services.size(); i++) {
			if (services.get(i).process.contains("service1")) {
				service1Pid = services.get(i).pid;
			}
			if (services.get(i).process.contains("service2")) {
				service2Pid = services.get(i).pid;
			}
			if (services.get(i).process.contains("service3")) {
				service3Pid = services.get(i).pid;
			}
			if (services.get(i).process.contains("service4")) {
				service4Pid = services.get(i).pid;
			}
		}
		// The pid fields are cleared above, so a name with no match this time stays 0, which
		// killProcess ignores.
		android.os.Process.killProcess(service1Pid);
		android.os.Process.killProcess(service2Pid);
		android.os.Process.killProcess(service3Pid);
		android.os.Process.killProcess(service4Pid);

		System.gc();
		// "trim" (the gallery's segment trim) gets start ms, end ms, total duration, video path
		// and pos, in that order. Every other op is an editing screen's job: startJob.
		if (operarionFlag.equals("trim")) {
			// Trace: "2000" and "5000" give StartTime "00:00:02" and duration "00:00:03", and
			// totalTimeSegVise 3000.
			String start = CmdArray[0];
			String end = CmdArray[1];
			String totalDuration = CmdArray[2];
			this.time = Long.parseLong(start);
			this.time1 = Long.parseLong(end);
			totalTimeSegVise = this.time1 - this.time;
			String StartTime = getTimeForTrackFormat(this.time);
			String duration = getTimeForTrackFormat(this.time1 - this.time);
			String videopath = CmdArray[3];
			String pos = CmdArray[4];
			this.LocalPath = videopath;
			startTriming(StartTime, duration, totalDuration, videopath, pos);

		} else {
			startJob(CmdArray);
		}
	}

	/**
	 * Starts the op's Service with the extras it reads, stores the paths the progress screen uses,
	 * and opens the progress screen with the flag it registers its receiver for. CmdArray starts
	 * with the video uri; times in it are ms, and the Services get the start and the length
	 * (their "endTime" goes to -t).
	 */
	private void startJob(String CmdArray[]) {
		Intent service;
		String outputPath;
		String progressFlag = operarionFlag;
		Class<?> progressScreen = progressShowActivity.class;
		// Speed change reads the speed from index 1 and the output path from index 2; it passes no
		// start or end time.
		if (operarionFlag.equals("videospeed")) {
			outputPath = CmdArray[2];
			service = new Intent(activityContext, ChangeSpeedSlowFast.class);
			service.putExtra("speed", CmdArray[1]);
			service.putExtra("ouputpath", outputPath);
		} else if (operarionFlag.equals("Mergevideo")) {
			// Inputs are a copy of the gallery's current selection; CmdArray[0] is only stored as
			// videoUri and as the input-path preference.
			outputPath = getOutputPath("VideoMerge", "mp4");
			service = new Intent(activityContext, MergeVideoService.class);
			service.putExtra("flag", "video");
			service.putStringArrayListExtra("allPathStringList", new ArrayList<String>(Ig_GalleryActivityNew.selectedVideoPath));
			service.putExtra("outpuPath", outputPath);
		} else {
			// The remaining ops all take start and end in ms at indices 1 and 2.
			long start = Long.parseLong(CmdArray[1]);
			long end = Long.parseLong(CmdArray[2]);
			if (operarionFlag.equals("videoTomp3")) {
				outputPath = getOutputPath("VideoTomp3", "mp3");
				service = new Intent(activityContext, VideoToMp3Service.class);
				service.putExtra("audiocodec", "mp3");
				// The progress screen gets a lowercase flag here, which differs from the op name.
				progressFlag = "videotomp3";
			} else {
				outputPath = CmdArray[3];
				if (operarionFlag.equals("trimvideo")) {
					service = new Intent(activityContext, TrimVideoService.class);
					service.putExtra("selectFlag", CmdArray[4]);
					service.putExtra("stNonSelected", start);
					service.putExtra("etNonSelected", end);
					progressFlag = "Fragment_TrimVideo";
				} else if (operarionFlag.equals("effect")) {
					service = new Intent(activityContext, ApplyEffectService.class);
					service.putExtra("effectName", CmdArray[4]);
					service.putExtra("previewVal", Integer.parseInt(CmdArray[5]));
					// A previewVal of "0" sends progress to the effect-preview screen instead of
					// the common one.
					if (CmdArray[5].equals("0")) {
						progressScreen = ActivityEffect_PreviewProgress.class;
					}
				} else if (operarionFlag.equals("filter")) {
					service = new Intent(activityContext, ApplyGifService.class);
					service.putExtra("gifName", CmdArray[4]);
					service.putExtra("effectName", CmdArray[5]);
					service.putExtra("spdVal", CmdArray[6]);
					ArrayList<String> stickers = new ArrayList<String>();
					for (StickerListsDetails s : StickerListsDetails.stickerLists) {
						// Each sticker becomes one string of eight fields joined by "##", in the
						// order the Service must split them.
						stickers.add(s.stickerNm + "##" + s.wd + "##" + s.stickerAngle + "##" + s.stX + "##" + s.stY + "##" + s.stTime + "##" + s.etTime + "##" + s.canvasH);
					}
					service.putStringArrayListExtra("allPathStringList", stickers);
				} else if (operarionFlag.equals("textonvideo")) {
					service = new Intent(activityContext, ApplyTextService.class);
					ArrayList<String> texts = new ArrayList<String>();
					for (TextListsDetails t : TextListsDetails.stickerLists) {
						texts.add(t.stickerNm + "##" + t.wd + "##" + t.stickerAngle + "##" + t.stX + "##" + t.stY + "##" + t.stTime + "##" + t.etTime + "##" + t.canvasH);
					}
					service.putStringArrayListExtra("allPathStringList", texts);
				} else {
					// An unknown op starts nothing, opens no screen and leaves the stored paths
					// unchanged.
					return;
				}
			}
			service.putExtra("startTime", getSeconds(start));
			// Trace: start 2000 and end 5000 give startTime "2.000" and endTime "3.000", which is
			// a length, not an end point.
			service.putExtra("endTime", getSeconds(end - start));
			service.putExtra("outputPath", outputPath);
		}
		service.putExtra("videoUri", CmdArray[0]);
		// The paths are stored before the Service starts, so the progress screen can read them.
		SharedPref.setPreferencesPath(activityContext, SharedPref.inputfilepath_string, CmdArray[0]);
		SharedPref.setPreferencesPath(activityContext, SharedPref.outputfilepath_string, outputPath);
		activityContext.startService(service);

		Intent progress = new Intent(activityContext, progressScreen);
		progress.putExtra("flag", progressFlag);
		activityContext.startActivity(progress);
	}

	/** ms as the seconds ffmpeg takes for -ss and -t, keeping the ms: 1500 gives "1.500". */
	static String getSeconds(long ms) {
		// Locale.US keeps the dot as the decimal separator whatever the device locale is.
		return String.format(Locale.US, "%.3f", ms / 1000.0);
	}

	/** SD/VideoEditors/<folder>/VideoEditor<ms>.<extension>, the folder My Studio lists. */
	static String getOutputPath(String folder, String extension) {
		File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/VideoEditors/" + folder);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// The ms timestamp gives each output a new name, except for two calls within the same
		// millisecond.
		return dir.getAbsolutePath() + "/VideoEditor" + System.currentTimeMillis() + "." + extension;
	}

	/** The video list file (as TrimSegments.set_flag_in_dir_audio for audio); MergeVideoService empties it. */
	public static String set_flag_in_dir_video() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/Vidfile.txt";
	}

	public void createfile() throws IOException {
		File f = new File(getVideoTextFilePath1());
		// createNewFile leaves an existing file as it is and returns false for it.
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

	public static String getTimeForTrackFormat(long time) {
		// Trace: 3725000 ms gives "01:02:05"; hours are not capped at 24 and any leftover ms is
		// dropped.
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

	/**
	 * Children are deleted first because a directory that still has contents is not deleted.
	 */
	static void DeleteRecursive(File fileOrDirectory)
	{
		if (fileOrDirectory.isDirectory())
		{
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

		// The copyFlag branch uses the shared extension; the other branch always uses mp4.
		if (copyFlag) {
			mVideoFile = video.getAbsolutePath() + "/VidMerge" + System.currentTimeMillis() + "." + extension;
		} else {
			mVideoFile = video.getAbsolutePath() + "/VidMerge" + System.currentTimeMillis() + "." + "mp4";
		}

		return mVideoFile;
	}

	public void startTriming(String start, String duration, String totalDuration, String videopath, String pos) {
		try {

			// Any running trim is stopped first; a failure to stop it is ignored.
			activityContext.stopService(new Intent(activityContext,
					TrimSegments.class));
		} catch (Exception e) {
		}
		Intent sted = new Intent(activityContext,
				TrimSegments.class);
		sted.putExtra("mintime", "" + start);
		sted.putExtra("maxtime", "" + duration);
		// The raw ms values are sent as well as the formatted start and duration.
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



	/**
	 * Returns 1 when the rotation metadata is 90, 180 or 270 on API 17 and above, otherwise 0.
	 * Below API 17 it returns 0 only for a first frame wider than it is tall.
	 */
	public int getRotationresposeCodeForList(String videoPath) throws IOException {

		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		String rotation;
		int hei;
		int wid;
		try {
			retriever.setDataSource(videoPath);
			rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
			Bitmap bmp = retriever.getFrameAtTime();
			hei = bmp.getHeight();
			wid = bmp.getWidth();
		} finally {
			retriever.release();
		}

		// The rotation metadata is read from API 17, so older devices fall back to the frame's
		// shape.
		if (Build.VERSION.SDK_INT >= 17) {
			if (rotation.equals("90") || rotation.equals("180") || rotation.equals("270")) {
				return 1;
			} else {
				return 0;
			}
		} else {
			// A square frame counts as 1, like a portrait one.
			return (wid > hei) ? 0 : 1;
		}
	}

	/**
	 * Returns 1 for a first frame that is portrait or square, e.g. 720x1280 gives 1 and 1280x720
	 * gives 0.
	 */
	public int getRotationResponse(String videopath) throws IOException {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		int width;
		int height;
		try {
			retriever.setDataSource(videopath);

			Bitmap bmp = retriever.getFrameAtTime();
			width = bmp.getWidth();
			height = bmp.getHeight();
		} finally {
			retriever.release();
		}
		if (width <= height) {
			return 1;
		}
		return 0;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		final String successFlag = intent.getStringExtra("success");
		// Only the first broadcast since the job started gets past this check.
		if (recieverCallOnce == 0) {
			++recieverCallOnce;
			if (successFlag.equals("success")) {
				FFmpegResultFlag = true;

				// A successful trim stops TrimSegments and closes the gallery's progress dialog;
				// other successful ops only set the flag.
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

				// Every failed op runs the same trim cleanup before the check for editing ops
				// below.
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
				// An editing job failed: say so and close its progress screen, which otherwise
				// waits for success.
				if (!operarionFlag.equals("trim")) {
					Toast.makeText(context, context.getResources().getString(R.string.video_failed_toast), Toast.LENGTH_SHORT).show();
					if (progressShowActivity.context != null) {
						progressShowActivity.context.finish();
					}
					if (ActivityEffect_PreviewProgress.context != null) {
						ActivityEffect_PreviewProgress.context.finish();
					}
				}
			}

		}

	}

}
