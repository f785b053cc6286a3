/*
 * Value object carrying the identifier of a clicked welcome message, compared and hashed by that
 * identifier alone.
 */
package com.opera.android.startpage_v2.status_bar.statistics;

import unnamed.StringUtils;
import kotlin.jvm.internal.Intrinsics;

public final class WelcomeMessageClickedEvent {

    public final String identifier;

    public WelcomeMessageClickedEvent(String identifier) {
        // A null identifier throws here, so for objects built through this constructor the null
        // branch in hashCode is not taken.
        Intrinsics.checkNotNullParameter(identifier, "identifier");
        this.identifier = identifier;
    }

    @Override
    public boolean equals(Object other) {
        // The same instance is equal at once; otherwise the other object must be this exact type
        // with an equal identifier.
        if (this != other) {
            if ((other instanceof WelcomeMessageClickedEvent)) {
                WelcomeMessageClickedEvent welcomeMessageClickedEvent = (WelcomeMessageClickedEvent) other;
                if (Intrinsics.areEqual(this.identifier, welcomeMessageClickedEvent.identifier)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Equal identifiers give equal hashes, which keeps hashCode consistent with equals.
        if (this.identifier != null) {
            return this.identifier.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        return StringUtils.concatThree("WelcomeMessageClickedEvent(identifier=", this.identifier, ")").toString();
    }
}
