package com.opera.android.startup;

import unnamed.InstallType;

/**
 * Posted when the splash screen of a first install or of an upgrade fails: which of the two it
 * was, why it failed, and how many retries had been made. The stats tracker writes it to the
 * install or the upgrade record.
 */
public class SplashScreenEvent {
    /** Why the splash screen failed; NO_TIMEOUT is reported when the wait ends without one. */
    public enum Reason {
        LOCALIZE_FAILED,
        LIB_DECOMPRESS_FAILED,
        BLOCKED_NETWORK,
        PUSHED_CONTENT_REQUEST_FAILED,
        NO_TIMEOUT
    }

    public final InstallType type;
    public final Reason result;
    public final int retryCount;

    public SplashScreenEvent(InstallType type, Reason result, int retryCount) {
        this.type = type;
        this.result = result;
        this.retryCount = retryCount;
    }
}
