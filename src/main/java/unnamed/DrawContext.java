/*
 * Holds the inputs for one draw: a context, dimensions, an optional blurred bitmap and a preview
 * flag. equals, hashCode and toString all cover these four fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.Bitmap;

public final class DrawContext {
    public final Context context;
    public Bitmap blurred;
    public boolean preview;
    public Dimensions dimensions;

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof DrawContext) {
                DrawContext drawContext = (DrawContext) o;
                // The bitmap is compared with Intrinsics.areEqual, so two distinct bitmap objects make
                // unequal contexts.
                if (Intrinsics.areEqual(this.context, drawContext.context) && Intrinsics.areEqual(this.dimensions, drawContext.dimensions) && Intrinsics.areEqual(this.blurred, drawContext.blurred) && this.preview == drawContext.preview) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int i = 0;
        // The fields combine as ((context*31 + dimensions)*31 + bitmap)*31 + preview, with null as
        // 0 and preview as 1 or 0; when all three hashes are 0 and preview is true, the result is
        // 1.
        int hashCode = (context != null ? context.hashCode() : 0) * 31;
        Dimensions dimensions = this.dimensions;
        hashCode = (hashCode + (dimensions != null ? dimensions.hashCode() : 0)) * 31;
        Bitmap bitmap = this.blurred;
        if (bitmap != null) {
            i = bitmap.hashCode();
        }
        i = (hashCode + i) * 31;
        hashCode = this.preview ? 1 : 0;
        return i + hashCode;
    }

    @Override
    public String toString() {
        StringBuilder append = new StringBuilder("DrawContext(context=").append(this.context).append(", dimensions=").append(this.dimensions).append(", blurred=").append(this.blurred).append(", preview=");
        append.append(this.preview).append(")");
        return append.toString();
    }

    /**
     * context and dimensions must not be null, or checkNotNullParameter throws, while blurred may
     * be null. For example, i = 9 gives 9 & 8 = 8, so preview becomes true, whereas i = 0 keeps
     * the passed value.
     */
    public DrawContext(Context context, Dimensions dimensions, Bitmap blurred, boolean preview, int i) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(dimensions, "dimensions");
        // bit 8 of the mask selects the default preview value
        preview = (i & 8) != 0 ? true : preview;
        this.context = context;
        this.dimensions = dimensions;
        // the passed bitmap is kept as the blurred image
        this.blurred = blurred;
        this.preview = preview;
    }
}
