/*
 * Starts the main activity and checks that the status bar shows above the omnibar layout, with its
 * pill container visible and the data savings pill titled with the formatted saved-byte count; it
 * then taps the pill and checks that the savings overview's saved-bytes view exists.
 */
package com.opera.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.opera.android.startpage_v2.status_bar.view.StatusBarPillView;
import com.opera.android.startpage_v2.status_bar.view.StatusBarView;
import com.opera.mini.pro.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.DataSavingsText;

// Status bar: above the start page's extended omnibar it shows the data savings pill (no items
// are pushed under the JVM); a tap on the pill opens the savings overview.
@RunWith(RobolectricTestRunner.class)
public class StatusBarTest extends MainActivityJobTest {
    @Test
    public void dataSavingsPillOpensTheOverview() {
        OperaMainActivity activity = startMainActivity();
        ShadowLooper.idleMainLooper();
        StatusBarView statusBar = activity.findViewById(R.id.status_bar);
        assertTrue(statusBar.isShown());
        // The bar's bottom edge may meet the top edge of the omnibar layout but must not reach
        // below it.
        assertTrue(statusBar.getBottom() <= activity.findViewById(R.id.omnibar_layout).getTop());
        StatusBarPillView pill = statusBar.findViewById(R.id.data_saving_pill);
        assertNotNull(pill);
        assertEquals(View.VISIBLE, statusBar.pillsContainer.getVisibility());
        // The expected title comes from the same formatter applied to the current saved-byte
        // count, so the check holds whatever that count is.
        String saved = new DataSavingsText(activity).formatSavings(com.opera.android.browser.CompressionStats.getSavedBytes());
        assertEquals(saved, pill.titleView.getText().toString());

        touch(pill);
        // Idling lets the work posted by the tap run, so the overview exists before its view is
        // looked up.
        ShadowLooper.idleMainLooper();
        assertNotNull(activity.findViewById(R.id.data_savings_saved_bytes));
    }
}
