/*
 * Checks that the computed device class rises with total memory and with processor count. A helper
 * feeds a chosen total RAM through Robolectric's shadow ActivityManager before each compute call.
 * The core count comes from the machine running the test, so each expected value is worked out
 * from it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.ActivityManager;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class DeviceClassTest {

    /**
     * Sets totalMem on the shadow, so compute sees exactly this many bytes of memory.
     */
    private static int classWithRam(long ram) {
        Context context = RuntimeEnvironment.getApplication();
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = ram;
        Shadows.shadowOf(activityManager).setMemoryInfo(info);
        return DeviceClass.compute(context);
    }

    @Test
    public void classGrowsWithMemoryAndCores() {
        assertEquals(0, classWithRam(DeviceClass.GB));
        int cores = Runtime.getRuntime().availableProcessors();
        assertEquals(cores <= 2 ? 0 : 1, classWithRam(3 * DeviceClass.GB));
        // At 6 GB only the cores decide the result: 2 or fewer give 0, 3 to 7 give 1, and 8 or
        // more give 2.
        assertEquals(cores <= 2 ? 0 : cores < 8 ? 1 : 2, classWithRam(6 * DeviceClass.GB));
    }
}
