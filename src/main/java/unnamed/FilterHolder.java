package unnamed;

public interface FilterHolder {
    /**
     * Decides whether an ad passes.
     */
    public interface Filter {
        boolean accept(AdMobAd ad);
    }
}
