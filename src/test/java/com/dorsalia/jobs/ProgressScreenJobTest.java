/*
 * Exercises the speed job's progress screen on a 12 s clip whose speed bar is tapped at its left
 * end through SpeedJobTest.start. One test samples the progress bar while waiting for the done
 * buttons. It then checks the output's length, the share chooser's content Uri and the player
 * launch. The other test fakes the job's running-service entry so that Cancel finds a pid to kill,
 * then checks the screen finishes and the output is gone.
 */
package com.dorsalia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import com.dorsalia.fragmentexample.ActivityViewVideo;
import com.dorsalia.testing.Device;
import com.dorsalia.videoeditor.activity.FirstActivity;
import com.dorsalia.videoeditor.activity.SharedPref;
import com.dorsalia.videoeditor.activity.progressShowActivity;
import com.torvetec.videoeditor.videomaker.videomaster.videoeditorwithmusic.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.io.IOException;
import java.util.Collections;

/**
 * On a 4x slow-down of a 12 s clip (a job long enough to watch): the progress screen
 * shows the progress, reaches its done state, shares and plays the output; Cancel kills the job's
 * process and deletes its output.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = Device.PlayerWithSpeed.class)
public class ProgressScreenJobTest {
    private File clip;

    @Before
    public void phone() throws IOException {
        Device.setUp();
        FirstActivity.SelectOperation = 0; // as the menu sets it for every job but compress and convert
        clip = Device.video("DCIM/Camera/clip.mp4", 12, true);
    }

    @Test
    public void progressThenDoneShareAndPlay() throws IOException {
        // A fraction of 0 taps the bar's left end, the 4x slow-down the 48 s check below expects.
        progressShowActivity progress = SpeedJobTest.start(clip, 0);
        ProgressBar bar = progress.findViewById(R.id.progressBar);
        View doneButtons = progress.findViewById(R.id.btnDoneLayout);
        // A one-element array holds the highest progress seen, since the lambda cannot assign a
        // local.
        int[] most = {0};
        Device.endJob("the done state", () -> {
            // Sampled on every poll, because the bar may be reset once the done state appears.
            most[0] = Math.max(most[0], bar.getProgress());
            return doneButtons.getVisibility() == View.VISIBLE;
        });
        assertTrue("progress shown: " + most[0], most[0] > 0);
        File out = new File(SharedPref.getPreferencesPath(progress, SharedPref.outputfilepath_string));
        // A 12 s clip slowed four times lasts 12 × 4 = 48 s.
        assertEquals(48.0, Device.probe(out).duration(), 0.3);

        Device.scan();
        progress.findViewById(R.id.btnShareHangout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The started Activity is the chooser; the real share Intent travels inside it as
        // EXTRA_INTENT.
        Intent share = shadowOf(progress).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(stream.toString(), stream.toString().startsWith("content://media/external/video/media/"));

        progress.findViewById(R.id.btnPlay).performClick();
        Intent play = shadowOf(progress).getNextStartedActivity();
        assertEquals(ActivityViewVideo.class.getName(), play.getComponent().getClassName());
        assertEquals(out.getPath(), play.getStringExtra("videofilename"));
    }

    @Test
    public void cancelKillsTheJobAndDeletesItsOutput() throws IOException {
        progressShowActivity progress = SpeedJobTest.start(clip, 0);
        File out = new File(SharedPref.getPreferencesPath(progress, SharedPref.outputfilepath_string));
        // Cancel is clicked only once bytes exist, so there is an output file for it to delete.
        Device.waitFor("output being written", 60, () -> out.length() > 0);
        ActivityManager.RunningServiceInfo job = new ActivityManager.RunningServiceInfo();
        // The service entry's process is the package name plus ":videospeedservice1", with pid
        // 4242; Cancel's kill is checked against that pid.
        job.process = Device.app().getPackageName() + ":videospeedservice1";
        job.pid = 4242;
        shadowOf((ActivityManager) Device.app().getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(job));

        progress.findViewById(R.id.nbtnCancel).performClick();
        // ShadowProcess records the pids passed to killProcess, so this proves Cancel found the
        // fake entry.
        assertTrue(ShadowProcess.wasKilled(4242));
        assertTrue(progress.isFinishing());
        assertFalse(out.exists());
        // The predicate is already true, so endJob just lets the still-running job thread finish
        // before the next test.
        Device.endJob("the killed job's thread (it lives on in the test's process)", () -> true);
    }
}
