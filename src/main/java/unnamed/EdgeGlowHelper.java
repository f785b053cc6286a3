package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a soft glow at the top and bottom edges of a scrolling view while there is more content
 * beyond that edge, in the theme's edge-effect colour. Views that never over-scroll get no helper.
 */
public class EdgeGlowHelper {
    public final View view;
    public final int color;
    public final int size;
    public final Paint paint = new Paint();

    public EdgeGlowHelper(View view, int color, int size) {
        this.view = view;
        this.color = color;
        this.size = size;
    }

    /** A helper for the view, or null when its over-scroll mode is "never". */
    public static EdgeGlowHelper create(View view, Context context, AttributeSet attrs) {
        if (view.getOverScrollMode() == View.OVER_SCROLL_NEVER) {
            return null;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.colorEdgeEffect});
        int color;
        try {
            color = a.getColor(0, 0x33000000);
        } finally {
            a.recycle();
        }
        int size = Math.round(8 * context.getResources().getDisplayMetrics().density);
        return new EdgeGlowHelper(view, color, size);
    }

    public void draw(Canvas canvas) {
        int left = view.getScrollX();
        int right = left + view.getWidth();
        int top = view.getScrollY() + view.getPaddingTop();
        int bottom = view.getScrollY() + view.getHeight() - view.getPaddingBottom();
        int transparent = color & 0x00FFFFFF;
        if (view.canScrollVertically(-1)) {
            paint.setShader(new LinearGradient(0, top, 0, top + size, color, transparent, Shader.TileMode.CLAMP));
            canvas.drawRect(left, top, right, top + size, paint);
        }
        if (view.canScrollVertically(1)) {
            paint.setShader(new LinearGradient(0, bottom, 0, bottom - size, color, transparent, Shader.TileMode.CLAMP));
            canvas.drawRect(left, bottom - size, right, bottom, paint);
        }
    }
}
