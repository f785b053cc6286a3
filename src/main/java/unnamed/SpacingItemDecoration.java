/*
 * RecyclerView decoration that pulls every item after the first toward its predecessor by spacing
 * pixels, horizontally through left or right depending on direction.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration
{
    public final int direction;
    public final int spacing;
    
    public SpacingItemDecoration(final int spacing, final int direction) {
        this.spacing = spacing;
        this.direction = direction;
    }
    
    @Override
    public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        // Positions of 0 and below are skipped, including NO_POSITION (-1). For example, spacing 8
        // with direction 0 gives the second item a left offset of -8, so it overlaps the first by
        // 8.
        if (parent.getChildAdapterPosition(view) > 0) {
            if (this.direction == 0) {
                outRect.left = -this.spacing;
            }
            else {
                outRect.right = -this.spacing;
            }
        }
    }
}
