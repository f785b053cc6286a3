/*
 * An immutable snapshot of network state, exposed through ConnectivityMonitor.DeviceInfo. The
 * constructor stores the raw flags exactly as given, and the interface queries combine them.
 * isConnected and isConnectedOrConnecting treat a detected captive portal as no connection, and
 * the online, active, Wi-Fi and mobile checks are built on those two. equals and hashCode cover
 * all fourteen fields in the same order, so two snapshots match only when every flag, the speed,
 * the type and the sub-network name agree.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class NetworkManagerInfoData implements ConnectivityMonitor.DeviceInfo {
    public final boolean empty;
    public final boolean forced;
    public final boolean connectedOrConnectingIgnoringCaptivePortal;
    public final boolean connectedIgnoringCaptivePortal;
    public final boolean detectedCaptivePortal;
    public final boolean available;
    public final boolean doze;
    public final QualitativeNetworkSpeed qualitativeNetworkSpeed;
    public final SimplifiedNetworkType simplifiedNetworkType;
    public final boolean wifi;
    public final boolean mobile;
    public final boolean roaming;
    public final boolean metered;
    /**
     * Not null-checked; it reaches getConnectionName only when mobile is true, and equals,
     * hashCode and toString accept null.
     */
    public final String subNetworkName;

    public NetworkManagerInfoData(boolean empty, boolean forced, boolean connectedOrConnectingIgnoringCaptivePortal,
                           boolean connectedIgnoringCaptivePortal, boolean detectedCaptivePortal, boolean available,
                           boolean doze, QualitativeNetworkSpeed qualitativeNetworkSpeed,
                           SimplifiedNetworkType simplifiedNetworkType, boolean wifi, boolean mobile,
                           boolean roaming, boolean metered, String subNetworkName) {
        // Speed and type must be non-null, and the Kotlin check throws at construction otherwise;
        // that is why getConnectionName can read simplifiedNetworkType.connectionType without a
        // guard.
        Intrinsics.checkNotNullParameter(qualitativeNetworkSpeed, "qualitativeNetworkSpeed");
        Intrinsics.checkNotNullParameter(simplifiedNetworkType, "simplifiedNetworkType");
        this.empty = empty;
        this.forced = forced;
        this.connectedOrConnectingIgnoringCaptivePortal = connectedOrConnectingIgnoringCaptivePortal;
        this.connectedIgnoringCaptivePortal = connectedIgnoringCaptivePortal;
        this.detectedCaptivePortal = detectedCaptivePortal;
        this.available = available;
        this.doze = doze;
        this.qualitativeNetworkSpeed = qualitativeNetworkSpeed;
        this.simplifiedNetworkType = simplifiedNetworkType;
        this.wifi = wifi;
        this.mobile = mobile;
        this.roaming = roaming;
        this.metered = metered;
        this.subNetworkName = subNetworkName;
    }

    @Override
    public boolean isConnected() {
        // Needs a real connection with no captive portal; for example,
        // connectedIgnoringCaptivePortal=true with detectedCaptivePortal=true gives false.
        return connectedIgnoringCaptivePortal && !detectedCaptivePortal;
    }

    @Override
    public boolean isOnline() {
        // Online is the same test as connected, so a captive portal also counts as offline.
        return isConnected();
    }

    @Override
    public boolean isActive() {
        // Active also accepts a connection still being set up, not only a finished one.
        return isConnectedOrConnecting();
    }

    @Override
    public ConnectionType getConnectionType() {
        // Wi-Fi wins when both wifi and mobile are set. With neither set, empty picks NONE and
        // otherwise UNKNOWN; for example, wifi=false, mobile=false, empty=false gives UNKNOWN.
        if (wifi) {
            return ConnectionType.WIFI;
        }
        if (mobile) {
            return ConnectionType.MOBILE;
        }
        return empty ? ConnectionType.NONE : ConnectionType.UNKNOWN;
    }

    @Override
    public boolean isAvailable() {
        return available;
    }

    @Override
    public boolean isForced() {
        return forced;
    }

    @Override
    public boolean isConnectedOrConnecting() {
        // This is the connecting counterpart of isConnected and carries the same captive-portal
        // exclusion.
        return connectedOrConnectingIgnoringCaptivePortal && !detectedCaptivePortal;
    }

    public boolean isDetectedCaptivePortal() {
        return detectedCaptivePortal;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof NetworkManagerInfoData) {
                NetworkManagerInfoData other = (NetworkManagerInfoData) o;
                return empty == other.empty &&
                        forced == other.forced &&
                        connectedOrConnectingIgnoringCaptivePortal ==
                        other.connectedOrConnectingIgnoringCaptivePortal &&
                        connectedIgnoringCaptivePortal ==
                        other.connectedIgnoringCaptivePortal &&
                        detectedCaptivePortal == other.detectedCaptivePortal &&
                        available == other.available &&
                        doze == other.doze &&
                        Intrinsics.areEqual(qualitativeNetworkSpeed, other.qualitativeNetworkSpeed) &&
                        Intrinsics.areEqual(simplifiedNetworkType, other.simplifiedNetworkType) &&
                        wifi == other.wifi &&
                        mobile == other.mobile &&
                        roaming == other.roaming &&
                        metered == other.metered &&
                        Intrinsics.areEqual(subNetworkName, other.subNetworkName);
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public boolean isRoaming() {
        return roaming;
    }

    public boolean isDoze() {
        return doze;
    }

    public boolean isConnectedOrConnectingIgnoringCaptivePortal() {
        return connectedOrConnectingIgnoringCaptivePortal;
    }

    @Override
    public int hashCode() {
        // Each boolean counts as 1 or 0 and is folded in with a multiplier of 31; for example,
        // empty=true then forced=false gives 1*31+0 = 31 after the second step.
        int result = empty ? 1 : 0;
        result = result * 31 + (forced ? 1 : 0);
        result = result * 31 + (connectedOrConnectingIgnoringCaptivePortal ? 1 : 0);
        result = result * 31 + (connectedIgnoringCaptivePortal ? 1 : 0);
        result = result * 31 + (detectedCaptivePortal ? 1 : 0);
        result = result * 31 + (available ? 1 : 0);
        result = result * 31 + (doze ? 1 : 0);
        result = result * 31 + (qualitativeNetworkSpeed != null ? qualitativeNetworkSpeed.hashCode() : 0);
        result = result * 31 + (simplifiedNetworkType != null ? simplifiedNetworkType.hashCode() : 0);
        result = result * 31 + (wifi ? 1 : 0);
        result = result * 31 + (mobile ? 1 : 0);
        result = result * 31 + (roaming ? 1 : 0);
        result = result * 31 + (metered ? 1 : 0);
        result = result * 31 + (subNetworkName != null ? subNetworkName.hashCode() : 0);
        return result;
    }

    @Override
    public boolean isMetered() {
        return metered;
    }

    public boolean isConnectedIgnoringCaptivePortal() {
        return connectedIgnoringCaptivePortal;
    }

    @Override
    public boolean isMobileConnected() {
        // Built on the connecting test, so it is already true while a mobile link is coming up,
        // and false behind a captive portal.
        return isConnectedOrConnecting() && mobile;
    }

    public boolean isWifiConnectedIgnoringCaptivePortal() {
        // Unlike isWifiConnected, this requires a finished connection but disregards any captive
        // portal.
        return connectedIgnoringCaptivePortal && wifi;
    }

    @Override
    public boolean isWifiConnected() {
        // Like isMobileConnected, this is true while connecting and false when a captive portal is
        // detected.
        return isConnectedOrConnecting() && wifi;
    }

    @Override
    public boolean isEmpty() {
        return empty;
    }

    @Override
    public boolean isDozing() {
        return doze;
    }

    public QualitativeNetworkSpeed getQualitativeNetworkSpeed() {
        return qualitativeNetworkSpeed;
    }

    public boolean isMobile() {
        return mobile;
    }

    @Override
    public String getConnectionName() {
        // The sub-network name is passed to the formatter only for mobile links; every other type
        // gets null in its place.
        String connectionName = NetworkTypeFormatter.describe(simplifiedNetworkType.connectionType, mobile ? subNetworkName : null);
        // Throws if the formatter returns null, so callers never receive a null name.
        Intrinsics.checkNotNullExpressionValue(connectionName, "NetworkManager.getConnec\u2026kName else null\n        )");
        return connectionName;
    }

    @Override
    public SimplifiedNetworkType getSimplifiedNetworkType() {
        return simplifiedNetworkType;
    }

    @Override
    public String toString() {
        return StringUtils.appendTwoStrings(StringUtils.newStringBuilder("NetworkManagerInfoData(empty=")
                .append(empty).append(", forced=").append(forced)
                .append(", connectedOrConnectingIgnoringCaptivePortal=")
                .append(connectedOrConnectingIgnoringCaptivePortal)
                .append(", connectedIgnoringCaptivePortal=").append(connectedIgnoringCaptivePortal)
                .append(", detectedCaptivePortal=").append(detectedCaptivePortal)
                .append(", available=").append(available).append(", doze=").append(doze)
                .append(", qualitativeNetworkSpeed=").append(qualitativeNetworkSpeed)
                .append(", simplifiedNetworkType=").append(simplifiedNetworkType).append(", wifi=")
                .append(wifi).append(", mobile=").append(mobile).append(", roaming=").append(roaming)
                .append(", metered=").append(metered).append(", subNetworkName="), subNetworkName, ")");
    }
}
