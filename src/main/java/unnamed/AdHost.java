package unnamed;

/**
 * A view that interstitial ads are shown over (AdsFacade.showInterstitial).
 */
public interface AdHost {
    /** Hands out the request parameters of one ad host (AdsFacade.createParamsProvider). */
    interface ParamsProvider {
    }
}
