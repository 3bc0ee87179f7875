package com.dorsalia.videoeditor.outputGallery.fragments.fragmentVideo;

import android.os.Handler;
import android.os.Message;

// Reloads the video list whenever a message arrives.
class AddAudioHandler extends Handler {

    /**
     * Message fields are ignored, so every message triggers the same full reload.
     */
    @Override
    public void handleMessage(Message msg) {
        Fragment_AddAudio.ShowVideo();
    }
}
