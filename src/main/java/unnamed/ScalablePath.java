package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

/**
 * A path kept in unscaled (unit) coordinates that hands out a copy scaled to a given size. The
 * scaled copy is kept and reused while the scale stays the same.
 */
public final class ScalablePath {
    public final Path source;
    private final Path scaled = new Path();
    private final Matrix matrix = new Matrix();
    private final PointF lastScale = new PointF(Float.NaN, Float.NaN);

    public ScalablePath(Path source) {
        this.source = source;
    }

    /**
     * The path with x multiplied by scale.x and y by scale.y. The returned path is reused by the
     * next call, so callers must not keep it.
     */
    public Path scaled(PointF scale) {
        if (scale.x != lastScale.x || scale.y != lastScale.y) {
            matrix.setScale(scale.x, scale.y);
            source.transform(matrix, scaled);
            lastScale.set(scale);
        }
        return scaled;
    }
}
