package com.android.installreferrer.api;

/**
 * Stand-in for the Play Install Referrer library's answer: the referrer string the app was
 * installed with.
 */
public class ReferrerDetails {
    public final String installReferrer;

    public ReferrerDetails(String installReferrer) {
        this.installReferrer = installReferrer;
    }

    public String getInstallReferrer() {
        return installReferrer;
    }
}
