package com.opera.android.toasts;

import android.content.Context;

import unnamed.EventBus;

/**
 * A message shown for a while at the bottom of the browser window, optionally with one button.
 * A toast only describes itself: show() and the operations below go out on the event bus, and
 * the toast host that listens there lays it out, times it and answers its button.
 */
public class Toast {
    /** How long a toast stays when its maker gives no duration, in milliseconds. */
    public static final int DEFAULT_DURATION = 2500;

    public final Context context;
    public CharSequence text;
    public int duration;
    /** An urgent toast replaces the one on screen instead of queueing behind it. */
    public boolean urgent;
    /** A persistent toast stays until it is hidden. */
    public boolean persistent;
    /** An interactive toast can be touched (dismissed or its button pressed). */
    public boolean interactive = true;

    /** The button: its text and icon resources (0 for none) and who hears it. */
    public int buttonText;
    public int buttonIcon;
    public Listener listener;
    public ActionListener actionListener;
    /** The undo/retry handling of the toast host's undo bar. */
    public Action action;

    public Toast(Context context, CharSequence text, int duration) {
        this.context = context;
        this.text = text;
        this.duration = duration;
    }

    public static Toast create(Context context, CharSequence text, int duration) {
        return new Toast(context, text, duration);
    }

    public static Toast create(Context context, CharSequence text) {
        return new Toast(context, text, DEFAULT_DURATION);
    }

    public static Toast create(Context context, int textRes) {
        return create(context, context.getText(textRes));
    }

    public static Toast make(Context context, CharSequence text, int duration) {
        return create(context, text, duration);
    }

    public static Toast make(Context context, int textRes, int duration) {
        return create(context, context.getText(textRes), duration);
    }

    public static Toast make(Context context, CharSequence text) {
        return create(context, text);
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return create(context, text, duration);
    }

    public static Toast makeText(Context context, int textRes, int duration) {
        return make(context, textRes, duration);
    }

    public static Toast makeText(Context context, CharSequence text) {
        return create(context, text);
    }

    public static Toast makeText(Context context, int textRes) {
        return create(context, textRes);
    }

    public static Toast makeTextWithDuration(Context context, CharSequence text, int duration) {
        return create(context, text, duration);
    }

    /** Gives the toast a button whose clicks go to the listener. */
    public Toast setButton(int textRes, int iconRes, Listener listener) {
        this.buttonText = textRes;
        this.buttonIcon = iconRes;
        this.listener = listener;
        return this;
    }

    /** Gives the toast an action button (like undo) whose clicks go to the listener. */
    public Toast setAction(int textRes, int iconRes, ActionListener listener) {
        this.buttonText = textRes;
        this.buttonIcon = iconRes;
        this.actionListener = listener;
        return this;
    }

    public Toast setInteractive(boolean interactive) {
        this.interactive = interactive;
        return this;
    }

    public void show() {
        show(false);
    }

    /**
     * Hands the toast to the toast host; with immediately set it goes before the queued ones.
     */
    public void show(boolean immediately) {
        EventBus.post(new ShowToastOperation(this, immediately));
    }

    /** Decides whether a toast may show now. */
    public interface Priority {
    }

    /** Hears the button of a toast made with setButton. */
    public interface Listener extends Priority {
        void onHidden();

        boolean shouldShow();

        /** Returns true when the toast is to close. */
        boolean onButtonClicked();
    }

    /** Hears the action button of a toast made with setAction. */
    public interface ActionListener extends Priority {
        boolean shouldShowToast();

        /** Returns true when the toast is to close. */
        boolean onActionClicked();

        /** The toast was hidden. */
        void onHide();
    }

    /** What an undo bar toast does on timeout, retry and undo. */
    public interface Action {
        void onTimeout();

        /** Returns true when the toast is to close. */
        boolean onRetry();

        /** Returns true when the toast is to close. */
        boolean onUndo();
    }

    /** Base of the events that carry a toast to its host. */
    public static class Operation {
        public final Toast toast;

        public Operation(Toast toast) {
            this.toast = toast;
        }
    }

    /** Show the toast. */
    public static class ShowToastOperation extends Operation {
        public final boolean immediately;

        public ShowToastOperation(Toast toast, boolean immediately) {
            super(toast);
            this.immediately = immediately;
        }
    }

    /** Take the toast off the screen (or out of the queue). */
    public static class HideOperation extends Operation {
        public HideOperation(Toast toast, Object unused) {
            super(toast);
        }
    }

    /** Start the toast's time over. */
    public static class ProlongShowOperation extends Operation {
        public ProlongShowOperation(Toast toast, Object unused) {
            super(toast);
        }
    }

    /** The toast's text changed: show the new one. */
    public static class UpdateOperation extends Operation {
        public UpdateOperation(Toast toast, Object unused) {
            super(toast);
        }
    }
}
