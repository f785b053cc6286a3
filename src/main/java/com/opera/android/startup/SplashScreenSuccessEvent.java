/*
 * Immutable event value that pairs an InstallType screen with a retry count; equality, hashing and
 * the string form all use both fields.
 */
package com.opera.android.startup;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;
import unnamed.InstallType;
import unnamed.StringUtils;

public final class SplashScreenSuccessEvent {
    public final InstallType screen;
    public final int retryCount;

    public SplashScreenSuccessEvent(@NonNull InstallType screen, int retryCount) {
        this.screen = screen;
        this.retryCount = retryCount;
    }

    @Override
    public boolean equals(Object o) {
        // Identity returns true at once; otherwise only another SplashScreenSuccessEvent with an
        // equal screen (compared null-tolerantly by Intrinsics.areEqual) and the same retryCount
        // matches.
        if(this != o) {
            if(o instanceof com.opera.android.startup.SplashScreenSuccessEvent) {
                com.opera.android.startup.SplashScreenSuccessEvent other = (com.opera.android.startup.SplashScreenSuccessEvent)o;
                if(Intrinsics.areEqual(this.screen, other.screen) && this.retryCount == other.retryCount) {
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
        // A null screen counts as 0. A screen hashing to 5 with retryCount 2 gives 5*31+2 = 157,
        // and a null screen with retryCount 2 gives 2.
        return (screen != null?screen.hashCode():0) * 31 + this.retryCount;
    }

    @Override
    public String toString() {
        StringBuilder builder = StringUtils.startBuilder("SplashScreenSuccessEvent(screen=").append(this.screen).append(", retryCount=");
        return StringUtils.appendIntAndSuffix(builder, this.retryCount, ")");
    }
}
