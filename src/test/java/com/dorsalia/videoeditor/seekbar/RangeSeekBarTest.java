/*
 * Opens TrimVideoActivity on a generated clip on a fixed 360x640 dp xhdpi screen, so the range bar
 * has a known width to touch. The first test drags both thumbs with touch events sent through the
 * activity, runs the trim job through the progress screen and compares the output duration with
 * the chosen range. The second test types into the accurate-time dialog and checks that the
 * field's limit and the bar's start follow. Both tests find the bar as the first child of
 * seekLayout after open() has let the screen lay out.
 */
package com.dorsalia.videoeditor.seekbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import java.time.Duration;

/**
 * The trim screen's range bar and time fields choose what the job cuts: thumbs dragged by touch
 * become the trimmed range, and a time field refuses a number out of its range.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RangeSeekBarTest {

    @Before
    public void phone() throws IOException {
        Device.setUp();
    }

    @Test
    public void draggedThumbsAreTheTrimmedRange() throws IOException {
        TrimVideoActivity screen = open(Device.video("DCIM/clip.mp4", 6, true));
        @SuppressWarnings("unchecked")
        RangeSeekBar<Integer> bar = (RangeSeekBar<Integer>) ((ViewGroup) screen.findViewById(R.id.seekLayout)).getChildAt(0);
        // The start thumb goes from near the left edge to 30% and the end thumb from near the
        // right edge to 70%; pressing at 1% and 99% grabs each thumb rather than the space between
        // them.
        drag(screen, bar, 0.01f, 0.3f);
        drag(screen, bar, 0.99f, 0.7f);
        int start = bar.getSelectedMinValue(), end = bar.getSelectedMaxValue();
        // On the 6 s clip the bar runs from 0 to 6000 ms, so 30% and 70% come to about 1800 and
        // 4200 ms; the bounds allow 600 ms either way.
        assertTrue(start + ".." + end, start > 1200 && start < 2400 && end > 3600 && end < 4800);

        screen.findViewById(R.id.trim_button).performClick();
        // The trim button opens a dialog, and its btnDone starts the job.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDone).performClick();
        progressShowActivity progress = Device.startJob(screen);
        View doneButtons = progress.findViewById(R.id.btnDoneLayout);
        Device.endJob("the trim", () -> doneButtons.getVisibility() == View.VISIBLE);
        File out = new File(SharedPref.getPreferencesPath(progress, SharedPref.outputfilepath_string));
        // The output must last as long as the chosen span: for example, 1800..4200 ms gives 2.4 s,
        // within 0.15 s.
        assertEquals((end - start) / 1000.0, Device.probe(out).duration(), 0.15);
    }

    @Test
    public void timeFieldRefusesANumberOutOfRange() throws IOException {
        TrimVideoActivity screen = open(Device.video("DCIM/clip.mp4", 8, false));
        screen.findViewById(R.id.accurateBtn).performClick();
        Dialog times = ShadowDialog.getLatestDialog();
        EditText startSeconds = times.findViewById(R.id.start_time_ss);
        startSeconds.getText().clear();
        // The digits are appended one at a time so each passes the field's input check: "6" is
        // kept, but "63" seconds is refused, so only "6" stays.
        startSeconds.getText().append("6").append("3");
        assertEquals("6", startSeconds.getText().toString());
        times.findViewById(R.id.pick_ok).performClick();
        @SuppressWarnings("unchecked")
        RangeSeekBar<Integer> bar = (RangeSeekBar<Integer>) ((ViewGroup) screen.findViewById(R.id.seekLayout)).getChildAt(0);
        // Six seconds becomes a start of 6000, so the bar's values are milliseconds.
        assertEquals(6000, (int) bar.getSelectedMinValue());
    }

    private static TrimVideoActivity open(File clip) throws IOException {
        TrimVideoActivity screen = Robolectric.buildActivity(TrimVideoActivity.class,
                new Intent(Device.app(), TrimVideoActivity.class).putExtra("videouri", clip.getPath())).setup().get();
        Device.prepared(screen.findViewById(R.id.video_view), clip);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the bars are laid out
        return screen;
    }

    /** A finger put on the bar at one fraction of its width and moved to another, in window coordinates. */
    private static void drag(Activity screen, View bar, float from, float to) {
        // Window coordinates are used because the events go through the activity's
        // dispatchTouchEvent, not straight to the bar.
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        float y = at[1] + bar.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // Down at from, one move halfway, one move to the target, then up there; each event is
        // stamped 10 ms after the one before.
        float[] fractions = {from, (from + to) / 2, to, to};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent e = MotionEvent.obtain(down, down + 10 * i, actions[i], at[0] + fractions[i] * bar.getWidth(), y, 0);
            screen.dispatchTouchEvent(e);
            // Obtained events come from a shared pool and go back to it after dispatch.
            e.recycle();
        }
    }
}
