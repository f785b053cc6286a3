package com.opera.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.TextView;

import com.opera.android.search.SearchEngineManager;
import com.opera.mini.pro.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

// Go: an address typed in the address field opens in the current tab when Enter is pressed; a
// search term opens the active search engine's search for it.
@RunWith(RobolectricTestRunner.class)
public class AddressFieldTest extends MainActivityJobTest {
    @Test
    public void enterOpensTheTypedAddress() {
        OperaMainActivity activity = startMainActivity();
        TextView field = activity.findViewById(R.id.url_field);
        field.setText("example.org/page");
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.tabManager.currentTab.getUrl().endsWith("example.org/page"));
    }

    @Test
    public void typedSearchOpensTheActiveEnginesSearch() {
        OperaMainActivity activity = startMainActivity();
        TextView field = activity.findViewById(R.id.url_field);
        field.setText("red cats");
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        ShadowLooper.idleMainLooper();
        // the engines come from the search engine list the start-up loads
        String engineUrl = SearchEngineManager.instance.activeEngine.getUrl();
        assertEquals(engineUrl.replace("%s", "red+cats"), activity.tabManager.currentTab.getUrl());
    }
}
