/*
 * Relays analytics events to the owner's listener as message type 3, except when origin is null or
 * "crash" or the name is in AnalyticsEvents.blockedNames. The name, timestamp and params go out
 * nested in one Bundle.
 */
package unnamed;

import android.os.Bundle;

public final class AnalyticsEventForwarder implements AnalyticsEventListener {
    public final AnalyticsListenerHandle owner;

    public AnalyticsEventForwarder(AnalyticsListenerHandle handle) {
        owner = handle;
    }

    @Override
    public final void onEvent(String origin, String name, Bundle params, long timestampMillis) {
        if (origin != null && !origin.equals("crash") && !AnalyticsEvents.blockedNames.contains(name)) {
            Bundle extras = new Bundle();
            extras.putString("name", name);
            extras.putLong("timestampInMillis", timestampMillis);
            extras.putBundle("params", params);
            ((AnalyticsMessageListener) owner.listener).onMessageTriggered(3, extras);
        }

    }
}
