// Stand-in for the Yandex Mobile Ads SDK's NativeAdException: binding an ad to its views failed.
package com.yandex.mobile.ads.nativeads;

public class NativeAdException extends Exception {
    public NativeAdException(String message) {
        super(message);
    }
}
