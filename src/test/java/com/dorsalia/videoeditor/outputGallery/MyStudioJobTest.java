/*
 * Drives the output gallery under Robolectric against media files that Device writes into
 * VideoEditors job folders. The first test checks the All tab and two job tabs, then plays,
 * renames, switches to a grid and deletes through the first Trim row, checking both the files on
 * disk and the rows that each fragment's static imagegrid shows. The second test checks that an
 * audio row starts a viewer with a content URI from the app's provider, and that it shows a toast
 * when no activity can take it. The helpers idle the main looper after each click so that queued
 * work runs before any assertion.
 */
package com.dorsalia.videoeditor.outputGallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalia.ffmpeg.FFmpegSettings;
import com.dorsalia.fragmentexample.ActivityViewVideo;
import com.dorsalia.testing.Device;
import com.dorsalia.videoeditor.outputGallery.fragments.fragmentAll.Fragment_All;
import com.dorsalia.videoeditor.outputGallery.fragments.fragmentAudio.Fragment_VideoToMp3;
import com.dorsalia.videoeditor.outputGallery.fragments.fragmentVideo.Fragment_TrimVideo;
import com.dorsalia.videoeditor.outputGallery.fragments.fragmentVideo.Fragment_VideoSpeed;
import com.torvetec.videoeditor.videomaker.videomaster.videoeditorwithmusic.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** My Studio lists each job's outputs under its tab and under All; play, rename, delete, list/grid. */
@RunWith(RobolectricTestRunner.class)
public class MyStudioJobTest {

    @Before
    public void setUp() throws Exception {
        Device.setUp();
    }

    @Test
    public void tabsListOutputsAndRowsPlayRenameDelete() {
        // two jobs' outputs, in the media store as the scan after each job puts them
        File trim = Device.video("VideoEditors/TrimVideo/trim_1.mp4", 1, false);
        Device.video("VideoEditors/VideoSpeed/speed_1.mp4", 1, false);
        FFmpegSettings.getSettings(Device.app()).setViewType(1); // the list, as on a fresh install
        ActivityOutputGallery gallery = Robolectric.buildActivity(ActivityOutputGallery.class).setup().get();
        // The rows are asserted only after idle(), which runs what the gallery queued on the main
        // looper while it started.
        idle();
        // names() reads only attached children, so this compares the rows laid out rather than the
        // adapter's full list, and the set ignores their order.
        assertEquals(set("trim_1.mp4", "speed_1.mp4"), names(Fragment_All.imagegrid));
        LinearLayout tabs = gallery.findViewById(R.id.outputTabs);
        // Tab 4 is checked by its label before the click, so a reordered tab strip fails here and
        // not at the list check; index 1 below is taken to be the Trim tab.
        assertEquals("Video Speed", ((TextView) tabs.getChildAt(4)).getText().toString());
        tabs.getChildAt(4).performClick();
        idle();
        assertEquals(set("speed_1.mp4"), names(Fragment_VideoSpeed.imagegrid));
        tabs.getChildAt(1).performClick();
        idle();
        assertEquals(set("trim_1.mp4"), names(Fragment_TrimVideo.imagegrid));

        // play
        click(R.id.imageViewFromMediaChooserGridItemRowView);
        // The row click must start ActivityViewVideo, and that same intent is then used to build
        // the player so the path it carries can be checked.
        Intent play = shadowOf(gallery).getNextStartedActivity();
        assertEquals(ActivityViewVideo.class.getName(), play.getComponent().getClassName());
        ActivityViewVideo player = Robolectric.buildActivity(ActivityViewVideo.class, play).setup().get();
        VideoView video = player.findViewById(R.id.viewVideoPlayer);
        // The player must be given the path of trim_1.mp4 written above.
        assertEquals(trim.getPath(), shadowOf(video).getVideoPath());

        // rename
        click(R.id.rename_img);
        // The dialog's view is cast to EditText; the name is typed without an extension, and
        // cut.mp4 is expected, so the rename keeps .mp4.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("cut");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        File cut = new File(trim.getParentFile(), "cut.mp4");
        assertTrue(cut.isFile());
        // The rename must move the file: the old path is gone, not left beside a copy.
        assertFalse(trim.exists());
        assertEquals(set("cut.mp4"), names(Fragment_TrimVideo.imagegrid));

        // list -> grid of gridCol columns
        gallery.findViewById(R.id.outputViewType).performClick();
        idle();
        // After the toggle from view type 1, the layout manager must be a grid with gridCol spans;
        // the cast fails if the list is still linear.
        assertEquals(ActivityOutputGallery.gridCol,
                ((GridLayoutManager) Fragment_TrimVideo.imagegrid.getLayoutManager()).getSpanCount());

        // delete
        click(R.id.delete_img);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(cut.exists());
        // With its only video deleted, the Trim list is hidden, while All still lists the speed
        // output.
        assertEquals(View.GONE, Fragment_TrimVideo.imagegrid.getVisibility());
        assertEquals(set("speed_1.mp4"), names(Fragment_All.imagegrid));
    }

    @Test
    public void anAudioRowOpensAPlayerThroughTheProviderOrSaysThereIsNone() {
        Device.song("VideoEditors/VideoTomp3/tune.mp3", 1, 440);
        ActivityOutputGallery gallery = Robolectric.buildActivity(ActivityOutputGallery.class).setup().get();
        idle();
        // With only the mp3 present, the first All row is that audio file.
        Fragment_All.imagegrid.getChildAt(0).findViewById(R.id.imageViewFromMediaChooserGridItemRowView).performClick();
        Uri played = shadowOf(gallery).getNextStartedActivity().getData();
        // The authority is the package name plus ".provider", so the played data is a content URI
        // from the app's own provider, not a file path.
        assertEquals(gallery.getPackageName() + ".provider", played.getAuthority());

        ((LinearLayout) gallery.findViewById(R.id.outputTabs)).getChildAt(7).performClick();
        idle();
        shadowOf(Device.app()).checkActivities(true); // no audio player is installed
        // With activity checking on, a start that no activity resolves throws
        // ActivityNotFoundException; the toast asserted next shows the row turns that into
        // audio_player_missing.
        Fragment_VideoToMp3.imagegrid.getChildAt(0).findViewById(R.id.imageViewFromMediaChooserGridItemRowView).performClick();
        assertEquals(gallery.getString(R.string.audio_player_missing), ShadowToast.getTextOfLatestToast());
    }

    private static void idle() {
        // Runs every task queued so far on the paused main looper; clicks and list loads post
        // their work there.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a view of the first row of the Trim tab. */
    private static void click(int id) {
        // Always the first row: with one trim output in each case it is the one under test, and
        // both views use the same row ids.
        Fragment_TrimVideo.imagegrid.getChildAt(0).findViewById(id).performClick();
        idle();
    }

    private static Set<String> set(String... names) {
        return new HashSet<>(Arrays.asList(names));
    }

    /**
     * Collects the text of each attached child's name view; rows not yet laid out are not counted.
     */
    private static Set<String> names(RecyclerView list) {
        Set<String> names = new HashSet<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.videoname)).getText().toString());
        }
        return names;
    }
}
