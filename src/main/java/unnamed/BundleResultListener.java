/*
 * Callback receiving a named result carried in a Bundle.
 */
package unnamed;

import android.os.Bundle;

public interface BundleResultListener {

    void onResult2(String name, Bundle bundle);
}
