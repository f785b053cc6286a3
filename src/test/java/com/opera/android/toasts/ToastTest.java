/*
 * Checks that showing a toast hands a ShowToastOperation to the event bus, where the Host collects
 * it. The host is registered for the test and unregistered in a finally block, so a failed
 * assertion does not leave it on the bus.
 */
package com.opera.android.toasts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.EventBus;
import unnamed.RuntimeMethodAnnotation;

@RunWith(RobolectricTestRunner.class)
public class ToastTest {

    /**
     * Records every operation in the order it arrives. The annotated onShow is the handler that
     * receives them from the bus.
     */
    public static class Host {
        public final List<Toast.ShowToastOperation> shown = new ArrayList<>();

        @RuntimeMethodAnnotation
        public void onShow(Toast.ShowToastOperation operation) {
            shown.add(operation);
        }
    }

    @Test
    public void showHandsTheToastToItsHost() {
        Context context = RuntimeEnvironment.getApplication();
        Host host = new Host();
        EventBus.register(host);
        try {
            Toast toast = Toast.makeText(context, "Saved", 5000);
            // With an explicit duration of 5000, show(true) is expected to mark the operation
            // immediate.
            toast.show(true);
            // The two-argument makeText gives DEFAULT_DURATION, and show() without an argument is
            // expected not to be immediate.
            Toast.makeText(context, "Later").show();

            // Both operations are counted right after the calls, without idling, so delivery
            // happens during show itself.
            assertEquals(2, host.shown.size());
            assertSame(toast, host.shown.get(0).toast);
            assertTrue(host.shown.get(0).immediately);
            assertEquals(5000, toast.duration);
            assertFalse(host.shown.get(1).immediately);
            assertEquals(Toast.DEFAULT_DURATION, host.shown.get(1).toast.duration);
        } finally {
            EventBus.unregisterQuietly(host);
        }
    }
}
