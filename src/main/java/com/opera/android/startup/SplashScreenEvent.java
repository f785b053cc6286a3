package com.opera.android.startup;

import unnamed.InstallType;
import unnamed.SplashStage;

/**
 * Posted when the splash screen of a first install or of an upgrade fails: which of the two it
 * was, why it failed, and how many retries had been made. The stats tracker writes it to the
 * install or the upgrade record.
 */
public class SplashScreenEvent {
    /** Why the splash screen failed; NO_TIMEOUT is reported when the wait ends without one. */
    public enum Reason {
        LOCALIZE_FAILED(SplashStage.LOCALIZE_FAILED),
        LIB_DECOMPRESS_FAILED(SplashStage.LIB_DECOMPRESS_FAILED),
        BLOCKED_NETWORK(SplashStage.BLOCKED_NETWORK),
        PUSHED_CONTENT_REQUEST_FAILED(SplashStage.PUSHED_CONTENT_REQUEST_FAILED),
        NO_TIMEOUT(SplashStage.NO_TIMEOUT);

        /** The stats' value for this reason. */
        public final SplashStage stage;

        Reason(SplashStage stage) {
            this.stage = stage;
        }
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
