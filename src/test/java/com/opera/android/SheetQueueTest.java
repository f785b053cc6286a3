package com.opera.android;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.opera.android.browser.dialog.BlacklistedUrlSheet;
import com.opera.mini.pro.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

// Sheets queued for a tab on the main activity's sheet queue (as the external-url confirmation of a
// private tab is) show over the page while that tab is the current one.
@RunWith(RobolectricTestRunner.class)
public class SheetQueueTest extends MainActivityJobTest {
    @Test
    public void sheetQueuedForTheCurrentTabShows() {
        OperaMainActivity activity = startMainActivity();
        ShadowLooper.idleMainLooper();
        activity.uiManager.sheetManager.showSheet(BlacklistedUrlSheet.createSheet("intent", () -> { },
                R.string.external_url_private_confirmation_message), activity.tabManager.currentTab);
        ShadowLooper.idleMainLooper();
        TextView message = activity.findViewById(R.id.blacklisted_url_message);
        assertEquals(activity.getString(R.string.external_url_private_confirmation_message), message.getText().toString());
    }
}
