/*
 * Contract for a change source that rebuilds its path from bounds and a matrix, and then draws
 * that path onto a canvas at a given alpha.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

public interface CanvasPathRenderer extends ChangeSource {
    void updatePath(RectF rectF, Matrix matrix, boolean isOverMaxLength);
    void draw(Canvas canvas, Matrix matrix, int alpha);
}
