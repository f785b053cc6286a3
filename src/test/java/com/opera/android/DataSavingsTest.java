package com.opera.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.opera.android.custom_views.DataSavingsCircle;
import com.opera.android.settings.SettingsManager;
import com.opera.mini.pro.R;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.DataUsageStore;
import unnamed.EventBus;
import unnamed.PreferenceStore2;

// Data savings: the main menu's data savings button opens the savings overview, whose trashcan
// resets the counted savings once its dialog is confirmed, and says so in a toast.
@RunWith(RobolectricTestRunner.class)
public class DataSavingsTest extends MainActivityJobTest {
    // the overview opens from the main menu's data savings button
    private OperaMainActivity openOverview() {
        OperaMainActivity activity = startMainActivity();
        assertNull(activity.findViewById(R.id.data_savings_saved_bytes));
        EventBus.post(new OperaMenuOperation());
        ShadowLooper.idleMainLooper();
        touch(activity.operaMenu.findViewById(R.id.opera_menu_compression));
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void trashcanResetsTheSavingsThroughItsDialog() {
        // the savings that earlier runs counted: 1 MB of pages loaded as 250 kB
        DataUsageStore.saveStats(250000, 1000000, 0);
        OperaMainActivity activity = openOverview();
        TextView saved = activity.findViewById(R.id.data_savings_saved_bytes);
        assertTrue(saved.getText().toString().contains("750"));
        View trashcan = activity.findViewById(R.id.data_savings_trashcan);
        assertTrue(trashcan.isEnabled());

        touch(trashcan);
        Dialog dialog = ShadowDialog.getLatestDialog();
        touch(dialog.findViewById(R.id.opera_dialog_button_positive));

        assertFalse(dialog.isShowing());
        assertFalse(trashcan.isEnabled());
        assertTrue(saved.getText().toString().startsWith("0"));
        // the reset's toast shows
        assertEquals(activity.getString(R.string.data_savings_reset), ShadowToast.getTextOfLatestToast());
    }

    // The menu's savings circle shows the stored savings when the menu opens; with compression
    // turned off in the overview, the menu reads that data savings are off.
    @Test
    public void menuShowsTheStoredSavings() {
        SettingsManager.CompressionMode mode = PreferenceStore2.getSettingsManager().getCompressionMode();
        DataUsageStore.saveStats(250000, 1000000, 0);
        OperaMainActivity activity = startMainActivity();
        try {
            EventBus.post(new OperaMenuOperation());
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            DataSavingsCircle circle = activity.operaMenu.findViewById(R.id.savings_circle);
            assertEquals(0.75f, circle.progress, 0.01f);
            TextView details = activity.operaMenu.findViewById(R.id.data_savings_details);
            assertTrue(details.getText().toString().contains("750"));

            touch(activity.operaMenu.findViewById(R.id.opera_menu_compression));
            ShadowLooper.idleMainLooper();
            touch(activity.findViewById(R.id.compression_mode));
            ShadowLooper.idleMainLooper();
            touch(activity.findViewById(R.string.data_savings_option_off));
            activity.onBackPressed();
            EventBus.post(new OperaMenuOperation());
            ShadowLooper.idleMainLooper();
            assertEquals(activity.getString(R.string.data_savings_disabled), details.getText().toString());
        } finally {
            // (the settings outlive a test)
            PreferenceStore2.getSettingsManager().setCompressionMode(mode);
        }
    }

    // Savings counted while the menu is open show in its circle once the network changes (the
    // system's connectivity broadcast, while online). A sandbox of its own (another instrumentation
    // config): the program's start registers its receiver with that test's application.
    @Test
    @Config(instrumentedPackages = "com.opera.android.network")
    public void openMenuFollowsTheSavingsOnANetworkChange() {
        OperaMainActivity activity = startMainActivity();
        EventBus.post(new OperaMenuOperation());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        DataUsageStore.saveStats(500000, 1000000, 0);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertEquals(0.5f, ((DataSavingsCircle) activity.operaMenu.findViewById(R.id.savings_circle)).progress, 0.01f);
    }
}
