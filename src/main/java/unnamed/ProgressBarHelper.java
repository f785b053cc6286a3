/*
 * Rewrites a ProgressBar's drawables from XML attributes so that bitmaps become rounded shapes
 * tiled horizontally. applyAttributes reads the indeterminate and progress drawables. tileDrawable
 * walks DrawableHolder and LayerDrawable trees recursively and replaces each BitmapDrawable.
 * Progress and secondaryProgress layers, and every frame of an indeterminate animation, are
 * wrapped in a left-anchored horizontal ClipDrawable. The first bitmap met is remembered in
 * tileBitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ProgressBar;

public class ProgressBarHelper {

    /**
     * Order matters: getDrawableIfKnown(0) and getDrawableIfKnown(1) below read these two
     * positions.
     */
    public static final int[] TINT_ATTRS = new int[]{
            android.R.attr.indeterminateDrawable,
            android.R.attr.progressDrawable
    };

    public final ProgressBar progressBar;
    /**
     * Set only from the first BitmapDrawable tiled, and never reset here.
     */
    public Bitmap tileBitmap;

    public ProgressBarHelper(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void applyAttributes(AttributeSet attrs, int defStyleAttr) {
        final androidx.appcompat.widget.TintTypedArray a = androidx.appcompat.widget.TintTypedArray.obtainStyledAttributes(progressBar.getContext(),
                attrs, TINT_ATTRS, defStyleAttr, 0);
        // Only an AnimationDrawable is rebuilt; any other indeterminate drawable is set unchanged.
        Drawable indeterminateDrawable = a.getDrawableIfKnown(0);
        if (indeterminateDrawable != null) {
            if (indeterminateDrawable instanceof AnimationDrawable) {
                indeterminateDrawable = createIndeterminateAnimationDrawable(
                        (AnimationDrawable) indeterminateDrawable);
            }
            progressBar.setIndeterminateDrawable(indeterminateDrawable);
        }

        Drawable progressDrawable = a.getDrawableIfKnown(1);
        if (progressDrawable != null) {
            // Tiled without clipping at the top level; clipping comes only from progress layer ids
            // inside a LayerDrawable.
            progressBar.setProgressDrawable(tileDrawable(progressDrawable, false));
        }
        // Recycled after both reads; the array must not be used afterwards.
        a.recycle();
    }

    // Copies the animation with every frame tiled and clipped.
    private Drawable createIndeterminateAnimationDrawable(AnimationDrawable wrapped) {
        final int N = wrapped.getNumberOfFrames();
        final AnimationDrawable newBg = new AnimationDrawable();
        // Keeps the source's one-shot flag and each frame's duration.
        newBg.setOneShot(wrapped.isOneShot());

        for (int i = 0; i < N; i++) {
            Drawable frame = tileDrawable(wrapped.getFrame(i), true);
            // 10000 is the maximum Drawable level, so each clipped frame is shown in full.
            frame.setLevel(10000);
            newBg.addFrame(frame, wrapped.getDuration(i));
        }
        newBg.setLevel(10000);
        return newBg;
    }

    public final Drawable tileDrawable(Drawable drawable, boolean clip) {
        // The holder is updated in place with its inner drawable tiled using the same clip flag,
        // then returned as the same object.
        if (drawable instanceof DrawableHolder) {
            DrawableHolder img = (DrawableHolder) drawable;
            Drawable inner = img.getDrawable();

            if (inner != null) {
                inner = tileDrawable(inner, clip);
                img.setDrawable(inner);
            }
        } else if (drawable instanceof LayerDrawable) {
            final LayerDrawable background = (LayerDrawable) drawable;
            final int N = background.getNumberOfLayers();
            final Drawable[] outDrawables = new Drawable[N];

            for (int i = 0; i < N; i++) {
                final int id = background.getId(i);
                // Only layers whose id is progress or secondaryProgress are clipped. A background
                // layer, for example, is tiled with clip false.
                outDrawables[i] = tileDrawable(background.getDrawable(i),
                        (id == android.R.id.progress || id == android.R.id.secondaryProgress));
            }

            final LayerDrawable newBg = new LayerDrawable(outDrawables);

            // Copies each layer id so the new LayerDrawable can still be looked up by progress
            // ids.
            for (int i = 0; i < N; i++) {
                newBg.setId(i, background.getId(i));
            }

            return newBg;
        } else if (drawable instanceof BitmapDrawable) {
            final BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            final Bitmap tileBitmap = bitmapDrawable.getBitmap();
            if (this.tileBitmap == null) {
                this.tileBitmap = tileBitmap;
            }

            // Eight radii of 5 give all four corners the same rounding on both axes.
            final ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(new float[]{5, 5, 5, 5, 5, 5, 5, 5}, null, null));
            Drawable imgDrawable = shapeDrawable;
            // Repeats the bitmap horizontally and stretches its edge pixels vertically.
            final BitmapShader bitmapShader = new BitmapShader(tileBitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
            shapeDrawable.getPaint().setShader(bitmapShader);
            // Keeps the original color filter, so any tint on the bitmap carries over.
            shapeDrawable.getPaint().setColorFilter(bitmapDrawable.getPaint().getColorFilter());
            return (clip) ? new ClipDrawable(imgDrawable, Gravity.LEFT,
                    ClipDrawable.HORIZONTAL) : imgDrawable;
        }
        // Drawables of any other type are returned as given.
        return drawable;
    }
}
