/*
 * User-agent variant whose extra token is "Mobile " with a trailing space; the constructor rejects
 * null versions or mobileVersions, checked after the superclass constructor has received them.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class MobileVersionSet extends AndroidUserAgent {
    @Override
    public String getExtraToken() {
        return "Mobile ";
    }

    public MobileVersionSet(UserAgentInfo versions, boolean unsupported, MobileVersions mobileVersions) {
        super(versions, unsupported, mobileVersions);
        Intrinsics.checkNotNullParameter(versions, "versions");
        Intrinsics.checkNotNullParameter(mobileVersions, "mobileVersions");
    }
}
