package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

/**
 * Shows one overlay fragment at a time (connecting, permission, QR) in a container of the host
 * fragment, through the host's child fragment manager.
 */
public class OverlayController {
    public final Fragment host;
    public final int containerId;

    public OverlayController(Fragment host, int containerId) {
        this.host = host;
        this.containerId = containerId;
    }

    public Fragment getCurrent() {
        return host.getChildFragmentManager().findFragmentById(containerId);
    }

    public void show(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = host.getChildFragmentManager().beginTransaction();
        transaction.replace(containerId, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    public void hide() {
        Fragment current = getCurrent();
        if (current != null) {
            host.getChildFragmentManager().beginTransaction().remove(current).commit();
        }
    }

    /** Shows the connecting screen for the peer (null while this side only discovers). */
    public void showConnecting(EndpointFactory.Endpoint serviceId) {
        NearbyConnectingFragment fragment = new NearbyConnectingFragment();
        Bundle args = new Bundle();
        args.putSerializable("otherserviceid", serviceId);
        fragment.setArguments(args);
        show(fragment, false);
    }

    /** Explains the refused permission and offers to grant it again. */
    public void onPermissionDenied(String permission) {
        NearbyPermissionsFragment fragment = new NearbyPermissionsFragment();
        Bundle args = new Bundle();
        args.putString("requested_permission", permission);
        fragment.setArguments(args);
        show(fragment, false);
    }

    /** Called once the connecting animation has ended: the connecting screen is taken down. */
    public void showFragment(NearbyConnectingFragment fragment) {
        if (getCurrent() == fragment) {
            hide();
        }
    }

    /** Back closes the overlay shown, if any; otherwise it is left to the host. */
    public boolean handleBack(boolean remoteEndpointAvailable) {
        if (getCurrent() == null) {
            return false;
        }
        hide();
        return true;
    }
}
