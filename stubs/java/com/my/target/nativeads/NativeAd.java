// Stand-in for the myTarget SDK's native ad (no registry serves the SDK): no ad ever loads, so it
// has no banner; it only remembers the view registered for tracking.
package com.my.target.nativeads;

import android.view.View;

import com.my.target.nativeads.banners.NativePromoBanner;

public final class NativeAd {
    private NativePromoBanner banner;
    private View registeredView;

    public NativePromoBanner getBanner() {
        return banner;
    }

    public void registerView(View view) {
        registeredView = view;
    }

    public void unregisterView() {
        registeredView = null;
    }
}
