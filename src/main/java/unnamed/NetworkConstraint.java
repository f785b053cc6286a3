/*
 * Work constraint controller fed by the shared network state tracker. It applies only to work
 * whose required network type is CONNECTED, and it reports constrained when the current
 * NetworkState does not meet that need.
 */
package unnamed;

import androidx.work.NetworkType;
import android.content.Context;
import android.os.Build;

public class NetworkConstraint extends ConstraintController {
    public NetworkConstraint(Context context, Settings2 settings) {
        super(Trackers.getInstance(context, settings).networkStateTracker);
    }

    @Override
    public boolean hasConstraint(SettingsEvent workSpec) {
        return workSpec.constraints.requiredNetworkType == NetworkType.CONNECTED;
    }

    @Override
    public boolean isConstrained(Object value) {
        boolean constrained;
        NetworkState info = (NetworkState) value;
        // From Android O on, the network must be both connected and validated; before O, being
        // connected is enough. Example: connected but not validated on O gives constrained = true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (info.isConnected && info.isValidated) {
                constrained = false;
            } else {
                constrained = true;
            }
        } else {
            constrained = !info.isConnected;
        }
        return constrained;
    }
}
