package com.opera.android;

/**
 * Posted at start when the installed version differs from the last run.
 */
public class VersionChangeEvent {
    public final boolean isFirstInstall;
    public final boolean isUpgrade;
    public final int versionCode;
    public final String versionName;

    public VersionChangeEvent(boolean isFirstInstall, boolean isUpgrade, int versionCode, String versionName) {
        this.isFirstInstall = isFirstInstall;
        this.isUpgrade = isUpgrade;
        this.versionCode = versionCode;
        this.versionName = versionName;
    }
}
