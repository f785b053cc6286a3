/*
 * Turns a loaded bitmap into a blurred drawable for an async image view. The bitmap is scaled to
 * the fixed width and height and forced into ARGB_8888, then RenderScript's intrinsic blur writes
 * the result into a second bitmap. The radius is checked once in the constructor, so every
 * createDrawable call can pass it straight to the script.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.opera.android.custom_views.AsyncImageView;

public class BlurTransformation implements AsyncImageView.DrawableFactory {
    public final int height;
    public final float radius;
    public final int width;

    public BlurTransformation(float radius, int width, int height) {
        // RenderScript's blur intrinsic accepts radii above 0 and up to 25, so out-of-range values
        // fail here instead of later inside setRadius.
        if (radius <= 0.0f || radius > 25.0f) {
            throw new IllegalArgumentException("Blur radius must be in range (0.0, 25.0>");
        }
        this.radius = radius;
        this.width = width;
        this.height = height;
    }

    @Override
    public Drawable createDrawable(Context context, Bitmap bitmap) {
        Bitmap blured = Bitmap.createScaledBitmap(bitmap, this.width, this.height, false);
        // The U8_4 element used below means four 8-bit channels, so any other config, such as
        // RGB_565, is first copied into a mutable ARGB_8888 bitmap.
        if (blured.getConfig() != Bitmap.Config.ARGB_8888) {
            blured = blured.copy(Bitmap.Config.ARGB_8888, true);
        }
        Bitmap out = Bitmap.createBitmap(blured);
        RenderScript rs = RenderScript.create(context.getApplicationContext());
        ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation srcAllocation = Allocation.createFromBitmap(rs, blured);
        Allocation dstAllocation = Allocation.createFromBitmap(rs, out);
        blur.setRadius(this.radius);
        blur.setInput(srcAllocation);
        blur.forEach(dstAllocation);
        dstAllocation.copyTo(out);
        // Each call creates its own RenderScript context and destroys it only after the blurred
        // pixels are copied back into out.
        rs.destroy();
        return new BitmapDrawable(context.getResources(), out);
    }

    @Override
    public boolean isRoundingSupported() {
        return true;
    }
}
