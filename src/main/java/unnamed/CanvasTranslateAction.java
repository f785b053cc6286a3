/*
 * Single-argument function that draws a state object onto a fixed canvas shifted by the state's
 * offset. The drawing itself is delegated to a two-argument drawer that receives the already
 * translated canvas.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.graphics.Canvas;
import android.graphics.PointF;

public final class CanvasTranslateAction extends Lambda implements Function1 {
    public final Canvas canvas;
    public final TwoArgFunction drawer;

    public CanvasTranslateAction(Canvas canvas, TwoArgFunction drawer) {
        super(1);
        this.canvas = canvas;
        this.drawer = drawer;
    }

    @Override
    public Object invoke(Object obj) {
        Dimensions dimensions = (Dimensions) obj;
        // A null state fails here with Kotlin's parameter null-check exception, before the canvas
        // is touched.
        Intrinsics.checkNotNullParameter(dimensions, "state");
        // Restoring to this saved count undoes the translation and any saves the drawer leaves
        // unbalanced, so later drawing on the same canvas is not shifted.
        int save = this.canvas.save();
        PointF offset = dimensions.offset;
        canvas.translate(offset.x, offset.y);
        this.drawer.invoke(this.canvas, dimensions);
        this.canvas.restoreToCount(save);
        return Unit.INSTANCE;
    }
}
