package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

import unnamed.AdViewListener;
import unnamed.BannerRequest;
import unnamed.BannerSize;

/**
 * Stand-in for the mobile ads library's banner view. No ad server stands behind it: a load reports
 * "no fill" (3) to the listener and the view stays empty.
 */
public class AdView extends FrameLayout {
    public BannerSize adSize;
    public String adUnitId;
    public AdViewListener listener;
    public boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(BannerSize adSize) {
        if (this.adSize != null) {
            throw new IllegalStateException("The ad size can only be set once on AdView.");
        }
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        if (this.adUnitId != null) {
            throw new IllegalStateException("The ad unit ID can only be set once on AdView.");
        }
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdViewListener listener) {
        this.listener = listener;
    }

    public void loadAd(BannerRequest request) {
        if (adSize == null || adUnitId == null) {
            throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
        }
        if (listener != null) {
            // This fails at once with code 3 and makes no request, whereas the library's view
            // loads asynchronously and calls the listener later.
            listener.onAdFailedToLoad(3);
        }
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
