/*
 * Holds the non-null favourite container that was activated; unlike the item operations, it has no
 * FavoriteOperation base.
 */
package com.opera.android.favorites;

import unnamed.FavoriteContainer;
import kotlin.jvm.internal.Intrinsics;

public final class FavoriteContainerActivateOperation {
    public final FavoriteContainer container;

    public FavoriteContainerActivateOperation(FavoriteContainer container) {
        Intrinsics.checkNotNullParameter(container, "container");
        this.container = container;
    }
}
