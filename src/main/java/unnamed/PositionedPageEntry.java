/*
 * Value pairing a non-null PageEntry with an int position, with equality, hashing and text output
 * over both fields. Two instances are equal when their entries are equal and their positions
 * match. hashCode is entryHash * 31 + position, so an entry hash of 2 and position 5 give 67.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class PositionedPageEntry {
    public final PageEntry pageEntry;
    public final int position;

    public PositionedPageEntry(PageEntry pageEntry, int position) {
        // checkNotNullParameter throws on null, so an instance built through this constructor
        // always has an entry, and the null branch in hashCode does not apply to it.
        Intrinsics.checkNotNullParameter(pageEntry, "pageEntry");
        this.pageEntry = pageEntry;
        this.position = position;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof PositionedPageEntry) {
                PositionedPageEntry positionedPageEntry = (PositionedPageEntry) obj;
                if (Intrinsics.areEqual(this.pageEntry, positionedPageEntry.pageEntry) && this.position == positionedPageEntry.position) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return ((this.pageEntry != null ? this.pageEntry.hashCode() : 0) * 31) + this.position;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PositionedPageEntry(pageEntry=");
        sb.append(this.pageEntry);
        sb.append(", position=");
        return StringUtils.appendIntAndString(sb, this.position, ")");
    }
}
