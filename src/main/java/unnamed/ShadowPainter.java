/*
 * Holds the paints and path used to draw a shadow. setBaseColor derives three colors from one base
 * through TintHelper.withAlpha with 68, 20 and 0, and gives the first to the shadow paint. The
 * constructor starts from opaque black.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

public class ShadowPainter {
    public final Paint blurPaint;
    public Paint clearPaint;
    public final Paint shadowPaint;
    public final Path shadowPath = new Path();
    public final Paint spotPaint;
    public int startAlpha;
    public int midAlpha;
    public int endAlpha;

    public static final int[] SHADOW_COLORS = new int[3];
    public static final float[] SHADOW_STOPS = {0.0f, 0.5f, 1f};
    public static final int[] SPOT_COLORS = new int[4];
    public static final float[] SPOT_STOPS = {0.f, 0.f, 0.5f, 1f};

    public ShadowPainter() {
        this.clearPaint = new Paint();
        this.shadowPaint = new Paint();
        this.setBaseColor(0xFF_00_00_00);
        this.clearPaint.setColor(Color.TRANSPARENT);
        this.blurPaint = new Paint(Paint.DITHER_FLAG);
        this.blurPaint.setStyle(Paint.Style.FILL);
        // spotPaint copies blurPaint, so it is built only after blurPaint's dither flag and fill
        // style are set.
        this.spotPaint = new Paint(blurPaint);
    }

    public void setBaseColor(int color) {
        this.startAlpha = TintHelper.withAlpha(color, 68);
        this.midAlpha = TintHelper.withAlpha(color, 20);
        this.endAlpha = TintHelper.withAlpha(color, 0);
        this.shadowPaint.setColor(this.startAlpha);
    }
}
