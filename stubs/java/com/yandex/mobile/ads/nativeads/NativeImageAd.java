package com.yandex.mobile.ads.nativeads;

/**
 * Stand-in for the Yandex Mobile Ads SDK's native image ad.
 */
public interface NativeImageAd extends NativeGenericAd {
}
