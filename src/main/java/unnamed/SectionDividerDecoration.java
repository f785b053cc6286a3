/*
 * RecyclerView decoration that lets view holders implementing ListDividerDecoration size and draw
 * their own dividers. For each such holder it passes the holder's adapter position and the view
 * types of the items before and after it, with 0 where no neighbour exists, to the holder's
 * getItemOffsets and drawDivider. Dividers are drawn under the items in onDraw; onDrawOver walks
 * the same children and queries neighbour types but draws nothing. orientation picks
 * drawHorizontal or drawVertical, and the two perform the same steps with the same clip.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SectionDividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * One Rect for every child, refilled by getDecoratedBoundsWithMargins before each drawDivider
     * call.
     */
    public final Rect itemBounds = new Rect();
    /**
     * Starts at 0, which is RecyclerView.HORIZONTAL, until setOrientation changes it.
     */
    public int orientation;

    @Override
    public void getItemOffsets(Rect decorationOutRect, View view, RecyclerView parent,
                               RecyclerView.State state) {

        // Other holders get no offsets here; the out rect is left as it was passed in.
        final RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(view);
        if (viewHolder instanceof ListDividerDecoration) {
            final int position = parent.getChildAdapterPosition(view);
            final int itemCount = parent.getAdapter().getItemCount();

            final ListDividerDecoration sectionViewHolder = (ListDividerDecoration) viewHolder;

            final int currentItemType = position;
            // Example: with 5 items, position 0 gets previous 0 and next the type of item 1, while
            // position 4 gets the type of item 3 and next 0.
            final int previousItemType = currentItemType > 0 ? parent.getAdapter().getItemViewType(currentItemType - 1) : 0;
            final int nextItemType = itemCount > (currentItemType + 1) ? parent.getAdapter().getItemViewType(currentItemType + 1) : 0;
            sectionViewHolder.getItemOffsets(decorationOutRect, parent, state,
                    currentItemType, previousItemType, nextItemType);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Without a layout manager nothing is drawn.
        if (parent.getLayoutManager() == null) {
            return;
        }
        if (orientation == RecyclerView.HORIZONTAL) {
            drawHorizontal(c, parent, false);
        } else {
            drawVertical(c, parent, false);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() == null) {
            return;
        }
        if (orientation == RecyclerView.HORIZONTAL) {
            drawHorizontal(c, parent, true);
        } else {
            drawVertical(c, parent, true);
        }
    }

    public void drawVertical(Canvas c, RecyclerView parent, boolean overlap) {
        c.save();
        final int left;
        final int right;

        // With clipToPadding, dividers are clipped to the padded area; otherwise the canvas is not
        // clipped. save and restore undo the clip afterwards.
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            c.clipRect(left, parent.getPaddingTop(), right,
                    parent.getHeight() - parent.getPaddingBottom());
        }
        final int childCount = parent.getChildCount();
        final int itemCount = parent.getAdapter().getItemCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            // A child being removed can report RecyclerView.NO_POSITION (-1); it then gets
            // previous 0 and, when the adapter has items, the type of item 0 as next.
            final int position = parent.getChildAdapterPosition(child);

            final RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(child);
            if (viewHolder instanceof ListDividerDecoration) {
                // Bounds include decoration insets and margins, so the holder can draw in the
                // offset space it asked for in getItemOffsets.
                parent.getDecoratedBoundsWithMargins(child, itemBounds);

                if (overlap) {
                    // the neighbouring item types are queried, nothing is drawn over the items
                    final int currentItemType = position;
                    if (currentItemType > 0) {
                        parent.getAdapter().getItemViewType(currentItemType - 1);
                    }
                    if (itemCount > (currentItemType + 1)) {
                        parent.getAdapter().getItemViewType(currentItemType + 1);
                    }
                } else {
                    final ListDividerDecoration sectionViewHolder = (ListDividerDecoration) viewHolder;
                    final int currentItemType = position;
                    final int previousItemType = currentItemType > 0 ? parent.getAdapter().getItemViewType(currentItemType - 1) : 0;
                    final int nextItemType = itemCount > (currentItemType + 1) ? parent.getAdapter().getItemViewType(currentItemType + 1) : 0;
                    // The holder receives its own adapter position as the current value, and
                    // neighbour view types for the other two.
                    sectionViewHolder.drawDivider(itemBounds, c, parent, currentItemType,
                            previousItemType, nextItemType);
                }
            }
        }
        c.restore();
    }

    /**
     * Performs the same per-child steps as drawVertical; the clip is also the padded area of the
     * list.
     */
    public void drawHorizontal(Canvas c, RecyclerView parent, boolean overlap) {
        c.save();
        final int top;
        final int bottom;
        final int width = parent.getWidth();
        if (parent.getClipToPadding()) {
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
            c.clipRect(parent.getPaddingLeft(), top,
                    width - parent.getPaddingRight(), bottom);
        }
        final int childCount = parent.getChildCount();
        final int itemCount = parent.getAdapter().getItemCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final int position = parent.getChildAdapterPosition(child);

            final RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(child);
            if (viewHolder instanceof ListDividerDecoration) {
                parent.getDecoratedBoundsWithMargins(child, itemBounds);
                if (overlap) {
                    // the neighbouring item types are queried, nothing is drawn over the items
                    final int currentItemType = position;
                    if (currentItemType > 0) {
                        parent.getAdapter().getItemViewType(currentItemType - 1);
                    }
                    if (itemCount > (currentItemType + 1)) {
                        parent.getAdapter().getItemViewType(currentItemType + 1);
                    }
                } else {
                    final ListDividerDecoration sectionViewHolder = (ListDividerDecoration) viewHolder;
                    final int currentItemType = position;
                    final int previousItemType = currentItemType > 0 ? parent.getAdapter().getItemViewType(currentItemType - 1) : 0;
                    final int nextItemType = itemCount > (currentItemType + 1) ? parent.getAdapter().getItemViewType(currentItemType + 1) : 0;
                    sectionViewHolder.drawDivider(itemBounds, c, parent, currentItemType,
                            previousItemType, nextItemType);
                }
            }
        }
        c.restore();
    }

    /**
     * Sets the orientation of the Divider.
     *
     * @param orientation one of {@link RecyclerView#HORIZONTAL} or {@link RecyclerView#VERTICAL}
     */
    public void setOrientation(int orientation) {
        // Any other value throws and leaves the current orientation unchanged.
        if (orientation != RecyclerView.HORIZONTAL && orientation != RecyclerView.VERTICAL) {
            throw new IllegalArgumentException(
                    "Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        }
        this.orientation = orientation;
    }
}
