package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Draws fading edges over a view's content: at each edge a band that goes from the theme's
 * background colour to transparent, as long as the fading edge length times the edge's strength.
 */
public class EdgeFadeHelper {
    /** The full length of a fading edge in pixels; a strength of 1 draws a band this long. */
    public int fadingLength;
    public final int color;
    public final Paint paint = new Paint();

    public EdgeFadeHelper(int fadingLength, int color) {
        this.fadingLength = fadingLength;
        this.color = color;
    }

    /**
     * A helper for the view, with the fading edge length from its attributes
     * (android:fadingEdgeLength, else the system's default) and the theme's background colour.
     */
    public static EdgeFadeHelper create(View view, Context context, AttributeSet attrs) {
        int length = ViewConfiguration.get(context).getScaledFadingEdgeLength();
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.fadingEdgeLength});
        try {
            length = a.getDimensionPixelSize(0, length);
        } finally {
            a.recycle();
        }
        TypedArray theme = context.obtainStyledAttributes(new int[] {android.R.attr.colorBackground});
        int color;
        try {
            color = theme.getColor(0, 0xFFFFFFFF);
        } finally {
            theme.recycle();
        }
        return new EdgeFadeHelper(length, color);
    }

    /** Draws the four edges with the given strengths (0 to 1; 0 draws nothing there). */
    public void draw(Canvas canvas, View view, float left, float top, float right, float bottom) {
        int l = view.getScrollX() + view.getPaddingLeft();
        int t = view.getScrollY() + view.getPaddingTop();
        int r = view.getScrollX() + view.getWidth() - view.getPaddingRight();
        int b = view.getScrollY() + view.getHeight() - view.getPaddingBottom();
        int transparent = color & 0x00FFFFFF;
        float size = top * fadingLength;
        if (size >= 1) {
            fill(canvas, l, t, r, t + size, l, t, l, t + size, transparent);
        }
        size = bottom * fadingLength;
        if (size >= 1) {
            fill(canvas, l, b - size, r, b, l, b, l, b - size, transparent);
        }
        size = left * fadingLength;
        if (size >= 1) {
            fill(canvas, l, t, l + size, b, l, t, l + size, t, transparent);
        }
        size = right * fadingLength;
        if (size >= 1) {
            fill(canvas, r - size, t, r, b, r, t, r - size, t, transparent);
        }
    }

    /** Fills the rectangle with a gradient from the colour at (x0, y0) to transparent at (x1, y1). */
    private void fill(Canvas canvas, float left, float top, float right, float bottom,
            float x0, float y0, float x1, float y1, int transparent) {
        paint.setShader(new LinearGradient(x0, y0, x1, y1, color, transparent, Shader.TileMode.CLAMP));
        canvas.drawRect(left, top, right, bottom, paint);
    }
}
