/*
 * Receives analytics messages as a type code and a Bundle, reads the event name and its params
 * Bundle, and passes them to one of two BundleResultListener handlers chosen by the params' origin
 * value. Messages without a name are dropped.
 */
package unnamed;

import android.os.Bundle;

public class AnalyticsBundleListener implements AnalyticsMessageListener {
    public BundleResultListener appHandler;
    public BundleResultListener fallbackHandler;

    public void onMessageTriggered(int type, Bundle bundle) {
        new StringBuilder("Received Analytics message: ").append(type).append(" ").append(bundle);
        String name = bundle.getString("name");
        if (name != null) {
            Bundle storedParams = bundle.getBundle("params");
            // A missing params Bundle becomes an empty one, so the origin lookup and the handlers
            // never get null params.
            Bundle params = storedParams == null ? new Bundle() : storedParams;
            // events whose origin "_o" is "clx" go to the first handler
            if ("clx".equals(params.getString("_o"))) {
                if (appHandler != null) {
                    appHandler.onResult2(name, params);
                    return;
                }
                // A clx-origin event never reaches fallbackHandler, even when appHandler is null.
                return;
            }
            if (fallbackHandler != null) {
                fallbackHandler.onResult2(name, params);
            }
        }
    }
}
