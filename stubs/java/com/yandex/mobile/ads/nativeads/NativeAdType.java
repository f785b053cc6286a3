package com.yandex.mobile.ads.nativeads;

/**
 * Stand-in for the Yandex Mobile Ads SDK's native ad kinds.
 */
public enum NativeAdType {
    APP_INSTALL,
    CONTENT,
    IMAGE
}
