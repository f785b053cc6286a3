package com.opera.android.rateus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.opera.android.AddressFieldTabsTest;
import com.opera.android.MainActivityJobTest;
import com.opera.android.MiniActivity;
import com.opera.mini.pro.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import unnamed.DataUsageStore;
import unnamed.DiscoverSettingsKey;
import unnamed.RateDialog;

// The rate prompt: once the pages loaded and the data saved reach the rate manager's bar, the next
// navigation shows the prompt on the main activity; its rate button opens the store listing and
// starts the hint that shows over the store where the stars are; back in the app, the hint goes.
// The counts are those of earlier runs: the savings come from the compression engine of the native
// library, which is not in the sources; the page loads are read before the start page loads.
// It runs in a sandbox of its own (another instrumentation config): the rate manager starts once.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.opera.android.rateus")
public class RateHintTest extends MainActivityJobTest {
    @Test
    public void rateShowsTheHintUntilTheUserIsBack() {
        RuntimeEnvironment.getApplication().getSharedPreferences(DiscoverSettingsKey.OBML_STATS.prefName, 0).edit()
                .putInt("TOTAL_PAGE_LOADS", 74).apply();
        MiniActivity activity = startMainActivity();
        DataUsageStore.saveStats(1000000, 12000000, 0);
        TextView field = activity.findViewById(R.id.url_field);
        AddressFieldTabsTest.type(field, "http://localhost/page");
        RateDialog dialog = null;
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof RateDialog) {
                dialog = (RateDialog) f;
            }
        }
        touch(dialog.getDialog().findViewById(R.id.rate_us_button));

        Intent store = Shadows.shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.opera.mini.pro", store.getDataString());
        Intent hint = Shadows.shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(HintService.class.getName(), hint.getComponent().getClassName());
        ServiceController<HintService> service = Robolectric.buildService(HintService.class, hint).create().startCommand(0, 1);

        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        assertTrue(Shadows.shadowOf(service.get()).isStoppedBySelf());
    }
}
