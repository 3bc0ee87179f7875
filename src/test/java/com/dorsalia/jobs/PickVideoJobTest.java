/*
 * Tests the gallery as the picker for each single-clip job in a table of menu buttons. For each
 * button it checks that the gallery opens, that tapping the newest clip opens that button's
 * screen, and that the path arrives under the extra that screen reads. It then records a clip
 * through the camera button, refuses a 0.5 s clip with the app's dialog, and presses back. tapClip
 * is shared with MergeJobTest and idles the main looper before and after the click, so the grid is
 * bound and the click's queued work has run.
 */
package com.dorsalia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.dorsalia.testing.Device;
import com.dorsalia.videoeditor.activity.ActivityEffect_Apply;
import com.dorsalia.videoeditor.activity.BgOverlayActivity;
import com.dorsalia.videoeditor.activity.FirstActivity;
import com.dorsalia.videoeditor.activity.TextPreviewActivity;
import com.dorsalia.videoeditor.activity.TrimVideoActivity;
import com.dorsalia.videoeditor.activity.VidSpeedActivity;
import com.dorsalia.videoeditor.activity.VideoToMp3Activity;
import com.dorsalia.videoeditor.addaudiotovideo.AddMusicActivity;
import com.dorsalia.videoeditor.gallery.Ig_GalleryActivityNew;
import com.dorsalia.videoeditor.videoutility.ActivityCompress;
import com.dorsalia.videoeditor.videoutility.ActivityConvert;
import com.torvetec.videoeditor.videomaker.videomaster.videoeditorwithmusic.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

/**
 * Each editor-menu button opens the gallery, which lists the media store's videos; the
 * clip tapped there reaches that job's screen, a clip under one second is refused with the app's
 * dialog, and back leaves the gallery for the menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PickVideoJobTest {

    @Before
    public void phone() throws IOException {
        Device.setUp();
    }

    @Test
    public void eachMenuButtonPicksAClipForItsScreen() {
        // Newest first in the gallery: the 3 s clip (with sound) at 0, the 0.5 s clip at 1.
        File shortClip = Device.video("DCIM/Camera/short.mp4", 0.5, true);
        // Made after the short clip; the DATE_TAKEN update below fixes the order, not creation
        // order.
        File clip = Device.video("DCIM/Camera/clip.mp4", 3, true);
        ContentValues older = new ContentValues();
        older.put(MediaStore.Video.Media.DATE_TAKEN, 1_000_000_000L);
        // Sets the short clip's DATE_TAKEN back to 1,000,000,000 ms by matching its _data path, so
        // it sorts behind the 3 s clip.
        Device.app().getContentResolver().update(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, older,
                "_data=?", new String[]{shortClip.getPath()});
        FirstActivity menu = Robolectric.buildActivity(FirstActivity.class).setup().get();

        // Each row holds the button id, the screen the tap must open, and the extra holding the
        // picked path. The speed screen reads "VideoPath"; every other row reads "videouri".
        Object[][] buttons = {
                {R.id.trimVideoBtn, TrimVideoActivity.class, "videouri"},
                {R.id.filtersBtn, BgOverlayActivity.class, "videouri"},
                {R.id.addEffectBtn, ActivityEffect_Apply.class, "videouri"},
                {R.id.videotomp3, VideoToMp3Activity.class, "videouri"},
                {R.id.videospeedBtn, VidSpeedActivity.class, "VideoPath"},
                {R.id.textonVideoBtn, TextPreviewActivity.class, "videouri"},
                {R.id.addMusicBtn, AddMusicActivity.class, "videouri"},
                {R.id.compressBtn, ActivityCompress.class, "videouri"},
                {R.id.convertBtn, ActivityConvert.class, "videouri"},
        };
        for (Object[] b : buttons) {
            menu.findViewById((Integer) b[0]).performClick();
            // getNextStartedActivity removes the Intent it returns, so each pass sees only the
            // Intent its own click started.
            Intent open = shadowOf(menu).getNextStartedActivity();
            assertEquals(Ig_GalleryActivityNew.class.getName(), open.getComponent().getClassName());
            // A fresh gallery for each button, built from the menu's own Intent so it carries
            // whatever the button put in it.
            Ig_GalleryActivityNew gallery = Robolectric.buildActivity(Ig_GalleryActivityNew.class, open).setup().get();

            tapClip(gallery, 0);
            Intent job = shadowOf(gallery).getNextStartedActivity();
            assertNotNull("a screen opens for " + b[1], job);
            assertEquals(((Class<?>) b[1]).getName(), job.getComponent().getClassName());
            // Position 0 is the 3 s clip, so its path must arrive under that row's extra.
            assertEquals(clip.getPath(), job.getStringExtra((String) b[2]));
        }

        // Text on video again, with a clip recorded by the camera: it reaches the text screen.
        menu.findViewById(R.id.textonVideoBtn).performClick();
        Ig_GalleryActivityNew gallery = Robolectric.buildActivity(Ig_GalleryActivityNew.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        gallery.findViewById(R.id.cameraBtn).performClick();
        Intent camera = shadowOf(gallery).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.getAction());
        // No camera runs here, so the test writes a file at the path the gallery chose in
        // camVideoFile before returning the result.
        File recorded = new File(gallery.camVideoFile);
        // A 2 s ffmpeg test pattern with a sine tone, cut to the shorter stream by -shortest.
        Device.run(Arrays.asList("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "testsrc=duration=2",
                "-f", "lavfi", "-i", "sine=duration=2", "-shortest", recorded.getPath()));
        Device.addMedia(recorded);
        // The result carries no data Intent, so the path the text screen gets can only come from
        // the gallery's own camVideoFile.
        shadowOf(gallery).receiveResult(camera, Activity.RESULT_OK, null);
        Intent text = shadowOf(gallery).getNextStartedActivity();
        assertEquals(TextPreviewActivity.class.getName(), text.getComponent().getClassName());
        assertEquals(recorded.getPath(), text.getStringExtra("videouri"));

        // The 0.5 s clip is refused with the dialog, and back leaves the gallery.
        tapClip(gallery, 1);
        // A clip under one second must start no screen.
        assertNull(shadowOf(gallery).getNextStartedActivity());
        // getLatestAlertDialog returns the most recent dialog shown, which here is the refusal.
        AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(refused.isShowing());
        assertEquals("Video should be more than 1 second.", shadowOf(refused).getMessage().toString());
        // The positive button is clicked to close the dialog before back is pressed.
        refused.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        gallery.onBackPressed();
        assertTrue("back leaves the gallery", gallery.isFinishing());
        // Finishing without starting an Activity means the gallery returns to the menu already
        // under it.
        assertNull("and starts no new menu", shadowOf(gallery).getNextStartedActivity());
    }

    /** Taps the thumbnail of the gallery's grid item at that position, as a user would. */
    static void tapClip(Ig_GalleryActivityNew gallery, int position) {
        // findViewHolderForAdapterPosition returns null for an item not yet bound, so pending
        // layout is run first.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = gallery.findViewById(R.id.gridview12);
        RecyclerView.ViewHolder item = grid.findViewHolderForAdapterPosition(position);
        assertNotNull("grid item " + position, item);
        // The click goes to the thumbnail view inside the item, not to the item's root view.
        item.itemView.findViewById(R.id.imageViewFromMediaChooserGridItemRowView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
