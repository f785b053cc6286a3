/*
 * Callback interface that receives a response code string and a result Bundle.
 */
package unnamed;

import android.os.Bundle;

public interface BundleCallback2 {
    void onResult(String responseCode, Bundle data);
}
