package unnamed;

/**
 * A view that interstitial ads are shown over (AdsFacade.showInterstitial).
 */
public interface AdHost {
    /** Shows a loaded ad; the reporter is told once it is shown. */
    void showAd(ExpiringItem ad, DelegatingAdListener listener, AbstractAdPolicy.ShowReporter reporter);

    /** Hands out the request parameters of one ad host (AdsFacade.createParamsProvider). */
    interface ParamsProvider {
    }
}
