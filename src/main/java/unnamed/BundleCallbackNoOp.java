/*
 * Callback that takes a response code and bundle and ignores both.
 */
package unnamed;

import android.os.Bundle;

public class BundleCallbackNoOp implements BundleCallback2 {
    @Override
    public void onResult(String responseCode, Bundle data) {}
}
