/*
 * Lists connection kinds with an optional metered flag, and maps an integer type value to a
 * constant by its position in declaration order.
 */
package unnamed;

public enum ConnectionType {

    // The argument is the platform type value; fromValue() maps it back with an offset of two.
    UNKNOWN(-2),
    NONE(-1),
    MOBILE(0, false),
    WIFI(1, true),
    MOBILE_MMS(2, false),
    MOBILE_SUPL(3, false),
    MOBILE_DUN(4, false),
    MOBILE_HIPRI(5, false),
    WIMAX(6),
    BLUETOOTH(7),
    DUMMY(8),
    ETHERNET(9),
    MOBILE_FOTA(10, false),
    MOBILE_IMS(11, false),
    MOBILE_CBS(12, false),
    WIFI_P2P(13, true),
    MOBILE_IA(14, false),
    MOBILE_EMERGENCY(15, false),
    PROXY(16),
    VPN(17),
    ;

    /** True if unmetered, false if metered, null if unknown. */
    public final Boolean unmetered;

    /**
     * typeValue is not stored, and fromValue uses only declaration order, so reordering or
     * inserting constants changes the mapping.
     */
    private ConnectionType(int typeValue) {
        unmetered = null;
    }

    private ConnectionType(int typeValue, boolean unmetered) {
        this.unmetered = Boolean.valueOf(unmetered);
    }

    public static ConnectionType fromValue(int value) {
        if (value == -1) {
            return NONE;
        } else {
            ConnectionType[] values = values();
            // Index is value plus two because UNKNOWN and NONE fill slots 0 and 1: value 1 gives
            // index 3, WIFI; value 18 gives index 20, past the 20 constants, so UNKNOWN.
            int index = value + 2;
            if (value < 0 || index >= values.length) return UNKNOWN;
            return values[index];
        }
    }

    public boolean isMetered() {
        // A null flag counts as neither metered nor unmetered, so both checks return false for it.
        return unmetered != null && !unmetered;
    }

    public boolean isUnmetered() {
        return unmetered != null && unmetered;
    }

}
