/*
 * Drives the add-music screen from start to finish on a simulated phone. Setup makes a 4 s clip
 * and opens AddMusicActivity on it. The first test synthesises a song with ffmpeg and picks it
 * from the gallery. It then drags the cut dialog's range bar, runs the trim, passes the gallery's
 * result back and mutes the clip before starting the job. Both tests wait for the progress
 * screen's done state through run(). They then judge the output's sound by measuring loudness in
 * narrow bands around each tone's frequency.
 */
package com.dorsalia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;

import com.dorsalia.testing.Device;
import com.dorsalia.videoeditor.activity.SharedPref;
import com.dorsalia.videoeditor.activity.progressShowActivity;
import com.dorsalia.videoeditor.addaudiotovideo.AddMusicActivity;
import com.dorsalia.videoeditor.addaudiotovideo.audio.ActivityAudioGallery;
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
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The add-music screen gets the picked clip (its own sound a 440 Hz tone); a song of the
 * media store (2 s at 2 kHz, then 4 s at 4 kHz) is picked in ActivityAudioGallery, trimmed to
 * 2.3-5.3 s (TrimAudioProcess), the clip's sound is turned down to nothing, and Done has
 * AddAudioWithVideoProcess mix the song, looped over the clip, into its sound track. Without a
 * song, Done only changes the clip's volume.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AddMusicJobTest {
    private File clip;
    private AddMusicActivity screen;

    @Before
    public void phone() throws IOException {
        Device.setUp();
        // The clip lasts 4 s, and its own sound is the 440 Hz tone that the loudness checks
        // measure.
        clip = Device.video("DCIM/Camera/clip.mp4", 4, true);
        screen = Robolectric.buildActivity(AddMusicActivity.class,
                new Intent(Device.app(), AddMusicActivity.class).putExtra("videouri", clip.getPath())).setup().get();
        Device.prepared(screen.findViewById(R.id.video_view_for_add_audio), clip);
    }

    @Test
    public void mixesTheTrimmedSongIntoTheSoundTrack() throws IOException {
        File song = new File(Device.SD, "Music/song.mp3");
        song.getParentFile().mkdirs();
        // The song is 2 s of 2 kHz followed by 4 s of 4 kHz, joined into one mp3. A cut at 2.3 to
        // 5.3 s therefore keeps 3 s of the 4 kHz tone only.
        Device.run(Arrays.asList("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "sine=f=2000:d=2",
                "-f", "lavfi", "-i", "sine=f=4000:d=4", "-filter_complex", "concat=n=2:v=0:a=1",
                "-c:a", "libmp3lame", "-b:a", "64k", song.getPath()));
        // The song is added to the media store so that the gallery's list shows it.
        Device.addMedia(song);

        screen.findViewById(R.id.addmusicbtn).performClick();
        // This intent builds the gallery and is later used to deliver the gallery's result back to
        // the screen.
        Intent pick = shadowOf(screen).getNextStartedActivity();
        ActivityAudioGallery gallery = Robolectric.buildActivity(ActivityAudioGallery.class, pick).setup().get();
        ListView songs = gallery.findViewById(R.id.galleryListview);
        shadowOf(songs).performItemClick(0);
        Dialog cut = ShadowDialog.getLatestDialog();
        // x() needs the bar's width, so the test waits until the dialog has been laid out.
        Device.waitFor("the cut dialog's layout", 5, () -> cut.findViewById(R.id.seekLayout).getWidth() > 0);
        View bar = ((ViewGroup) cut.findViewById(R.id.seekLayout)).getChildAt(1);
        int length = ActivityAudioGallery.MP_DURATION;
        // The left thumb moves from 0 to 2300 ms and the right thumb from the end to 5300 ms.
        drag(bar, x(bar, 0, length), x(bar, 2300, length));
        drag(bar, x(bar, length, length), x(bar, 5300, length));
        ((SeekBar) cut.findViewById(R.id.audio_volume_seekbar)).setProgress(90);
        cut.findViewById(R.id.btnDone).performClick();
        Device.startNextService(); // TrimAudioProcess
        // The gallery finishes once the trimmed file is written.
        Device.waitFor("the trimmed song", 60, gallery::isFinishing);
        File trimmed = new File(Device.SD, "VideoEditors/.Temp").listFiles((d, n) -> n.startsWith("trimed"))[0];
        Device.addMedia(trimmed); // the phone's MediaMetadataRetriever reads any file
        // The gallery's result code and intent are fed back to the add-music screen as the answer
        // to the pick.
        shadowOf(screen).receiveResult(pick, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());

        screen.findViewById(R.id.video_volume_setting).performClick();
        ((SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.all_video_volume)).setProgress(0);
        ShadowDialog.getLatestDialog().dismiss();
        screen.findViewById(R.id.add_music_audio_done).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDone).performClick();
        File out = run();

        Device.Probe p = Device.probe(out);
        // The output lasts as long as the 4 s clip, so the 3 s cut is looped to fill it.
        assertTrue(p.has("video") && p.has("audio"));
        assertEquals(4.0, p.duration(), 0.3);
        double song4k = loudness(out, 4000), song2k = loudness(out, 2000), own = loudness(out, 440);
        // The kept 4 kHz part must be audible. The cut 2 kHz part must be at least 15 dB quieter,
        // and the clip's 440 Hz at least 30 dB quieter.
        assertTrue("song's kept part: " + song4k, song4k > -45);
        assertTrue("song's cut part: " + song2k, song2k < song4k - 15);
        assertTrue("clip's own sound: " + own, own < song4k - 30);
    }

    @Test
    public void withoutASongOnlyChangesTheVolume() {
        screen.findViewById(R.id.video_volume_setting).performClick();
        ((SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.all_video_volume)).setProgress(90);
        ShadowDialog.getLatestDialog().dismiss();
        screen.findViewById(R.id.add_music_audio_done).performClick();
        File out = run();

        Device.Probe p = Device.probe(out);
        // Without a song, the output's name starts with "without_audio".
        assertTrue(out.getName(), out.getName().startsWith("without_audio"));
        assertEquals(4.0, p.duration(), 0.3);
        assertEquals("mpeg4", p.value("codec_name")); // the picture is copied
        // A gain of 0.5 is 20 × log10(0.5), about -6 dB, and 1 dB of slack is allowed.
        assertEquals(loudness(clip, 440) - 6.0, loudness(out, 440), 1.0); // volume 90 = gain 0.5
    }

    /** The job the Done button started, run to the progress screen's done state; its output. */
    private File run() {
        // The job counts as done when the progress screen shows btnDoneLayout. The output path is
        // read back from the preference the job stored.
        progressShowActivity progress = Device.startJob(screen);
        View doneButtons = progress.findViewById(R.id.btnDoneLayout);
        Device.endJob("the video with music", () -> doneButtons.getVisibility() == View.VISIBLE);
        File out = new File(SharedPref.getPreferencesPath(progress, SharedPref.outputfilepath_string));
        assertTrue(out.getPath(), out.getParent().endsWith("/VideoEditors/AddAudio"));
        return out;
    }

    /** Where the range bar draws a value: the track is inset by half a thumb (10 dp) each side. */
    private static float x(View bar, int ms, int length) {
        float half = 10 * bar.getResources().getDisplayMetrics().density;
        // The value is mapped linearly across the track between the two insets. For example, at
        // density 2 the inset is 20 px, so a 640 px bar and a 6000 ms song put 2300 ms at 20 +
        // 2300 × 600 / 6000 = 250 px.
        return half + ms * (bar.getWidth() - 2 * half) / length;
    }

    private static void drag(View bar, float from, float to) {
        long t = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        // Down, move and up at the bar's vertical centre, 50 ms apart, make one drag gesture.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, to, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, to, y, 0));
    }

    /** Mean loudness (dB) of the file's sound around one frequency. */
    private static double loudness(File f, int hz) {
        // A bandpass with Q 10 keeps the sound near hz, and volumedetect reports its mean_volume.
        // The null muxer discards the output, so only the log is kept.
        String log = Device.run(Arrays.asList("ffmpeg", "-nostats", "-i", f.getPath(), "-af",
                "bandpass=f=" + hz + ":width_type=q:w=10,volumedetect", "-f", "null", "-"));
        Matcher m = Pattern.compile("mean_volume: (-?[0-9.]+|-inf) dB").matcher(log);
        assertTrue(log, m.find());
        // Silence is reported as "-inf", which maps to -200 so the comparisons still work.
        return m.group(1).equals("-inf") ? -200 : Double.parseDouble(m.group(1));
    }
}
