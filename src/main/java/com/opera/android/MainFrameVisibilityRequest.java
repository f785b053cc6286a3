/*
 * Combines visibility levels from independent requests: only nonzero ones are kept in the shared
 * static set, and a StateChangedEvent with the new maximum is dispatched only when that maximum
 * changes.
 */
package com.opera.android;

import java.util.HashSet;
import java.util.Set;

import unnamed.EventBus;

public class MainFrameVisibilityRequest {
    public static class StateChangedEvent {
        public final int visibility;
        public StateChangedEvent(int visibility) {
            this.visibility = visibility;
        }
    }

    public static Set<MainFrameVisibilityRequest> requests = new HashSet<>();

    public int visibility = 0;

    public static int maxVisibility() {
        int result = 0;
        for (MainFrameVisibilityRequest request : requests) {
            result = Math.max(result, request.visibility);
        }
        return result;
    }

    /**
     * Example: with A at 1 and B at 2 the maximum is 2; setting B to 0 removes it and dispatches
     * 1, while setting A to 1 again returns early.
     */
    public void setVisibility(int visibility) {
        if (visibility == this.visibility) return;
        int prevMax = maxVisibility();
        this.visibility = visibility;
        if (visibility == 0) {
            requests.remove(this);
        } else {
            requests.add(this);
        }
        int newMax = maxVisibility();
        if (newMax != prevMax) {
            EventBus.dispatchEvent(new StateChangedEvent(newMax));
        }
    }
}
