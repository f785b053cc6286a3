package com.android.installreferrer.api;

/**
 * Stand-in for the Play Install Referrer library's connection listener: told how the connection
 * to the referrer service went.
 */
public interface InstallReferrerStateListener {
    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}
