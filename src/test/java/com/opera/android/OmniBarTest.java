/*
 * Checks which address field text counts as a search query: words and numbers do, and a domain
 * does not even with spaces around it. A pending navigation turns every query off.
 */
package com.opera.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.PendingNavigation;

// What the address field sends to search: text that is no address, unless an autocompleted url waits.
@RunWith(RobolectricTestRunner.class)
public class OmniBarTest extends MainActivityJobTest {
    @Test
    public void wordsAndNumbersAreSearchedUnlessANavigationIsPending() {
        OmniBar omnibar = startMainActivity().omnibar;
        assertTrue(omnibar.isSearchQuery("red cats"));
        assertTrue(omnibar.isSearchQuery("3.14"));
        assertFalse(omnibar.isSearchQuery(" example.com "));
        // A dynamic proxy whose handler returns null for every call; all the test needs is a
        // non-null object in the field.
        omnibar.pendingNavigation = (PendingNavigation) Proxy.newProxyInstance(
                PendingNavigation.class.getClassLoader(), new Class<?>[] {PendingNavigation.class},
                (proxy, method, args) -> null);
        assertFalse(omnibar.isSearchQuery("red cats"));
    }
}
