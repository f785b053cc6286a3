package unnamed;

import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The views and pages of one activity that answer state checks (visible, ready), newest last;
 * each context has its own registry.
 */
public class StateCheckRegistry implements StateObserver {
    public static final Map<Context, StateCheckRegistry> registries = new WeakHashMap<>();

    public final BackStack checks = new BackStack();

    public static synchronized StateCheckRegistry from(Context context) {
        StateCheckRegistry registry = registries.get(context);
        if (registry == null) {
            registry = new StateCheckRegistry();
            registries.put(context, registry);
        }
        return registry;
    }

    @Override
    public void addListener(StateObserver.StateCheck check) {
        checks.entries.push(check);
    }

    @Override
    public void removeListener(StateObserver.StateCheck check) {
        remove(check);
    }

    /** Drops the check; returns whether it was registered. */
    public boolean remove(StateObserver.StateCheck check) {
        return checks.entries.remove(check);
    }
}
