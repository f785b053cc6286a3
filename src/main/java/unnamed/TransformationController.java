package unnamed;

import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * Keeps the zoom and pan of an image as a matrix, and works out how far the image must move so
 * that it stays within the view.
 */
public class TransformationController {
    /** The current transform, from image to view coordinates. */
    public final Matrix state = new Matrix();
    /** The image's own bounds, before the transform. */
    public final RectF imageBounds = new RectF();
    /** The bounds the transformed image must keep within. */
    public final RectF viewBounds = new RectF();

    private final RectF mapped = new RectF();

    /**
     * Returns, in left and top, the horizontal and vertical shift that brings the image under
     * the given transform back within the view: an image smaller than the view is centred, a
     * larger one may not leave a gap at either edge. Directions not asked for give 0.
     */
    public RectF computeOffset(Matrix transform, boolean horizontal, boolean vertical) {
        transform.mapRect(mapped, imageBounds);
        float dx = horizontal ? offset(mapped.left, mapped.right, viewBounds.left, viewBounds.right) : 0f;
        float dy = vertical ? offset(mapped.top, mapped.bottom, viewBounds.top, viewBounds.bottom) : 0f;
        return new RectF(dx, dy, 0f, 0f);
    }

    private static float offset(float start, float end, float limitStart, float limitEnd) {
        float size = end - start;
        float limitSize = limitEnd - limitStart;
        if (size <= limitSize) {
            return limitStart + (limitSize - size) / 2f - start;
        }
        if (start > limitStart) {
            return limitStart - start;
        }
        if (end < limitEnd) {
            return limitEnd - end;
        }
        return 0f;
    }

    /** Moves the image by the given distance in view coordinates. */
    public void translate(float dx, float dy) {
        state.postTranslate(dx, dy);
    }
}
