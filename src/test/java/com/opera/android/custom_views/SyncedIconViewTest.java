/*
 * Checks that giving a SyncedIconView a new icon name invalidates the view so it is drawn again.
 */
package com.opera.android.custom_views;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SyncedIconViewTest {

    @Test
    public void newIconNameRedrawsTheView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SyncedIconView view = new SyncedIconView(activity);
        // Clearing the flag first drops any invalidation left from construction, so only
        // setIconName can make the assertion pass.
        shadowOf(view).clearWasInvalidated();

        view.setIconName("https://example.com/");

        assertTrue(shadowOf(view).wasInvalidated());
    }
}
