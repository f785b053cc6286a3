/*
 * Groups several shadow operations into one entry. Drawing replays the children in list order with
 * the same painter, int argument and canvas.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

import java.util.Iterator;
import java.util.List;

public class CompositeShadowOperation extends ShadowRenderer.ShadowOperation {
    public final Matrix matrix;
    public final List operations;

    /**
     * The list and the matrix are kept by reference, so later changes to either show up on the
     * next draw.
     */
    public CompositeShadowOperation(ShadowRenderer shadowRenderer, List list, Matrix matrix) {
        super();
        this.operations = list;
        this.matrix = matrix;
    }

    @Override
    public void draw(Matrix matrix, ShadowPainter shadowPainter, int i, Canvas canvas) {
        // Each child is drawn with this operation's own matrix, not the one passed in
        Iterator it = this.operations.iterator();
        while (it.hasNext()) {
            ((ShadowRenderer.ShadowOperation) it.next()).draw(this.matrix, shadowPainter, i, canvas);
        }
    }
}
