package unnamed;

/**
 * An ad slot's placement is switched on or off; listeners hear which one and how.
 */
public final class PlacementController {
    public interface Listener {
        void onPlacementEnabledChanged(boolean enable, AdSpaceType placement);
    }
}
