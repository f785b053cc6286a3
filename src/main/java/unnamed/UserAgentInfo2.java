/*
 * Immutable value describing a user agent: its description text, UserAgent2 type, Chrome version
 * number and whether it is spoofed. The constructor rejects a null description or type through
 * Kotlin parameter checks. equals, hashCode and toString all cover the same four fields, so
 * instances compare by content and can serve as map keys.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import com.opera.android.settings.SettingsManager;

public final class UserAgentInfo2 {

    public final String description;
    public final SettingsManager.UserAgent2 type;
    public final int chromeVersion;
    public final boolean spoofed;

    public UserAgentInfo2(String description, SettingsManager.UserAgent2 type, int chromeVersion, boolean spoofed) {
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(type, "type");
        this.description = description;
        this.type = type;
        this.chromeVersion = chromeVersion;
        this.spoofed = spoofed;
    }

    @Override
    public boolean equals(Object o) {
        if(this != o) {
            if(o instanceof UserAgentInfo2) {
                UserAgentInfo2 other = (UserAgentInfo2)o;
                if(Intrinsics.areEqual(this.description, other.description) && Intrinsics.areEqual(this.type, other.type) && this.chromeVersion == other.chromeVersion && this.spoofed == other.spoofed) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Uses the usual multiplier of 31 over the fields in declaration order. For description
        // hash d, type hash t, version 120 and spoofed true, the result is ((d*31 + t)*31 +
        // 120)*31 + 1.
        int result = (description != null ? description.hashCode() : 0) * 31;
        int combined = (result + (type != null ? type.hashCode() : 0)) * 31 + this.chromeVersion;
        int spoofed = this.spoofed ? 1 : 0;
        int shifted = combined * 31;

        return shifted + (spoofed != 0 ? 1 : spoofed);
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // The label reads "UserAgent", not the class name.
        stringBuilder.append("UserAgent(description=");
        stringBuilder.append(description);
        stringBuilder.append(", type=");
        stringBuilder.append(type);
        stringBuilder.append(", chromeVersion=");
        stringBuilder.append(chromeVersion);
        stringBuilder.append(", spoofed=");
        stringBuilder.append(spoofed);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
