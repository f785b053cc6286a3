/*
 * A RecyclerView grid over a FavoriteAdapter that maps touch points to item positions and edge
 * regions, resets item selection state, and reports scroll and fling events to registered
 * BoundsListeners. Subclasses supply the GridLayoutManager and whether selection is supported. The
 * adapter must be set through setSelectableAdapter before hitTest, getEndTarget, indexOfItem or
 * updateSelection run, since they all read the adapter field.
 */
package unnamed;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.Set;

public abstract class SelectableGridView extends RecyclerView implements ChangeListenerRegistry {
    /**
     * A set, so a listener added twice is notified once, and notification order is unspecified.
     */
    public final Set<BoundsListener> scrollListeners = new HashSet();
    /**
     * Reused by hitTest for each visible child instead of allocating a rectangle per item.
     */
    public final RectF tmpRect = new RectF();
    public FavoriteAdapter adapter;
    public GridLayoutManager gridLayoutManager;
    /**
     * Layout direction is read on first use and then cached, so later direction changes are not
     * seen.
     */
    public Boolean cachedRtl;

    /**
     * A drop or touch target: an adapter position plus where the point lies relative to that item.
     * Regions follow reading direction, so start is the left side in LTR and the right side in
     * RTL.
     */
    public static class HitTarget {
        public final int position;
        public final HitRegion region;

        public enum HitRegion {
            OUTSIDE_START,
            INSIDE_START,
            INSIDE_CENTER,
            INSIDE_END,
            OUTSIDE_END
        }

        public HitTarget(int position, HitRegion region) {
            this.position = position;
            this.region = region;
        }
    }

    @Override
    public void removeListener(BoundsListener listener) {
        this.scrollListeners.remove(listener);
    }

    @Override
    public void addListener(BoundsListener listener) {
        this.scrollListeners.add(listener);
    }

    @Override
    public boolean canScrollUp() {
        return this.canScrollVertically(-1);
    }

    @Override
    public boolean canScrollDown() {
        return this.canScrollVertically(1);
    }

    public SelectableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // createLayoutManager runs from this constructor, before any subclass field initializers,
        // so implementations must not depend on their own fields.
        this.gridLayoutManager = this.createLayoutManager();
        this.setLayoutManager(this.gridLayoutManager);
    }

    public abstract GridLayoutManager createLayoutManager();

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // Only vertical flings are reported, and listeners get the velocity before RecyclerView
        // handles the fling.
        if (velocityY != 0) {
            for (final BoundsListener listener : this.scrollListeners) {
                listener.onFling(velocityY);
            }
        }
        return super.fling(velocityX, velocityY);
    }

    public final HitTarget getEndTarget() {
        int pos = this.adapter.getItemCount();
        // The position is item count minus the size of adapter.items; for example, 10 and 8 give
        // 2. An empty adapter gives -1.
        return new HitTarget(pos == 0 ? -1 : pos - this.adapter.items.size(), HitTarget.HitRegion.OUTSIDE_END);
    }

    public final int indexOfItem(FavoriteItem entry) {
        long id = entry.getId();

        // Linear scan comparing stable ids, one getItemId per position; returns -1 when the item
        // is absent.
        for (int i = 0; i < this.adapter.getItemCount(); ++i) {
            if (id == this.adapter.getItemId(i)) {
                return i;
            }
        }

        return -1;
    }

    public final HitTarget hitTest(float x, float y) {
        LinearLayoutManager lm = (LinearLayoutManager) this.getLayoutManager();

        // Scans visible positions in order and returns the first match. Only items whose vertical
        // span contains y are tested, so a point in a gap between rows, or above the first row,
        // can end with null.
        for (int i = lm.findFirstVisibleItemPosition(); i <= lm.findLastVisibleItemPosition(); ++i) {
            View view = lm.findViewByPosition(i);
            RectF rect = this.tmpRect;
            rect.set(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
            if (y >= rect.top && y <= rect.bottom) {
                if (rect.contains(x, y)) {
                    if (this.adapter.getItem(i) instanceof DefaultPageInfo) {
                        return this.getEndTarget();
                    } else {
                        HitTarget.HitRegion region = HitTarget.HitRegion.INSIDE_START;
                        // Splits the item into fifths: with left 0 and width 100, x below 20 is
                        // the leading edge, x above 80 is the trailing edge, and anything between
                        // is center. RTL swaps the two edges.
                        float edgePosition = rect.width() / 5.0F;
                        if (x < rect.left + edgePosition) {
                            region = this.isRtl() ? HitTarget.HitRegion.INSIDE_END : HitTarget.HitRegion.INSIDE_START;
                        } else if (x > rect.right - edgePosition) {
                            region = this.isRtl() ? HitTarget.HitRegion.INSIDE_START : HitTarget.HitRegion.INSIDE_END;
                        } else {
                            region = HitTarget.HitRegion.INSIDE_CENTER;
                        }

                        return new HitTarget(i, region);
                    }
                } else if ((!this.isRtl() && x < rect.left) || (this.isRtl() && x > rect.right)) {
                    return new HitTarget(i, HitTarget.HitRegion.OUTSIDE_START);
                } else if ((!this.isRtl() && x >= rect.right) || (this.isRtl() && x <= rect.left)) {
                    // A point past the last visible item in reading direction resolves to the end
                    // target.
                    if (i == lm.findLastVisibleItemPosition()) {
                        return this.getEndTarget();
                    }

                    // Only the last column of a row counts as "after" the item
                    int spanCount = this.gridLayoutManager.getSpanCount();
                    // With 4 spans, position 7 gives 7 % 4 = 3, the last column, so it returns
                    // OUTSIDE_END; other positions continue to the next item.
                    if (i % spanCount == spanCount - 1) {
                        return new HitTarget(i, HitTarget.HitRegion.OUTSIDE_END);
                    }
                }
            }

            // A point below the last visible item's bottom edge also counts as the end target.
            if (i == lm.findLastVisibleItemPosition() && y > rect.bottom) {
                return this.getEndTarget();
            }
        }

        return null;
    }

    public abstract boolean supportsSelection();

    public final boolean isRtl() {
        if (this.cachedRtl == null) {
            this.cachedRtl = this.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        }

        return this.cachedRtl.booleanValue();
    }

    /**
     * Resets the given item, then every non-removed adapter item, to DEFAULT, calling each state
     * listener only when an item's state actually changed; the argument must be a FavoriteItem.
     * After that, the plus button is added when the feature gate allows it, and the folder button
     * is always added.
     */
    public void updateSelection(Object sticker) {
        FavoriteItem entry = (FavoriteItem) sticker;
        if (entry.state != FreeMusicFooterItem.ItemState.REMOVED) {
            if (entry.state != FreeMusicFooterItem.ItemState.DEFAULT) {
                entry.state = FreeMusicFooterItem.ItemState.DEFAULT;
                if (entry.stateListener != null) {
                    entry.stateListener.onItemState(entry, entry.state);
                }
            }
        }

        for (int i = 0; i < this.adapter.getItemCount(); ++i) {
            if (this.adapter.getItem(i).state != FreeMusicFooterItem.ItemState.REMOVED) {
                FavoriteItem entry1 = this.adapter.getItem(i);
                if (entry1.state != FreeMusicFooterItem.ItemState.DEFAULT) {
                    entry1.state = FreeMusicFooterItem.ItemState.DEFAULT;
                    if (entry1.stateListener != null) {
                        entry1.stateListener.onItemState(entry1, entry1.state);
                    }
                }
            }
        }

        if (FeatureGate.isFeatureEnabled()) {
            this.adapter.addPlusButton();
        }

        this.adapter.addFolderButton();
    }

    /**
     * The only place that sets the adapter field; calling setAdapter directly would leave the
     * field null or out of date for the methods above.
     */
    public void setSelectableAdapter(FavoriteAdapter adapter) {
        this.adapter = adapter;
        super.setAdapter(adapter);
    }

    @Override
    public void onScrollChanged(int x, int y, int oldX, int oldY) {
        // Listeners hear only actual position changes.
        if (x != oldX || y != oldY) {
            for (final BoundsListener listener : this.scrollListeners) {
                listener.onScrollChanged(x, y, oldX, oldY);
            }
        }
    }
}
