/*
 * Handles an Intent asynchronously, returning a Play Services Task that completes with an Integer.
 */
package unnamed;

import com.google.android.gms.tasks.Task;
import android.content.Intent;

public interface IntentResultProvider {
    Task<Integer> handleIntent(Intent intent);
}
