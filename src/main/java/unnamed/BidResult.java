package unnamed;

/**
 * Abstract base that only passes its placement on to ConfigHolder2.
 */
public abstract class BidResult extends ConfigHolder2 {
    public BidResult(AdPlacement placement) {
        super(placement);
    }
}
