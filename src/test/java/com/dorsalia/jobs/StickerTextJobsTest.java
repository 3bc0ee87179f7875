/*
 * Checks the overlay-and-sticker job and the text job by their pixels. Each test drives the
 * editing screens with synthetic touches and hands the child screen's result to the parent by
 * hand. It then runs the Service the done button started and grabs frames at 0.5 s and 3.5 s with
 * ffmpeg. Matching pixels are counted around the spots items were dragged to: an item kept in the
 * first half must show early and not late, one in the second half the reverse. The third test
 * edits and discards a saved sticker and text, then checks the static lists keep their old
 * position and end time.
 */
package com.dorsalia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.dorsalia.ffmpeg.services.ApplyGifService;
import com.dorsalia.ffmpeg.services.ApplyTextService;
import com.dorsalia.testing.Device;
import com.dorsalia.videoeditor.activity.AddMultyStickerActivity;
import com.dorsalia.videoeditor.activity.AddMultyTextActivity;
import com.dorsalia.videoeditor.activity.BgOverlayActivity;
import com.dorsalia.videoeditor.activity.StickerListsDetails;
import com.dorsalia.videoeditor.activity.TextListsDetails;
import com.dorsalia.videoeditor.activity.TextPreviewActivity;
import com.torvetec.videoeditor.videomaker.videomaster.videoeditorwithmusic.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.IntPredicate;

import javax.imageio.ImageIO;

/**
 * Overlay and stickers, and text on video: things placed on a grey square clip by
 * dragging them on the preview, each shown for part of it, must come out of ffmpeg at the same
 * place and only during their own time. The clip is square so that the preview (a square) and the
 * video match without side bars, whatever the host's VideoView measures.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StickerTextJobsTest {
    /**
     * centre reads each sticker's first frame from here to learn the colour to look for in the
     * output.
     */
    static final String FILES = "/sdcard/Android/data/com.dorsalia.videoeditorwithmusic/.files/";
    File clip;

    @Before
    public void phone() throws IOException {
        Device.setUp();
        clip = new File(Device.SD, "DCIM/grey.mp4");
        clip.getParentFile().mkdirs();
        // A 4 s grey square at 25 frames a second; -q:v 3 keeps the mpeg4 quality high enough for
        // colour checks.
        Device.run(Arrays.asList("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "color=c=gray:s=320x320:d=4:r=25",
                "-c:v", "mpeg4", "-q:v", "3", clip.getPath()));
        Device.addMedia(clip);
    }

    @Test
    public void overlayAndTwoStickersDrawnWhereAndWhenPlaced() throws IOException {
        BgOverlayActivity bg = Robolectric.buildActivity(BgOverlayActivity.class,
                new Intent().putExtra("videouri", clip.getPath())).setup().get();
        // Reports the player ready; prepared is called before any editing on each screen.
        prepared(bg);
        bg.findViewById(R.id.overlaySelectBtn).performClick();
        bg.findViewById(R.id.overlayBubbles).performClick();
        ImageView overlay = bg.findViewById(R.id.imOverlay);
        // The overlay frames load off the click, so the test waits until the preview shows one.
        Device.waitFor("the overlay frames", 30, () -> overlay.getDrawable() != null);
        bg.findViewById(R.id.trim_button_next).performClick();
        bg.findViewById(R.id.gifSelectBtn).performClick();

        // The sticker screen is only requested for a result; the test builds it from that Intent
        // and later delivers the result itself.
        Intent forStickers = shadowOf(bg).getNextStartedActivityForResult().intent;
        AddMultyStickerActivity st = Robolectric.buildActivity(AddMultyStickerActivity.class, forStickers).setup().get();
        prepared(st);
        // Turtle near the top-left (30%, 30%) in the first half; bird near the bottom-right (70%,
        // 70%) in the second half, so the two never share a place or a time.
        place(st, R.id.btn_stkr_turtle, 0.3f, 0.3f, true);
        place(st, R.id.btn_stkr_bird, 0.7f, 0.7f, false);
        st.findViewById(R.id.trim_button).performClick();
        shadowOf(bg).receiveResult(forStickers, Activity.RESULT_OK, null);
        bg.findViewById(R.id.trim_button).performClick();

        File out = run(ApplyGifService.class);
        // The 4 s clip is halved at 2 s, so 0.5 s is inside the first half and 3.5 s inside the
        // second.
        BufferedImage early = frame(out, 0.5), late = frame(out, 3.5);
        int w = early.getWidth(), h = early.getHeight();
        // The centre pixel of each sticker's first frame is the colour searched for in the output.
        int turtle = centre(FILES + "stkr_turtle/img0000.png"), bird = centre(FILES + "stkr_bird/img0000.png");
        // A half side of 5 gives an 11x11 square of up to 121 pixels; more than 80 must lie within
        // a distance of 60 of the turtle's colour.
        assertTrue("turtle in its time", count(early, .3f * w, .3f * h, 5, c -> dist(c, turtle) < 60) > 80);
        assertEquals("turtle after it", 0, count(late, .3f * w, .3f * h, 5, c -> dist(c, turtle) < 60));
        assertTrue("bird in its time", count(late, .7f * w, .7f * h, 5, c -> dist(c, bird) < 60) > 80);
        assertEquals("bird before it", 0, count(early, .7f * w, .7f * h, 5, c -> dist(c, bird) < 60));
        // A half side of w/2 around the centre covers the whole frame. The overlay is any pixel
        // far from both the 0x808080 grey and the two stickers, and more than 100 such pixels are
        // required.
        assertTrue("the overlay", count(early, w / 2f, h / 2f, w / 2, c -> dist(c, 0x808080) > 60
                && dist(c, turtle) > 60 && dist(c, bird) > 60) > 100);
    }

    @Test
    public void twoTextsInTwoColoursDrawnWhereAndWhenPlaced() throws IOException {
        TextPreviewActivity pv = Robolectric.buildActivity(TextPreviewActivity.class,
                new Intent().putExtra("videouri", clip.getPath())).setup().get();
        prepared(pv);
        pv.findViewById(R.id.btnaddText).performClick();

        Intent forTexts = shadowOf(pv).getNextStartedActivityForResult().intent;
        AddMultyTextActivity tx = Robolectric.buildActivity(AddMultyTextActivity.class, forTexts).setup().get();
        // prepared also lets the screen show its first text dialog, which write then fills in.
        prepared(tx); // the screen asks for the first text at once
        write(tx, "Hi", 1 / 7f, 0.3f, 0.3f, true); // red, first half
        tx.findViewById(R.id.btnaddSticker).performClick();
        write(tx, "Yo", 3 / 7f, 0.7f, 0.7f, false); // green, second half
        tx.findViewById(R.id.trim_button).performClick();
        // The screen finishes once it has made its text pictures, so the result is delivered only
        // then.
        Device.waitFor("the text pictures", 30, tx::isFinishing);
        shadowOf(pv).receiveResult(forTexts, Activity.RESULT_OK, null);
        pv.findViewById(R.id.trim_button).performClick();

        File out = run(ApplyTextService.class);
        BufferedImage early = frame(out, 0.5), late = frame(out, 3.5);
        // The square's half side grows with the frame: for a 320-wide frame, r is 40, an 81x81
        // square.
        int w = early.getWidth(), h = early.getHeight(), r = w / 8;
        // A pixel counts as red when its red channel exceeds both green and blue by more than 80;
        // green is defined the same way below.
        IntPredicate red = c -> (c >> 16 & 255) > (c >> 8 & 255) + 80 && (c >> 16 & 255) > (c & 255) + 80;
        IntPredicate green = c -> (c >> 8 & 255) > (c >> 16 & 255) + 80 && (c >> 8 & 255) > (c & 255) + 80;
        assertTrue("red text in its time", count(early, .3f * w, .3f * h, r, red) > 30);
        assertEquals("red text after it", 0, count(late, .3f * w, .3f * h, r, red));
        assertTrue("green text in its time", count(late, .7f * w, .7f * h, r, green) > 30);
        assertEquals("green text before it", 0, count(early, .7f * w, .7f * h, r, green));
    }

    @Test
    public void discardedEditsLeaveTheSavedStickerAndTextAsTheyWere() throws IOException {
        BgOverlayActivity bg = Robolectric.buildActivity(BgOverlayActivity.class,
                new Intent().putExtra("videouri", clip.getPath())).setup().get();
        prepared(bg);
        bg.findViewById(R.id.gifSelectBtn).performClick();
        Intent forStickers = shadowOf(bg).getNextStartedActivityForResult().intent;
        AddMultyStickerActivity st = Robolectric.buildActivity(AddMultyStickerActivity.class, forStickers).setup().get();
        prepared(st);
        place(st, R.id.btn_stkr_turtle, 0.3f, 0.3f, true);
        st.findViewById(R.id.trim_button).performClick();
        shadowOf(bg).receiveResult(forStickers, Activity.RESULT_OK, null);
        // The saved items live in static lists, so the same object is read again after the
        // discarded edit.
        StickerListsDetails sticker = StickerListsDetails.stickerLists.get(0);
        double stickerX = sticker.getStickerXPreview();
        long stickerEnd = sticker.getStickerEndTime();
        bg.findViewById(R.id.gifSelectBtn).performClick();
        editAndDiscard(Robolectric.buildActivity(AddMultyStickerActivity.class,
                shadowOf(bg).getNextStartedActivityForResult().intent).setup().get());
        // A delta of 0 demands the exact value, not a nearby one.
        assertEquals(stickerX, sticker.getStickerXPreview(), 0);
        assertEquals(stickerEnd, sticker.getStickerEndTime());

        TextPreviewActivity pv = Robolectric.buildActivity(TextPreviewActivity.class,
                new Intent().putExtra("videouri", clip.getPath())).setup().get();
        prepared(pv);
        pv.findViewById(R.id.btnaddText).performClick();
        Intent forTexts = shadowOf(pv).getNextStartedActivityForResult().intent;
        AddMultyTextActivity tx = Robolectric.buildActivity(AddMultyTextActivity.class, forTexts).setup().get();
        prepared(tx);
        write(tx, "Hi", 1 / 7f, 0.3f, 0.3f, true);
        tx.findViewById(R.id.trim_button).performClick();
        Device.waitFor("the text pictures", 30, tx::isFinishing);
        shadowOf(pv).receiveResult(forTexts, Activity.RESULT_OK, null);
        TextListsDetails text = TextListsDetails.stickerLists.get(0);
        double textX = text.getStickerXPreview();
        long textEnd = text.getStickerEndTime();
        pv.findViewById(R.id.btnaddText).performClick();
        editAndDiscard(Robolectric.buildActivity(AddMultyTextActivity.class,
                shadowOf(pv).getNextStartedActivityForResult().intent).setup().get());
        assertEquals(textX, text.getStickerXPreview(), 0);
        assertEquals(textEnd, text.getStickerEndTime());
    }

    /** Taps the first saved item, moves it and changes its time, then leaves by back and Discard. */
    private void editAndDiscard(Activity a) throws IOException {
        prepared(a);
        ((ViewGroup) a.findViewById(R.id.gifLayoutMulti)).getChildAt(0).performClick();
        settle();
        moveAndTime(a, 0.7f, 0.7f, false);
        a.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(a.isFinishing());
    }

    /** The player reports the clip ready, with its length. */
    private void prepared(Activity a) throws IOException {
        // A real MediaPlayer, prepared on the clip, gives the listener a player that reports the
        // clip's length.
        MediaPlayer mp = new MediaPlayer();
        mp.setDataSource(clip.getPath());
        mp.prepare();
        // The listener the screen set on its VideoView is called directly, as the player itself
        // would call it.
        shadowOf((android.widget.VideoView) a.findViewById(R.id.video_view)).getOnPreparedListener().onPrepared(mp);
        settle();
    }

    /** Adds a sticker, drags its centre to (fx, fy) of the video and keeps it in the first or second half. */
    private void place(AddMultyStickerActivity a, int sticker, float fx, float fy, boolean firstHalf) {
        // The list size before the tap is kept so the wait below knows when the new sticker has
        // been added.
        int n = a.stickerListsLocal.size();
        a.findViewById(R.id.btnaddSticker).performClick();
        a.findViewById(sticker).performClick();
        // The sticker's frames load off the click, so moveAndTime must wait until the list has
        // grown by one.
        Device.waitFor("the sticker frames", 30, () -> a.stickerListsLocal.size() == n + 1);
        moveAndTime(a, fx, fy, firstHalf);
    }

    /** Writes a text in the colour at fraction `hue` of the palette, then places it like a sticker. */
    private void write(AddMultyTextActivity a, String text, float hue, float fx, float fy, boolean firstHalf) {
        // The newest dialog is the text prompt; its view is the EditText the text goes into.
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(d).getView()).setText(text);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        View palette = ((ViewGroup) a.findViewById(R.id.Selficolorpicker)).getChildAt(0);
        // A drag that starts and ends at the same point taps the palette at that fraction of its
        // width: hue 1/7 on a 700-wide palette is x = 100, at 5 from the top.
        drag(palette, palette.getWidth() * hue, 5, palette.getWidth() * hue, 5);
        moveAndTime(a, fx, fy, firstHalf);
        a.findViewById(R.id.btnFontDone).performClick();
        settle();
    }

    /** Time for the screen to lay out and draw what changed, as between two taps of a user. */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void moveAndTime(Activity a, float fx, float fy, boolean firstHalf) {
        // The item being placed is the first child of gifLayout, and positions are taken relative
        // to the video view.
        View s = ((ViewGroup) a.findViewById(R.id.gifLayout)).getChildAt(0), video = a.findViewById(R.id.video_view);
        int[] v = new int[2], c = new int[2];
        video.getLocationInWindow(v);
        ((View) s.getParent()).getLocationInWindow(c);
        float cx = s.getWidth() / 2f, cy = s.getHeight() / 2f;
        // The finger starts at the item's centre and moves by the target minus the item's left and
        // top. Example: with no offset, a 360 wide video, fx 0.3 and s at x 20, the target is 108
        // and the move ends at local x 88, so the centre lands on the target.
        drag(s, cx, cy, v[0] - c[0] + fx * video.getWidth() - s.getX(), v[1] - c[1] + fy * video.getHeight() - s.getY());
        ViewGroup bars = a.findViewById(R.id.seekLayout);
        // The last child of seekLayout is the time range for the item just added.
        View range = bars.getChildAt(bars.getChildCount() - 1);
        float y = range.getHeight() / 2f;
        // For the first half the right handle (2 px from the end) is dragged to the middle,
        // otherwise the left handle: on a 300-wide bar, 298 moves to 150.
        drag(range, firstHalf ? range.getWidth() - 2 : 2, y, range.getWidth() / 2f, y);
    }

    private static void drag(View v, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        // All three events share down time t, with the move at t + 50 and the up at t + 100, so
        // the view sees one quick gesture with a single jump.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x1, y1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x1, y1, 0));
        // Runs the work the gesture queued before the next step reads any state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the Service the done button asked for to its end; its output file, read by ffprobe. */
    private static File run(Class<?> service) {
        // Peeked, not taken, so startNextService runs this same Intent.
        Intent job = shadowOf(Device.app()).peekNextStartedService();
        assertEquals(service.getName(), job.getComponent().getClassName());
        Device.startNextService();
        Intent[] stopped = new Intent[1];
        // The wait ends when any Service stops; the assignment inside the lambda keeps that Intent
        // for the class check after.
        Device.waitFor("ffmpeg", 120, () -> (stopped[0] = shadowOf(Device.app()).getNextStoppedService()) != null);
        assertEquals("the service stops itself", service.getName(), stopped[0].getComponent().getClassName());
        File out = new File(job.getStringExtra("outputPath"));
        Device.Probe p = Device.probe(out);
        assertTrue(p.has("video"));
        // The output must keep the clip's 4 s length.
        assertEquals(4.0, p.duration(), 0.3);
        return out;
    }

    private static BufferedImage frame(File video, double second) throws IOException {
        File png = File.createTempFile("frame", ".png");
        // -ss before -i seeks the input, then one frame is written as PNG into a temp file.
        Device.run(Arrays.asList("ffmpeg", "-y", "-v", "error", "-ss", String.valueOf(second), "-i", video.getPath(),
                "-frames:v", "1", png.getPath()));
        return ImageIO.read(png);
    }

    private static int centre(String png) throws IOException {
        BufferedImage img = ImageIO.read(new File(png));
        // The alpha byte is masked off so the colour compares with the RGB values that count
        // reads.
        return img.getRGB(img.getWidth() / 2, img.getHeight() / 2) & 0xFFFFFF;
    }

    /** Pixels of the square of half side r around (x, y) that match. */
    private static int count(BufferedImage img, float x, float y, int r, IntPredicate match) {
        int n = 0;
        // Both loops are clamped to the image: x = 5 with r = 10 runs i from 0 to 15.
        for (int i = Math.max(0, (int) x - r); i <= Math.min(img.getWidth() - 1, (int) x + r); i++) {
            for (int j = Math.max(0, (int) y - r); j <= Math.min(img.getHeight() - 1, (int) y + r); j++) {
                n += match.test(img.getRGB(i, j) & 0xFFFFFF) ? 1 : 0;
            }
        }
        return n;
    }

    private static double dist(int a, int b) {
        // Euclidean distance in RGB space, from 0 for equal colours up to about 441.7 for black
        // against white.
        return Math.sqrt(Math.pow((a >> 16 & 255) - (b >> 16 & 255), 2) + Math.pow((a >> 8 & 255) - (b >> 8 & 255), 2)
                + Math.pow((a & 255) - (b & 255), 2));
    }
}
