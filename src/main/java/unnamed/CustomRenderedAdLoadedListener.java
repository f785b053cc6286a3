package unnamed;

import android.os.IInterface;

/**
 * Listener told, across a binder, when a custom-rendered ad has loaded.
 */
public interface CustomRenderedAdLoadedListener extends IInterface {
}
