/*
 * Runs the grayscale effect twice on a 6 s clip. A tap makes a short, small preview, whose
 * progress screen opens the preview screen with the file in "videouri". Done there removes the
 * preview and starts the full job. The test then checks the height, length, audio and grey pixels
 * of both files.
 */
package com.dorsalia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dorsalia.testing.Device;
import com.dorsalia.videoeditor.activity.ActivityEffect_Apply;
import com.dorsalia.videoeditor.activity.ActivityEffect_Preview;
import com.dorsalia.videoeditor.activity.ActivityEffect_PreviewProgress;
import com.dorsalia.videoeditor.activity.SharedPref;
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
 * On the effect screen a tap on "gray" has ApplyEffectService make a small 5 s preview,
 * whose progress screen opens the preview screen; its Done deletes the preview and makes the
 * whole clip with the effect in My Studio's folder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EffectJobTest {

    @Before
    public void phone() throws IOException {
        Device.setUp();
    }

    @Test
    public void previewThenTheWholeClipInGray() throws IOException {
        File clip = Device.video("DCIM/Camera/clip.mp4", 6, true);
        // The source pixel must not be grey, so the later grey checks show that the effect was
        // applied.
        assertFalse("cyan in the source", grey(Device.rgbAt(clip, 1, 60, 60)));
        ActivityEffect_Apply screen = Robolectric.buildActivity(ActivityEffect_Apply.class,
                new Intent(Device.app(), ActivityEffect_Apply.class).putExtra("videouri", clip.getPath())).setup().get();
        Device.prepared(screen.findViewById(R.id.video_view), clip);
        screen.findViewById(R.id.effectGrayScale).performClick();

        ActivityEffect_PreviewProgress previewProgress = Device.startJob(screen);
        // The preview job ends when its progress screen finishes after starting the preview
        // screen.
        Device.endJob("the preview", previewProgress::isFinishing);
        Intent open = shadowOf(previewProgress).getNextStartedActivity();
        File preview = new File(open.getStringExtra("videouri"));
        Device.Probe p = Device.probe(preview);
        // The preview is 270 px high and the full output 720 px. The sample points are both about
        // a quarter down, at 67 of 270 and 180 of 720.
        assertEquals("270", p.value("height"));
        // The preview lasts 5 s, while the clip lasts 6 s.
        assertEquals(5.0, p.duration(), 0.2);
        assertTrue(grey(Device.rgbAt(preview, 1, 67, 67)));

        ActivityEffect_Preview previewScreen = Robolectric.buildActivity(ActivityEffect_Preview.class, open).setup().get();
        previewScreen.findViewById(R.id.btnDone).performClick();
        // Done removes the preview before the full job begins.
        assertFalse("preview deleted", preview.exists());
        progressShowActivity progress = Device.startJob(previewScreen);
        View doneButtons = progress.findViewById(R.id.btnDoneLayout);
        Device.endJob("the whole clip", () -> doneButtons.getVisibility() == View.VISIBLE);
        File out = new File(SharedPref.getPreferencesPath(progress, SharedPref.outputfilepath_string));
        assertTrue(out.getPath(), out.getParent().endsWith("/VideoEditors/EffectsVideo"));
        p = Device.probe(out);
        assertEquals("720", p.value("height"));
        assertTrue(p.has("audio"));
        assertEquals(6.0, p.duration(), 0.2);
        assertTrue(grey(Device.rgbAt(out, 1, 180, 180)));
    }

    private static boolean grey(int rgb) {
        int r = rgb >> 16 & 255, g = rgb >> 8 & 255, b = rgb & 255;
        // A colour counts as grey when red and green, and green and blue, each differ by less than
        // 16. For example, (100, 110, 120) passes, while cyan (0, 255, 255) fails on red against
        // green.
        return Math.abs(r - g) < 16 && Math.abs(g - b) < 16;
    }
}
