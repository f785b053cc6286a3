package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Watches how much of each tracked view is on screen. Whenever the window is about to draw, a
 * check is scheduled (at most one per 100 ms); it reports the views that are now visible enough
 * and those that are now hidden enough to the listener.
 */
public class VisibilityTracker {
    public static final long CHECK_DELAY_MS = 100L;

    /**
     * The views being tracked; a view that is no longer referenced elsewhere drops out.
     */
    public final Map<View, TrackingInfo> trackedViews = new WeakHashMap<>();
    public Listener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<View> visibleViews = new ArrayList<>();
    private final List<View> invisibleViews = new ArrayList<>();
    private final Rect clipRect = new Rect();
    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            checkScheduled = false;
            checkVisibility();
        }
    };
    private final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            scheduleCheck();
            return true;
        }
    };
    private ViewTreeObserver observer;
    private boolean checkScheduled;

    public VisibilityTracker(Context context) {
        if (context instanceof Activity && ((Activity) context).getWindow() != null) {
            observe(((Activity) context).getWindow().getDecorView());
        }
    }

    /**
     * Starts tracking the view: it counts as visible once minVisiblePercent of its area and
     * minVisiblePx pixels of it are on screen, and as hidden once less than maxInvisiblePercent
     * is. The root view's window is observed if no window is yet.
     */
    public void track(View rootView, View view, int minVisiblePercent, int maxInvisiblePercent, int minVisiblePx) {
        if (observer == null || !observer.isAlive()) {
            observe(rootView.getRootView());
        }
        TrackingInfo info = trackedViews.get(view);
        if (info == null) {
            info = new TrackingInfo();
            trackedViews.put(view, info);
        }
        info.minVisiblePercent = minVisiblePercent;
        info.maxInvisiblePercent = maxInvisiblePercent;
        info.minVisiblePx = minVisiblePx;
        scheduleCheck();
    }

    private void observe(View root) {
        if (root == null) {
            return;
        }
        ViewTreeObserver treeObserver = root.getViewTreeObserver();
        if (!treeObserver.isAlive()) {
            return;
        }
        if (observer != null && observer.isAlive()) {
            observer.removeOnPreDrawListener(preDrawListener);
        }
        observer = treeObserver;
        observer.addOnPreDrawListener(preDrawListener);
    }

    /** Stops tracking: drops every view, the pending check, the window observer and the listener. */
    public void release() {
        trackedViews.clear();
        handler.removeCallbacks(check);
        checkScheduled = false;
        if (observer != null && observer.isAlive()) {
            observer.removeOnPreDrawListener(preDrawListener);
        }
        observer = null;
        listener = null;
    }

    public void scheduleCheck() {
        if (!checkScheduled) {
            checkScheduled = true;
            handler.postDelayed(check, CHECK_DELAY_MS);
        }
    }

    public void checkVisibility() {
        for (Map.Entry<View, TrackingInfo> entry : trackedViews.entrySet()) {
            View view = entry.getKey();
            TrackingInfo info = entry.getValue();
            if (isVisible(view, info.minVisiblePercent, info.minVisiblePx)) {
                visibleViews.add(view);
            } else if (!isVisible(view, info.maxInvisiblePercent, 0)) {
                invisibleViews.add(view);
            }
        }
        if (listener != null && (!visibleViews.isEmpty() || !invisibleViews.isEmpty())) {
            listener.onVisibilityChanged(new ArrayList<>(visibleViews), new ArrayList<>(invisibleViews));
        }
        visibleViews.clear();
        invisibleViews.clear();
    }

    /**
     * Whether at least minPercent of the view's area and minPx pixels of it are on screen. A view
     * that is not shown, not attached or has no area is not visible; with minPercent 0 any shown
     * view with some area on screen is.
     */
    public boolean isVisible(View view, int minPercent, int minPx) {
        if (view == null || view.getVisibility() != View.VISIBLE || view.getParent() == null) {
            return false;
        }
        if (!view.getGlobalVisibleRect(clipRect)) {
            return false;
        }
        long visibleArea = (long) clipRect.width() * clipRect.height();
        long totalArea = (long) view.getWidth() * view.getHeight();
        if (totalArea <= 0 || visibleArea < minPx) {
            return false;
        }
        return visibleArea * 100 >= (long) minPercent * totalArea;
    }

    public interface Listener {
        void onVisibilityChanged(List<View> visibleViews, List<View> invisibleViews);
    }

    /**
     * The thresholds of one tracked view.
     */
    public static class TrackingInfo {
        public int minVisiblePercent;
        public int maxInvisiblePercent;
        public int minVisiblePx;
    }

    /**
     * The time source of the transitions that a tracker drives.
     */
    public static class Clock {
    }
}
