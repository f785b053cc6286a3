package unnamed;

/** Fills the feed's ad placeholders from its slot cache, placed by the current calculator. */
public final class AdsFiller {
    public final AdSlotCache cache = new AdSlotCache();
    public AdsCalculator calculator;

    public AdsFiller(AdsCalculator calculator) {
        this.calculator = calculator;
    }

    public void setCalculator(AdsCalculator calculator) {
        this.calculator = calculator;
    }

    /** A fresh feed: the slots of the old one are dropped. */
    public void attach(AdsCalculator calculator) {
        cache.clear();
        this.calculator = calculator;
    }
}
