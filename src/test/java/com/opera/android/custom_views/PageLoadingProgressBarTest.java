/*
 * Tests PageLoadingProgressBar's two ways of moving. An animated move forward to full progress
 * also ends the background pulse. A move backward jumps straight to the new value with no animator
 * running. The tests read the bar's progress and animator fields directly.
 */
package com.opera.android.custom_views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PageLoadingProgressBarTest {

    @Test
    public void animatesToTheTargetAndStopsPulsingAtTheEnd() {
        PageLoadingProgressBar bar = new PageLoadingProgressBar(RuntimeEnvironment.getApplication(), null);
        bar.setProgress(0.5f, false);
        assertTrue(bar.backgroundPulseAnimator.isStarted());

        bar.setProgress(1f, true);
        // The 500 ms of main looper time has to cover the whole progress animation for the end
        // state below to be checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1f, bar.progress, 0f);
        assertFalse(bar.backgroundPulseAnimator.isStarted());
    }

    @Test
    public void goingBackwardsJumpsWithoutAnimation() {
        PageLoadingProgressBar bar = new PageLoadingProgressBar(RuntimeEnvironment.getApplication(), null);
        bar.setProgress(0.6f, false);
        // Even though animate is true, 0.2 is below the current 0.6, so the value is expected to
        // be set at once.
        bar.setProgress(0.2f, true);
        assertEquals(0.2f, bar.progress, 0f);
        assertFalse(bar.progressAnimator.isRunning());
    }
}
