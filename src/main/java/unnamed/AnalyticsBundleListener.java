package unnamed;

import android.os.Bundle;

public class AnalyticsBundleListener implements AnalyticsMessageListener {
    public BundleResultListener appHandler;
    public BundleResultListener fallbackHandler;

    /**
     * Messages without a "name" string are dropped. A missing "params" bundle becomes an empty
     * Bundle, so handlers never receive null.
     */
    public void onMessageTriggered(int type, Bundle bundle) {
        new StringBuilder("Received Analytics message: ").append(type).append(" ").append(bundle);
        String string = bundle.getString("name");
        if (string != null) {
            Bundle bundle2 = bundle.getBundle("params");
            Bundle bundle3 = bundle2 == null ? new Bundle() : bundle2;
            // events whose origin "_o" is "clx" go to the first handler
            if ("clx".equals(bundle3.getString("_o"))) {
                if (appHandler != null) {
                    appHandler.onResult2(string, bundle3);
                    return;
                }
                // A "clx" event never reaches fallbackHandler, even when appHandler is null.
                return;
            }
            if (fallbackHandler != null) {
                fallbackHandler.onResult2(string, bundle3);
            }
        }
    }
}
