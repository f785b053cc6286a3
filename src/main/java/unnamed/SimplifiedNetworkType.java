package unnamed;

import android.telephony.TelephonyManager;

/**
 * The kind of network the device is on, coarse enough for reporting: wifi, ethernet, the mobile
 * generation, or unknown. {@link #connectionType} is the name that the connection is reported
 * with.
 */
public enum SimplifiedNetworkType {
    UNKNOWN("unknown"),
    // Ordinals are read by AdsManager (2 is wifi), ImageLoader and NotificationIconLoader (3 and
    // 4 are 2G and 3G).
    ETHERNET("ethernet"),
    WIFI("wifi"),
    MOBILE_2G("2g"),
    MOBILE_3G("3g"),
    MOBILE_4G("4g"),
    MOBILE_5G("5g");

    public final String connectionType;

    SimplifiedNetworkType(String connectionType) {
        this.connectionType = connectionType;
    }

    /** The mobile generation of a TelephonyManager network type (NETWORK_TYPE_*). */
    public static SimplifiedNetworkType fromNetworkType(int networkType) {
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return MOBILE_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return MOBILE_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
            case 19: // LTE carrier aggregation, not public in the SDK
                return MOBILE_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return MOBILE_5G;
            default:
                return UNKNOWN;
        }
    }

    /** The same as {@link #fromNetworkType}, for a NetworkInfo subtype code. */
    public static SimplifiedNetworkType fromCode(int subtype) {
        return fromNetworkType(subtype);
    }
}
