/*
 * Keeps the interstitial builder next to the request state, id and placement that the base ad flow
 * holds; the base gets null for its second argument.
 */
package unnamed;

/** A loaded AdMob interstitial (AdLoaderHelper.InterstitialAdLoader). */
public class InterstitialFlow extends AdFlow {
    public final InterstitialAdBuilder loader;

    public InterstitialFlow(InterstitialAdBuilder loader, BaseNativeAd.RequestState state, int id, AdmobPlacement placement) {
        super(state, null, id, placement);
        this.loader = loader;
    }
}
