/*
 * A work-constraint check for jobs that need a network that is not roaming. The network state
 * supplied through the parent decides whether such work is blocked.
 */
package unnamed;

import androidx.work.Logger;
import androidx.work.NetworkType;
import androidx.work.impl.model.WorkSpec;
import android.content.Context;
import android.os.Build;

public class NotRoamingConstraintController extends BooleanFilter {

    public static final String TAG = Logger.tagWithPrefix("NetworkNotRoamingCtrlr");

    public NotRoamingConstraintController(Context context, Settings2 taskExecutor) {
        super(ManagerRegistry.getInstance(context, taskExecutor).imageManager);
    }

    @Override
    public boolean hasConstraint(WorkSpec workSpec) {
        // Only specs whose required network type is NOT_ROAMING are governed by this controller.
        return workSpec.constraints.getRequiredNetworkType() == NetworkType.NOT_ROAMING;
    }

    @Override
    public boolean isConstrained(Object value) {
        NetworkState state = (NetworkState) value;
        // Below API 24 only connectivity is checked, so a network that is roaming but connected
        // does not block work.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Logger.get().info(TAG,
                    "Not-roaming network constraint is not supported before API 24, only checking for connected "
                            + "state.");
            return !state.isConnected;
        }
        // Work is blocked when the network is disconnected or roaming; a connected, non-roaming
        // network lets it run.
        return !state.isConnected || state.isRoaming;
    }
}
