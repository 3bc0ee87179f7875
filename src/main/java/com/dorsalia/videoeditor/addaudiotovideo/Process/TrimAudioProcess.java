/*
 * An Android service trims an audio file with the FFmpeg wrapper `Videokit` and reports the
 * outcome by broadcast. `onStartCommand` first records the pid of the running service whose
 * process name contains `trim_audio_process`. It then reads the input path, output path and start
 * and end times from the intent and hands them to `cutAudioSegments`. That method runs FFmpeg on a
 * new thread and calls `sendBroadCast` with `trim_sucess` or `trim_fail`. `sendBroadCast`
 * broadcasts the status, kills the recorded pid and stops this service.
 */
package com.dorsalia.videoeditor.addaudiotovideo.Process;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.dorsalia.ffmpeg.Videokit;

import java.util.List;

public class TrimAudioProcess extends Service{
	/**
	 * Set in `onStartCommand` and read by the worker thread when it reports; it stays 0 if no
	 * running service matches.
	 */
	private  int process_id;
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	public void onCreate() {
		super.onCreate();

		
		
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		// Find the pid of the separate process this service runs in
		ActivityManager manager=(ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
		// Up to 1000 services are listed; if several match, the last one in the list sets the pid.
		List<ActivityManager.RunningServiceInfo>services=manager.getRunningServices(1000);
		for(int i=0;i<services.size();i++){
			if(services.get(i).process.contains("trim_audio_process")){
				process_id=services.get(i).pid;
			}
			
		}
		
		
		
		String inputpath=intent.getStringExtra("inputpath");
		String outputpath=intent.getStringExtra("outputpath");
		String trim_start_time=intent.getStringExtra("trim_start_time");
		String trim_end_time=intent.getStringExtra("trim_end_time");
		cutAudioSegments(inputpath,trim_start_time,trim_end_time,TrimAudioProcess.this,outputpath,"who r u");
		// Not sticky, so the system does not recreate the service with a null intent after the
		// process is killed.
		return START_NOT_STICKY;
		
	}
	public void cutAudioSegments(final String inputPath, final String startTime, final String endTime, 
			final Context context, final String outputPath, final String title){
		new Thread( new Runnable(){

			@Override
			public void run() {
			// A start of exactly zero leaves out `-ss`, and only `-t` limits the output length;
			// otherwise the same copy runs with `-ss` added and an artist tag in place of album.
			if(startTime.equals("00:00:00.000")){
				boolean result = Videokit.getInstance().process(new String[]{
						"-i", inputPath,
						"-metadata", "title=" + title,
						"-metadata", "album=" + "AudioTrim",
						"-t", endTime,
						"-c:a", "copy",
						"-y", outputPath});

				if(result){
					
					sendBroadCast(process_id,"com.dorsalia.TrimAudio","trim_sucess",context);
				
					
				}
				else{
					
					sendBroadCast(process_id,"com.dorsalia.TrimAudio","trim_fail",context);
					
				}

			}else{ Log.e("start process ","for karoke");
				// With `-c:a copy` the audio is copied without re-encoding, and `-y` overwrites
				// any existing output file.
				boolean result = Videokit.getInstance().process(new String[]{
						"-i", inputPath,
						"-metadata", "title=" + title,
						"-metadata", "artist=" + "AudioTrim",
						 "-ss", startTime,
						 "-t", endTime,
						 "-c:a", "copy",
						 "-y", outputPath});

				if(result){
					
					sendBroadCast(process_id,"com.dorsalia.TrimAudio","trim_sucess",context);
				
					Log.e("start process ","for karoke success");
				}
				else{
				
					sendBroadCast(process_id,"com.dorsalia.TrimAudio","trim_fail",context);
					Log.e("start process ","for karoke fail");
				}

				}
	}
			
	 }).start();
	}
	/**
	 * The status is broadcast first, so it goes out before the process with the recorded pid is
	 * killed.
	 */
	public static void sendBroadCast(int process_id,String action,String msg,Context mcontext){
		Intent mIntent=new Intent();
		mIntent.setAction(action);
		mIntent.putExtra("status", msg);
		mcontext.sendBroadcast(mIntent);
		android.os.Process.killProcess(process_id);
		mcontext.stopService(new Intent(mcontext,TrimAudioProcess.class));
		Toast.makeText(mcontext, "trim process broadcast calling", Toast.LENGTH_SHORT).show();
		
	}
	
	
	
	class MediaScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {


		@Override
		public void onScanCompleted(String path, Uri uri) {

		}

	}
	/**
	 * Hands one path to the media scanner; the listener does nothing and any exception is ignored.
	 */
	private void scanMediaCard(String path) {
		try {

			MediaScannerConnection.scanFile(getApplicationContext(),new String[] { path }, null,new MediaScanCompletedListener());
		} catch (Exception e) {
		}
	}

}
