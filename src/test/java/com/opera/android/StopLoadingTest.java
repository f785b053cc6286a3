package com.opera.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.opera.android.browser.Browser;
import com.opera.mini.pro.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.BlinkingBottomNavigationBar;
import unnamed.Tab;
import unnamed.ToolbarAction;

// While a page loads, the bottom bar's forward slot is its stop button, and a tap stops the load;
// then it is the reload button, which loads the page again.
@RunWith(RobolectricTestRunner.class)
public class StopLoadingTest extends MainActivityJobTest {
    @Test
    public void stopButtonStopsTheLoad() {
        OperaMainActivity activity = startMainActivity();
        ShadowLooper.idleMainLooper();
        activity.openUrl("https://example.com/", Browser.NavigationSource.Typed);
        Tab tab = activity.tabManager.currentTab;
        assertTrue(tab.isLoading());
        BlinkingBottomNavigationBar bar = activity.findViewById(R.id.bottom_navigation_bar);
        assertEquals(ToolbarAction.STOP_LOADING, bar.forwardAction);

        bar.forwardButton.performClick();
        assertFalse(tab.isLoading());
        ShadowLooper.idleMainLooper();
        assertFalse(tab.isLoading());
        // a page without forward history that is not loading: the slot reloads it
        assertEquals(ToolbarAction.RELOAD, bar.forwardAction);
        bar.forwardButton.performClick();
        assertTrue(tab.isLoading());
        assertEquals(ToolbarAction.STOP_LOADING, bar.forwardAction);
    }
}
