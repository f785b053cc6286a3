/*
 * Reads client values from the native settings store by section and key, and returns a device ID
 * taken from Checks.
 */
package unnamed;

import com.opera.android.browser.obml.Reksio$Native;

import java.util.ArrayList;
import java.util.List;

public class ReksioSettings {
    public static final List<SettingsListener> listeners = new ArrayList<>();

    public interface SettingsListener {
        void onSettingChanged(String str, String str2, String str3);
    }

    public static String getCampaign() {
        // MainThread.init() runs before each string read from the native store; the integer read
        // in getTimeDelta does not call it.
        MainThread.init();
        return Reksio$Native.getSettingValue("General", "Campaign");
    }

    public static long getTimeDelta() {
        // Rebuilds a 64-bit value from two 32-bit settings, both defaulting to 0: the high half
        // shifted left 32 and the low half masked to unsigned so its sign does not fill the top;
        // high 1 and low -1 give 0x1FFFFFFFF.
        return (((long) Reksio$Native.getSettingValueInt("Encryption", "TimeDeltaH", 0)) << 32) | (((long) Reksio$Native.getSettingValueInt("Encryption", "TimeDeltaL", 0)) & 4294967295L);
    }

    public static String getDeviceId() {
        return Checks.getLegacyUuid();
    }

    public static String getClientCookie() {
        MainThread.init();
        return Reksio$Native.getSettingValue("Cookies", "Client");
    }
}
