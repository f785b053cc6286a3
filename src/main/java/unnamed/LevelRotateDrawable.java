package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.appcompat.graphics.drawable.DrawableWrapperCompat;

/**
 * Draws another drawable turned about its centre by an angle that follows the level: level 0 is
 * fromDegrees, level 10000 toDegrees. Animating the level spins it.
 */
public class LevelRotateDrawable extends DrawableWrapperCompat {

    public float fromDegrees;
    public float toDegrees;
    public float degrees;

    public LevelRotateDrawable(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int saved = canvas.save();
        canvas.rotate(degrees, bounds.exactCenterX(), bounds.exactCenterY());
        super.draw(canvas);
        canvas.restoreToCount(saved);
    }

    @Override
    public boolean onLevelChange(int level) {
        super.onLevelChange(level);
        degrees = fromDegrees + (toDegrees - fromDegrees) * (level / 10000.0f);
        invalidateSelf();
        return true;
    }
}
