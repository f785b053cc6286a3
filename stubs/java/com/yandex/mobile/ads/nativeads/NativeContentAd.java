package com.yandex.mobile.ads.nativeads;

/**
 * Stand-in for the Yandex Mobile Ads SDK's native content ad.
 */
public interface NativeContentAd extends NativeGenericAd {
}
