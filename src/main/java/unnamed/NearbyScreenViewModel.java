package unnamed;

/**
 * View model of the nearby QR screen (NearbyQrFragment): the QR generator that StoreOwner hands
 * over as the flow's screen, and the nearby session whose discovery the code announces.
 */
public class NearbyScreenViewModel extends KeyValueHolder {
    public final QrGenerator qrGenerator;
    public final NearbyController controller;

    public NearbyScreenViewModel(NearbyScreen screen, NearbyController controller) {
        this.qrGenerator = (QrGenerator) screen;
        this.controller = controller;
    }

    /** Starts discovery again once it failed, was cancelled or timed out. */
    public void retry() {
        controller.startDiscovery();
    }
}
