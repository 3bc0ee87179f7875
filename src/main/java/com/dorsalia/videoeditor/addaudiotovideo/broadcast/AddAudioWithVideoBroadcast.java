/*
 * Receives the result broadcast of the add-audio job and records its outcome in FFmpegSettings,
 * handling only the first broadcast until only_once is set back to 0. On success it raises the
 * shared FFmpeg result flag and stores success code 2. On failure it stores code 3, shows a toast
 * and finishes the progress screen. It then frees the FFmpeg file, deletes the output file whose
 * path is kept in shared preferences, and dismisses the shared progress dialog.
 */
package com.dorsalia.videoeditor.addaudiotovideo.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.dorsalia.ffmpeg.FFmpegBroadCastReciever;
import com.dorsalia.ffmpeg.FFmpegSettings;
import com.dorsalia.videoeditor.activity.SharedPref;
import com.dorsalia.videoeditor.activity.progressShowActivity;
import com.dorsalia.videoeditor.addaudiotovideo.util.AddAudioStaticMember;
import com.torvetec.videoeditor.videomaker.videomaster.videoeditorwithmusic.R;

import java.io.File;

public class AddAudioWithVideoBroadcast extends BroadcastReceiver {

    /**
     * Static, so the gate is shared by every instance: later broadcasts are ignored until other
     * code resets it to 0.
     */
    public static int only_once = 0;
    FFmpegSettings settings;

    @Override
    public void onReceive(Context context, Intent intent) {
        settings = FFmpegSettings.getSettings(context);
        Log.e("AddAudioWithVideo", "recieved");
        if (only_once == 0) {
            only_once++;
            // The "status" extra must be present because equals is called on it; any value other
            // than "add_audio_sucess" takes the failure branch.
            if (intent.getStringExtra("status").equals("add_audio_sucess")) {
                Log.e("AddAudioWithVideo", "Success");
                FFmpegBroadCastReciever.FFmpegResultFlag = true;
                settings.SetSuccessFlagVideo(2);
            } else {
                Log.e("AddAudioWithVideo", "fail");

                settings.SetSuccessFlagVideo(3);
                Toast.makeText(
                        context,
                        context.getResources().getString(
                                R.string.video_failed_toast),
                        Toast.LENGTH_SHORT).show();
                if (progressShowActivity.context != null) {
                    progressShowActivity.context.finish();
                }
                FFmpegBroadCastReciever.FFmpegResultFlag = true;
                FFmpegBroadCastReciever.freeFile();
                // Deleting the partial output is best effort, and any exception is swallowed so
                // the dialog cleanup below still runs.
                try {
                    File file = new File(
                            SharedPref
                                    .getPreferencesPath(context,
                                            SharedPref.outputfilepath_string));
                    if (file.exists()) {
                        file.delete();
                    }
                } catch (Exception e) {
                }
                // Nulling the static field after dismissing lets other code, such as
                // TrimAudioBroadcast, see that no dialog is open.
                if (AddAudioStaticMember.progress_dialog != null) {
                    AddAudioStaticMember.progress_dialog.dismiss();
                    AddAudioStaticMember.progress_dialog = null;
                }
            }
        }
    }
}
