package unnamed;

/**
 * View model of a nearby sharing screen: the screen and the nearby session that it shows.
 */
public class NearbyScreenViewModel extends KeyValueHolder {
    public final NearbyScreen screen;
    public final NearbyController controller;

    public NearbyScreenViewModel(NearbyScreen screen, NearbyController controller) {
        this.screen = screen;
        this.controller = controller;
    }
}
