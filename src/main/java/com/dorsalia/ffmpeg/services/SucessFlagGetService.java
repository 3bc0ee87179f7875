/*
 * Stores the int "flag" extra (0 when absent, 2 or 3 when started by MergeVideoService) through
 * FFmpegSettings.SetSuccessFlagVideo, then stops itself at once without restart.
 */
package com.dorsalia.ffmpeg.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dorsalia.ffmpeg.FFmpegSettings;

public class SucessFlagGetService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int flag = intent.getIntExtra("flag", 0);
        intent.getStringExtra("intent");
        FFmpegSettings.getSettings(this).SetSuccessFlagVideo(flag);
        stopSelf();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
