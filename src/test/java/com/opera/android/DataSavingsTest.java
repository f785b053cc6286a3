package com.opera.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.opera.mini.pro.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.DataUsageStore;
import unnamed.EventBus;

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
        activity.operaMenu.findViewById(R.id.opera_menu_compression).performClick();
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

        trashcan.performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.opera_dialog_button_positive).performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(dialog.isShowing());
        assertFalse(trashcan.isEnabled());
        assertTrue(saved.getText().toString().startsWith("0"));
        // the reset's toast shows
        assertEquals(activity.getString(R.string.data_savings_reset), ShadowToast.getTextOfLatestToast());
    }
}
