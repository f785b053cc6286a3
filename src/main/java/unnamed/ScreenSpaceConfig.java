/*
 * Space config fixed to the READER_MODE_BOTTOM ad space type.
 */
package unnamed;

public class ScreenSpaceConfig extends SpaceConfig {
    public ScreenSpaceConfig(AdStyle adStyle, boolean fillInView) {
        super(AdSpaceType.READER_MODE_BOTTOM, adStyle, fillInView);
    }
}
