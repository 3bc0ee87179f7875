/*
 * Resets progressShowActivity's progress text to "00" and hands the "totaltime" extra to
 * FFmpegBroadCastReciever as a long, then stops itself at once.
 */
package com.dorsalia.videoeditor.videoutility;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dorsalia.ffmpeg.FFmpegBroadCastReciever;
import com.dorsalia.videoeditor.activity.progressShowActivity;

public class progressService extends Service 
{

	
	public static String TotalTime;
	
	@Override
	public IBinder onBind(Intent arg0) 
	{
		return null;
	}

	  @Override
	  public int onStartCommand(Intent intent, int flags, int startId) 
	  {
		  progressShowActivity.context.substring = "00";
		  TotalTime=intent.getStringExtra("totaltime");
		  // A missing or non-numeric extra makes Long.parseLong throw NumberFormatException.
		  FFmpegBroadCastReciever.TotalTime=Long.parseLong(TotalTime);
		  stopSelf();
		  return START_NOT_STICKY;
	  }


}
