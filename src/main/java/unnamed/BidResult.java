package unnamed;

/**
 * Abstract base that only passes its placement on to AdPlacementHolder.
 */
public abstract class BidResult extends AdPlacementHolder {
    public BidResult(AdPlacement placement) {
        super(placement);
    }
}
