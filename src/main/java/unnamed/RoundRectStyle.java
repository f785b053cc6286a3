/*
 * initStatic installs a global painter on ShadowRoundRectDrawable that draws rounded rectangles
 * with the same radius on both axes, replacing any painter set before.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class RoundRectStyle extends CardViewBackgroundImpl {
    @Override
    public void initStatic() {
        ShadowRoundRectDrawable.roundRectPainter = new ShadowRoundRectDrawable.RoundRectPainter() {
            @Override
            public void drawRoundRect(Canvas canvas, RectF rectF, float f, Paint paint) {
                canvas.drawRoundRect(rectF, f, f, paint);
            }
        };
    }
}
