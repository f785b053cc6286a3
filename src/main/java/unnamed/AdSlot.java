package unnamed;

/** One ad position of the feed: the ad it holds, if any, and whether it has been shown. */
public class AdSlot {
    public final int index;
    public AdMobAd ad;
    public boolean consumed;

    public AdSlot(int index) {
        this.index = index;
    }

    public boolean isValid() {
        return index >= 0;
    }
}
