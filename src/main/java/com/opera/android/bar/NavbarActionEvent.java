/*
 * An event that carries the navigation bar action it was created with.
 */
package com.opera.android.bar;

import unnamed.NavbarAction;

public class NavbarActionEvent {

    public final NavbarAction action;

    public NavbarActionEvent(NavbarAction action) {
        this.action = action;
    }
}
