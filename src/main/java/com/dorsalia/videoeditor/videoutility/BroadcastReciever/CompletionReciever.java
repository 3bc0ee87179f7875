/*
 * Reacts to the progress-completed broadcast by saving the output and input video paths to static
 * fields and preferences, and by passing the intent's success counter to the FFmpeg settings. When
 * the settings then report 3, it shows the failure toast, closes any open progress screen and
 * deletes the output file at the saved path. freeFile is called for every handled broadcast,
 * whether it succeeded or not.
 */
package com.dorsalia.videoeditor.videoutility.BroadcastReciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.dorsalia.ffmpeg.FFmpegBroadCastReciever;
import com.dorsalia.ffmpeg.FFmpegSettings;
import com.dorsalia.videoeditor.activity.SharedPref;
import com.dorsalia.videoeditor.activity.progressShowActivity;
import com.dorsalia.videoeditor.videoutility.staticthings.staticVariables;
import com.torvetec.videoeditor.videomaker.videomaster.videoeditorwithmusic.R;

import java.io.File;

public class CompletionReciever extends BroadcastReceiver {

    public static String videoPath;
    public static String rotVideoPath;
    public static boolean FFmpegResultFlag = false;

    FFmpegSettings settings;

    @Override
    public void onReceive(Context context, Intent intent) {

        // Other actions are ignored entirely, including the freeFile call.
        if (intent.getAction().equals(staticVariables.CUSTOM_INTENT)) {

            settings = FFmpegSettings.getSettings(context);
            rotVideoPath = intent.getStringExtra("PathofOutputVideo");
            // Saved so the failure branch below can read the same path back for deletion.
            SharedPref.setPreferencesPath(context, SharedPref.outputfilepath_string, rotVideoPath);

            videoPath = intent.getStringExtra("PathofInputVideo");
            // A missing extra yields 0.
            int successCounter = intent.getIntExtra("SuccessCounterValue", 0);
            if (staticVariables.logAreOpen) {
                Log.e("Service 4", "value of rotVideoPath" + rotVideoPath + "success counter" + successCounter);
                Log.e("Service 4", "value of videoPath" + videoPath);
            }
            // Set on every handled broadcast, whether or not the job failed; nothing here clears
            // it.
            FFmpegResultFlag = true;

            settings.SetSuccessFlagVideo(successCounter);

            if (settings.getSuccessFlagVideo() == 3) {
                Toast.makeText(context, context.getResources ().getString(R.string.video_failed_toast), Toast.LENGTH_SHORT).show();
                if (progressShowActivity.context != null) {
                    progressShowActivity.context.finish();
                }

                try {

                    File file = new File(SharedPref.getPreferencesPath(context, SharedPref.outputfilepath_string));
                    if (file.exists()) {
                        file.delete();
                    }

                } catch (Exception e) {

                }
            }
			
             FFmpegBroadCastReciever.freeFile();
        }
    }
}
