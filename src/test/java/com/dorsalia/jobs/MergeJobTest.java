/*
 * Drives the merge job end to end under Robolectric. ffmpeg writes three solid-colour clips into
 * the device's storage and media store, and the gallery picks them. A simulated long-press drag
 * then reorders the grid, and the merge Service is run and awaited through its broadcast. Probing
 * the output for length, sound and the colour shown at three times proves the order the clips were
 * joined in. A second, shorter merge then checks that the next merge's length counts only its own
 * clips.
 */
package com.dorsalia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dorsalia.ffmpeg.services.MergeVideoService;
import com.dorsalia.ffmpeg.services.ser.MergeAudio;
import com.dorsalia.ffmpeg.services.ser.TrimSegments;
import com.dorsalia.testing.Device;
import com.dorsalia.videoeditor.activity.FirstActivity;
import com.dorsalia.videoeditor.dynamicgrid.Ig_DynamicGridView;
import com.dorsalia.videoeditor.gallery.Ig_GalleryActivityNew;
import com.torvetec.videoeditor.videomaker.videomaster.videoeditorwithmusic.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;

/**
 * From the editor menu, three clips are picked in the gallery (the silent one is first
 * given a silent track by TrimSegments and MergeAudio), the last is dragged to the front of the
 * grid, and MergeVideoService joins them in that order into My Studio's Merge folder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MergeJobTest {

    @Before
    public void phone() throws IOException {
        Device.setUp();
        // Registers 1,000,000 total, free and available blocks for the storage root, so StatFs
        // queries on that path report room rather than the shadow's default.
        ShadowStatFs.registerStats(Device.SD, 1_000_000, 1_000_000, 1_000_000);
    }

    @Test
    public void mergesThreeClipsInTheDraggedOrder() throws IOException {
        // Gallery order is newest first: blue (4 s) at 0, green (3 s, silent) at 1, red (2 s) at 2.
        clip("red", 2, true, 1_000_000_000L);
        // Green has no sound and is tapped second, which is why TrimSegments and MergeAudio must
        // be run before the third tap.
        clip("green", 3, false, 2_000_000_000L);
        clip("blue", 4, true, 3_000_000_000L);
        FirstActivity menu = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // The click only queues the gallery's Intent; getNextStartedActivity takes it so the
        // gallery can be built from it.
        menu.findViewById(R.id.mergeVideoBtn).performClick();
        Ig_GalleryActivityNew gallery = Robolectric.buildActivity(Ig_GalleryActivityNew.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();

        // Position 2 is red and position 1 is green, so the selection starts red, green, then blue
        // after the third tap.
        PickVideoJobTest.tapClip(gallery, 2);
        PickVideoJobTest.tapClip(gallery, 1);
        // These two Services must run in this order. runService skips any other Service started
        // meanwhile.
        runService(TrimSegments.class);
        runService(MergeAudio.class);
        // Two entries means red plus green's padded copy; tapping blue before then would race that
        // copy.
        Device.waitFor("the silent clip's padded copy", 30, () -> gallery.selectedVideoPathLocal.size() == 2);
        PickVideoJobTest.tapClip(gallery, 0);
        gallery.findViewById(R.id.doneBtn).performClick();

        // Long-press the third cell (blue) and drag it onto the first.
        Ig_DynamicGridView grid = gallery.findViewById(R.id.dynamic_grid);
        // Lets the grid lay out first, otherwise its cells have no positions for centre to read.
        shadowOf(Looper.getMainLooper()).idle();
        float[] from = centre(grid, 2);
        float[] to = centre(grid, 0);
        long down = SystemClock.uptimeMillis();
        touch(grid, down, MotionEvent.ACTION_DOWN, from[0], from[1]);
        // One second of held time is longer than the platform's default long-press timeout, so the
        // grid goes into drag mode before the moves.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int i = 1; i <= 5; i++) {
            // Five equal steps: at i = 3 the finger is three fifths of the way from cell 2 to cell
            // 0, so the drag passes through the cells between rather than jumping.
            touch(grid, down, MotionEvent.ACTION_MOVE, from[0] + (to[0] - from[0]) * i / 5, from[1] + (to[1] - from[1]) * i / 5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        touch(grid, down, MotionEvent.ACTION_UP, to[0], to[1]);
        shadowOf(Looper.getMainLooper()).idle();

        // A one-element array, because the anonymous receiver can only capture effectively final
        // locals.
        String[] result = new String[1];
        // Registered before the merge button is clicked, so the broadcast cannot arrive before
        // anyone listens.
        Device.app().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                result[0] = intent.getStringExtra("success");
            }
        }, new IntentFilter("com.dorsalia.ffmpeg.videoeditormerge"));
        gallery.findViewById(R.id.mergeDoneBtn).performClick();
        // The Service's own Intent carries the output path under "outpuPath", read here before the
        // job ends.
        Intent merge = runService(MergeVideoService.class);
        File out = new File(merge.getStringExtra("outpuPath"));
        assertTrue(out.getPath(), out.getPath().contains("/VideoEditors/VideoMerge/"));
        Device.waitFor("the merged video", 120, () -> result[0] != null);
        assertEquals("success", result[0]);

        Device.Probe p = Device.probe(out);
        assertTrue("a sound track", p.has("audio"));
        // Blue 4 s + red 2 s + green 3 s = 9 s, within 0.3 s.
        assertEquals(9.0, p.duration(), 0.3);
        // With blue dragged first, the clips run blue 0–4 s, red 4–6 s and green 6–9 s. So 2.0,
        // 5.0 and 7.5 s fall in each clip's middle; the pixel is sampled at (240, 240).
        assertEquals("blue first", 0x0000FF, dominant(Device.rgbAt(out, 2.0, 240, 240)));
        assertEquals("then red", 0xFF0000, dominant(Device.rgbAt(out, 5.0, 240, 240)));
        assertEquals("then green", 0x00FF00, dominant(Device.rgbAt(out, 7.5, 240, 240)));

        // A second merge in the same run builds its filter graph afresh.
        result[0] = null;
        menu.findViewById(R.id.mergeVideoBtn).performClick();
        Ig_GalleryActivityNew again = Robolectric.buildActivity(Ig_GalleryActivityNew.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        // Positions 0 and 2 are blue (4 s) and red (2 s), which gives the 6.0 s checked below.
        PickVideoJobTest.tapClip(again, 0);
        PickVideoJobTest.tapClip(again, 2);
        again.findViewById(R.id.doneBtn).performClick();
        again.findViewById(R.id.mergeDoneBtn).performClick();
        File second = new File(runService(MergeVideoService.class).getStringExtra("outpuPath"));
        // result was reset to null above, so this waits for the second broadcast instead of
        // passing on the first one's value.
        Device.waitFor("the second merged video", 120, () -> result[0] != null);
        assertEquals("success", result[0]);
        assertEquals(6.0, Device.probe(second).duration(), 0.3);
    }

    /** A solid-colour 320x240 clip, with a tone or silent, listed in the media store as taken at that time. */
    private static void clip(String colour, int seconds, boolean sound, long taken) {
        File f = new File(Device.SD, "DCIM/Camera/" + colour + ".mp4");
        f.getParentFile().mkdirs();
        // An ffmpeg lavfi colour source of the given name, 320x240 at 25 frames a second, lasting
        // the given seconds.
        String src = "color=" + colour + ":size=320x240:rate=25:duration=" + seconds;
        // With sound, a sine source of the same length is added as AAC, and -shortest ends the
        // file with the shorter stream. Without sound, the file has a video stream only.
        Device.run(sound
                ? Arrays.asList("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", src, "-f", "lavfi", "-i",
                        "sine=duration=" + seconds, "-c:v", "mpeg4", "-c:a", "aac", "-shortest", f.getPath())
                : Arrays.asList("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", src, "-c:v", "mpeg4", f.getPath()));
        // The times 1e9, 2e9 and 3e9 ms make blue the newest and red the oldest, giving the
        // gallery order stated in the test.
        f.setLastModified(taken);
        Device.addMedia(f);
    }

    /** Runs the next Service of that class the app started (others it started are let be). */
    private static Intent runService(Class<?> cls) {
        Intent[] found = new Intent[1];
        Device.waitFor(cls.getSimpleName() + " started", 30, () -> {
            // peek leaves the Intent queued, so the wanted Service is still at the head when
            // startNextService runs it.
            Intent i = shadowOf(Device.app()).peekNextStartedService();
            // A Service of another class is popped, and false makes waitFor poll again, so it
            // never blocks the queue.
            if (i != null && !i.getComponent().getClassName().equals(cls.getName())) {
                shadowOf(Device.app()).getNextStartedService();
                return false;
            }
            found[0] = i;
            // null means nothing has started yet; waitFor keeps polling until its limit.
            return i != null;
        });
        Device.startNextService();
        return found[0];
    }

    private static float[] centre(Ig_DynamicGridView grid, int position) {
        // getChildAt counts only visible children, so the adapter position is shifted by the first
        // visible one: position 2 with first visible 0 is child 2.
        View cell = grid.getChildAt(position - grid.getFirstVisiblePosition());
        assertNotNull("cell " + position, cell);
        View img = cell.findViewById(R.id.item_img);
        // Cell offset in the grid, plus the image's offset in the cell, plus half its size, gives
        // the image centre in grid coordinates.
        return new float[]{cell.getLeft() + img.getLeft() + img.getWidth() / 2f,
                cell.getTop() + img.getTop() + img.getHeight() / 2f};
    }

    private static void touch(View v, long down, int action, float x, float y) {
        // Every event shares the same down time, so the grid sees one gesture; metaState is 0.
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** The strongest channel of an RGB pixel, as 0xFF0000, 0x00FF00 or 0x0000FF. */
    private static int dominant(int rgb) {
        int r = rgb >> 16 & 0xFF, g = rgb >> 8 & 0xFF, b = rgb & 0xFF;
        // Ties fall to the later test: (200, 200, 0) fails r > g but passes g > b, so it counts as
        // green.
        return r > g && r > b ? 0xFF0000 : g > b ? 0x00FF00 : 0x0000FF;
    }
}
