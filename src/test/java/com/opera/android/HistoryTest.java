package com.opera.android;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.opera.mini.pro.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.EventBus;

// History: the main menu's history entry opens the history list.
@RunWith(RobolectricTestRunner.class)
public class HistoryTest extends MainActivityJobTest {
    @Test
    public void menuEntryOpensTheList() {
        OperaMainActivity activity = startMainActivity();
        assertNull(activity.findViewById(R.id.history_view));
        EventBus.post(new OperaMenuOperation());
        ShadowLooper.idleMainLooper();
        activity.operaMenu.findViewById(R.id.menu_history).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(activity.findViewById(R.id.history_view));
    }
}
