/*
 * Registers a listener on the app's EventBus, posts a DownloadExpiredLinkDialogEvent carrying a
 * DECLINED choice, and checks that the listener got exactly that one choice.
 */
package com.opera.android.downloads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import unnamed.EventBus;
import unnamed.PageUrlSelectedStatus;
import unnamed.RuntimeMethodAnnotation;

@RunWith(RobolectricTestRunner.class)
public class DownloadExpiredLinkDialogEventTest {

    public static class Listener {
        public final List<PageUrlSelectedStatus> choices = new ArrayList<>();

        @RuntimeMethodAnnotation
        public void onDownloadExpiredLinkDialog(DownloadExpiredLinkDialogEvent event) {
            choices.add(event.download);
        }
    }

    @Test
    public void dialogChoiceReachesSubscriberOverTheBus() {
        Listener listener = new Listener();
        EventBus.register(listener);
        try {
            // As DownloadExpiredLinkDialogFragment.sendEvent posts the user's choice.
            EventBus.post(new DownloadExpiredLinkDialogEvent(PageUrlSelectedStatus.DECLINED));
            // Idling the main looper runs any delivery queued there before the assertions read the
            // list.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Unregistering in finally keeps the listener off the shared bus even when posting
            // throws, so it cannot collect events from later tests.
            EventBus.unregisterQuietly(listener);
        }
        assertEquals(1, listener.choices.size());
        assertEquals(PageUrlSelectedStatus.DECLINED, listener.choices.get(0));
    }
}
