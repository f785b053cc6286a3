/*
 * Holds an AppCompatDelegateImpl so it can be registered as a DelegateCallbacks.Listener, with no
 * behavior of its own.
 */
package unnamed;

import androidx.appcompat.app.AppCompatDelegateImpl;

public class AppCompatDelegateHolder implements DelegateCallbacks.Listener {
    public final AppCompatDelegateImpl delegate;

    public AppCompatDelegateHolder(AppCompatDelegateImpl delegate) {
        this.delegate = delegate;
    }
}
