/*
 * Runs the compress and convert jobs end to end under Robolectric. Each test opens a screen from
 * the editor menu with a generated clip and sets options in its dialogs. runToDone then builds the
 * progress screen, starts the two queued services and waits for the done buttons and for
 * Service3's attempt to exit. The output path kept in shared preferences is then probed for size,
 * duration, codec and frame rate. A class-wide security manager refuses and counts System.exit
 * calls made from Service3, and runToDone uses that counter to know the service has finished.
 */
package com.dorsalia.videoeditor.videoutility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorsalia.testing.Device;
import com.dorsalia.videoeditor.activity.FirstActivity;
import com.dorsalia.videoeditor.activity.SharedPref;
import com.dorsalia.videoeditor.activity.progressShowActivity;
import com.dorsalia.videoeditor.gallery.Ig_GalleryActivityNew;
import com.dorsalia.videoeditor.outputGallery.ActivityOutputGallery;
import com.dorsalia.videoeditor.videoutility.BroadcastReciever.CompletionReciever;
import com.torvetec.videoeditor.videomaker.videomaster.videoeditorwithmusic.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.security.Permission;
import java.util.Arrays;

/**
 * Compress and convert, from the editor menu through Service3 to the done screen,
 * whose delete and My Studio buttons act on the output.
 */
@RunWith(RobolectricTestRunner.class)
public class CompressConvertJobTest {
    /**
     * The job thread increments it inside checkExit and the test thread reads it in runToDone,
     * hence volatile; it only ever grows across the class.
     */
    static volatile int exits;

    /**
     * Service3 ends each job with System.exit(0): on a phone it runs alone in its ":conandcom"
     * process. Robolectric runs it in the test JVM, so an exit called from Service3 is refused
     * (its job thread ends with a SecurityException) and counted; every other exit, such as
     * Surefire's own at the end, goes through. Java 17 still allows System.setSecurityManager.
     */
    @BeforeClass
    public static void refuseService3Exit() {
        System.setSecurityManager(new SecurityManager() {
            // Both permission checks allow everything, so exit is the only check this manager
            // makes.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                // The exit is refused only when some frame on the calling stack belongs to
                // Service3, matched by class name.
                for (StackTraceElement e : new Throwable().getStackTrace()) {
                    if (e.getClassName().equals(Service3.class.getName())) {
                        // Counted before the throw, so runToDone sees the exit even though it
                        // never happens.
                        exits++;
                        throw new SecurityException("Service3 may not end the test JVM");
                    }
                }
            }
        });
    }

    @Before
    public void setUp() throws IOException {
        Device.setUp();
    }

    @Test
    public void compressHighGivesSmallerOutputAndDoneScreenShowsSizes() throws IOException {
        File clip = Device.video("DCIM/clip.mp4", 4, true);
        ActivityCompress screen = open(R.id.compressBtn, ActivityCompress.class, clip);
        screen.findViewById(R.id.btnhigh).performClick();
        screen.findViewById(R.id.CompressButton).performClick();
        progressShowActivity done = runToDone(screen);

        File out = output("CompressVideo");
        Device.Probe p = Device.probe(out);
        assertEquals("80", p.value("width")); // high keeps a quarter of the width (and bitrate)
        assertEquals(4.0, p.duration(), 0.2);
        assertTrue(out.length() < clip.length());
        // Sizes are shown in whole KB, the byte count shifted right by 10: for example, 1,500,000
        // bytes shows as 1464KB.
        assertEquals((clip.length() >> 10) + "KB", ((TextView) done.findViewById(R.id.original)).getText().toString());
        assertEquals((out.length() >> 10) + "KB", ((TextView) done.findViewById(R.id.created)).getText().toString());
        assertEquals(clip.getPath(), CompletionReciever.videoPath); // "delete original" deletes this one

        done.findViewById(R.id.Deletecreated).performClick();
        // The deletion is confirmed, and the main looper is idled so it is applied before the file
        // checks.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("the created video is deleted", out.exists());
        // Deleting the created video leaves the original clip in place.
        assertTrue(clip.exists());
        done.findViewById(R.id.btnList).performClick();
        // The My Studio button must open the output gallery.
        assertEquals(ActivityOutputGallery.class.getName(),
                shadowOf(done).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void customSizeGivesOutputOfAboutThatSize() throws IOException {
        File clip = new File(Device.SD, "DCIM/big.mp4"); // 8 s of noise, about 4.3 MB
        clip.getParentFile().mkdirs();
        Device.run(Arrays.asList("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "testsrc=duration=8:size=640x480:rate=25",
                "-f", "lavfi", "-i", "sine=duration=8", "-vf", "noise=alls=30:allf=t", "-c:v", "mpeg4", "-b:v", "4M",
                "-c:a", "aac", "-shortest", clip.getPath()));
        Device.addMedia(clip);
        ActivityCompress screen = open(R.id.compressBtn, ActivityCompress.class, clip);
        screen.findViewById(R.id.btncustom).performClick();
        Dialog custom = ShadowDialog.getLatestDialog();
        EditText size = custom.findViewById(R.id.editTextDialogUserInput);
        size.setText("10"); // more than the whole clip holds: refused
        custom.findViewById(R.id.ok_button).performClick();
        // The refusal shows DialogGotIt as the newest dialog; the same size field and ok button
        // are then used for the second try.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ActivityCompress.DialogGotIt);
        size.setText("2");
        custom.findViewById(R.id.ok_button).performClick();
        screen.findViewById(R.id.CompressButton).performClick();
        runToDone(screen);

        // 2 << 20 is 2 MB in bytes (2,097,152); the output must fall within 30% of it, about 1.47
        // MB to 2.73 MB.
        long asked = 2 << 20;
        long got = output("CompressVideo").length();
        assertTrue(got + " bytes for 2 MB", got > asked * 0.7 && got < asked * 1.3);
    }

    @Test
    public void convertToMpgAt30FpsAnd480x360() throws IOException {
        File clip = Device.video("DCIM/clip.mp4", 3, true);
        ActivityConvert screen = open(R.id.convertBtn, ActivityConvert.class, clip);
        screen.findViewById(R.id.btnformat).performClick();
        Dialog format = ShadowDialog.getLatestDialog();
        pick(format, R.id.spinner, ".mpg");
        format.findViewById(R.id.ok_button).performClick();
        screen.findViewById(R.id.btnvideo).performClick();
        Dialog video = ShadowDialog.getLatestDialog();
        pick(video, R.id.spinner1, "30");
        pick(video, R.id.spinner2, "480:360");
        video.findViewById(R.id.ok_button).performClick();
        screen.findViewById(R.id.ConvertButton).performClick();
        runToDone(screen);

        File out = output("ConvertVideo");
        assertTrue(out.getName(), out.getName().endsWith(".mpg"));
        Device.Probe p = Device.probe(out);
        // The .mpg choice must give an MPEG stream with MPEG-1 video, at the chosen 30 fps and
        // 480x360, and still carry audio.
        assertEquals("mpeg", p.value("format_name"));
        assertEquals("mpeg1video", p.value("codec_name"));
        assertEquals("30/1", p.value("r_frame_rate"));
        assertEquals("480", p.value("width"));
        assertEquals("360", p.value("height"));
        assertTrue(p.has("audio"));
        assertEquals(3.0, p.duration(), 0.3);
    }

    @Test
    public void convertFpsOnlyKeepsTheSpeed() throws IOException {
        File clip = Device.video("DCIM/clip.mp4", 3, false);
        ActivityConvert screen = open(R.id.convertBtn, ActivityConvert.class, clip);
        screen.findViewById(R.id.btnvideo).performClick();
        Dialog video = ShadowDialog.getLatestDialog();
        pick(video, R.id.spinner1, "30");
        // Only the frame rate is chosen; the size stays on Auto Select.
        pick(video, R.id.spinner2, "Auto Select");
        video.findViewById(R.id.ok_button).performClick();
        screen.findViewById(R.id.ConvertButton).performClick();
        runToDone(screen);

        Device.Probe p = Device.probe(output("ConvertVideo"));
        assertEquals("30/1", p.value("r_frame_rate"));
        assertEquals(3.0, p.duration(), 0.2); // 30 fps is the output's rate, not the 25 fps clip's
    }

    /** The menu button, then the screen with the clip as the gallery hands it on ("videouri"), its video prepared. */
    private static <T extends Activity> T open(int menuButton, Class<T> screenClass, File clip) throws IOException {
        // The menu button must lead to the gallery picker, and the test then starts the screen
        // itself with the extra the gallery would pass on.
        FirstActivity menu = Robolectric.buildActivity(FirstActivity.class).setup().get();
        menu.findViewById(menuButton).performClick();
        assertEquals(Ig_GalleryActivityNew.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        T screen = Robolectric.buildActivity(screenClass,
                new Intent(Device.app(), screenClass).putExtra("videouri", clip.getPath())).setup().get();
        Device.prepared(screen.findViewById(R.id.addcutsvideoview), clip);
        return screen;
    }

    private static void pick(Dialog dialog, int spinnerId, String value) {
        Spinner spinner = dialog.findViewById(spinnerId);
        @SuppressWarnings("unchecked")
        ArrayAdapter<String> items = (ArrayAdapter<String>) spinner.getAdapter();
        // Items are looked up by their text in the spinner's own string adapter, so callers name
        // values rather than indexes.
        spinner.setSelection(items.getPosition(value));
    }

    /** The progress screen the job opened, Service3 and the progressService it starts, up to the done state. */
    private static progressShowActivity runToDone(Activity screen) {
        Intent show = shadowOf(screen).getNextStartedActivity();
        // The progress screen must be started with flag "Conandcom".
        assertEquals("Conandcom", show.getStringExtra("flag"));
        progressShowActivity progress = Robolectric.buildActivity(progressShowActivity.class, show).setup().get();
        // The count is taken before the services start, so only this job's exit can satisfy the
        // wait.
        int before = exits;
        // The order is checked: Service3 must be the first queued service and progressService the
        // second.
        assertEquals(Service3.class, Device.startNextService().getClass());
        assertEquals(progressService.class, Device.startNextService().getClass());
        View doneButtons = progress.findViewById(R.id.btnDoneLayout);
        // Both conditions must hold within the limit of 120: the done buttons are visible and
        // Service3 has tried to exit.
        Device.waitFor("the done screen and Service3's exit", 120,
                () -> doneButtons.getVisibility() == View.VISIBLE && exits > before);
        // the job's progress-file watcher ends too, or it would go on emptying that file under later jobs
        Device.waitFor("StartFfmpegProcess's watcher to end", 5, () -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t instanceof StartFfmpegProcess.ProcessWatcherThread));
        return progress;
    }

    /** The job's output, as the app stored it for the done screen, in its folder and non-empty. */
    private static File output(String folder) {
        File out = new File(SharedPref.getPreferencesPath(Device.app(), SharedPref.outputfilepath_string));
        // The parent folder is checked per job, so an output written anywhere but
        // VideoEditors/<folder> fails here.
        assertEquals(new File(Device.SD, "VideoEditors/" + folder), out.getParentFile());
        assertTrue(out.length() > 0);
        return out;
    }
}
