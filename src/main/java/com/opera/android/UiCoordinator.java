package com.opera.android;

import unnamed.ForegroundRegistry;
import unnamed.SheetController;
import unnamed.SheetRequestController;

/**
 * Whether the main UI is in the foreground, with the listeners that follow it, and the queue of
 * UI requests (sheets and dialogs) that wait for their tab.
 */
public class UiCoordinator {
    public final ForegroundRegistry foregroundRegistry = new ForegroundRegistry();
    public SheetRequestController eventQueue;
    public boolean foreground;

    /** The queue is the activity's sheet controller's own, which exists once the UI is built. */
    public void attach(SheetController sheetController) {
        eventQueue = sheetController.dialogs;
    }

    public boolean isForeground() {
        return foreground;
    }

    /** Listeners hear only real changes. */
    public void setForeground(boolean foreground) {
        if (this.foreground == foreground) {
            return;
        }
        this.foreground = foreground;
        for (ForegroundRegistry.Listener listener : foregroundRegistry.listeners) {
            listener.onChanged(foreground);
        }
    }
}
