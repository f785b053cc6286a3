package unnamed;

/**
 * What an interstitial ad fragment shows and keeps across its views: the ad, its one-card list
 * and the state of the list's items.
 */
public class InterstitialHost implements InterstitialAdFragment.Host {
    public final AdMobAd listener;
    public NewsCardPresenter presenter;
    public ItemStateController itemStateController;

    public InterstitialHost(AdMobAd ad) {
        this.listener = ad;
    }
}
