package com.opera.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.KeyEvent;
import android.widget.TextView;

import com.opera.android.browser.Browser;
import com.opera.mini.pro.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.Tab;

// The address field with the tabs: it shows the current tab's address, and what is typed in it
// opens in the current tab, a private one too.
@RunWith(RobolectricTestRunner.class)
public class AddressFieldTabsTest extends MainActivityJobTest {
    public static void type(TextView field, String text) {
        field.setText(text);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        ShadowLooper.idleMainLooper();
    }

    // After Back and after a tab switch the field shows the current tab's address (the start
    // page's is empty).
    @Test
    public void fieldShowsTheCurrentTabsAddress() {
        OperaMainActivity activity = startMainActivity();
        TextView field = activity.findViewById(R.id.url_field);
        Tab first = activity.tabManager.currentTab;
        assertEquals("", field.getText().toString());
        type(field, "https://example.com/");
        type(field, "https://example.org/");
        assertEquals("https://example.org/", field.getText().toString());

        activity.onBackPressed();
        assertEquals("https://example.com/", field.getText().toString());

        activity.openNewTab(Browser.BrowsingMode.Default, first);
        ShadowLooper.idleMainLooper();
        assertEquals("", field.getText().toString());
        activity.switchToTab(first);
        assertEquals("https://example.com/", field.getText().toString());
    }

    // An address typed in a private tab opens in that tab.
    @Test
    public void privateTabKeepsTheTypedAddress() {
        OperaMainActivity activity = startMainActivity();
        Tab tab = activity.openNewTab(Browser.BrowsingMode.Private, activity.tabManager.currentTab);
        ShadowLooper.idleMainLooper();
        type(activity.findViewById(R.id.url_field), "https://example.com/");
        assertEquals(2, activity.tabManager.getTabCount());
        assertSame(tab, activity.tabManager.currentTab);
        assertEquals("https://example.com/", tab.getUrl());
    }
}
