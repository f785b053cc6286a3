/*
 * FavoriteOperation that carries no item, since it passes null to the base.
 */
package com.opera.android.favorites;

import unnamed.FavoriteOperation;

public final class FavoriteImpressionEvent extends FavoriteOperation {
    protected FavoriteImpressionEvent() {
        super(null);
    }
}
