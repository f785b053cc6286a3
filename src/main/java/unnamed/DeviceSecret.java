/*
 * Cache entry holding a UUID, a byte payload and an enabled flag, plus a static device check
 * computed once at class load.
 */
package unnamed;

import java.util.UUID;

public final class DeviceSecret implements CacheEntry {
    /**
     * True only when the manufacturer string matches and the model is one of two given names.
     */
    public static final boolean IS_AMAZON_FIRE_TV = "Amazon".equals(ArrayUtil.MANUFACTURER) &&
            ("AFTM".equals(ArrayUtil.MODEL) || "AFTB".equals(ArrayUtil.MODEL));

    public UUID uuid;
    public byte[] data;
    public boolean enabled;
}
