package unnamed;

import android.telephony.TelephonyManager;

/** How fast a connection is, roughly: by its kind (wifi counts as fast) or its mobile generation. */
public enum QualitativeNetworkSpeed {
    UNDETERMINED,
    SLOW,
    MEDIUM,
    FAST;

    /**
     * The speed of a mobile connection from its network type (TelephonyManager.NETWORK_TYPE_*):
     * 2G is slow, 3G medium, 4G and 5G fast, and an unknown type undetermined.
     */
    public static QualitativeNetworkSpeed fromCode(int networkType) {
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return SLOW;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return MEDIUM;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
            case TelephonyManager.NETWORK_TYPE_NR:
                return FAST;
            default:
                return UNDETERMINED;
        }
    }
}
