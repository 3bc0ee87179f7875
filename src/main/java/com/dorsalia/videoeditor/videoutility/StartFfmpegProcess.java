/*
 * Prepares and launches a video compress or convert job, then watches it until the background
 * service reports a result. StartFfmpegProcessMethod first kills earlier service processes. It
 * then reads the input's bitrate, width and rotation, and derives either a target scale and
 * bitrate (compress) or the user's convert settings. Next it picks an output path and sends all of
 * this to Service3 as intent extras. A ProcessWatcherThread then polls once a second: it reads and
 * empties the ffmpeg progress file into the static substring, and waits for
 * CompletionReciever.FFmpegResultFlag. When that flag is set, the watcher resets the progress
 * bars, scans the output if the success flag is 1, and clears the per-job fields. videoPath must
 * be set before any metadata read, and type before outputvideopath, bitSet and widthSet.
 */
package com.dorsalia.videoeditor.videoutility;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.dorsalia.ffmpeg.FFmpegBroadCastReciever;
import com.dorsalia.ffmpeg.FFmpegSettings;
import com.dorsalia.videoeditor.activity.FirstActivity;
import com.dorsalia.videoeditor.activity.SharedPref;
import com.dorsalia.videoeditor.videoutility.BroadcastReciever.CompletionReciever;
import com.dorsalia.videoeditor.videoutility.staticthings.StaticMethods;
import com.dorsalia.videoeditor.videoutility.staticthings.staticVariables;

import java.io.File;
import java.io.PrintWriter;
import java.util.List;
import java.util.Scanner;

public class StartFfmpegProcess 
{
	
	
	 /**
	  * Sent to Service3 as the "SelectOperation.." extra; the branches in this class read
	  * FirstActivity.SelectOperation instead.
	  */
	 int SelectOperation;
	
	/**
	 * Operation code: 6, 7 and 8 compress at fixed ratios, 9 compresses to a custom bitrate, and
	 * 10 converts; it picks the output folder and the scaling.
	 */
	int type;
	static StartFfmpegProcess context;
	String videoPath;
	/**
	 * Trim range; the job length is maxtime minus mintime.
	 */
	int mintime;int maxtime;
	long bitrateCustomCompress;
	/**
	 * counter counts watcher polls without a result, and the service list is only scanned from the
	 * second poll on.
	 */
	int width;String scale;int counter = 0;
	long bitofInputVideolong;
	String rotVideoPath="null";
	/**
	 * Latest out_time_ms value read from the progress file, kept as text; each start resets it to
	 * "00".
	 */
	static String substring = "00";
	/**
	 * Cleared by readFile when the last line it reads contains progress=end.
	 */
	public static boolean flag_complete = true;
	
	boolean videoIsPotrait=false;
	/**
	 * Output path chosen by outputvideopath, passed to Service3 and saved in SharedPref.
	 */
	public static String ofile;
	 String iBit;String bitofInputVideoString;
	 long TotalTime;
	 String valueBit;
		int id = 0;
		NotificationManager notificationManager;
		Notification myNotification;
		String selectedResolutionWidthInConvert;
	 Context con;
	String videoExtension,videoWidth;
	 FFmpegSettings settings;
	/**
	 * Convert defaults; operation 4 overwrites them from ActivityConvert before they are sent as
	 * extras.
	 */
	String Format = ".mp4";
	String FPS = "Auto Select";
	String Res = "Auto Select";
	String Bitrate = "Auto Select";
	String Abitrate = "Auto Select";
	String Rate = "Auto Select";
	String Channel = "Auto Select";

	 class ScanCompletionListener
     	implements MediaScannerConnection.OnScanCompletedListener {
      @Override
      public void onScanCompleted(String path, Uri uri) {
    	  if(staticVariables.logAreOpen){
      	Log.e("startffmpegProcess", "Scan Completed"+path);
    	  }
      }
  }
	 
	 /**
	  * Clears the job fields once the watcher sees a result. Because substring becomes null,
	  * Progressing returns null until the next start sets it back to "00".
	  */
	 void resetAllStaticVariables(){
		 ofile=null;
		 substring=null;
		 TotalTime=0;type= 0 ;
		 valueBit=null;
		 iBit=null;
		 scale=null;
		 bitrateCustomCompress=0;bitofInputVideolong=0;
		}
	  
	  
	  /**
	   * Runs one job end to end. For operation 3 the bitrate text and the width must parse as
	   * numbers, or a NumberFormatException escapes before the service is started.
	   */
	  public void StartFfmpegProcessMethod(Context con, int type, String videopath, int mintime, int maxtime) 
		{
			 // Cleared before anything starts, so the watcher cannot end on the previous job's
			 // completion.
			 CompletionReciever.FFmpegResultFlag=false;
			 // kill any ffmpeg service process left over from an earlier run
			 ActivityManager am1 = (ActivityManager) con.getSystemService(Context.ACTIVITY_SERVICE);
			                // Only the last matching pid is kept, and it is killed once after the
			                // loop; killprocess below then kills each match and waits.
			                List<ActivityManager.RunningServiceInfo> rs = am1.getRunningServices(1000);
			                int pid = 0;
			                for(int i=0;i<rs.size();i++)
			                {
			                    ActivityManager.RunningServiceInfo rsInfo = rs.get(i);
			                    if(rsInfo.process.contains("conandcom"))
			                    {
			                    	Log.e("start running process", rsInfo.process+"====and pid="+rsInfo.pid);
			                        pid = rsInfo.pid;
			                    }
			                }
			                android.os.Process.killProcess(pid);
			                // The watcher reads the success flag through settings, so settings
			                // must be loaded before startProcess.
			                settings= FFmpegSettings.getSettings(con);
			// con must be set before killprocess, which uses it for the activity manager.
			this.con = con;
			killprocess();
			if(staticVariables.logAreOpen){
			Log.e("startffmpegProcess", "onstartcommand");
			}
			substring="00";
			// The watcher thread stops once CompletionReciever.FFmpegResultFlag (reset above) is
			// set. Setting 3 here keeps a 2 left from an earlier run from ending the progress
			// screen's wait at once.
			settings.SetSuccessFlagVideo(3);
				this.type = type;
				this.mintime = mintime;
				this.maxtime = maxtime;
				videoPath = videopath;
				bitofInputVideoString=StaticMethods.bitRate(videoPath);
				videoExtension = getFileExt(videoPath);
				videoWidth = videoWidth();
				if(staticVariables.logAreOpen){
				Log.e("startffmpegProcess", "extension of video is" + videoExtension);
				}
				// Convert: GetWidthFromResolution runs before Res gets its "scale=" prefix. For
				// example, "1280:720" gives a width of "1280" and Res "scale=1280:720". A value
				// with no colon gives a null width.
				if(FirstActivity.SelectOperation==4){ 
					Format=ActivityConvert.Format;
					FPS=ActivityConvert.FPS;
					Res=ActivityConvert.Res;
					Bitrate=ActivityConvert.Bitrate;
					Abitrate=ActivityConvert.Abitrate;
					Rate=ActivityConvert.Rate;
					Channel=ActivityConvert.Channel;
					videoIsPotrait=potraitVideo();
					selectedResolutionWidthInConvert=GetWidthFromResolution(Res);
					Res=resolutionConvert(Res);
					if(staticVariables.logAreOpen){
					Log.e("startffmpegProcess", "selectedResolutionWidthInConvert "+selectedResolutionWidthInConvert);
					}
					
				}
				// Compress: the input bitrate is parsed before widthSet, because type 9 compares
				// the custom bitrate with it. Example, type 7: width 1920 gives 960 and scale
				// "scale=960:-1"; a bitrate of 4000000 becomes 2000000.
				if(FirstActivity.SelectOperation==3){
				 bitrateCustomCompress= ActivityCompress.bitrateCustomCompress;
				 bitofInputVideolong=Long.parseLong(bitofInputVideoString);
				  width=Integer.parseInt(videoWidth);
				 width=widthSet(width);
				 videoWidth=String.valueOf(width);
				 if(staticVariables.logAreOpen){
				 Log.e("startffmpegProcess", "videoWidth "+videoWidth);
				 }
				 scale=resolution(videoWidth);
				 bitofInputVideolong=bitSet(bitofInputVideolong);
				bitofInputVideoString= Long.toString(bitofInputVideolong);
				}
				// ofile must exist before IntentToProcess, which sends it as the "outputvideopath"
				// extra.
				outputvideopath();
				SharedPref.setPreferencesPath(con, SharedPref.outputfilepath_string,ofile);
				IntentToProcess();
				TotalTime=maxtime-mintime;
				startProcess();
				}
	  
	  
	  /**
	   * Returns at once; all watching happens on the new thread.
	   */
	  public void startProcess(){
			if(staticVariables.logAreOpen){
			 Log.e("startffmpegProcess", "You are in 'startProcess' method of service 2");
			}
			new ProcessWatcherThread().start();


		}
	  
	  /**
	   * Width as text straight from the metadata, or null when the file has no such entry.
	   */
	  public String videoWidth()
	 	{
	 		String value;MediaMetadataRetriever retriever = new MediaMetadataRetriever();
			retriever.setDataSource(videoPath);
			value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
			releaseRetriever(retriever);
			if(staticVariables.logAreOpen){
		    Log.e("startffmpegProcess", "value of width"+value);
			}
			return value;		
	 	}
	 	
	  /**
	   * On API 17 and above, only the rotation tag decides: 90 or 270 gives true, and any other
	   * value or none gives false. Below 17 it compares the stored width and height. A 1920x1080
	   * file tagged 90 counts as portrait.
	   */
	  boolean potraitVideo(){
		  MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		  try {
			retriever.setDataSource(videoPath);
			String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
			String height = retriever.extractMetadata( MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
			String rot = null;
		    if(android.os.Build.VERSION.SDK_INT >= 17)
		    {
		        rot = retriever.extractMetadata( MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
		        if (rot == null)
		            return false;
		        else if(rot.equals("90") || rot.equals("270"))
		            return true;
		    }
		    else if(Integer.parseInt(width) < Integer.parseInt(height))
		        return true;
		    return false;
		  } finally {
			  releaseRetriever(retriever);
		  }
		}

	  /**
	   * Errors from release are swallowed, so the finally blocks that call this cannot replace a
	   * result with an exception.
	   */
	  private void releaseRetriever(MediaMetadataRetriever retriever) {
		  try {
			  retriever.release();
		  } catch (Exception e) {
		  }
	  }
	  
	  /**
	   * Same rotation test as potraitVideo but with no width/height fallback, so below API 17 it
	   * returns false.
	   */
	  boolean potraitVideoButOriginallyLandscape(){
		  MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		  try {
			retriever.setDataSource(videoPath);
			String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
			String height = retriever.extractMetadata( MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
			String rot = null;
		    if(android.os.Build.VERSION.SDK_INT >= 17)
		    {
		        rot = retriever.extractMetadata( MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
		        if (rot == null)
		            return false;
		        else if(rot.equals("90") || rot.equals("270"))
		            return true;
		    }
		    return false;
		  } finally {
			  releaseRetriever(retriever);
		  }
		}
		/**
		 * Reads back part of what IntentToProcess writes. Missing ints and longs default to 0, and
		 * missing strings become null.
		 */
		void getIntentExtras(Intent intent)
		{
			this.type=intent.getIntExtra("button", 0);
			this.mintime=intent.getIntExtra("min", 0);
			this.maxtime=intent.getIntExtra("max", 0);
			videoPath=intent.getStringExtra("imagePath");
			bitrateCustomCompress=intent.getLongExtra("bitrateCustomCompress", 0);
		
			Format = intent.getStringExtra("Format..");
			FPS = intent.getStringExtra("FPS..");
			Res = intent.getStringExtra("Res..");
			Bitrate = intent.getStringExtra("Bitrate..");
			Abitrate = intent.getStringExtra("Abitrate..");
			Rate = intent.getStringExtra("Rate..");
			Channel = intent.getStringExtra("Channel..");

		}
		
		/**
		 * The extra keys must match the ones Service3 reads. After starting the service, it also
		 * stores the input path and the trim length in SharedPref.
		 */
		void IntentToProcess()
		{
			Intent in=new Intent(con,Service3.class);
			in.putExtra("button", type);
			in.putExtra("min", mintime);
			in.putExtra("max",maxtime);
			in.putExtra("outputvideopath", ofile);
			in.putExtra("imagePath", videoPath);
			in.putExtra("bitRate", bitofInputVideoString);
			in.putExtra("scale", scale);
			in.putExtra("bitrateCustomCompress",bitrateCustomCompress);
			in.putExtra("Extension",videoExtension);
			in.putExtra("Width",videoWidth);
			in.putExtra("WidthInConvert", selectedResolutionWidthInConvert);
			in.putExtra("videoIsPotrait", videoIsPotrait);
			in.putExtra("Format..", Format);
			in.putExtra("FPS..", FPS);
			in.putExtra("Res..", Res);
			in.putExtra("Bitrate..", Bitrate);
			in.putExtra("Abitrate..", Abitrate);
			in.putExtra("Rate..", Rate);
			in.putExtra("Channel..", Channel);
			in.putExtra("SelectOperation..", SelectOperation);
			con.startService(in);
			
			SharedPref.setPreferencesPath(con, SharedPref.inputfilepath_string, videoPath);
			SharedPref.setPreferences(con, SharedPref.TotalTime_string, (long)(maxtime-mintime));
		}
		
		/**
		 * Types 6 to 9 write an .mp4 to VideoEditors/CompressVideo, and type 10 writes to
		 * VideoEditors/ConvertVideo with the chosen Format. Any other type leaves ofile unchanged.
		 * From KitKat on, primary external storage is always used. Below KitKat, SECONDARY_STORAGE
		 * is used only if it is set, has at least 150000000 free bytes, and its folder exists or
		 * can be made.
		 */
		void outputvideopath()
		{
	        
			  if(type==6 || type==7 || type==8 || type==9)
		        {
			  File rootDir;
			  if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				  
				  rootDir = new File(Environment
							.getExternalStorageDirectory().getAbsolutePath()+ "/VideoEditors/CompressVideo");
					if (!rootDir.exists()) {
						rootDir.mkdirs();
					}
			
			  }	
			  else
			  {
				  if(System.getenv("SECONDARY_STORAGE")!=null){
						  
						  rootDir = new File(System.getenv("SECONDARY_STORAGE")+"/VideoEditors/CompressVideo");    		
						
						  File f=new File(System.getenv("SECONDARY_STORAGE"));
						  long fs=f.getFreeSpace();
						  
						  if(fs<150000000)
						  {
								rootDir = new File(Environment
										.getExternalStorageDirectory().getAbsolutePath()+ "/VideoEditors/CompressVideo");
								if (!rootDir.exists()) {
									rootDir.mkdirs();
								}
						  }
						  else if(!rootDir.exists()){
								if (!rootDir.mkdirs()) {
									rootDir = new File(Environment
											.getExternalStorageDirectory().getAbsolutePath()+ "/VideoEditors/CompressVideo");
									if (!rootDir.exists()) {
										rootDir.mkdirs();
									}
								}
							}
						  
						  
		    		}
				  else
				  {
					  rootDir = new File(Environment
								.getExternalStorageDirectory().getAbsolutePath()+ "/VideoEditors/CompressVideo");
						if (!rootDir.exists()) {
							rootDir.mkdirs();
						}
			  			}
			  				}

			  // The current time in milliseconds makes each name distinct, as in
			  // VideoEditor<millis>.mp4.
			  ofile = rootDir.getAbsolutePath() + "/VideoEditor"+ System.currentTimeMillis() + ".mp4";
		  		}
			  
			  else if(type==10)
		        {
				  File rootDir;
				  if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					  
					  rootDir = new File(Environment
								.getExternalStorageDirectory().getAbsolutePath()+ "/VideoEditors/ConvertVideo");
						if (!rootDir.exists()) {
							rootDir.mkdirs();
						}
             }	
				  else
				  {
					  if(System.getenv("SECONDARY_STORAGE")!=null){
							  
							  rootDir = new File(System.getenv("SECONDARY_STORAGE")+"/VideoEditors/ConvertVideo");   		
							
							  File f=new File(System.getenv("SECONDARY_STORAGE"));
							  long fs=f.getFreeSpace();
							  
							  if(fs<150000000)
							  {
									rootDir = new File(Environment
											.getExternalStorageDirectory().getAbsolutePath()+ "/VideoEditors/ConvertVideo");
									if (!rootDir.exists()) {
										rootDir.mkdirs();
									}
							  }
							  else if(!rootDir.exists()){
									if (!rootDir.mkdirs()) {
										rootDir = new File(Environment
												.getExternalStorageDirectory().getAbsolutePath()+ "/VideoEditors/ConvertVideo");
										if (!rootDir.exists()) {
											rootDir.mkdirs();
										}
									}
								}
							  
			    		}
					  else
					  {
						  rootDir = new File(Environment
									.getExternalStorageDirectory().getAbsolutePath()+ "/VideoEditors/ConvertVideo");
							if (!rootDir.exists()) {
								rootDir.mkdirs();
							}
				  			}
				  				}
				  // Format carries its own dot, such as ".mp4".
				  ofile = rootDir.getAbsolutePath() + "/VideoEditor"+ System.currentTimeMillis()+Format;
		  		}
		}
		
		/**
		 * Kills every matching service process and leaves the last pid in id for the watcher. The
		 * one-second sleep gives the process time to die; any exception, including an interrupt,
		 * is ignored.
		 */
		public void killprocess()
		{	
			try
			{
			 ActivityManager am = (ActivityManager) con.getSystemService(Context.ACTIVITY_SERVICE);
			    List<ActivityManager.RunningServiceInfo> rs = am.getRunningServices(1000);
			    for(int i=0;i<rs.size();i++)
			    {
			        ActivityManager.RunningServiceInfo rsInfo = rs.get(i);
			        if(rsInfo.process.contains("conandcom"))                   
			        { 
			            id=rsInfo.pid;
			            android.os.Process.killProcess(id);
			        }
			    }
			    Thread.sleep(1000);
			}
			catch(Exception error)
			{
				
			}
		}
		
		 // polls the ffmpeg progress file once a second until the service reports a result
		 class ProcessWatcherThread extends Thread{


			 
				/**
				 * Each pass reads progress first and then checks the result flag, so the last
				 * progress lines are still read on the pass that ends the loop.
				 */
				@Override
				public void run() {
				
					// Runs once a second, with no timeout, until CompletionReciever has the
					// result of Service3 (success flag 2, failure 3).
					while(true)
					{
					   try {
						   // Failures are ignored, for example when the progress file does not
						   // exist yet.
						   readFile(FFmpegBroadCastReciever.getVideoTextFilePath1());
					
					} catch (Exception e) {
						 }
					   
				   if(CompletionReciever.FFmpegResultFlag) {
					   
					   // On success (2) the progress screen, which waits for that flag, shows
					   // and scans the output, so the flag is left as it is for it.
					   if(settings.getSuccessFlagVideo() == 3) {
						   // Failure: only the progress bar of the active operation's screen is
						   // reset, and the ffmpeg process is killed by the last pid the watcher
						   // found.
						   if(FirstActivity.SelectOperation==3){
						   	ActivityCompress.mProgressStatus = 0;
						   	}
						    if(FirstActivity.SelectOperation==4){
						   	ActivityConvert.mProgressStatus = 0;
						    }
						    
						    counter = 0;
							
						   if(staticVariables.logAreOpen){
						   	Log.e("startffmpegProcess", "operation is not done completely");
						   }
						   
						   android.os.Process.killProcess(id);
						   
						   // Left at 3 so the next run starts from the failure value.
						   settings.SetSuccessFlagVideo(3);
						   resetAllStaticVariables();
						   
				   		
					   } else if(settings.getSuccessFlagVideo() == 1) {
						   ActivityCompress.mProgressStatus = 0;
						   ActivityConvert.mProgressStatus = 0;
						  
						   counter = 0;
						   																		   	
						   android.os.Process.killProcess(id);
						   if(staticVariables.logAreOpen){
						   	Log.e("startffmpegProcess", "Process is killed");
						   }
						   
						   settings.SetSuccessFlagVideo(3);
						   
						    // The scanned path comes from CompletionReciever, not from ofile.
						    rotVideoPath= CompletionReciever.rotVideoPath;
							scanMediaCard(rotVideoPath);
							
							resetAllStaticVariables();
						   
					   }
					   // Any result ends the thread, including flag 2, where nothing is reset
					   // here.
					   break;
					   
				   } else  { 
					   
					   try {
						     counter++;
						    // The first poll is skipped so the service has time to start. id is
						    // refreshed on each later poll, so the kill in the result branches
						    // targets the current process.
						    if(counter>1){
						    
						    ActivityManager am = (ActivityManager) con.getSystemService(Context.ACTIVITY_SERVICE);
						    List<ActivityManager.RunningServiceInfo> rs = am.getRunningServices(1000);
						    for(int i=0;i<rs.size();i++)
						    {
						        ActivityManager.RunningServiceInfo rsInfo = rs.get(i);
						        if(rsInfo.process.contains("conandcom"))                   
						        { 
						            id=rsInfo.pid;
						        }
						    }
						    }
						    Thread.sleep(1000);
						   
						} catch (Exception e) {
							
						}
						
					   
				   }


				}


					
				}
			}
		 
		/**
		 * Types 6, 7 and 8 keep 75%, 50% and 25% of the bitrate; other types, including 9 and 10,
		 * return it unchanged. Example: type 6 with 4000000 gives 3000000, and fractions are
		 * dropped by the cast.
		 */
		public long bitSet(long bitval){
			double bitq;
			if(staticVariables.logAreOpen){
			Log.e("bitSet", "value of bit in bitSet is "+ bitval);
			}
			if(type == 6){
				bitq= bitval*0.75F;
			}else if (type == 7){
				bitq= bitval*0.50F;
			}else if (type == 8){
				bitq= bitval*0.25F;
			}else{
				bitq= bitval;
			}
			 if(staticVariables.logAreOpen){
			Log.e("bitSet", "value of bitFinal"+ bitq);
			 }
			return (long) bitq;
		}
		
		// returns 0 for types without a width scale
		public int widthSet(int width){
			double h = 0;
			// Type 9 picks a ratio from the custom bitrate as a share of the input bitrate:
			// 25%–50% gives 0.75 of the width, 12.5%–25% gives 0.5, and up to 12.5% gives 0.25.
			// Exactly 25% matches the first range. Example: 1000000 of 4000000 turns a 1920 width
			// into 1440.
			if(type == 6){
				h = width*0.75F;
			}else if (type == 9 && bitrateCustomCompress <=(bitofInputVideolong*0.50F) && bitrateCustomCompress >= (bitofInputVideolong*0.25F)){
				h = width*0.75F;
			}else if (type == 7){
				h = width*0.50F;
			}else if (type == 9 && bitrateCustomCompress <=(bitofInputVideolong*0.25F) && bitrateCustomCompress >= (bitofInputVideolong*0.125F)){
				h = width*0.50F;
			}else if(type == 8 ){
				h = width*0.25F;
			}else if (type == 9 && bitrateCustomCompress <=(bitofInputVideolong*0.125F)){
				h = width*0.25F;
			}
			return (int) h;
		}
			/**
			 * "960" becomes "scale=960:-1"; ffmpeg's scale filter takes -1 as "keep the aspect
			 * ratio".
			 */
			public String resolution(String s){
				String r;
				r= "scale="+s+":-1";
			return r;	
			}
			
			
			/**
			 * "1280:720" becomes "scale=1280:720".
			 */
			public String resolutionConvert(String s){
				String r;
				r= "scale="+s;
			return r;	
			}
			
			/**
			 * Returns the text before the last colon, or null when there is no colon.
			 */
			String GetWidthFromResolution(String s)
			{
				if (s.contains(":")) {
					int widthlast=s.lastIndexOf(":");
					s = s.substring(0,widthlast);
					}
				else
					s=null;
				return s;
			}
		
			/**
			 * Text after the last dot, so "clip.MOV" gives "MOV". With no dot, lastIndexOf gives
			 * -1 and the whole path is returned.
			 */
			public String getFileExt(String vPath) {
			
				
			return vPath.substring(vPath.lastIndexOf(".") + 1, vPath.length());
			}
			
			/**
			 * Uses the context of the active operation's screen, falling back to FirstActivity;
			 * any scan error is ignored.
			 */
			private void scanMediaCard(String filepath) {
				
				 Activity con=FirstActivity.context;
				  
				 if(FirstActivity.SelectOperation==3){
					  con=ActivityCompress.context;
					 }
				    else if(FirstActivity.SelectOperation==4){
					  con=ActivityConvert.context;
				    }
			    try {
			        MediaScannerConnection.scanFile(con,
			                new String[] { filepath }, null,
			                new ScanCompletionListener());
			    } catch (Exception e) {

			    }
			}

			// reads the last out_time_ms value from the ffmpeg progress file, then empties the file
			public void readFile(String readerrorFilePath ) {
				// Keeps the value of the last out_time_ms line. If there is none, MESSAGE[1]
				// throws, and the catch skips the end check and the emptying. progress=end is only
				// tested on the file's final line.
				try {
					String line = "";
					String MESSAGE[]= {""};
					Scanner s1 = new Scanner(new File(readerrorFilePath));
					while (s1.hasNextLine()) {
						line = s1.nextLine();
						
						if (line.contains("out_time_ms")) {
							MESSAGE= line.split("=");
						}
						
					}
					s1.close();
					substring = MESSAGE[1];
					Progressing(substring);
					
					
					if (line.contains("progress=end")) {
						flag_complete = false;
					}
					// Emptying the file means the next poll sees only lines written since this
					// one.
					freefile();
					}
				catch (Exception e) {
				}
			}

			
			/**
			 * Returns the shared substring; the argument does not change the result.
			 */
			public static String Progressing(String SubS) {
				
				return substring;
			}
			
			public void freefile(){
				
				    try {
				    PrintWriter writer = new PrintWriter(new File(FFmpegBroadCastReciever.getVideoTextFilePath1()));
				    writer.write("");
					writer.close();
					
				    } catch (Exception e) {}
			}
			
			/**
			 * Uses the same storage choice as outputvideopath, but for rotate.txt under "Video
			 * Changer/Rotated Videos". It creates the folder as a side effect.
			 */
			public static String getVideoTextFilePath(){
				
				File rootDir;
				if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					  
					  rootDir = new File(Environment
								.getExternalStorageDirectory().getAbsolutePath()+ "/Video Changer/Rotated Videos");
						if (!rootDir.exists()) {
							rootDir.mkdirs();
						}
           }	
				  else
				  {
					  if(System.getenv("SECONDARY_STORAGE")!=null){
							  
							  rootDir = new File(System.getenv("SECONDARY_STORAGE")+"/Video Changer/Rotated Videos");    		
							
							  File f=new File(System.getenv("SECONDARY_STORAGE"));
							  long fs=f.getFreeSpace();
							  
							  if(fs<150000000)
							  {
									rootDir = new File(Environment
											.getExternalStorageDirectory().getAbsolutePath()+ "/Video Changer/Rotated Videos");
									if (!rootDir.exists()) {
										rootDir.mkdirs();
									}
							  }
							  else if(!rootDir.exists()){
									if (!rootDir.mkdirs()) {
										rootDir = new File(Environment
												.getExternalStorageDirectory().getAbsolutePath()+ "/Video Changer/Rotated Videos");
										if (!rootDir.exists()) {
											rootDir.mkdirs();
										}
									}
								}
							  
			    		}
					  else
					  {
						  rootDir = new File(Environment
									.getExternalStorageDirectory().getAbsolutePath()+ "/Video Changer/Rotated Videos");
							if (!rootDir.exists()) {
								rootDir.mkdirs();
							}
				  			}
				  				}
				 return rootDir.getAbsolutePath()+"/rotate.txt"; 
				
			}
	

}
