/*
 * An event recording which in-app update dialog action occurred; each action carries a fixed
 * integer code.
 */
package com.opera.android.update;

public class InAppUpdateDialogEvent {

    public final Action action;

    public enum Action {
        SHOWN(54),
        ACCEPTED(52),
        REJECTED(53),
        ;
        public final int code;

        Action(int code) {
            this.code = code;
        }
    }

    public InAppUpdateDialogEvent(Action action) {
        this.action = action;
    }
}
