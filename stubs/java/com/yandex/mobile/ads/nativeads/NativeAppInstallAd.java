package com.yandex.mobile.ads.nativeads;

/**
 * Stand-in for the Yandex Mobile Ads SDK's native app-install ad.
 */
public interface NativeAppInstallAd extends NativeGenericAd {
}
