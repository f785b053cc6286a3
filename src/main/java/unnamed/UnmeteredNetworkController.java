package unnamed;

import android.content.Context;

/**
 * Constraint controller that is satisfied only while the device is
 * connected to an unmetered network.
 */
public class UnmeteredNetworkController extends BooleanFilter {

    public UnmeteredNetworkController(Context context, Settings2 settings) {
        super(TrackerRegistry.getInstance(context, settings).networkStateTracker);
    }

    /**
     * Applies only to work whose required network type is UNMETERED.
     */
    @Override
    public boolean hasConstraint(SettingsEvent event) {
        return event.constraints.requiredNetworkType == NetworkType.UNMETERED;
    }

    @Override
    public boolean isConstrained(Object obj) {
        NetworkStatus state = (NetworkStatus) obj;
        // Blocked while disconnected, or while connected to a metered network.
        return !state.connected || state.metered;
    }

}
