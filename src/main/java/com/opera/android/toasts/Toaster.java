package com.opera.android.toasts;

import unnamed.UndoBarController;

/**
 * The toast host: holds the toast on screen and takes it off again.
 */
public class Toaster {
    public Toast currentToast;

    public void hideToast() {
        Toast toast = currentToast;
        if (toast == null) {
            return;
        }
        currentToast = null;
        if (toast.listener != null) {
            toast.listener.onHidden();
        }
        if (toast.actionListener != null) {
            toast.actionListener.onHide();
        }
    }

    /** Event: toasts may show (true) or are held back (false). */
    public static class Enabler {
        public final boolean enabled;

        public Enabler(boolean enabled) {
            this.enabled = enabled;
        }
    }

    /** Answers the undo bar on behalf of the toaster's current toast. */
    public static class UndoCallback implements UndoBarController.UndoListener {
        public final Toaster toaster;

        public UndoCallback(Toaster toaster) {
            this.toaster = toaster;
        }
    }
}
