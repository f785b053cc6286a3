/*
 * Checks the power state code built from the sticky battery broadcast and the screen's interactive
 * flag. Plugged in with the screen off gives 1, unplugged with the screen on gives 2, and a null
 * context gives -1. This suggests the plugged state and the screen state are separate bits.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.PowerManager;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class PowerStatusTest {

    @Test
    public void reportsPluggedAndScreenBits() {
        Context context = RuntimeEnvironment.getApplication();
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // The shadow lets the test choose whether the screen counts as interactive.
        Shadows.shadowOf(pm).setIsInteractive(false);
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        battery.putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB);
        // The state is read from the sticky battery intent, so each change must be broadcast again
        // before the next read.
        context.sendStickyBroadcast(battery);
        assertEquals(1, PowerStatus.getPowerState(context));
        Shadows.shadowOf(pm).setIsInteractive(true);
        // A plugged value of 0 means no power source.
        battery.putExtra(BatteryManager.EXTRA_PLUGGED, 0);
        context.sendStickyBroadcast(battery);
        assertEquals(2, PowerStatus.getPowerState(context));
        assertEquals(-1, PowerStatus.getPowerState(null));
    }
}
