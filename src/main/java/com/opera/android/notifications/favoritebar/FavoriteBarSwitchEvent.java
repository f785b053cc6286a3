package com.opera.android.notifications.favoritebar;

/**
 * The favorite bar was switched on (enabled is true) or off.
 */
public class FavoriteBarSwitchEvent {
    public final boolean enabled;

    public FavoriteBarSwitchEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
