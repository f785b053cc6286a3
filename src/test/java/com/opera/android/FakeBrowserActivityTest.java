/*
 * Checks that FakeBrowserActivity finishes during creation: Robolectric builds it and runs only
 * onCreate, and isFinishing must already be true right afterwards.
 */
package com.opera.android;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FakeBrowserActivityTest {
    @Test
    public void closesAsSoonAsItIsStarted() {
        FakeBrowserActivity activity = Robolectric.buildActivity(FakeBrowserActivity.class).create().get();
        assertTrue(activity.isFinishing());
    }
}
