package unnamed;

/**
 * View model that gives the screens of the nearby sharing flow the one nearby session they share.
 */
public class NearbyControllerViewModel extends KeyValueHolder {
    public final NearbyController controller;

    public NearbyControllerViewModel(NearbyController controller) {
        this.controller = controller;
    }
}
