package unnamed;

import android.content.Context;

/**
 * Stand-in for the mobile ads library's interstitial ad (InterstitialAd). No ad server stands
 * behind it: a load reports "no fill" (3), so there is never an ad to show.
 */
public final class InterstitialAdBuilder {
    public final Context context;
    public String adUnitId;
    public AdViewListener listener;

    public InterstitialAdBuilder(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        if (this.adUnitId != null) {
            throw new IllegalStateException("The ad unit ID can only be set once on InterstitialAd.");
        }
        this.adUnitId = adUnitId;
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdMobRequest request) {
        if (listener != null) {
            listener.onAdFailedToLoad(3);
        }
    }
}
