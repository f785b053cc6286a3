package unnamed;

import android.Manifest;

/**
 * The connect buttons of NearbyExchangeFragment: start shows this device's QR code (through the
 * location permission), join scans the other device's code (through the camera permission).
 */
public class ConnectClickListener implements ConnectClickHandler {
    public final NearbyExchangeFragment fragment;

    public ConnectClickListener(NearbyExchangeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStartClicked() {
        fragment.requestPermission(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Override
    public void onJoinClicked() {
        fragment.requestPermission(Manifest.permission.CAMERA);
    }
}
