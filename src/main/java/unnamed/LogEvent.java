/*
 * Immutable value holding one logged event: wall-clock and uptime timestamps, an optional event
 * code, a source extension as bytes or as a JSON string, a timezone offset and network details.
 * equals, hashCode and toString each cover all seven fields and read the byte array by content, so
 * two events built from equal values compare equal. Builder carries the same fields as boxed or
 * reference types, each starting as null.
 */
package unnamed;

import java.util.Arrays;

public final class LogEvent extends AutoValueOptions {
    public final Integer eventCode;
    public final long eventTimeMs;
    public final long eventUptimeMs;
    public final NetworkInfo2 networkConnectionInfo;
    public final byte[] sourceExtension;
    public final String sourceExtensionJsonProto3;
    public final long timezoneOffsetSeconds;

    public static final class Builder extends AutoValueOptions.Builder {
        public Integer eventCode;
        public Long eventTimeMs;
        public Long eventUptimeMs;
        public NetworkInfo2 networkConnectionInfo;
        public byte[] sourceExtension;
        public String sourceExtensionJsonProto3;
        public Long timezoneOffsetSeconds;
    }

    public LogEvent(long eventTimeMs, Integer eventCode, long eventUptimeMs, byte[] sourceExtension, String sourceExtensionJsonProto3, long timezoneOffsetSeconds, NetworkInfo2 networkConnectionInfo) {
        this.eventTimeMs = eventTimeMs;
        this.eventCode = eventCode;
        this.eventUptimeMs = eventUptimeMs;
        this.sourceExtension = sourceExtension;
        this.sourceExtensionJsonProto3 = sourceExtensionJsonProto3;
        this.timezoneOffsetSeconds = timezoneOffsetSeconds;
        this.networkConnectionInfo = networkConnectionInfo;
    }

    /**
     * Primitive longs are compared with ==, nullable objects are null-checked before equals, and
     * the first mismatch returns false.
     */
    @Override
    public boolean equals(Object o) {
        boolean z = true;
        if (o == this) {
            return true;
        }
        if (!(o instanceof LogEvent)) {
            return false;
        }
        LogEvent that = (LogEvent) o;
        if (this.eventTimeMs != that.eventTimeMs) {
            return false;
        }
        if (this.eventCode == null) {
            if (that.eventCode != null) {
                return false;
            }
        } else if (!this.eventCode.equals(that.eventCode)) {
            return false;
        }
        if (this.eventUptimeMs != that.eventUptimeMs) {
            return false;
        }
        boolean z2;
        // Arrays.equals compares contents and treats two null arrays as equal, so separate arrays
        // with the same bytes still match.
        if (Arrays.equals(this.sourceExtension, o instanceof LogEvent ? that.sourceExtension : that.sourceExtension)) {
            z2 = true;
        } else {
            z2 = false;
        }
        if (!z2) {
            return false;
        }
        if (this.sourceExtensionJsonProto3 == null) {
            if (that.sourceExtensionJsonProto3 != null) {
                return false;
            }
        } else if (!this.sourceExtensionJsonProto3.equals(that.sourceExtensionJsonProto3)) {
            return false;
        }
        if (this.timezoneOffsetSeconds != that.timezoneOffsetSeconds) {
            return false;
        }
        // The last field decides the result through z, which starts true and turns false only when
        // this info is null and the other's is not.
        if (this.networkConnectionInfo == null) {
            if (that.networkConnectionInfo != null) {
                z = false;
            }
        } else if (!this.networkConnectionInfo.equals(that.networkConnectionInfo)) {
            return false;
        }
        return z;
    }

    /**
     * Folds fields in the same order as equals, starting from the event time's hash XORed with
     * 1000003. Each step multiplies by 1000003 and XORs in the next field's hash. Null fields add
     * 0 and the byte array uses Arrays.hashCode, so equal events get equal hashes.
     */
    @Override
    public int hashCode() {
        int i;
        int i2;
        // A long becomes an int by XORing its high and low 32-bit halves: 0x100000002 gives 1 ^ 2
        // = 3.
        int hashCode = (int) (this.eventTimeMs ^ (this.eventTimeMs >>> 32));
        if (this.eventCode == null) {
            i = 0;
        } else {
            i = this.eventCode.hashCode();
        }
        hashCode = (((((hashCode ^ 1000003) * 1000003) ^ i) * 1000003) ^ ((int) (this.eventUptimeMs ^ (this.eventUptimeMs >>> 32)))) * 1000003;
        int hashCode2 = (hashCode ^ Arrays.hashCode(this.sourceExtension)) * 1000003;
        if (this.sourceExtensionJsonProto3 == null) {
            i = 0;
        } else {
            i = this.sourceExtensionJsonProto3.hashCode();
        }
        hashCode2 = (hashCode2 ^ i) * 1000003;
        hashCode2 ^= (int) ((this.timezoneOffsetSeconds >>> 32) ^ this.timezoneOffsetSeconds);
        i = hashCode2 * 1000003;
        if (this.networkConnectionInfo == null) {
            i2 = 0;
        } else {
            i2 = this.networkConnectionInfo.hashCode();
        }
        return i ^ i2;
    }

    @Override
    public String toString() {
        StringBuilder sb = StringUtils.newStringBuilder("LogEvent{eventTimeMs=");
        sb.append(this.eventTimeMs);
        sb.append(", eventCode=");
        sb.append(this.eventCode);
        sb.append(", eventUptimeMs=");
        sb.append(this.eventUptimeMs);
        sb.append(", sourceExtension=");
        // Arrays.toString prints the bytes themselves instead of the array's identity.
        sb.append(Arrays.toString(this.sourceExtension));
        sb.append(", sourceExtensionJsonProto3=");
        sb.append(this.sourceExtensionJsonProto3);
        sb.append(", timezoneOffsetSeconds=");
        sb.append(this.timezoneOffsetSeconds);
        sb.append(", networkConnectionInfo=");
        sb.append(this.networkConnectionInfo);
        sb.append("}");
        return sb.toString();
    }
}
