/*
 * Result callback: a Bundle on success or an integer error code.
 */
package unnamed;

import android.os.Bundle;

public interface ResultCallback7 {
    void onSuccess(Bundle result);

    void onError(int errorCode);
}
