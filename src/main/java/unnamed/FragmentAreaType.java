/*
 * A value type for an area identified by a required name. Equality, hashing and the string form
 * depend only on areaName, so two instances with the same name work as the same key.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class FragmentAreaType extends AreaType {
    public final String areaName;

    public FragmentAreaType(String areaName) {
        super(null);
        // A null areaName throws here, before the field is set.
        Intrinsics.checkNotNullParameter(areaName, "areaName");
        this.areaName = areaName;
    }

    @Override
    public String getAreaName() {
        return this.areaName;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof FragmentAreaType) {
                FragmentAreaType that = (FragmentAreaType) other;
                if (Intrinsics.areEqual(this.areaName, that.areaName)) {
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
        String name = this.areaName;
        return name != null ? name.hashCode() : 0;
    }

    @Override
    public String toString() {
        // For the name feed this gives FragmentAreaType(areaName=feed).
        return StringUtils.appendToString(StringUtils.newStringBuilder("FragmentAreaType(areaName="), this.areaName, ")");
    }
}
