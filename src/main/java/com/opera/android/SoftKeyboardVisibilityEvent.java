package com.opera.android;

/** Posted on the event bus when the soft keyboard is shown or hidden. */
public class SoftKeyboardVisibilityEvent {
    public final boolean visible;

    public SoftKeyboardVisibilityEvent(boolean visible) {
        this.visible = visible;
    }
}
