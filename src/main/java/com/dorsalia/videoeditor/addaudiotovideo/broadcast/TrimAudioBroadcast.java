/*
 * Handles the first trim result broadcast until only_once is reset to 0, dismissing and clearing
 * the shared progress dialog in both outcomes. Only on "trim_sucess" does it also finish the
 * stored audio gallery activity and clear that reference, so after a failed trim the gallery stays
 * open.
 */
package com.dorsalia.videoeditor.addaudiotovideo.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dorsalia.videoeditor.addaudiotovideo.util.AddAudioStaticMember;

public class TrimAudioBroadcast extends BroadcastReceiver {

    /**
     * This counter is separate from the add-audio receiver's only_once, so each one has to be
     * reset on its own.
     */
    public static int only_once = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (only_once == 0) {
            only_once++;
            if (intent.getStringExtra("status").equals("trim_sucess")) {
                Log.e("TrimAudio", "Success");
                if (AddAudioStaticMember.progress_dialog != null) {
                    AddAudioStaticMember.progress_dialog.dismiss();
                    AddAudioStaticMember.progress_dialog = null;
                }
                // Setting the field to null after finish() drops the static reference to the
                // finished activity.
                if (AddAudioStaticMember.activity_audio_gallery_context != null) {
                    AddAudioStaticMember.activity_audio_gallery_context
                            .finish();
                    AddAudioStaticMember.activity_audio_gallery_context = null;
                }
            } else {
                Log.e("TrimAudio", "Fail");
                if (AddAudioStaticMember.progress_dialog != null) {
                    AddAudioStaticMember.progress_dialog.dismiss();
                    AddAudioStaticMember.progress_dialog = null;
                }
            }
        }
    }

}
