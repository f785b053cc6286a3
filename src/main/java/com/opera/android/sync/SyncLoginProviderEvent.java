/*
 * Immutable event naming a login provider and whether this is its TRY or LOGIN step.
 */
package com.opera.android.sync;

public class SyncLoginProviderEvent {
    public enum LoginStep {
        TRY,
        LOGIN
    }

    public final String providerName;
    public final LoginStep step;

    public SyncLoginProviderEvent(String providerName, LoginStep step) {
        this.providerName = providerName;
        this.step = step;
    }
}
