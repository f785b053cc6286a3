package com.opera.android;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.opera.mini.pro.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.EventBus;

// Saved pages: the main menu's saved-pages entry opens the saved pages list.
@RunWith(RobolectricTestRunner.class)
public class SavedPagesTest extends MainActivityJobTest {
    @Test
    public void menuEntryOpensTheList() {
        OperaMainActivity activity = startMainActivity();
        assertNull(activity.findViewById(R.id.saved_pages_recycler_view));
        EventBus.post(new OperaMenuOperation());
        ShadowLooper.idleMainLooper();
        activity.operaMenu.findViewById(R.id.menu_offline_pages).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(activity.findViewById(R.id.saved_pages_recycler_view));
    }
}
