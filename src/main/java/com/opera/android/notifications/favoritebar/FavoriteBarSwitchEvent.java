package com.opera.android.notifications.favoritebar;

/**
 * The favorite bar was switched on (a is true) or off.
 */
public class FavoriteBarSwitchEvent {
    public final boolean a;

    public FavoriteBarSwitchEvent(boolean a) {
        this.a = a;
    }
}
