/*
 * Identifies a browser area, optionally in private mode, and caches the display name that the area
 * gives for that mode. Equality and hashing use only the area and the private flag. The cached
 * name is derived from those two and is left out of both.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class BrowserAreaType extends AreaType {
    public final BrowserArea area;
    public final boolean isPrivateMode;
    public final String areaName;

    public BrowserAreaType(BrowserArea browserArea, boolean privateMode) {
        super(null);
        Intrinsics.checkNotNullParameter(browserArea, "area");
        this.area = browserArea;
        this.isPrivateMode = privateMode;
        // describe(privateMode) is called once at construction, so a later change in what the area
        // would describe is not reflected here.
        String name = browserArea.describe(privateMode);
        Intrinsics.checkNotNullExpressionValue(name, "area.areaName(isPrivateMode)");
        this.areaName = name;
    }

    @Override
    public String getAreaName() {
        return this.areaName;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof BrowserAreaType) {
                BrowserAreaType browserAreaType = (BrowserAreaType) obj;
                // The area is compared with equals, allowing for null, while the flag is compared
                // by value. This matches the two inputs that hashCode combines.
                if (Intrinsics.areEqual((Object) this.area, (Object) browserAreaType.area) && this.isPrivateMode == browserAreaType.isPrivateMode) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Example: if the area's hash is 5 and the mode is private, the result is 5 * 31 + 1 =
        // 156. The non-private twin gets 155.
        int hashCode = (this.area != null ? this.area.hashCode() : 0) * 31;
        boolean privateMode = this.isPrivateMode;
        int privateModeHash = privateMode ? 1 : 0;
        return hashCode + privateModeHash;
    }

    public String toString() {
        StringBuilder sb = StringUtils.newBuilder("BrowserAreaType(area=");
        sb.append(this.area);
        sb.append(", isPrivateMode=");
        sb.append(this.isPrivateMode);
        sb.append(")");
        return sb.toString();
    }
}
