package unnamed;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

/**
 * Where and how large the edited image is drawn: the offset of its top-left corner, the scale that
 * turns the image's normalized points into view pixels (x and y), the zoom of the view, and the
 * size of the view.
 */
public final class Dimensions {
    /**
     * The offset of an image drawn at the view's origin: no translation.
     */
    public static final PointF DEFAULT_OFFSET = new PointF(0.0f, 0.0f);

    public final PointF offset;
    public final PointF scale;
    public float zoom;
    public final PointF size = new PointF();
    /** Where a text box is placed on screen; TextBox computes it here on each layout. */
    public final PointF position = new PointF();

    public Dimensions() {
        this(null, null, 0.0f, 7);
    }

    public Dimensions(PointF offset, PointF scale, float zoom) {
        this(offset, scale, zoom, 0);
    }

    /**
     * The bits of defaults say which arguments are left at their defaults: 1 the offset, 2 the
     * scale, 4 the zoom.
     */
    public Dimensions(PointF offset, PointF scale, float zoom, int defaults) {
        this.offset = (defaults & 1) != 0 ? new PointF(DEFAULT_OFFSET.x, DEFAULT_OFFSET.y) : offset;
        this.scale = (defaults & 2) != 0 ? new PointF() : scale;
        this.zoom = (defaults & 4) != 0 ? 1.0f : zoom;
    }

    /**
     * Back to the defaults: no offset, no scale, zoom 1 and no size.
     */
    public void reset() {
        offset.set(DEFAULT_OFFSET);
        scale.set(0.0f, 0.0f);
        zoom = 1.0f;
        size.set(0.0f, 0.0f);
    }

    /**
     * Reads where the editor's image layer (its OverlayView child) is drawn; false while it has no
     * image with a size.
     */
    public boolean readFrom(ViewGroup editor) {
        OverlayView image = null;
        for (int i = 0; i < editor.getChildCount() && image == null; i++) {
            if (editor.getChildAt(i) instanceof OverlayView) image = (OverlayView) editor.getChildAt(i);
        }
        Drawable drawable = image != null ? image.getDrawable() : null;
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return false;
        }
        float[] values = new float[9];
        image.getImageMatrix().getValues(values);
        offset.set(image.getLeft() + values[Matrix.MTRANS_X], image.getTop() + values[Matrix.MTRANS_Y]);
        scale.set(drawable.getIntrinsicWidth() * values[Matrix.MSCALE_X], drawable.getIntrinsicHeight() * values[Matrix.MSCALE_Y]);
        zoom = image.getCurrentScale();
        size.set(image.getWidth(), image.getHeight());
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Dimensions)) {
            return false;
        }
        Dimensions other = (Dimensions) obj;
        return offset.equals(other.offset) && scale.equals(other.scale)
                && Float.compare(zoom, other.zoom) == 0 && size.equals(other.size);
    }

    @Override
    public int hashCode() {
        int result = offset.hashCode();
        result = 31 * result + scale.hashCode();
        result = 31 * result + Float.floatToIntBits(zoom);
        return 31 * result + size.hashCode();
    }

    @Override
    public String toString() {
        return "Dimensions(offset=" + offset + ", scale=" + scale + ", zoom=" + zoom + ", size=" + size + ")";
    }
}
