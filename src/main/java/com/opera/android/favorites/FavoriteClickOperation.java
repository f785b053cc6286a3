/*
 * Operation recording a click on a non-null favourite, along with whether it should open in the
 * background.
 */
package com.opera.android.favorites;

import unnamed.FavoriteItem;
import unnamed.FavoriteOperation;
import kotlin.jvm.internal.Intrinsics;

public final class FavoriteClickOperation extends FavoriteOperation {
    public final boolean openInBackground;

    public FavoriteClickOperation(FavoriteItem item, boolean openInBackground) {
        super(item);
        Intrinsics.checkNotNullParameter(item, "item");
        this.openInBackground = openInBackground;
    }
}
