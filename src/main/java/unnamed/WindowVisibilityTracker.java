/*
 * Reports, for one list item, how much of its view is on screen and where it lies relative to the
 * visible rows of a RecyclerView-backed window. The window is assigned from outside; while it is
 * null, the position is NONE, the percent is 0 and full visibility is false. notifyObservers marks
 * the cached percent dirty and then calls each observer. Each observer recomputes its value and
 * calls its callback only when that value changed.
 */
package unnamed;

import android.graphics.Rect;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Objects;

public class WindowVisibilityTracker {

    public final ListItem2 listItem;

    /**
     * A LinkedHashMap, so observers run in the order they were added. The map is keyed by
     * callback, so adding the same callback again replaces its observer.
     */
    public final HashMap<Object, Observer> observers = new LinkedHashMap<>();

    public AnimatedChangeDispatcher window;

    public final ScrollState scrollState = new ScrollState();

    public enum Position {
        BEFORE_WINDOW,
        IN_WINDOW,
        AFTER_WINDOW,
        NONE
    }

    public interface BooleanCallback {
        void onVisibilityChanged(ListItem2 listItem, boolean visible);
    }

    public interface IntCallback {
        void onPercentChanged(ListItem2 listItem, int percent);
    }

    public WindowVisibilityTracker(ListItem2 listItem) {
        this.listItem = listItem;
    }

    public void addPositionObserver(IntCallback intCallback) {
        this.observers.put(intCallback, new IntVisibilityObserver(intCallback));
    }

    /**
     * Returns NONE unless a window is set and active. An item with a bound holder is IN_WINDOW;
     * otherwise its model index is compared with the first visible position. For example, index 3
     * with first visible 5 gives BEFORE_WINDOW, and index 8 gives AFTER_WINDOW. A first visible
     * position below 0 leaves NONE.
     */
    public Position getWindowPosition() {
        Position position = Position.NONE;
        AnimatedChangeDispatcher adapterWindow = this.window;
        if (adapterWindow != null) {
            ListItem2 item = this.listItem;
            if (adapterWindow.activeState.isActive()) {
                if (adapterWindow.holders.containsKey(item)) {
                    position = Position.IN_WINDOW;
                } else {
                    // The first visible position is cached until it is marked dirty
                    if (adapterWindow.dirty) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) adapterWindow.recyclerView.getLayoutManager();
                        Objects.requireNonNull(layoutManager);
                        // Stored on the shared window so that other trackers reuse it until it is
                        // marked dirty again.
                        adapterWindow.firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                        adapterWindow.dirty = false;
                    }
                    int firstVisible = adapterWindow.firstVisiblePosition;
                    if (firstVisible >= 0) {
                        StartPageItemsAdapter adapter = (StartPageItemsAdapter) adapterWindow.recyclerView.getAdapter();
                        Objects.requireNonNull(adapter);
                        // An index equal to the first visible position also counts as before the
                        // window.
                        if (adapter.model.getItems().indexOf(item) <= firstVisible) {
                            position = Position.BEFORE_WINDOW;
                        } else {
                            position = Position.AFTER_WINDOW;
                        }
                    }
                }
            }
        }
        return position;
    }

    /**
     * Recomputes only when dirty; otherwise it returns the cached value.
     */
    public int getVisiblePercent() {
        ScrollState state = this.scrollState;
        if (state.percentDirty) {
            AnimatedChangeDispatcher adapterWindow = this.window;
            int percent;
            if (adapterWindow != null) {
                ViewHolderBase holder = adapterWindow.holders.get(this.listItem);
                if (holder != null && holder.attached && holder.active && holder.isVisibleOnScreen(ViewHolderBase.TEMP_RECT)) {
                    int height = ViewHolderBase.TEMP_RECT.height();
                    int visibleArea = ViewHolderBase.TEMP_RECT.width() * height;
                    if (visibleArea != 0) {
                        int itemHeight = holder.itemView.getHeight();
                        // Gives the visible area as a percentage of the full area, never below 1
                        // once any area shows. A 100x50 visible rect of a 100x200 item gives
                        // 5000*100/20000 = 25. A 1x1 rect of a 1000x1000 item rounds to 0 and is
                        // raised to 1.
                        percent = Math.max(1, visibleArea * 100 / (holder.itemView.getWidth() * itemHeight));
                    } else {
                        percent = 0;
                    }
                } else {
                    percent = 0;
                }
            } else {
                percent = 0;
            }
            state.visiblePercent = percent;
            // Stays dirty until the tracker is attached to a window
            state.percentDirty = this.window == null;
        }
        return state.visiblePercent;
    }

    /**
     * True only when a bound, attached and active holder's view passes
     * ExternalAppChecker.isViewVisible.
     */
    public boolean isFullyVisible() {
        AnimatedChangeDispatcher adapterWindow = this.window;
        ViewHolderBase holder = adapterWindow != null ? adapterWindow.holders.get(this.listItem) : null;
        boolean visible = false;
        if (holder != null && holder.attached && holder.active) {
            visible = ExternalAppChecker.isViewVisible(holder.itemView);
        }
        return visible;
    }

    public void notifyObservers() {
        // Marked dirty before the loop so that every observer reads a fresh percent.
        this.scrollState.percentDirty = true;
        this.scrollState.needsUpdate = true;
        for (Observer observer : this.observers.values()) {
            observer.onChanged();
        }
    }

    public class IntVisibilityObserver implements Observer {

        /**
         * Computed when the observer is created, so the first callback fires only on a later
         * change; the same holds for visible below.
         */
        public int percent = getVisiblePercent();

        public final IntCallback callback;

        public IntVisibilityObserver(IntCallback intCallback) {
            this.callback = intCallback;
        }

        @Override
        public void onChanged() {
            int current = getVisiblePercent();
            if (this.percent != current) {
                this.percent = current;
                this.callback.onPercentChanged(listItem, current);
            }
        }
    }

    public class BooleanVisibilityObserver implements Observer {

        public boolean visible = isFullyVisible();

        public final BooleanCallback callback;

        public BooleanVisibilityObserver(BooleanCallback booleanCallback) {
            this.callback = booleanCallback;
        }

        @Override
        public void onChanged() {
            boolean isFullyVisible = isFullyVisible();
            if (this.visible != isFullyVisible) {
                this.visible = isFullyVisible;
                this.callback.onVisibilityChanged(listItem, isFullyVisible);
            }
        }
    }

    public interface Observer {
        void onChanged();
    }

    public class ScrollState {

        public int visiblePercent;

        /**
         * Starts dirty so that the first read computes a value.
         */
        public boolean percentDirty = true;

        public boolean needsUpdate = true;

        public Rect rect = new Rect();

        private ScrollState() {
        }
    }
}
