/*
 * RecyclerView decoration that draws the theme's list divider drawable after each child and
 * reserves space for it. getItemOffsets adds the divider's intrinsic height below each item in
 * vertical mode (1) or its intrinsic width to the right in horizontal mode (0), and onDraw paints
 * the drawable inside that space. With no divider drawable, nothing is drawn and no offsets are
 * added.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Attribute list read from the context's theme to get the default divider drawable.
     */
    public static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    public Drawable divider;
    /**
     * Scratch rectangle reused for each child during drawing instead of allocating a new Rect per
     * child.
     */
    public final Rect bounds = new Rect();

    // 0 is horizontal, 1 is vertical
    public int orientation;

    public DividerItemDecoration(Context context, int orientation) {
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
        // Any value other than 0 or 1 is rejected, so the drawing code only has to handle the two
        // cases.
        if (orientation != 0 &&
                orientation != 1) {
            throw new IllegalArgumentException(
                "Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        }
        this.orientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() == null || divider == null) {
            return;
        }

        if (orientation == 1) {
            c.save();
            final int left, right;
            // When the list clips to its padding, the divider spans only the padded width and the
            // canvas is clipped to the padded area; otherwise it spans the full width.
            if (parent.getClipToPadding()) {
                left = parent.getPaddingLeft();
                right = parent.getWidth() - parent.getPaddingRight();
                c.clipRect(left, parent.getPaddingTop(), right,
                        parent.getHeight() - parent.getPaddingBottom());
            } else {
                left = 0;
                right = parent.getWidth();
            }

            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; ++i) {
                final View child = parent.getChildAt(i);
                parent.getDecoratedBoundsWithMargins(child, bounds);
                // The divider moves with the child's translation and sits at the bottom of its
                // decorated bounds: for bounds.bottom 200, translationY 2.4 and intrinsic height
                // 2, bottom is 202 and top is 200.
                final int bottom = bounds.bottom + Math.round(child.getTranslationY());
                final int top = bottom - divider.getIntrinsicHeight();
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            // Restoring undoes the clip so later drawing on this canvas is unaffected.
            c.restore();
        } else {
            c.save();
            final int top, bottom;
            if (parent.getClipToPadding()) {
                top = parent.getPaddingTop();
                bottom = parent.getHeight() - parent.getPaddingBottom();
                c.clipRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
                        bottom);
            } else {
                top = 0;
                bottom = parent.getHeight();
            }

            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                parent.getLayoutManager().getDecoratedBoundsWithMargins(child, bounds);
                // Mirrors the vertical case along x: the divider ends at the child's decorated
                // right edge plus its rounded horizontal translation.
                final int right = bounds.right + Math.round(child.getTranslationX());
                final int left = right - divider.getIntrinsicWidth();
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            c.restore();
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            // Zero offsets leave item spacing unchanged when the theme provides no divider.
            outRect.set(0, 0, 0, 0);
            return;
        }
        if (orientation == 1) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

}
