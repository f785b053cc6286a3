package unnamed;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/** The native ad view of an AdMob content row, the frame the ad's own views sit in. */
public class AdmobContentBinder {
    public final UnifiedNativeAdView adView;

    public AdmobContentBinder(UnifiedNativeAdView adView) {
        this.adView = adView;
    }

    /** Hands the whole ad frame the row's click listener; null clears it. */
    public void bind(android.view.View.OnClickListener clickListener) {
        if (adView != null) {
            adView.setOnClickListener(clickListener);
        }
    }
}
