/*
 * When the static flag is on, each draw pass paints a red band behind every attached child whose
 * view type matches one of four InlineVideoPresenter view types. The band spans the full
 * RecyclerView width and covers the child plus its top and bottom margins. All other children get
 * nothing drawn.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ColoredGapDecoration extends RecyclerView.ItemDecoration {

    /**
     * Shared by every instance and read only when onDraw runs, so changing it shows on the next
     * draw pass.
     */
    public static boolean enabled;

    public final Paint paint = new Paint();

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (enabled) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                View view = parent.getChildAt(i);
                int viewType = parent.getChildViewHolder(view).getItemViewType();
                int color;
                if (viewType == InlineVideoPresenter.VIEW_TYPE || viewType == InlineVideoPresenter.LANDSCAPE_INLINE || viewType == InlineVideoPresenter.PORTRAIT_INLINE || viewType == InlineVideoPresenter.PORTRAIT_ALT) {
                    color = 0xFFE32636;
                } else {
                    color = Color.TRANSPARENT;
                }
                // Transparent means no band, so those children skip the layout-param lookup and
                // drawing.
                if (color != Color.TRANSPARENT) {
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                    // Example: top 100, translationY 10.4 (rounded to 10), topMargin 8 gives 102;
                    // with height 50 and bottomMargin 4, bottom is 102 + 50 + 4 + 8 = 164, so the
                    // band spans 8 px above and 4 px below the moved view.
                    int top = view.getTop() + Math.round(view.getTranslationY()) - params.topMargin;
                    int bottom = top + view.getHeight() + params.bottomMargin + params.topMargin;
                    paint.setColor(color);
                    c.drawRect(0, top, parent.getWidth(), bottom, paint);
                }
            }
        }
    }
}
