/*
 * Connects a lifecycle owner to its StateRegistry. performRestore must run only once, while the
 * owner's lifecycle is still INITIALIZED. performSave writes each registered provider's bundle,
 * merged over any restored state, under a single key of the output bundle.
 */
package unnamed;

import android.os.Bundle;

import androidx.savedstate.Recreator;
import androidx.savedstate.SavedStateRegistry$1;

import java.util.Map;

public final class SavedStateController {

    public final ItemSourceProvider owner;
    public final StateRegistry registry;

    public SavedStateController(ItemSourceProvider owner) {
        this.owner = owner;
        this.registry = new StateRegistry();
    }

    public void performRestore(Bundle savedState) {
        Lifecycle2 lifecycle = this.owner.getLifecycle();
        // Casts to LifecycleRegistry to read its state, and rejects the restore once the lifecycle
        // has moved past INITIALIZED.
        if (((LifecycleRegistry) lifecycle).state != Lifecycle2.State.INITIALIZED) {
            throw new IllegalStateException("Restarter must be created only during owner's initialization stage");
        }
        lifecycle.observe(new Recreator(this.owner));
        StateRegistry registry = this.registry;
        if (registry.restored) {
            throw new IllegalStateException("SavedStateRegistry was already restored.");
        }
        if (savedState != null) {
            // A null savedState, as on a first start, leaves restoredState untouched.
            registry.restoredState = savedState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
        }
        lifecycle.observe(new SavedStateRegistry$1(registry));
        // Set last, so a second call throws at the check above.
        registry.restored = true;
    }

    public void performSave(Bundle outBundle) {
        StateRegistry registry = this.registry;
        Bundle components = new Bundle();
        // Restored bundles are copied first, so state for providers not registered this time is
        // kept. A registered provider with the same key overwrites it.
        Bundle restoredState = registry.restoredState;
        if (restoredState != null) {
            components.putAll(restoredState);
        }
        IterableMap.EntryIterator iterator = registry.components.newIterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            // Each provider's saveState result is stored under its registration key.
            components.putBundle((String) entry.getKey(), ((StateRegistry.StateProvider) entry.getValue()).saveState());
        }
        outBundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", components);
    }
}
