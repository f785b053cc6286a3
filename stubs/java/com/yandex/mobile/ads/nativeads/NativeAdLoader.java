package com.yandex.mobile.ads.nativeads;

import android.content.Context;

import com.yandex.mobile.ads.AdRequest;
import com.yandex.mobile.ads.AdRequestError;

/**
 * Stand-in for the Yandex Mobile Ads SDK's native ad loader: it keeps its settings and listener;
 * no ad network stands behind it, so every load answers "no fill" (code 4).
 */
public class NativeAdLoader {
    public final Context context;
    public final NativeAdLoaderConfiguration configuration;
    public OnImageAdLoadListener listener;

    public NativeAdLoader(Context context, NativeAdLoaderConfiguration configuration) {
        this.context = context;
        this.configuration = configuration;
    }

    public void setNativeAdLoadListener(OnImageAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        listener.onAdFailedToLoad(new AdRequestError(4, "No fill"));
    }

    public interface OnImageAdLoadListener {
        void onAdFailedToLoad(AdRequestError error);

        void onAppInstallAdLoaded(NativeAppInstallAd ad);

        void onContentAdLoaded(NativeContentAd ad);

        void onImageAdLoaded(NativeImageAd ad);
    }
}
