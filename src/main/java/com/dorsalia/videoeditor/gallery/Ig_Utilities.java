/*
 * Converts media playback times between milliseconds, a clock string and a 0–100 progress
 * percentage, in both directions.
 */
package com.dorsalia.videoeditor.gallery;

public class Ig_Utilities 
{
	public Ig_Utilities()
	{
		
	}
	public String milliSecondsToTimer(long milliseconds) 
	{
		String finalTimerString = "";
		String secondsString = "";
		// Hours appear only when nonzero, and minutes are not zero-padded while seconds are; for
		// example 3725000 ms gives "1:2:05".
		int hours = (int) (milliseconds / (1000 * 60 * 60));
		int minutes = (int) (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
		int seconds = (int) ((milliseconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);		
		if (hours > 0) {finalTimerString = hours + ":";}
		if (seconds < 10) {secondsString = "0" + seconds ;} 
		else {secondsString = "" + seconds;}		
		finalTimerString = finalTimerString + minutes + ":" + secondsString;		
		return finalTimerString;
	}
	
	public int getProgressPercentage(long currentDuration, long totalDuration) 
	{
		Double percentage = (double) 0;		
		// Works in whole seconds, so 1500 of 10000 ms gives 1/10, that is 10; with a total under
		// 1000 ms the divisor is 0, giving 0 if current is also under a second and
		// Integer.MAX_VALUE otherwise.
		long currentSeconds = (int) (currentDuration / 1000);
		long totalSeconds = (int) (totalDuration / 1000);		
		percentage =(((double)currentSeconds)/totalSeconds)*100;		
		return percentage.intValue();
	}
	
	public int progressToTimer(int progress, int totalDuration) 
	{
		// The total is cut to whole seconds before scaling, and the result is truncated; for
		// example progress 50 of 9500 ms gives 0.5 * 9 = 4.5, then 4, then 4000.
		totalDuration = totalDuration / 1000;
		int currentDuration = (int) ((((double)progress) / 100) * totalDuration);
		return currentDuration * 1000;
	}
}
