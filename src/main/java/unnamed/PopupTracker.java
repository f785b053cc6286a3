package unnamed;

import android.view.View;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Keeps the popups (slide-ins and popup views) that are attached or shown. Popups register when they are attached
 * and leave when they are detached; they are held weakly, so a popup that is dropped without being
 * detached does not stay in the set.
 */
public final class PopupTracker {
    private static final PopupTracker INSTANCE = new PopupTracker();

    public final Set<View> attached = Collections.newSetFromMap(new WeakHashMap<>());

    public static PopupTracker getInstance() {
        return INSTANCE;
    }

    public void setAttached(View popup, boolean isAttached) {
        if (isAttached) {
            attached.add(popup);
        } else {
            attached.remove(popup);
        }
    }
}
