package com.opera.android;

import static org.junit.Assert.assertSame;

import com.opera.mini.pro.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

// The bottom navigation bar's buttons act through its view model from the program's factory: the
// menu button opens the main menu.
@RunWith(RobolectricTestRunner.class)
public class NavigationBarTest extends MainActivityJobTest {
    @Test
    public void menuButtonOpensTheMenu() {
        OperaMainActivity activity = startMainActivity();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.bottom_navigation_bar_opera_menu_button).performClick();
        ShadowLooper.idleMainLooper();
        assertSame(activity.operaMenu, activity.activeMenu);
    }
}
