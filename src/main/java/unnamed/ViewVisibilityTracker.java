/*
 * Tracks views and reports which ones pass or fail visibility thresholds. track records per-view
 * limits in a weak map, evicting entries not refreshed recently. A pre-draw listener on the
 * content view's observer, plus each newly tracked view, schedules one check 100 ms later. The
 * check sorts views into visible and hidden lists for the listener, and the checkScheduled flag
 * keeps at most one check pending.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class ViewVisibilityTracker {

    /**
     * Weak keys let views be garbage collected without an explicit untrack call.
     */
    public final Map<View, ViewState> viewStates;
    public final VisibilityChecker visibilityChecker;
    public final Handler handler;
    public final VisibilityTask pendingCheck;
    /**
     * Scratch list for eviction, reused between calls and cleared after each pass.
     */
    public final ArrayList<View> pendingViews = new ArrayList<>(50);
    /**
     * Returns true so drawing always proceeds; it only schedules a check.
     */
    public final ViewTreeObserver.OnPreDrawListener preDrawListener = () -> scheduleCheck();
    public boolean checkScheduled;
    public WeakReference<ViewTreeObserver> observerRef = new WeakReference<>(null);
    /**
     * Counts track calls, not drawn frames, and serves as the age clock for eviction.
     */
    public long frameCount = 0;
    public VisibilityListener listener;

    public ViewVisibilityTracker(Context context) {
        this.viewStates = new WeakHashMap<>(10);
        this.visibilityChecker = new VisibilityChecker();
        this.handler = new Handler();
        this.pendingCheck = new VisibilityTask();
        attachObserver(context, null);
    }

    public void track(View rootView, View view, int minVisiblePercent,
            int minVisibleArea, Integer minPixels) {
        // Attaching again on every call re-registers the listener if the previous observer has
        // died.
        attachObserver(view.getContext(), view);

        ViewState viewState = viewStates.get(view);
        if (viewState == null) {
            viewState = new ViewState();
            viewStates.put(view, viewState);
            // A newly seen view schedules a check unless one is already pending.
            if (!checkScheduled) {
                checkScheduled = true;
                handler.postDelayed(pendingCheck, 100L);
            }
        }

        // minVisibleArea is capped at minVisiblePercent. For example, 80 with a 50 percent minimum
        // becomes 50, while 30 stays 30.
        minVisibleArea = Math.min(minVisibleArea, minVisiblePercent);
        viewState.view = rootView;
        viewState.minVisiblePercent = minVisiblePercent;
        viewState.minVisibleArea = minVisibleArea;
        viewState.lastSeenFrame = frameCount;
        viewState.minPixels = minPixels;
        frameCount++;

        // Every 50 calls, entries not refreshed within the last 50 calls are dropped. For example,
        // at count 100 the barrier is 50, so an entry last seen at 49 is removed. Keys are
        // collected first and removed afterwards to avoid modifying the map while iterating it.
        if (frameCount % 50 == 0) {
            long frameBarrier = frameCount - 50;
            Set<Map.Entry<View, ViewState>> entrySet = viewStates.entrySet();
            for (Map.Entry<View, ViewState> entry : entrySet) {
                if (entry.getValue().lastSeenFrame < frameBarrier) {
                    pendingViews.add(entry.getKey());
                }
            }

            for (View viewToRemove : pendingViews) {
                viewStates.remove(viewToRemove);
            }
            pendingViews.clear();
        }
    }

    public final void attachObserver(Context context, View view) {
        ViewTreeObserver observer = observerRef.get();
        // A live cached observer is reused; otherwise the content view's observer is looked up.
        if (observer == null || !observer.isAlive()) {
            View contentView = ViewUtils2.findContentView(context, view);
            // If no content view is found, or its observer is already dead, no listener is added.
            // A later track call or scheduled pre-draw can try again.
            if (contentView == null) {
                return;
            }
            observer = contentView.getViewTreeObserver();
            if (!observer.isAlive()) {
                return;
            }

            observerRef = new WeakReference<>(observer);
            observer.addOnPreDrawListener(preDrawListener);
        }
    }

    private boolean scheduleCheck() {
        if (!checkScheduled) {
            checkScheduled = true;
            handler.postDelayed(pendingCheck, 100L);
        }
        return true;
    }

    public class VisibilityTask implements Runnable {
        public final ArrayList<View> hiddenViews = new ArrayList<>();
        public final ArrayList<View> visibleViews = new ArrayList<>();

        @Override
        public void run() {
            // Cleared first so pre-draws during or after this run can schedule the next check.
            checkScheduled = false;
            Set<Map.Entry<View, ViewState>> entrySet = viewStates.entrySet();
            View rootView;
            for (Map.Entry<View, ViewState> entry : entrySet) {
                View key = entry.getKey();
                int minVisiblePercent = entry.getValue().minVisiblePercent;
                int minVisibleArea = entry.getValue().minVisibleArea;
                Integer minPixels = entry.getValue().minPixels;
                rootView = entry.getValue().view;
                if (visibilityChecker.isVisible(rootView, key, minVisiblePercent, minVisibleArea,
                        minPixels)) {
                    visibleViews.add(key);
                    continue;
                }

                if (visibilityChecker.isVisible(rootView, key, minVisiblePercent,
                        minVisibleArea, null)) {
                    // Visible without the pixel threshold: reported in neither list
                    continue;
                }
                hiddenViews.add(key);
            }

            // The listener is skipped when both lists are empty.
            if (listener != null && (!visibleViews.isEmpty() || !hiddenViews.isEmpty())) {
                listener.onVisibilityChanged(visibleViews, hiddenViews);
            }
            // Both lists are reused and cleared right after the callback, so the listener must
            // copy them to keep their contents.
            visibleViews.clear();
            hiddenViews.clear();
        }
    }

    /**
     * Per-view thresholds, the root view, and the track count at which the entry was last
     * refreshed.
     */
    public static class ViewState {
        public int minVisiblePercent;
        public int minVisibleArea;
        public long lastSeenFrame;
        public View view;
        public Integer minPixels;
    }

    public static class VisibilityChecker {
        /**
         * Reused for every check, so a checker instance is not meant for concurrent use.
         */
        public Rect visibleRect = new Rect();

        public boolean isVisible(View rootView, View container, int minVisiblePercent,
                int minVisibleArea, Integer minPixels) {
            // Invisible, unshown, or missing views fail, and so does any view whose given root has
            // no parent.
            if (container == null
                    || container.getVisibility() != View.VISIBLE
                    || rootView != null && rootView.getParent() == null
                    || !container.isShown()) {
                return false;
            }

            // getGlobalVisibleRect returns false when the view is fully clipped offscreen.
            if (!container.getGlobalVisibleRect(visibleRect)) {
                return false;
            }

            // Products are computed in long so large views cannot overflow int.
            long viewVisibleArea = (long) visibleRect.height() * visibleRect.width();
            long viewArea = (long) container.getHeight() * container.getWidth();
            // A zero-sized view never counts as visible, which also avoids a zero denominator in
            // the percent checks.
            if (viewArea <= 0) {
                return false;
            }

            // A positive minPixels replaces both percent tests with an absolute count of visible
            // pixels.
            if (minPixels != null && minPixels > 0) {
                return viewVisibleArea >= minPixels;
            }

            // Scaling by 100 lets the percent tests run in whole numbers. For example, a 200x100
            // view with 200x50 showing gives 1,000,000 against 20,000 x 50 = 1,000,000, so it
            // passes a 50 percent minimum.
            viewVisibleArea *= 100;

            if (minVisibleArea > 0) {
                // The area test is strict. With both limits at 50, exactly half showing fails here
                // even though the inclusive percent test alone would pass.
                return viewVisibleArea > viewArea * minVisibleArea
                        && viewVisibleArea >= viewArea * minVisiblePercent;
            }

            return viewVisibleArea >= viewArea * minVisiblePercent;
        }
    }

    /**
     * Receives the views that passed and those that failed a check; views that pass only without
     * the pixel threshold appear in neither list.
     */
    public interface VisibilityListener {
        void onVisibilityChanged(List<View> visibleViews, List<View> hiddenViews);
    }
}
