package unnamed;

/**
 * Stand-in for the mobile ads library's ad listener (the events of one banner, interstitial or
 * native load); each event does nothing unless overridden.
 */
public abstract class AdViewListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdImpression() {
    }

    public void onAdLeftApplication() {
    }
}
