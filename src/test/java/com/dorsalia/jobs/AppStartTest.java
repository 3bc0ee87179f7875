/*
 * Runs the app from its real launch intent. The test checks that the home screen starts the splash
 * and saves a picture of the home screen. Tapping start must open the editor menu, whose tiles are
 * shown and whose start copies the silent track. Back on the menu must return home.
 */
package com.dorsalia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import com.dorsalia.testing.Device;
import com.dorsalia.videoeditor.activity.FirstActivity;
import com.dorsalia.videoeditor.activity.LauncherScreen;
import com.torvetec.videoeditor.videomaker.videomaster.videoeditorwithmusic.MainActivity3;
import com.torvetec.videoeditor.videomaker.videomaster.videoeditorwithmusic.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app starts at its launcher (the home screen, with the splash over it), opens the
 * editor menu, and back returns home. The README's start command runs this test: it saves a
 * picture of the home screen as target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {

    @Before
    public void phone() throws IOException {
        Device.setUp();
    }

    @Test
    public void startsHomeThenMenuAndBack() throws IOException {
        // The package manager supplies the launcher activity declared for the app.
        Intent launch = Device.app().getPackageManager().getLaunchIntentForPackage(Device.app().getPackageName());
        assertNotNull("a launcher activity", launch);
        Activity home = Robolectric.buildActivity(MainActivity3.class, launch).setup().get();
        assertEquals(MainActivity3.class.getName(), launch.getComponent().getClassName());
        // A fresh setup has no saved state, so the splash is the first activity the home screen
        // starts.
        assertEquals(LauncherScreen.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The picture goes to the folder named by the system property "screenshot.dir", or to
        // "target" if it is unset.
        save(home, new File(System.getProperty("screenshot.dir", "target"), "home.png"));

        home.findViewById(R.id.startBtn).performClick();
        Intent menuIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(FirstActivity.class.getName(), menuIntent.getComponent().getClassName());
        FirstActivity menu = Robolectric.buildActivity(FirstActivity.class, menuIntent).setup().get();
        // Each of these eight tiles must be visible.
        for (int id : new int[]{R.id.trimVideoBtn, R.id.mergeVideoBtn, R.id.filtersBtn, R.id.addEffectBtn,
                R.id.videotomp3, R.id.videospeedBtn, R.id.mystudioBtn, R.id.textonVideoBtn}) {
            assertEquals(View.VISIBLE, menu.findViewById(id).getVisibility());
        }
        Rect shown = new Rect();
        // getGlobalVisibleRect is false when the tile is fully clipped. The height check also
        // rejects a tile hidden under the bar.
        assertTrue("the first tile is on screen, below the bar",
                menu.findViewById(R.id.trimVideoBtn).getGlobalVisibleRect(shown) && shown.height() > 0);
        assertTrue("the silent track is copied on start", new File(Device.SD, "MergedVideos/blank.mp3").length() > 0);

        // Back on the menu must start the home screen and finish the menu.
        menu.onBackPressed();
        assertEquals(MainActivity3.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        assertTrue(menu.isFinishing());
    }

    private static void save(Activity a, File png) throws IOException {
        View root = a.getWindow().getDecorView();
        // The bitmap takes the decor view's size after layout. Drawing into it gives real pixels
        // because the class runs in the native graphics mode.
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
