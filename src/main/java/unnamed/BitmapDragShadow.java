package unnamed;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Point;

/** A drag shadow drawn from a snapshot of the dragged view. */
public class BitmapDragShadow extends DragShadow {
    public final Bitmap bitmap;
    public final Paint paint = new Paint();
    public final Point touchPoint;
    public GridDragState.Mode mode = GridDragState.Mode.NORMAL;

    public BitmapDragShadow(Bitmap bitmap, Point touchPoint) {
        this.bitmap = bitmap;
        this.touchPoint = touchPoint;
    }

    public int width() {
        return bitmap.getWidth();
    }

    @Override
    public int getShadowWidth() {
        return width();
    }

    @Override
    public void measure(Point size, Point touchPoint) {
        size.set(bitmap.getWidth(), bitmap.getHeight());
        touchPoint.set(this.touchPoint.x, this.touchPoint.y);
    }

    /** Back to normal, the shadow is drawn opaque again after a faded return animation. */
    public void setMode(GridDragState.Mode mode) {
        this.mode = mode;
        if (mode == GridDragState.Mode.NORMAL) {
            paint.setAlpha(255);
        }
    }
}
