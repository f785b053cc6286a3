package com.opera.android;

import static org.junit.Assert.assertTrue;

import androidx.lifecycle.Lifecycle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Scratch start test for the core switch (robolectric.properties without application=):
// the manifest's application starts and the main activity reaches RESUMED.
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void mainActivityStarts() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof OperaMiniApplication);
        OperaMainActivity activity = Robolectric.buildActivity(OperaMainActivity.class).setup().get();
        assertTrue(activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED));
        assertTrue(activity.getApplication() instanceof OperaMiniApplication);
    }
}
