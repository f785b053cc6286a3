/*
 * Holds the source of a profile creation as an immutable value; the constructor throws if given
 * null.
 */
package com.opera.android.profile.statistics;

import kotlin.jvm.internal.Intrinsics;
import unnamed.ProfileCreationSource;

public final class CreateUserProfileStatsEvent {

    public final ProfileCreationSource source;

    public CreateUserProfileStatsEvent(ProfileCreationSource source) {
        Intrinsics.checkNotNullParameter(source, "source");
        this.source = source;
    }
}
