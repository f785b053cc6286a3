/*
 * Lacks the SDK's age, sponsored, warning, image, favicon, price and review-count getters.
 */
package com.yandex.mobile.ads.nativeads;

/**
 * Stand-in for the Yandex Mobile Ads SDK's native ad texts.
 */
public class NativeAdAssets {
    public final String title;
    public final String body;
    public final String callToAction;
    public final String domain;
    public NativeAdMedia media;
    public NativeAdImage icon;
    public Float rating;

    public NativeAdAssets(String title, String body, String callToAction, String domain) {
        this.title = title;
        this.body = body;
        this.callToAction = callToAction;
        this.domain = domain;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public String getDomain() {
        return domain;
    }

    public NativeAdMedia getMedia() {
        return media;
    }

    public NativeAdImage getIcon() {
        return icon;
    }

    public Float getRating() {
        return rating;
    }
}
