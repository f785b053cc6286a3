package unnamed;

/**
 * The ads config of the premium space: besides the style, the feed position its ad goes to
 * ("feedOffset", 0 when absent).
 */
public class FeedSpaceConfig extends SpaceConfig {
    public final int feedOffset;

    public FeedSpaceConfig(AdStyle style, boolean fillInView, int feedOffset) {
        super(AdSpaceType.PREMIUM, style, fillInView);
        this.feedOffset = feedOffset;
    }
}
