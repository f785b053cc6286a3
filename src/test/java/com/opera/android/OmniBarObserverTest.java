/*
 * Checks that the omnibar observer only counts text changes made while the field has focus.
 * Restored focus continues the current editing session, and newly gained focus starts a clean one
 * and counts it.
 */
package com.opera.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class OmniBarObserverTest {

    @Test
    public void editingSessionCountsOnlyFocusedChanges() {
        OmniBarObserver observer = new OmniBarObserver();
        // Without focus, a text change, for example the page url being shown, does not count as an
        // edit.
        observer.onTextChanged("page url");
        assertFalse(observer.edited);

        observer.onFocusGained();
        observer.onTextChanged("");
        assertTrue(observer.edited);
        observer.onTextChanged("news");
        assertTrue(observer.edited);

        // Focus coming back continues the session; a new one starts clean.
        observer.onFocusLost();
        observer.onFocusRestored();
        assertTrue(observer.edited);
        observer.onFocusLost();
        observer.onFocusGained();
        assertFalse(observer.edited);
        // Each onFocusGained starts a session; onFocusRestored does not, so two gains give 2.
        assertEquals(2, observer.sessions);
    }
}
