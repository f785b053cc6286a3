/*
 * Value-style event naming a tab whose content is covered; unlike the other tab events, it does
 * not extend TabEvent. The constructor rejects a null tab, and equals, hashCode and toString all
 * depend on the tab alone, so two events for the same tab compare equal.
 */
package com.opera.android.browser;

import kotlin.jvm.internal.Intrinsics;

import unnamed.StringUtils;
import unnamed.Tab;

public final class TabCoverContentEvent
{
    public final Tab tab;

    public TabCoverContentEvent(final Tab tab) {
        Intrinsics.checkNotNullParameter(tab, "tab");
        this.tab = tab;
    }

    @Override
    public boolean equals(final Object o) {
        return this == o || (o instanceof TabCoverContentEvent && Intrinsics.areEqual(this.tab, ((TabCoverContentEvent)o).tab));
    }

    @Override
    public int hashCode() {
        int hashCode;
        if (tab != null) {
            hashCode = tab.hashCode();
        }
        else {
            hashCode = 0;
        }
        return hashCode;
    }

    @Override
    public String toString() {
        return StringUtils.newBuilder("TabCoverContentEvent(tab=").append(this.tab).append(")").toString();
    }
}
