// Stand-in for the Yandex Mobile Ads SDK's NativeAdMedia: the ad's main media, when it has one.
package com.yandex.mobile.ads.nativeads;

public class NativeAdMedia {
}
