package com.yandex.mobile.ads.nativeads;

/**
 * Stand-in for the Yandex Mobile Ads SDK's native ad image (an ad's icon).
 */
public class NativeAdImage {
}
