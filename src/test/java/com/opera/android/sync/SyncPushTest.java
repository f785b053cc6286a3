/*
 * Starts the messaging service with a push intent and then polls WorkManager for the unique work
 * "SyncGcmWriteMessageWorker" until it reaches a finished state. Each round sleeps 10 ms and idles
 * the main looper so posted main-thread work can run. The test then reads the pending-invalidation
 * preferences and expects exactly the pushed tag.
 */
package com.opera.android.sync;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.opera.android.firebase.OperaFirebaseMessagingService;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PendingInvalidations;

// Sync from push: an invalidation pushed by the sync sender reaches the messaging service, whose
// routing enqueues the sync write worker; with native sync not yet listening, the worker keeps the
// invalidation for it.
@RunWith(RobolectricTestRunner.class)
public class SyncPushTest {
    @Test
    public void pushedInvalidationIsKeptForSync() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The test relies on the "from" value SYNC and the "invalidation" tag for the routing to
        // pick the sync worker.
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("from", "SYNC").putExtra("invalidation", "bookmarks");
        Robolectric.buildService(OperaFirebaseMessagingService.class, push).create().startCommand(0, 1);
        WorkInfo.State state = null;
        // There are at most 300 rounds of 10 ms, about three seconds. The state stays null while
        // no work with that name has been enqueued yet.
        for (int i = 0; i < 300 && (state == null || !state.isFinished()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            List<WorkInfo> infos = WorkManager.getInstance(context)
                    .getWorkInfosForUniqueWork("SyncGcmWriteMessageWorker").get();
            // Unique work is looked up by name, so only the first WorkInfo is read.
            state = infos.isEmpty() ? null : infos.get(0).getState();
        }
        // FAILED and CANCELLED also end the loop, and a timeout leaves a running state. Each of
        // these fails here, so only a successful run passes.
        assertEquals(WorkInfo.State.SUCCEEDED, state);
        assertEquals(Collections.singleton("bookmarks"), context.getSharedPreferences(
                PendingInvalidations.PREFS, Context.MODE_PRIVATE).getStringSet(PendingInvalidations.KEY_TAGS, null));
    }
}
