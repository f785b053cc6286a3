/*
 * An event that carries the navigation bar action newly assigned to the back button.
 */
package com.opera.android.bar;

import unnamed.NavbarAction;

public final class NavigationBarBackButtonCustomizationChangeEvent {
    public final NavbarAction action;

    public NavigationBarBackButtonCustomizationChangeEvent(NavbarAction action) {
        this.action = action;
    }
}
