/*
 * Handles a request given its lifecycle owner, callback, path flag and options.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;

public interface RequestDispatcher {
	void handle(LifecycleOwner lifecycleOwner, LifecycleEvents.Callback callback, boolean requestIdEncodedInPath, Options options);
}
