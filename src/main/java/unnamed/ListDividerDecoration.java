/*
 * View holder for a TaskBase item that also reserves and draws a divider for its row, and tracks
 * selection in the item's flags. Every position other than adapter position 0 gets a bottom
 * divider when a height was configured. Starting and stopping a TimedRequest item is gated by
 * shouldDrawDivider and isSelectable, and both return false here, so subclasses must override them
 * to enable it. unbind marks the item, stops it and drops it.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.core.content.ContextCompat;

public class ListDividerDecoration<T> extends BindableViewHolder<TaskBase<T>> {
    public int mDividerHeight;
    public int mDividerColor;
    public Paint mDividerPaint = new Paint();
    public boolean mSelected;

    public void getItemOffsets(Rect outRect, RecyclerView parent, RecyclerView.State state, int position, int oldItemViewType, int childAdapterPosition) {
        // A zero height means no divider resource was given, so no space is reserved; the first
        // row never gets a divider.
        if (mDividerHeight == 0) return;
        if (childAdapterPosition == 0) return;
        if (childAdapterPosition != 0) {
            outRect.set(0, 0, 0, mDividerHeight);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    public void drawDivider(Rect rect, Canvas c, RecyclerView parent, int position, int oldItemViewType, int childAdapterPosition) {
        if (mDividerHeight == 0) return;
        if (childAdapterPosition == 0) return;
        if (mDividerColor == 0) return;
        // Draws the divider as the bottom mDividerHeight pixels of the given rect, which matches
        // the bottom offset set in getItemOffsets.
        rect.top = rect.bottom - mDividerHeight;
        c.drawRect(rect, mDividerPaint);
    }

    public boolean tryStart() {
        if (item == null) return false;
        if (item instanceof TimedRequest && shouldDrawDivider()) {
            ((TimedRequest) item).start();
            return true;
        }
        return false;
    }

    public boolean tryStop() {
        if (item == null) return false;
        if (item instanceof TimedRequest && isSelectable()) {
            ((TimedRequest) item).stop();
            return true;
        }
        return false;
    }

    public boolean shouldDrawDivider() {
        return false;
    }

    public boolean isSelectable() {
        return false;
    }

    /**
     * Returns true only when flag 1 on the item actually changes. Example on a fresh item:
     * selecting sets flag 2, calls notifySelected, sets flag 1 and returns true. Deselecting later
     * sets flag 4 because flag 2 is set, clears flag 1 and returns true. Passing the current value
     * again returns false at the mSelected check.
     */
    public boolean setSelected(boolean selected) {
        if (item == null) return false;
        if (selected == mSelected) return false;
        mSelected = selected;
        if (selected) {
            if (!getSession().hasFlag(2) && item != null) {
                getSession().setFlag(2);
                notifySelected();
            } else {
                // Reached when flag 2 is already set, so notifySelected runs only on an item's
                // first selection.
                onSelected();
            }
        } else if (getSession().hasFlag(2) && item != null) {
            if (!getSession().hasFlag(4)) {
                getSession().setFlag(4);
            }
        }
        if (getSession().hasFlag(1) == selected) {
            return false;
        }
        if (selected) {
            getSession().setFlag(1);
        } else {
            getSession().clearFlag(1);
        }
        return true;
    }

    public void notifySelected() {
        Object data = getSession().data;
        if (!(data instanceof FeedbackInfo)) return;
        FeedbackInfo feedback = (FeedbackInfo) data;
        // Only NamedEntry feedback is recorded.
        if (feedback instanceof NamedEntry) {
            AppContext.getNewsFacade().getFeedBackend().onArticleLinkClicked((NamedEntry) feedback);
        } else {
            TextUtils.isEmpty(feedback.artifactId);
        }
    }

    public void onSelected() {
    }

    public TaskBase<T> getSession() {
        return item;
    }

    @Override
    public TaskBase<T> getItem() {
        return item;
    }

    /**
     * A resource id of 0 means none: the height stays 0 and the color is 0, which turns off both
     * the offsets and the drawing.
     */
    public ListDividerDecoration(View itemView, int dividerHeightRes, int dividerColorRes) {
        super(itemView);

        if (dividerHeightRes != 0) {
            mDividerHeight = itemView.getContext().getResources()
                .getDimensionPixelSize(dividerHeightRes);
        }
        if (dividerColorRes != 0) {
            mDividerColor = ContextCompat.getColor(itemView.getContext(),
                dividerColorRes);
        } else {
            mDividerColor = 0;
        }
        mDividerPaint.setColor(mDividerColor);
    }

    @Override
    public void unbind() {
        // getSession() must not be null here; unbind after item is cleared throws.
        if (getSession().hasFlag(2) && !getSession().hasFlag(4)) {
            getSession().setFlag(4);
        }
        tryStop();
        this.item = null;
    }
}
