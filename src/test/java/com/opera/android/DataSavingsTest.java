package com.opera.android;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.opera.mini.pro.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.EventBus;

// Data savings: the main menu's data savings button opens the savings overview.
@RunWith(RobolectricTestRunner.class)
public class DataSavingsTest extends MainActivityJobTest {
    @Test
    public void menuButtonOpensTheSavingsOverview() {
        OperaMainActivity activity = startMainActivity();
        assertNull(activity.findViewById(R.id.data_savings_saved_bytes));
        EventBus.post(new OperaMenuOperation());
        ShadowLooper.idleMainLooper();
        activity.operaMenu.findViewById(R.id.opera_menu_compression).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(activity.findViewById(R.id.data_savings_saved_bytes));
    }
}
