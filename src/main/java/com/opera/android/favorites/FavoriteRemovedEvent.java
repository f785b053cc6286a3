package com.opera.android.favorites;

import unnamed.FavoriteItem;
import unnamed.FavoriteOperation;
import kotlin.jvm.internal.Intrinsics;

public final class FavoriteRemovedEvent extends FavoriteOperation {

    public FavoriteRemovedEvent(FavoriteItem item) {
        super(item);
        Intrinsics.checkNotNullParameter(item, "item");
    }
}
