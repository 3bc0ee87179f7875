package com.torvetec.videoeditor.videomaker.videomaster.videoeditorwithmusic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorsalia.videoeditor.activity.FirstActivity;
import com.dorsalia.videoeditor.activity.LauncherScreen;

/**
 * Home screen and launcher. The editor menu (FirstActivity) and the progress screen come back here;
 * its start button leads into the editor menu. The splash (LauncherScreen) is shown over it once,
 * when the app starts.
 */
public class MainActivity3 extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main3);
        findViewById(R.id.startBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity3.this, FirstActivity.class));
            }
        });
        if (savedInstanceState == null) {
            startActivity(new Intent(this, LauncherScreen.class));
        }
    }
}
