package unnamed;

/**
 * Traits of the device that change how the browser sets itself up; CURRENT describes this device.
 */
public final class DeviceFlags {
    public static final DeviceFlags CURRENT = new DeviceFlags(false);

    /** Whether the device is known to misbehave with some storage features. */
    public final boolean restricted;

    public DeviceFlags(boolean restricted) {
        this.restricted = restricted;
    }
}
