/*
 * Checks that WakefulServiceHelper.startWakefulService starts the service named by the intent and
 * returns a non-null result. It also adds a boolean marker extra to that same intent and acquires
 * a wake lock that is still held after the call returns.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.os.PowerManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class WakefulServiceHelperTest {

    @Test
    public void startsTheServiceMarkedAndHoldsTheWakeLock() {
        Intent intent = new Intent().setComponent(
                new ComponentName(RuntimeEnvironment.getApplication(), "some.Service"));
        assertTrue(WakefulServiceHelper.startWakefulService(RuntimeEnvironment.getApplication(), intent) != null);

        // The extra is read from the caller's own intent object, so the helper marks the intent it
        // was given.
        assertTrue(intent.getBooleanExtra("com.google.firebase.iid.WakeLockHolder.wakefulintent", false));
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        // The lock is still held after the call returns; releasing it is left to whatever later
        // handles the marked intent.
        assertTrue(lock.isHeld());
    }
}
