package unnamed;

/**
 * Stand-in for the ad library's app-open ad loader of tag placements. No ad server stands behind it:
 * a load reports "no fill" to the listener.
 */
public class AppOpenFactory {

    public static class Loader implements BidAd {
        public final WebviewPlacement placement;

        public Loader(WebviewPlacement placement) {
            this.placement = placement;
        }

        @Override
        public void loadAd(BidAdListener listener) {
            listener.onFailed(true, "No fill", false);
        }
    }
}
