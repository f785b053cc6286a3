/*
 * RecyclerView that, for horizontal LinearLayoutManagers, turns a fling into a smooth scroll
 * centering the first or last visible item. It mirrors the layout under RTL; other managers fling
 * normally.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SnappingRecyclerView extends RecyclerView {
    public SnappingRecyclerView(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return this.getLayoutManager().canScrollHorizontally()
                || super.canScrollHorizontally(direction);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        if (this.getLayoutManager() == null) {
            return false;
        }
        if (this.isLayoutSuppressed()) {
            return false;
        }

        boolean canScrollHorizontal = this.getLayoutManager().canScrollHorizontally();

        if (this.getLayoutManager() instanceof LinearLayoutManager && canScrollHorizontal) {
            int minFlingVelocity = this.getMinFlingVelocity();

            // A speed below the minimum counts as zero, so the fling is declined.
            if (Math.abs(velocityX) < minFlingVelocity) {
                velocityX = 0;
            }


            if (velocityX == 0) {
                return false;
            } else {

                // If a nested scrolling parent takes the pre-fling, this view does not scroll.
                boolean dispatchNestedFling = this.dispatchNestedPreFling((float) velocityX,
                        (float) velocityY);
                if (dispatchNestedFling) {
                    return false;
                } else {
                    this.dispatchNestedFling((float) velocityX,
                            (float) velocityY, true);
                    LinearLayoutManager layoutManager = (LinearLayoutManager) this.getLayoutManager();

                    // Under reverse (RTL) layout the sign is flipped, so a positive value still
                    // means moving toward the later items.
                    if (layoutManager.getReverseLayout()) {
                        velocityX *= -1;
                    }

                    // Moving forward targets the last visible item; otherwise it targets the first
                    // one.
                    int setTo = velocityX > 0 ? layoutManager.findLastVisibleItemPosition() : layoutManager.findFirstVisibleItemPosition();

                    int itemCount = this.getAdapter().getItemCount();
                    // An empty adapter declines the fling.
                    if (itemCount > 0) {
                        // Clamping keeps the target inside 0..itemCount-1; for example, a position
                        // of -1 becomes 0.
                        setTo = AppUtils2.clampInt(setTo, 0, itemCount - 1);


                        RecyclerView.LayoutManager manager = this.getLayoutManager();

                        if (manager instanceof LinearLayoutManager && manager.canScrollHorizontally()) {
                            View view = manager.findViewByPosition(setTo);
                            // Scroll distance is left minus half the free width: a width of 1000,
                            // item width of 200 and left of 500 give 500-400=100, leaving the item
                            // at 400..600.
                            if (view != null) {
                                // center the target item horizontally
                                this.smoothScrollBy(view.getLeft() - (this.getWidth() - view.getWidth()) / 2, 0);
                            }
                        }

                        // The fling is reported as handled even when the target view is not laid
                        // out and no scroll starts.
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        } else {
            return super.fling(velocityX, velocityY);
        }
    }

    @Override
    public void setLayoutManager(RecyclerView.LayoutManager layout) {
        super.setLayoutManager(layout);
        // RTL direction turns on reverse layout so item order follows the text direction; fling()
        // relies on this to flip velocity.
        if (layout instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layout).setReverseLayout(this.getLayoutDirection() == LAYOUT_DIRECTION_RTL);
        }
    }
}
