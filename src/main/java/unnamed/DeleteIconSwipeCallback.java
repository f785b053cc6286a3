/*
 * Draws a delete icon in the gap a RecyclerView row leaves as it is swiped, then lets
 * ItemTouchHelper's default drawing move the row; being abstract, it leaves onSwiped to
 * subclasses. The constructor caches the icon's intrinsic size, and onChildDraw uses it on every
 * frame to centre the icon vertically and inset it from the edge the row moves away from. Dragging
 * to reorder is disabled.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/* Swipe callback that draws a delete icon behind an item swiped left or right. */
public abstract class DeleteIconSwipeCallback extends ItemTouchHelper.SimpleCallback {


    public Drawable deleteIcon;
    public final int iconWidth;
    public final int iconHeight;

    public DeleteIconSwipeCallback(Drawable deleteIcon) {
        // Drag directions 0 turn off reordering; swipe directions 12 are ItemTouchHelper.LEFT (4)
        // plus RIGHT (8), so rows can be swiped both ways.
        super(0, 12);
        NullChecks.checkParameter(deleteIcon, "deleteIcon");
        this.deleteIcon = deleteIcon;
        this.iconWidth = deleteIcon.getIntrinsicWidth();
        this.iconHeight = this.deleteIcon.getIntrinsicHeight();
    }

    @Override // ItemTouchHelper.Callback
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        NullChecks.checkParameter(canvas, "c");
        NullChecks.checkParameter(recyclerView, "recyclerView");
        NullChecks.checkParameter(viewHolder, "viewHolder");
        boolean swipeLeft = dX < ((float) 0);
        View view = viewHolder.itemView;
        NullChecks.checkExpression(view, "viewHolder.itemView");
        int itemHeight = view.getBottom() - view.getTop();
        int intrinsicWidth = this.iconWidth;
        int intrinsicheight = this.iconHeight;
        // The same margin, (rowHeight - iconHeight) / 2, is used vertically here and horizontally
        // below; e.g. a 120 px row and a 48 px icon give a 36 px margin.
        int itemTop = view.getTop() + ((itemHeight - intrinsicheight) / 2);
        int itemBottom = intrinsicheight + itemTop;
        int iconLeft;
        // Negative dX moves the row left and uncovers its right end, so the icon goes just inside
        // the right edge; otherwise it goes just inside the left edge.
        if (swipeLeft) {
            iconLeft = (view.getRight() - ((itemHeight - intrinsicheight) / 2)) - intrinsicWidth;
        } else {
            iconLeft = view.getLeft() + ((itemHeight - intrinsicheight) / 2);
        }
        this.deleteIcon.setBounds(iconLeft, itemTop, iconLeft + intrinsicWidth, itemBottom);
        // The icon is drawn before the default handling applies the row's translation.
        this.deleteIcon.draw(canvas);
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }


    /**
     * Returning false rejects every move, matching the drag directions of 0.
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        NullChecks.checkParameter(recyclerView, "recyclerView");
        NullChecks.checkParameter(viewHolder, "viewHolder");
        NullChecks.checkParameter(target, "target");
        return false;
    }
}
