/*
 * Starts AdMobIntentInterceptor with one extra and checks that it hands the launch on to
 * AdActivity, with the extra intact, and then finishes itself.
 */
package com.opera.android.ads.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.android.gms.ads.AdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AdMobIntentInterceptorTest {

    @Test
    public void launchGoesOnToAdActivityWithItsExtras() {
        Intent launch = new Intent().putExtra("ad", "x");
        ActivityController<AdMobIntentInterceptor> controller =
                Robolectric.buildActivity(AdMobIntentInterceptor.class, launch).create();
        // Only create() has run, so the hand-off must already happen during creation.
        Intent next = Shadows.shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("x", next.getStringExtra("ad"));
        // The interceptor calls finish, so it stays on no screen of its own.
        assertTrue(controller.get().isFinishing());
    }
}
