// Stand-in for the Yandex Mobile Ads SDK's NativeAdViewBinder (not served by any registry): holds
// the views of a NativeAdView and puts an ad's texts into them.
package com.yandex.mobile.ads.nativeads;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class NativeAdViewBinder {
    public final NativeAdView adView;
    public TextView ageView;
    public TextView bodyView;
    public Button callToActionView;
    public ImageView iconView;
    public TextView sponsoredView;
    public TextView titleView;
    public TextView warningView;
    public View ratingView;
    public MediaView mediaView;

    NativeAdViewBinder(NativeAdView adView) {
        this.adView = adView;
    }

    /**
     * Fills only the title, body, call-to-action and sponsored views, the sponsored one with the
     * domain text; the SDK's binding also fills the icon, media, age, warning and rating views and
     * registers the ad view for click and impression tracking.
     */
    void bind(NativeAdAssets assets) throws NativeAdException {
        if (assets == null || titleView == null) {
            throw new NativeAdException("No title view or no assets to bind");
        }
        titleView.setText(assets.getTitle());
        if (bodyView != null) bodyView.setText(assets.getBody());
        if (callToActionView != null) callToActionView.setText(assets.getCallToAction());
        if (sponsoredView != null) sponsoredView.setText(assets.getDomain());
    }

    public static class Builder {
        private final NativeAdViewBinder binder;

        public Builder(NativeAdView adView) {
            binder = new NativeAdViewBinder(adView);
        }

        public Builder setAgeView(TextView view) { binder.ageView = view; return this; }

        public Builder setBodyView(TextView view) { binder.bodyView = view; return this; }

        public Builder setCallToActionView(Button view) { binder.callToActionView = view; return this; }

        public Builder setIconView(ImageView view) { binder.iconView = view; return this; }

        public Builder setSponsoredView(TextView view) { binder.sponsoredView = view; return this; }

        public Builder setTitleView(TextView view) { binder.titleView = view; return this; }

        public Builder setWarningView(TextView view) { binder.warningView = view; return this; }

        public Builder setRatingView(View view) { binder.ratingView = view; return this; }

        public Builder setMediaView(MediaView view) { binder.mediaView = view; return this; }

        public NativeAdViewBinder build() {
            return binder;
        }
    }
}
