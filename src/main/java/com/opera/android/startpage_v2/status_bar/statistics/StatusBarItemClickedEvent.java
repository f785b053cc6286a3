package com.opera.android.startpage_v2.status_bar.statistics;

import unnamed.StringUtils;
import unnamed.es9;

/**
 * Value object whose equality and hash depend only on the identifier.
 */
public final class StatusBarItemClickedEvent {

    public final String identifier;

    public StatusBarItemClickedEvent(String identifier) {
        // The identifier is checked as non-null here, although hashCode still tolerates null and
        // returns 0.
        es9.e(identifier, "identifier");
        this.identifier = identifier;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if ((other instanceof StatusBarItemClickedEvent)) {
                StatusBarItemClickedEvent statusBarItemClickedEvent = (StatusBarItemClickedEvent) other;
                // Two events are equal only when they are the same type and have equal
                // identifiers.
                if (es9.a(this.identifier, statusBarItemClickedEvent.identifier)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.identifier;
        if (str != null) {
            return str.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        return StringUtils.appendAndBuild(StringUtils.builderOf("StatusBarItemClickedEvent(identifier="), this.identifier, ")");
    }
}
