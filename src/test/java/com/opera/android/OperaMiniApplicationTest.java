/*
 * Checks which started intents the application intercepts and opens in a tab. The test instance is
 * registered on the event bus before each test and unregistered after it, and onGoto collects
 * every goto operation that is posted. A true result from interceptBrowsableIntent goes with
 * exactly one recorded operation, and a false result with none.
 */
package com.opera.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.opera.android.browser.Browser;
import com.opera.android.browser.BrowserGotoOperation;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.EventBus;
import unnamed.RuntimeMethodAnnotation;

// Which started intents the app takes over to open their url in a tab.
@RunWith(RobolectricTestRunner.class)
public class OperaMiniApplicationTest {
    /**
     * Filled by onGoto while this instance is registered, and new for each test instance.
     */
    public final List<BrowserGotoOperation> opened = new ArrayList<>();
    private final Context context = RuntimeEnvironment.getApplication();

    @RuntimeMethodAnnotation
    public void onGoto(BrowserGotoOperation operation) {
        opened.add(operation);
    }

    @Before
    public void register() {
        // Registered before each test so that operations posted during interception reach onGoto.
        EventBus.register(this);
    }

    @After
    public void unregister() {
        // Unregistered after each test so the bus does not keep delivering to an instance that has
        // finished.
        EventBus.unregisterQuietly(this);
    }

    private static Intent browsable(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        return intent;
    }

    @Test
    public void browsableWebIntentOpensHereAsALink() {
        // A browsable web intent with no component is taken over, and its url is opened with the
        // Link source.
        assertTrue(OperaMiniApplication.interceptBrowsableIntent(context, browsable("https://a.com/")));
        assertEquals(1, opened.size());
        assertEquals("https://a.com/", opened.get(0).url);
        assertEquals(Browser.NavigationSource.Link, opened.get(0).source);
    }

    @Test
    public void browsableIntentForAComponentOrANonWebUrlStartsNormally() {
        // An intent that names its component is left alone, even when it carries a web url.
        Intent explicit = browsable("https://a.com/").setComponent(new ComponentName("x", "x.A"));
        assertFalse(OperaMiniApplication.interceptBrowsableIntent(context, explicit));
        Intent market = browsable("market://details?id=x").putExtra("externally_handled", true);
        assertFalse(OperaMiniApplication.interceptBrowsableIntent(context, market));
        // The externally_handled extra is removed even when the intent is not intercepted.
        assertFalse(market.hasExtra("externally_handled"));
        assertTrue(opened.isEmpty());
    }

    @Test
    public void viewIntentWithoutCategoryOpensAsAnAdUnlessKeptOrAddressedHere() {
        Intent toOwnPackage = new Intent(Intent.ACTION_VIEW, Uri.parse("https://a.com/"))
                .setPackage(context.getPackageName());
        // An intent addressed to this package is not intercepted.
        assertFalse(OperaMiniApplication.interceptBrowsableIntent(context, toOwnPackage));
        Intent kept = new Intent(Intent.ACTION_VIEW, Uri.parse("https://a.com/"))
                .putExtra("com.opera.android.extra.DO_NOT_INTERCEPT", true);
        // The DO_NOT_INTERCEPT extra keeps a plain VIEW intent from being taken over.
        assertFalse(OperaMiniApplication.interceptBrowsableIntent(context, kept));
        assertTrue(OperaMiniApplication.interceptBrowsableIntent(context,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://b.com/"))));
        assertEquals(1, opened.size());
        // A VIEW intent without the browsable category opens with the Ad source rather than the
        // Link source.
        assertEquals(Browser.NavigationSource.Ad, opened.get(0).source);
    }
}
