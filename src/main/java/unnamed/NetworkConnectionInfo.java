/*
 * Value object that pairs a network type with a mobile subtype. equals, hashCode and toString all
 * use both fields and accept null for either one.
 */
package unnamed;

public final class NetworkConnectionInfo extends NetworkInfo2 {

    public final NetworkInfo2.NetworkType networkType;

    public final NetworkInfo2.MobileSubtype mobileSubtype;

    public NetworkConnectionInfo(NetworkInfo2.NetworkType networkType, NetworkInfo2.MobileSubtype mobileSubtype) {
        this.networkType = networkType;
        this.mobileSubtype = mobileSubtype;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Only another NetworkConnectionInfo can be equal; other NetworkInfo2 subtypes compare as
        // false.
        if (obj instanceof NetworkConnectionInfo) {
            NetworkConnectionInfo other = (NetworkConnectionInfo) obj;
            // Compared field by field and null-safe: two nulls match, but a null and a non-null do
            // not.
            if ((this.networkType == null ? other.networkType == null : this.networkType.equals(other.networkType))
                    && (this.mobileSubtype == null ? other.mobileSubtype == null : this.mobileSubtype.equals(other.mobileSubtype))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes the two field hashes with the constant 1000003, counting a null field as 0, so
        // objects that are equal under equals also hash alike.
        return (((this.networkType == null ? 0 : this.networkType.hashCode()) ^ 1000003) * 1000003)
                ^ (this.mobileSubtype == null ? 0 : this.mobileSubtype.hashCode());
    }

    @Override
    public String toString() {
        return StringUtils.newBuilder("NetworkConnectionInfo{networkType=").append(this.networkType)
                .append(", mobileSubtype=").append(this.mobileSubtype).append("}").toString();
    }
}
