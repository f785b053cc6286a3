package com.opera.android;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.opera.android.browser.dialog.BlacklistedUrlSheet;
import com.opera.mini.pro.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppUtils;
import unnamed.UiEventQueue;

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

    // The activity hands out the controller's sheet queue as its sheet queue service (the downloads'
    // storage sheet and the savings sheet queue there); a sheet queued on it shows.
    @Test
    public void sheetQueueServiceShowsItsSheets() {
        OperaMainActivity activity = startMainActivity();
        ShadowLooper.idleMainLooper();
        UiEventQueue queue = AppUtils.getSheetQueue(activity);
        queue.queue.offer(BlacklistedUrlSheet.createSheet("intent", () -> { }, R.string.external_url_private_confirmation_message));
        queue.callback.showNext();
        ShadowLooper.idleMainLooper();
        TextView message = activity.findViewById(R.id.blacklisted_url_message);
        assertEquals(activity.getString(R.string.external_url_private_confirmation_message), message.getText().toString());
    }
}
