/*
 * Trims a video with an FFmpeg-style command run through Videokit on a background thread,
 * stream-copying both tracks into a hidden ".videoseg" folder under a name taken from the "pos"
 * extra. onStartCommand reads the times and counter from the intent, records the pid of a running
 * process whose name contains "service1", stores the source extension, then calls
 * CutVideoSegments. If the source has no audio track, the output gets an "audio" suffix, a concat
 * list repeating FirstActivity's audio path is written to Audfile.txt, and MergeAudio is started
 * on the trimmed file. Otherwise the output is media-scanned and a success broadcast is sent.
 * State is shared through static fields, so extension and counter must be set before the thread
 * reads them.
 */
package com.dorsalia.ffmpeg.services.ser;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;

import com.dorsalia.ffmpeg.Videokit;
import com.dorsalia.ffmpeg.services.SucessFlagGetService;
import com.dorsalia.videoeditor.activity.FirstActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class TrimSegments extends Service {
	/**
	 * The pid of the matched "service1" process, which is killed after a trim succeeds or fails;
	 * it keeps its earlier value, initially 0, when no process matches.
	 */
	static int processId;
	public static String getvideopath, extension = "";
	/**
	 * Seconds assumed for one copy of the audio file when counting how many copies the concat list
	 * needs.
	 */
	public static long audiotime = 5;

	public static String max, previousurl, min, startaudio, mx, audioname;
	/**
	 * Empty until metadata is read, and Stopservice1 restores that, so a failed metadata read
	 * leaves the has-audio branch selected.
	 */
	static String audionull = "";
	/**
	 * Concat-demuxer lines of the form "file '...'", appended to on each no-audio run.
	 */
	public static String finalaudiopath = "";

	long start, end;
	long checkaudio;
	static long maxtime;
	/**
	 * Audio copies already listed; it starts from the intent's "counter" value and the repeat loop
	 * raises it.
	 */
	static int counter;

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String path = intent.getStringExtra("videopath");
		String mintime = intent.getStringExtra("mintime");
		String maxtime = intent.getStringExtra("maxtime");

		String flag = intent.getStringExtra("pos");
		// A missing or non-numeric "counter" extra throws NumberFormatException here.
		counter = Integer.parseInt(intent.getStringExtra("counter"));
		min = intent.getStringExtra("sttime");
		mx = intent.getStringExtra("endt");

		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// Checks up to 1000 running services; if several match, the last match's pid is kept.
		List<ActivityManager.RunningServiceInfo> procInfos = am
				.getRunningServices(1000);
		for (int i = 0; i < procInfos.size(); i++) {
			if (procInfos.get(i).process.contains("service1")) {
				processId = procInfos.get(i).pid;
			}
		}
		// Takes the text after the last dot, so "/x/clip.mp4" gives "mp4"; with no dot,
		// lastIndexOf is -1 and the whole trimmed path is used. It must be set before
		// getVideoPath, which appends it.
		extension = path.trim().substring(path.trim().lastIndexOf(".") + 1,
				path.trim().length());

		CutVideoSegments(path, mintime, maxtime, TrimSegments.this, flag);
		// 2 is Service.START_NOT_STICKY, so the system does not recreate the service after killing
		// it.
		return 2;
	}

	/**
	 * mintime and maxtime become the seek and duration arguments, while the static min and mx
	 * millisecond strings size the audio list. The metadata read is synchronous; everything after
	 * it runs on a new thread.
	 */
	public static void CutVideoSegments(final String path, final String mintime,
			final String maxtime, final Context content, final String filename) {
		MediaMetadataRetriever m = new MediaMetadataRetriever();
		try {
			m.setDataSource(path);
			// null when the video has no audio track
			audionull = m
					.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);
			m.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);

		} catch (Exception e) {

		} finally {
			try {
				m.release();
			} catch (Exception e) {
			}
		}

		new Thread(new Runnable() {
			@Override
			public void run() {

				// Example: sttime "2000" and endt "14500" give 12500 ms, which the next line
				// truncates to 12 s.
				Long cropedvideosegments = Long.parseLong(mx)
						- Long.parseLong(min);

				cropedvideosegments /= 1000;

				long audiotimenew = audiotime;

				// From the start, only -t is passed and there is no -ss seek.
				if (mintime.equals("00:00:00")) {

					if (audionull == null) {
						getvideopath = getVideoPath(filename + "audio");

						// repeat the audio in the concat list until it covers the segment
						if (audiotimenew < cropedvideosegments) {

							// Example: with audiotime 5, counter 0 and a 12 s segment, counter
							// goes to 1, 2, then 3 (5, 10, 15 s), adding three lines, and stops
							// because 15 ≥ 12. A counter already that high adds none.
							while (counter * audiotimenew < cropedvideosegments) {
								counter++;
								finalaudiopath += "file '"
										+ FirstActivity.getaudiopath() + "'"
										+ "\n";

								// Each write replaces the file with the whole list so far.
								if (finalaudiopath != null)
									write_data_in_file_audio_file(finalaudiopath);
							}

						} else {

							// When the segment is no longer than one audio copy, a single line is
							// enough.
							finalaudiopath += "file '"
									+ FirstActivity.getaudiopath() + "'" + "\n";
							write_data_in_file_audio_file(finalaudiopath);
						}

						try {
							// Registers the list file with the media scanner; the result is
							// ignored.
							scanMediaCardClient(content, new File(
									"/storage/emulated/0/Audfile.txt"));
						} catch (Exception e) {
						}
					} else {
						getvideopath = getVideoPath(filename);
					}

					// -t before -i limits how much input is read, copy codecs avoid re-encoding,
					// and -y overwrites an existing output.
					boolean success = Videokit.getInstance().process(
							new String[] { "-t", maxtime, "-i", path, "-c:v",
									"copy", "-c:a", "copy", "-y", getvideopath });

					if (success) {						
						if (audionull == null) {
							// MergeAudio takes the trimmed silent video; the "pos" value travels
							// as songname.
							Intent i = new Intent(content, MergeAudio.class);
							i.putExtra("extension", extension);
							i.putExtra("videopath", getvideopath);
							i.putExtra("songname", filename);

							content.startService(i);
							android.os.Process.killProcess(processId);
							Stopservice1(content);

						} else {
														
							for (int i = 0; i < 3; i++) {
								try {
									scanMediaCard(getvideopath);
								} catch (Exception e) {
								}
							}
							// sendBroadcast also kills processId and calls Stopservice1, so those
							// steps run twice on this path.
							sendBroadcast("com.dorsalia.ffmpeg.trimve",
									"success", content);
							Stopservice1(content);
							android.os.Process.killProcess(processId);
						}
					} else {
						sendBroadcast("com.dorsalia.ffmpeg.trimve", "fail",
								content);
						android.os.Process.killProcess(processId);
					}

				} else {

					if (audionull == null) {
						getvideopath = getVideoPath(filename + "audio");

						if (audiotimenew < cropedvideosegments) {

							while (counter * audiotimenew < cropedvideosegments) {
								counter++;
								finalaudiopath += "file '"
										+ FirstActivity.getaudiopath() + "'"
										+ "\n";

								if (finalaudiopath != null)
									write_data_in_file_audio_file(finalaudiopath);
							}

						} else {

							finalaudiopath += "file '"
									+ FirstActivity.getaudiopath() + "'" + "\n";
							write_data_in_file_audio_file(finalaudiopath);
						}

						try {
							scanMediaCardClient(content, new File(
									"/storage/emulated/0/Audfile.txt"));
						} catch (Exception e) {

						}
					} else {
						getvideopath = getVideoPath(filename);
					}

					// -ss before -i seeks the input to mintime, and -t after -i caps the output at
					// maxtime.
					boolean success = Videokit.getInstance().process(
							new String[] { "-ss", mintime, "-i", path, "-t",
									maxtime, "-c:v", "copy", "-c:a", "copy",
									"-y", getvideopath });

					if (success) {
						if (audionull == null) {
							Intent i = new Intent(content, MergeAudio.class);
							i.putExtra("extension", extension);
							i.putExtra("videopath", getvideopath);
							i.putExtra("songname", filename);

							content.startService(i);
							android.os.Process.killProcess(processId);
							Stopservice1(content);
						} else {
							for (int i = 0; i < 3; i++) {
								scanMediaCard(getvideopath);
							}
							sendBroadcast("com.dorsalia.ffmpeg.trimve",
									"success", content);
							android.os.Process.killProcess(processId);
							Stopservice1(content);
						}
					} else {
						sendBroadcast("com.dorsalia.ffmpeg.trimve", "fail",
								content);
						android.os.Process.killProcess(processId);
					}
				}
			}
		}).start();
	}

	public static String getVideoPath(String videoName) {

		// Example: videoName "3audio" with extension "mp4" gives ".../.videoseg/3audio.mp4"; the
		// result of mkdirs is not checked.
		String outputPath = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/.videoseg";

		File file = new File(outputPath);
		if (!file.exists()) {
			file.mkdirs();
		}
		return file.getAbsolutePath() + "/" + videoName + "." + extension;
	}

	public static void Stopservice1(Context context) {
		Intent intent = new Intent(context, TrimSegments.class);
		context.stopService(intent);
		// Resets the static state, which outlives a single command within the same process.
		counter = 0;
		audionull = "";
	}

	public void stop1() {
		stopSelf();
	}

	/**
	 * Returns 1 when the retrieved frame is taller than it is wide, otherwise 0. A setDataSource
	 * failure propagates after release.
	 */
	public static int getRotationResponse(String url) {
		int state = 0;
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		Bitmap bitmap;
		try {
			retriever.setDataSource(url);
			bitmap = retriever.getFrameAtTime();
		} finally {
			try {
				retriever.release();
			} catch (Exception e) {
			}
		}

		if (bitmap.getWidth() < bitmap.getHeight()) {
			state = 1;

		} else {
			state = 0;
		}

		return state;
	}

	/**
	 * The scan callback does nothing; scanFile just needs a listener.
	 */
	static class MediaScanClientListener implements
			MediaScannerConnection.OnScanCompletedListener {
		@Override
		public void onScanCompleted(String path, Uri uri) {
		}
	}

	public static void scanMediaCardClient(Context c, File file) {

		try {
			String[] filePath = new String[] { file.getAbsolutePath() };
			MediaScannerConnection.scanFile(c, filePath, null,
					new MediaScanClientListener());
		} catch (Exception e) {
		}
	}

	/**
	 * FileOutputStream without append truncates the file, so it always holds exactly
	 * data_to_write. Exceptions are swallowed; other Throwables are printed.
	 */
	public static void write_data_in_file_audio_file(String data_to_write) {

		FileOutputStream fOut = null;
		try {
			File myFile = new File(set_flag_in_dir_audio());
			fOut = new FileOutputStream(myFile);
			// The stream has already created the file, so createNewFile returns false here.
			myFile.createNewFile();
			fOut.write(data_to_write.getBytes());
			fOut.flush();
		} catch (Exception e) {
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			if (fOut != null) {
				try {
					fOut.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	static class MediaScanListener implements
			MediaScannerConnection.OnScanCompletedListener {

		@Override
		public void onScanCompleted(String path, Uri uri) {

		}
	}

	private static void scanMediaCard(String file_path) {

		try {
			// Uses FirstActivity's static context rather than a passed one, so that field must be
			// set.
			MediaScannerConnection.scanFile(FirstActivity.context,
					new String[] { file_path }, null, new MediaScanListener());
		} catch (Exception e) {
		}
	}

	public static String set_flag_in_dir_audio() {

		Environment.getExternalStorageDirectory().getAbsolutePath();

		// CutVideoSegments scans a fixed /storage/emulated/0/Audfile.txt, which matches this path
		// only when external storage resolves there.
		String path = Environment.getExternalStorageDirectory() + "/Audfile"
				+ ".txt";
		return path;
	}

	private static void sendBroadcast(String operation, String outputpath,
			Context contex) {
		// outputpath carries a status word. "success" reports flag 2 to SucessFlagGetService and
		// anything else reports flag 3; both cases broadcast the word under the "success" extra.
		if (outputpath.equals("success")) {
			Intent intent = new Intent();
			intent.setAction(operation);
			intent.putExtra("success", outputpath);
			contex.sendBroadcast(intent);
			Intent reportIntent = new Intent(contex, SucessFlagGetService.class);
			reportIntent.putExtra("flag", 2);
			reportIntent.putExtra("intent", "video");
			contex.startService(reportIntent);
			android.os.Process.killProcess(processId);
			Stopservice1(contex);
		} else {
			Intent intent = new Intent();
			intent.setAction(operation);
			intent.putExtra("success", outputpath);
			contex.sendBroadcast(intent);
			Intent reportIntent = new Intent(contex, SucessFlagGetService.class);
			reportIntent.putExtra("flag", 3);
			reportIntent.putExtra("intent", "video");
			contex.startService(reportIntent);
			android.os.Process.killProcess(processId);
			Stopservice1(contex);
		}
	}
}
