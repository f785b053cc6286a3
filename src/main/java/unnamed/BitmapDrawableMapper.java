/*
 * Turns a BitmapLoader.LoadResult into a BitmapDrawable built from its bitmap and from the
 * resources of the loader's context.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.drawable.BitmapDrawable;

public final class BitmapDrawableMapper<T, R> implements ApplyFunction {
    public final DrawableLoader loader;

    public BitmapDrawableMapper(DrawableLoader drawableLoader) {
        this.loader = drawableLoader;
    }

    @Override
    public final Object apply(Object obj) {
        // A non-LoadResult argument fails this cast with ClassCastException, and null fails the
        // Kotlin not-null check.
        BitmapLoader.LoadResult loadResult = (BitmapLoader.LoadResult) obj;
        Intrinsics.checkNotNullParameter(loadResult, "it");
        return new BitmapDrawable(this.loader.context.getResources(), loadResult.bitmap);
    }
}
