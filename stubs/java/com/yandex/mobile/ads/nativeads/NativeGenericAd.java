package com.yandex.mobile.ads.nativeads;

/**
 * Stand-in for the Yandex Mobile Ads SDK's native ad: its assets and its kind.
 */
public interface NativeGenericAd {
    NativeAdAssets getAdAssets();

    NativeAdType getAdType();

    default void bindNativeAd(NativeAdViewBinder binder) throws NativeAdException {
        binder.bind(getAdAssets());
    }
}
