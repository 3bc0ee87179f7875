package com.dorsalia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.dorsalia.testing.Device;
import com.dorsalia.videoeditor.activity.SharedPref;
import com.dorsalia.videoeditor.activity.VidSpeedActivity;
import com.dorsalia.videoeditor.activity.progressShowActivity;
import com.torvetec.videoeditor.videomaker.videomaster.videoeditorwithmusic.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;

/**
 * The speed screen gets the picked clip ("VideoPath"), the speed bar is tapped, and its
 * export button has ChangeSpeedSlowFast write the faster or slower clip into My Studio's folder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = Device.PlayerWithSpeed.class)
public class SpeedJobTest {

    @Before
    public void phone() throws IOException {
        Device.setUp();
    }

    @Test
    public void fasterIsShorterAndSlowerLonger() throws IOException {
        File clip = Device.video("DCIM/Camera/clip.mp4", 4, true);
        assertEquals(2.0, Device.probe(export(clip, 0.5)).duration(), 0.2); // bar at 50: 2.0x
        assertEquals(8.0, Device.probe(export(clip, 0.15)).duration(), 0.2); // bar at 15: 2x slower
    }

    private static File export(File clip, double at) throws IOException {
        progressShowActivity progress = start(clip, at);
        View doneButtons = progress.findViewById(R.id.btnDoneLayout);
        Device.endJob("the speed change", () -> doneButtons.getVisibility() == View.VISIBLE);
        File out = new File(SharedPref.getPreferencesPath(progress, SharedPref.outputfilepath_string));
        assertTrue(out.getPath(), out.getParent().endsWith("/VideoEditors/VideoSpeed"));
        return out;
    }

    /** Taps the speed bar at that fraction of its length and exports: the job's progress screen. */
    static progressShowActivity start(File clip, double at) throws IOException {
        VidSpeedActivity screen = Robolectric.buildActivity(VidSpeedActivity.class,
                new Intent(Device.app(), VidSpeedActivity.class).putExtra("VideoPath", clip.getPath())).setup().get();
        Device.prepared(screen.findViewById(R.id.video_view), clip);
        SeekBar bar = screen.findViewById(R.id.speed_seek);
        float x = bar.getPaddingLeft() + (float) at * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        long down = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, bar.getHeight() / 2f, 0);
            bar.dispatchTouchEvent(e);
            e.recycle();
        }
        Device.prepared(screen.findViewById(R.id.video_view), clip); // the bar reloads the clip at the new speed
        screen.findViewById(R.id.vidspeed_btn).performClick();
        return Device.startJob(screen);
    }
}
