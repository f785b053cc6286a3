package unnamed;

/** Something that enables and disables an ad placement, and tells its listeners when that changes. */
public interface PlacementController {
    interface Listener {
        void onPlacementEnabledChanged(boolean enable, AdSpaceType adPlacement);
    }
}
