/*
 * Creates lf wrappers that bind ad text, image and media views, giving the value providers it
 * builds the shared a assets and, for media, the b binder. Each factory method returns null when
 * it has no view to bind, so callers must handle a null result.
 */
package com.yandex.mobile.ads.impl;

import android.widget.ImageView;
import android.widget.TextView;

import com.yandex.mobile.ads.nativeads.MediaView;

public final class ll {

    public final com.yandex.mobile.ads.nativeads.j a;

    public final ln b;

    public ll(com.yandex.mobile.ads.nativeads.j nativeAdAssets,
              ln mediaBinder) {
        this.a = nativeAdAssets;
        this.b = mediaBinder;
    }

    public static lf<String> a(TextView textView) {
        // Static because it needs neither a nor b; a null textView yields null without building
        // any provider.
        mc textValueProvider = textView != null ? new mc(textView) : null;
        return textValueProvider != null ? new lh<>(textValueProvider) : null;
    }

    public final lf<om> a(ImageView imageView) {
        lx imageValueProvider =
                imageView != null
                        ? new lx(imageView, a)
                        : null;
        return imageValueProvider != null ? new lj<>(imageValueProvider) : null;
    }

    public final lf<op> a(ImageView imageView, MediaView mediaView) {
        lx imageValueProvider =
                imageView != null ? new lx(imageView, a) : null;
        ly mediaValueProvider =
                mediaView != null ? b.a(mediaView, a) : null;
        // Returns null only when both views are null. With only an ImageView, lk gets a null media
        // provider, and with only a MediaView, a null image provider.
        if (imageValueProvider != null || mediaValueProvider != null) {
            return new lk(imageValueProvider, mediaValueProvider);
        }
        return null;
    }

    public final lf<ol> b(TextView textView) {
        lw indexSafeClearableSecondaryTextViewTwoValueProvider =
                textView != null ? new lw(textView, a) : null;
        // A null textView gives null here as well, so this method never returns a wrapper around a
        // missing view.
        return indexSafeClearableSecondaryTextViewTwoValueProvider != null ? new lj<>(indexSafeClearableSecondaryTextViewTwoValueProvider) : null;
    }

}
