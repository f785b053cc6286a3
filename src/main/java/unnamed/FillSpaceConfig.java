package unnamed;

/**
 * Space configuration fixed to the READER_MODE_TOP ad slot type.
 */
public class FillSpaceConfig extends SpaceConfig {
    public FillSpaceConfig(AdStyle style, boolean fillInView) {
        super(AdSpaceType.READER_MODE_TOP, style, fillInView);
    }
}
