package unnamed;

/**
 * The ads config of a feed space whose ads recur: the first slot's position
 * ("firstSlotAtPosition"), the distance between slots ("distanceBetweenSlots"), the optional
 * scroll speed limit and whether slots are filled ahead of the reader ("insertInAdvance").
 * (IntervalSpaceConfig is the image options of an ad.)
 */
public class IntervalSpaceConfig2 extends SpaceConfig {
    public final int replaceQuantity;
    public final int placeOffset;
    public final WeightedValue scrollLock;
    public final boolean insertAtBeginning;

    public IntervalSpaceConfig2(AdSpaceType spaceType, int replaceQuantity, int placeOffset, AdStyle style,
            WeightedValue scrollLock, boolean fillInView, boolean insertAtBeginning) {
        super(spaceType, style, fillInView);
        this.replaceQuantity = replaceQuantity;
        this.placeOffset = placeOffset;
        this.scrollLock = scrollLock;
        this.insertAtBeginning = insertAtBeginning;
    }
}
