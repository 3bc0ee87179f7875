package com.dorsalia.fragmentexample;

import android.app.Activity;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.torvetec.videoeditor.videomaker.videomaster.videoeditorwithmusic.R;

/**
 * Plays the video file whose absolute path comes in the extra "videofilename" (My Studio's rows
 * and the progress screen's Play button).
 */
public class ActivityViewVideo extends Activity {
    VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_video);
        videoView = (VideoView) findViewById(R.id.viewVideoPlayer);

        MediaController controller = new MediaController(this);
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        videoView.setVideoPath(getIntent().getStringExtra("videofilename"));
        videoView.requestFocus();
        videoView.start();
    }

    @Override
    protected void onDestroy() {
        videoView.stopPlayback();
        super.onDestroy();
    }
}
