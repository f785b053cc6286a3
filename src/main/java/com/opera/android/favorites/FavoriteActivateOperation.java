/*
 * Operation signalling that a favourite was activated; a null item is rejected by the Kotlin null
 * check.
 */
package com.opera.android.favorites;

import unnamed.FavoriteItem;
import unnamed.FavoriteOperation;
import kotlin.jvm.internal.Intrinsics;

public final class FavoriteActivateOperation extends FavoriteOperation {

    public FavoriteActivateOperation(FavoriteItem item) {
        super(item);
        Intrinsics.checkNotNullParameter(item, "item");
    }
}
