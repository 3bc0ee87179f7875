/*
 * Drives the trim screen end to end under Robolectric. Each test makes a 6 s clip with sound,
 * types one or more ranges, picks keep or cut, and checks the output with ffprobe. The trim helper
 * keeps the order the screen needs: the player reports the clip ready, each range is confirmed,
 * Done is pressed, and then the job is started and awaited. The clip is rebuilt for every test
 * because setUp empties /sdcard.
 */
package com.dorsalia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dorsalia.testing.Device;
import com.dorsalia.videoeditor.activity.SharedPref;
import com.dorsalia.videoeditor.activity.TrimVideoActivity;
import com.dorsalia.videoeditor.activity.progressShowActivity;
import com.torvetec.videoeditor.videomaker.videomaster.videoeditorwithmusic.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;

/**
 * The trim screen gets the clip the gallery picked, the range is typed in its precise-time
 * dialog, Done asks keep-or-cut, and TrimVideoService writes the result that the progress screen
 * reports done.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TrimJobTest {
    private File clip;

    @Before
    public void phone() throws IOException {
        // Must come before video, which writes under /sdcard and inserts into the media store this
        // installs.
        Device.setUp();
        clip = Device.video("DCIM/Camera/clip.mp4", 6, true);
    }

    @Test
    public void keepsTheRange() throws IOException {
        // Keeping 1 to 3 s of the 6 s clip should leave 3 − 1 = 2 s, within 0.3 s.
        Device.Probe p = Device.probe(trim(R.id.trimSelected, 1, 3));
        assertEquals(2.0, p.duration(), 0.3);
        assertTrue(p.has("video") && p.has("audio"));
    }

    @Test
    public void anEndTypedAtTheClipsEndKeepsToTheEnd() throws IOException {
        // 1 to 3 first, then 1 to 6: the range runs to the end of the 6 s clip
        assertEquals(5.0, Device.probe(trim(R.id.trimSelected, 1, 3, 1, 6)).duration(), 0.3);
    }

    @Test
    public void cutsTheMiddleOut() throws IOException {
        // Cutting 1 to 4 s out of 6 s leaves 6 − (4 − 1) = 3 s, and both streams must survive.
        Device.Probe p = Device.probe(trim(R.id.trimNonSelected, 1, 4));
        assertEquals(3.0, p.duration(), 0.3);
        assertTrue(p.has("video") && p.has("audio"));
    }

    /** Types each start and end pair in the precise-time dialog, in turn, then trims in that mode. */
    private File trim(int mode, int... fromTo) throws IOException {
        TrimVideoActivity screen = Robolectric.buildActivity(TrimVideoActivity.class,
                new Intent(Device.app(), TrimVideoActivity.class).putExtra("videouri", clip.getPath())).setup().get();
        // The clip is reported prepared, with the length addMedia recorded, before any range is
        // typed.
        Device.prepared(screen.findViewById(R.id.video_view), clip);
        // fromTo is read in pairs, so an odd count runs past its end; each later pair is typed
        // after the earlier one.
        for (int i = 0; i < fromTo.length; i += 2) {
            screen.findViewById(R.id.accurateBtn).performClick();
            // getLatestDialog gives the dialog the click just opened, so it must follow the click.
            Dialog times = ShadowDialog.getLatestDialog();
            ((EditText) times.findViewById(R.id.start_time_ss)).setText("" + fromTo[i]);
            ((EditText) times.findViewById(R.id.end_time3)).setText("" + fromTo[i + 1]);
            times.findViewById(R.id.pick_ok).performClick();
        }
        screen.findViewById(R.id.trim_button).performClick();
        Dialog done = ShadowDialog.getLatestDialog();
        // mode is the id of the keep or cut option in the dialog that Done opens.
        done.findViewById(mode).performClick();
        done.findViewById(R.id.btnDone).performClick();

        progressShowActivity progress = Device.startJob(screen);
        View doneButtons = progress.findViewById(R.id.btnDoneLayout);
        // This fails if the service has not stopped and the done buttons are not shown within 120
        // s.
        Device.endJob("the trim", () -> doneButtons.getVisibility() == View.VISIBLE);
        File out = new File(SharedPref.getPreferencesPath(progress, SharedPref.outputfilepath_string));
        assertTrue(out.getPath(), out.getParent().endsWith("/VideoEditors/TrimVideo"));
        return out;
    }
}
