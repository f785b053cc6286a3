/*
 * Immutable group of six identifier strings, each exposed as a public final field under its own
 * MemberAlias key; AttachQueryInterceptorConfig holds one instance for headers and one for the
 * query.
 */
package com.opera.android.browser.webview.intercepting.models;

import androidx.annotation.Keep;

import unnamed.MemberAlias;

@Keep
public class ConfigPart {
    @MemberAlias("advId")
    public final String advertisingId;

    @MemberAlias("hashedOperaMiniUid")
    public final String hashedOperaMiniUid;

    @MemberAlias("leanplumId")
    public final String leanplumId;

    @MemberAlias("appsFlyerId")
    public final String appFlyerId;

    @MemberAlias("leanplumFcmToken")
    public final String leanplumFcmToken;

    @MemberAlias("leanplumAppId")
    public final String leanplumAppId;

    /**
     * Values are stored as given, with no null or format check, so any of the six may be null.
     */
    public ConfigPart(String advertisingId,
                      String hashedOperaMiniUid,
                      String leanplumId,
                      String appFlyerId,
                      String leanplumFcmToken,
                      String leanplumAppId) {
        this.advertisingId = advertisingId;
        this.hashedOperaMiniUid = hashedOperaMiniUid;
        this.leanplumId = leanplumId;
        this.appFlyerId = appFlyerId;
        this.leanplumFcmToken = leanplumFcmToken;
        this.leanplumAppId = leanplumAppId;
    }
}
