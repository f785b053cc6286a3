/*
 * An event that carries the navigation bar action newly assigned to the forward button.
 */
package com.opera.android.bar;

import unnamed.NavbarAction;

public final class NavigationBarForwardButtonCustomizationChangeEvent {
    public final NavbarAction action;

    public NavigationBarForwardButtonCustomizationChangeEvent(NavbarAction action) {
        this.action = action;
    }
}
