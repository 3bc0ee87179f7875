/*
 * Checks under Robolectric that starting the editor menu with the crash flag and crash time
 * already stored in shared preferences shows the crash dialog straight away. Its got-it button
 * must then dismiss the dialog and set the flag back to false.
 */
package com.dorsalia.videoeditor.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.dorsalia.testing.Device;
import com.torvetec.videoeditor.videomaker.videomaster.videoeditorwithmusic.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The editor menu shows the crash dialog when the progress screen left its crash flag. */
@RunWith(RobolectricTestRunner.class)
public class CrashRecoveryJobTest {

    @Before
    public void setUp() throws Exception {
        Device.setUp();
    }

    @Test
    public void crashFlagShowsCrashDialogOnce() {
        // what progressShowActivity.onStop leaves when the app dies during a job
        SharedPref.setPreferencesCrashFlag(Device.app(), SharedPref.Crash_Flag, true);
        SharedPref.setPreferences_Crash_Time(Device.app(), SharedPref.Crash_Time, System.currentTimeMillis());
        Robolectric.buildActivity(FirstActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The newest dialog must be of the crash dialog type and already showing once setup
        // returns, with no looper idling in between.
        assertTrue(dialog instanceof FirstActivity.DialogAppCrash && dialog.isShowing());
        dialog.findViewById(R.id.gotit).performClick();
        assertFalse(dialog.isShowing());
        // The cleared flag is what the test name's "once" rests on: a later menu start would read
        // false.
        assertFalse(SharedPref.getPreferencesCrashFlag(Device.app(), SharedPref.Crash_Flag));
    }
}
