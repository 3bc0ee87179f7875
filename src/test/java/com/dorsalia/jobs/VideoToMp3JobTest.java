/*
 * Runs the video-to-MP3 screen on a clip with sound and on one without. Both tests go through
 * convert, which types the range 2 to 5 s, presses Done and returns the progress screen. The
 * success test reads the output path from shared preferences and checks the file with ffprobe. It
 * then presses share and inspects the intent wrapped in the started activity. The failure test
 * waits for the progress screen to finish and checks the toast.
 */
package com.dorsalia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.dorsalia.testing.Device;
import com.dorsalia.videoeditor.activity.SharedPref;
import com.dorsalia.videoeditor.activity.VideoToMp3Activity;
import com.dorsalia.videoeditor.activity.progressShowActivity;
import com.torvetec.videoeditor.videomaker.videomaster.videoeditorwithmusic.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

/**
 * The video-to-MP3 screen gets the picked clip, the range is typed in its precise-time
 * dialog, and its Done button has VideoToMp3Service write an MP3 of that range into My Studio's
 * folder, which the progress screen reports done and shares; a failed job closes the progress screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VideoToMp3JobTest {

    @Before
    public void phone() throws IOException {
        // Empties /sdcard and installs the media store, so each test makes its own clip.
        Device.setUp();
    }

    @Test
    public void writesTheRangesSoundAsMp3() throws IOException {
        progressShowActivity progress = convert(Device.video("DCIM/Camera/clip.mp4", 6, true));
        View doneButtons = progress.findViewById(R.id.btnDoneLayout);
        Device.endJob("the mp3", () -> doneButtons.getVisibility() == View.VISIBLE);
        File out = new File(SharedPref.getPreferencesPath(progress, SharedPref.outputfilepath_string));
        // Any name is accepted, as long as it ends in .mp3 directly under VideoEditors/VideoTomp3.
        assertTrue(out.getPath(), out.getPath().matches(".*/VideoEditors/VideoTomp3/[^/]*\\.mp3"));
        Device.Probe p = Device.probe(out);
        // value gives the first codec_name, which is the audio stream's since no video stream is
        // present.
        assertEquals("mp3", p.value("codec_name"));
        assertFalse(p.has("video"));
        // The range 2 to 5 s gives 5 − 2 = 3 s, within 0.2 s.
        assertEquals(3.0, p.duration(), 0.2);

        progress.findViewById(R.id.btnShareHangout).performClick();
        // Idling the main looper lets the click's posted work start the share before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The share intent is carried inside the started activity's Intent as EXTRA_INTENT.
        Intent share = shadowOf(progress).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream must be a content Uri under the app's own provider authority.
        assertEquals(progress.getPackageName() + ".provider", stream.getAuthority());
        assertTrue(stream.toString(), stream.getPath().endsWith("/VideoEditors/VideoTomp3/" + out.getName()));
    }

    @Test
    public void aClipWithoutSoundFailsAndItsProgressScreenCloses() throws IOException {
        progressShowActivity progress = convert(Device.video("DCIM/Camera/silent.mp4", 6, false));
        // With no audio the job fails, so the only sign that it has ended is the progress screen
        // finishing.
        Device.endJob("the failed job", progress::isFinishing);
        assertEquals(progress.getString(R.string.video_failed_toast), ShadowToast.getTextOfLatestToast());
    }

    /** The screen with the picked clip, the range 2..5 s typed in its precise-time dialog, Done. */
    private static progressShowActivity convert(File clip) throws IOException {
        VideoToMp3Activity screen = Robolectric.buildActivity(VideoToMp3Activity.class,
                new Intent(Device.app(), VideoToMp3Activity.class).putExtra("videouri", clip.getPath())).setup().get();
        // The clip is reported prepared before the range dialog is opened.
        Device.prepared(screen.findViewById(R.id.video_view), clip);
        screen.findViewById(R.id.accurateBtn).performClick();
        Dialog times = ShadowDialog.getLatestDialog();
        ((EditText) times.findViewById(R.id.start_time_ss)).setText("2");
        ((EditText) times.findViewById(R.id.end_time3)).setText("5");
        times.findViewById(R.id.pick_ok).performClick();
        screen.findViewById(R.id.trim_button).performClick();
        return Device.startJob(screen);
    }
}
