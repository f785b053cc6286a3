/*
 * Immutable wrapper that carries one FavoriteBarData value as an event.
 */
package com.opera.android.notifications.favoritebar;

import unnamed.FavoriteBarData;

public class FavoriteBarEvent {
    public final FavoriteBarData data;

    public FavoriteBarEvent(FavoriteBarData data) {
        this.data = data;
    }
}
