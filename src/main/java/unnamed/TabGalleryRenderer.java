/*
 * Shows open tabs as an OpenGL gallery: a horizontal strip of thumbnails with the normal tabs
 * first, then a gap of edgeOffset, then the private slots. The strip is scrolled by touch, and the
 * GL thread redraws it each frame together with a smaller row of mini thumbnails. The outer class
 * keeps the layout metrics and scroll state and converts between scroll positions and tab indices.
 * TabStack holds the thumbnails under a read-write lock that the GL thread also reads,
 * TabGestureHandler turns touches into scrolls, flings, drags and taps, and TabGLRenderer animates
 * and draws. The renderer's setScroll posts ScrollRefresher back to the UI thread, which copies
 * the offset into scrollPosition and recomputes which tabs are visible. state is 0 after a reset,
 * 1 while opening until the flagged thumbnail arrives, 2 while interactive, and 3 once hidden;
 * most event handlers act only in state 2.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.opengl.GLSurfaceView;
import android.text.Layout;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.core.graphics.ColorUtils;

import com.opera.android.OperaMainActivity;
import com.opera.android.OperaThemeManager;
import com.opera.android.browser.BackendSwitchEvent;
import com.opera.android.browser.Browser;
import com.opera.android.browser.BrowserFragment;
import com.opera.android.browser.TabActivatedEvent;
import com.opera.android.browser.TabAddedEvent;
import com.opera.android.browser.TabRemovedEvent;
import com.opera.android.browser.TabTitleChangedEvent;
import com.opera.android.tabui.GLUIVisibilityChangeEvent;
import com.opera.android.tabui.MiniTextureManager;
import com.opera.android.tabui.TabGalleryContainer;
import com.opera.android.tabui.TabGalleryController;
import com.opera.android.tabui.TabGalleryModeToolbar;
import com.opera.mini.pro.R;

import java.util.Iterator;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Listens to GestureHost once setGestureHost registers it. Every offset below is in gallery units
 * (view pixels times pixelScale) and is multiplied by layoutDirection, so RTL layouts mirror the
 * strip.
 */
public class TabGalleryRenderer implements GestureHost.GestureHostListener {
    /**
     * Eases the renderer's scrollAnimator, which runs the open animation from 0 to 1.
     */
    public static final Interpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator(2.0f);
    /**
     * Maps getScrollFactor onto the normal-to-private transition used to tint private thumbnails
     * and show the placeholder.
     */
    public static final Interpolator SCROLL_INTERPOLATOR = new SmoothInterpolator(0.45f);
    public TabGalleryContainer.Host activity;
    public GestureHost gestureHost;
    public GalleryHost controller;
    public Object focusedTab;
    /**
     * While true, updateScroll returns early, scrollToTab aims at offset 0, and addTab places new
     * thumbnails at offset 0.
     */
    public volatile boolean animating;
    public GLDebugProfiler debugProfiler;
    public final TabGalleryGLView glView;
    /**
     * Filled by updateLayout: width and height are the thumbnail size, parentWidth and
     * usableHeight are the full view; TabModel receives the same instance.
     */
    public final Dimensions layoutMetrics = new Dimensions();
    /**
     * +1 for LTR and -1 for RTL.
     */
    public int layoutDirection;
    public boolean opening;
    /**
     * Fixed at 2 by updateLayout; view pixels are multiplied by it to get gallery units.
     */
    public float pixelScale;
    public final TabGLRenderer renderer;
    /**
     * UI-thread copy of renderer.scrollOffset, refreshed only by ScrollRefresher; getCurrentIndex
     * reads this value, not the live GL offset.
     */
    public float scrollPosition;
    public boolean scrollPending;
    public final TabModel tabModel;
    /**
     * 1.07 times the thumbnail width. It stays 0 until updateLayout runs, and updateScroll does
     * nothing in that case, which avoids dividing by it.
     */
    public volatile int tabWidth;
    /**
     * Half the thumbnail width; getTabOffset inserts it once between the last normal tab and the
     * first private slot.
     */
    public int edgeOffset;
    /**
     * Worked out in setupViewport; it shifts the thumbnail band vertically (getTitleY) and the
     * zooming tab in drawTab.
     */
    public float overscroll = 0.0f;
    public boolean inPrivateMode;
    public ToolbarHost toolbar;
    public float farDistance;
    public float nearDistance;
    public boolean animationDone;
    /**
     * Set only for the duration of the boundary fling in onFling.
     */
    public boolean ignoreTabEvents;
    public final TabStack tabList = new TabStack();
    public int state = 0;
    public final Insets insets = new Insets();
    /**
     * Also used as a lock: the UI-thread gesture code and the GL thread's updateAnimations both
     * touch it inside synchronized (scroller).
     */
    public final GalleryScroller scroller = new GalleryScroller(new GalleryScroller.Listener() {
    });
    public final TabThumbnailController.Listener tabCellListener = new TabThumbnailController.Listener() {
        // The current tab's thumbnail arriving while the gallery is opening (state 1) completes the
        // switch to state 2. Renderer, touch and accessibility setup happen under renderLock so the GL
        // thread never sees them half done.
        public void onThumbnailUpdated(TabThumbnailController thumbnail) {
            if (thumbnail.isPrivate) {
                if (state == 1) {
                    synchronized (glView.renderLock) {
                        state = 2;
                        TabGLRenderer glRenderer = renderer;
                        float position = scrollPosition;
                        glRenderer.needsLayout = false;
                        glRenderer.scrollOffset = position;
                        glRenderer.updateTitleTexture();
                        glRenderer.titleAnimator.setValueImmediately(0.0f);
                        glView.setRendererListener(renderer);
                        GLSurfaceView view = glView;
                        Context context = glView.getContext();
                        TabGestureHandler handler = new TabGestureHandler();
                        GestureDetector detector = new GestureDetector(context, handler);
                        view.setOnTouchListener(new GalleryTouchListener(TabGalleryRenderer.this, detector, handler));
                        glView.requestRender();
                        glView.setAccessibilityDelegate(new TabAccessibilityDelegate(TabGalleryRenderer.this));
                    }
                    EventBus.post(new GLUIVisibilityChangeEvent(true));
                }
            }
            // Any other thumbnail update only asks for a redraw, and only while the gallery is not
            // reset.
            if (state != 0) {
                glView.requestRender();
            }
        }
    };
    public final ScrollRefresher scrollRefresher = new ScrollRefresher();

    public interface ToolbarHost {}

    public interface GalleryHost {}

    public interface ModeChangeListener {}

    /**
     * Thumbnail list kept in the same order as tabModel. The GL thread reads the list and its
     * counters under the read lock, and every structural change goes through the write lock.
     */
    public class TabStack {
        public final TabGalleryRenderer gallery = TabGalleryRenderer.this;
        public ReentrantReadWriteLock lock;
        /**
         * Cached normal-tab count, rewritten under the write lock with every add or remove so
         * readers see it match the list.
         */
        public volatile int tabCount;
        public volatile int currentIndex;
        /**
         * firstVisible and lastVisible bound the shown window with one extra slot on each side of
         * the range that layoutTabs makes visible.
         */
        public volatile int firstVisible;
        public volatile int lastVisible;
        public final Vector<TabThumbnailController> tabs = new Vector<>();
        public Rect clipRect;

        /**
         * Collapses every thumbnail except the final entry of the list.
         */
        public void collapseTabs() {
            for (int index = 0; index < tabs.size() - 1; index++) {
                tabs.get(index).collapse();
            }
        }

        /**
         * Removes from the end, so earlier indices stay valid while the loop runs.
         */
        public void removeAllTabs() {
            while (tabs.size() > 0) {
                removeTab(tabs.size() - 1);
            }
        }

        /**
         * Takes its position from the model, so the thumbnail lands at the same index as its tab,
         * then re-lays out with animation.
         */
        public void insertTab(Tab tab) {
            addTab(tabModel.indexOf(tab), tab, true);
            refresh();
        }

        /**
         * Hides and releases the thumbnail before taking the write lock. The count and the removal
         * then change together, so a reader holding the read lock sees both or neither.
         */
        public final void removeTab(int index) {
            TabThumbnailController tab = tabs.get(index);
            tab.setVisible(false, false);
            tab.release(true);
            runWithWriteLock(() -> {
                tabCount = tabModel.getNormalCount();
                tabs.remove(index);
            });
        }

        public void removeTabAt(int index) {
            removeTab(index);
            refresh();
        }

        public TabStack() {
            clipRect = new Rect();
            lock = new ReentrantReadWriteLock();
        }

        /**
         * For distance d it visits currentIndex±d up to currentIndex±(d+19); with d = 3 that is
         * offsets 3 to 22 on each side. releaseTab skips indices outside the list and asks each
         * remaining thumbnail for a screenshot.
         */
        public final void releaseDistantTabs(int distance) {
            int end = distance + 20;
            for (; distance < end; distance++) {
                releaseTab(currentIndex + distance);
                releaseTab(currentIndex - distance);
            }
        }

        public void refresh() {
            updateScroll(true);
        }

        /**
         * Bails out when the list is empty, an animation is in progress, or tabWidth is not yet
         * known. Otherwise it recomputes the visible window around the current index and lays out
         * every thumbnail.
         */
        public final void updateScroll(boolean animate) {
            if (tabs.size() == 0) {
                return;
            }
            if (animating) {
                return;
            }
            if (tabWidth == 0) {
                return;
            }
            MainThread.init();
            updateToolbar(false);
            // The first division is integer division. With parent width 1080 and tabWidth 1155,
            // 1080/1155 = 0, (0 + 1) * 2 = 2, and 2 / 2 gives visibleRange 1. With currentIndex 5,
            // the window is then 3..7 and the range made visible is 4..6.
            int visibleRange = (int) Math
                    .ceil((int) Math.ceil((getParentWidth() / tabWidth + 1.0f) * pixelScale) / 2.0f);
            runWithWriteLock(() -> {
                tabCount = tabModel.getNormalCount();
                currentIndex = getCurrentIndex();
                firstVisible = clampIndex(currentIndex - visibleRange - 1);
                lastVisible = clampIndex(currentIndex + visibleRange + 1);
            });
            int firstIndex = clampIndex(currentIndex - visibleRange);
            int lastIndex = clampIndex(currentIndex + visibleRange);
            TabModel model = tabModel;
            // Only the model's first page may get the animated visibility change, and only while
            // state is 1 (see updateTabState).
            int animatedIndex = model.indexOf(model.getFirstPage());
            runWithReadLock(() -> animateLayout(animate, animatedIndex, visibleRange, firstIndex, lastIndex));
            if (state == 2) {
                glView.requestRender();
            }
            // The scroll factor is reported only when it differs from the last reported value.
            float scrollFactor = renderer.getScrollFactor();
            if (ScrollStateReporter.isActive() && scrollFactor != ScrollStateReporter.lastScrollFactor) {
                ScrollStateReporter.lastScrollFactor = scrollFactor;
                ScrollStateReporter.notifyChanged(0);
            }
        }

        /**
         * fadeInAnimator holds each thumbnail's horizontal slot offset. Real tabs animate to their
         * new slot, while placeholders, or any tab when animate is false, jump there. Entries
         * outside [firstVisible, lastVisible] are hidden, the inner range is shown, and
         * screenshots are requested for tabs at distance or more from the current one.
         */
        public void animateLayout(boolean animate, int animatedIndex, int distance, int minVisible,
                int maxVisible) {
            int size = tabs.size();
            for (int index = 0; index < size; index++) {
                TabThumbnailController tab = tabs.get(index);
                tab.updatePrivacy();
                if (animate && !tab.hasPlaceholder) {
                    tab.fadeInAnimator.animateTo(TabGalleryRenderer.this.getTabOffset(index));
                } else {
                    tab.fadeInAnimator
                            .setValueImmediately(TabGalleryRenderer.this.getTabOffset(index));
                }
            }
            for (int index = 0; index < firstVisible; index++) {
                tabs.get(index).setVisible(false, false);
            }
            int visibleEnd = lastVisible;
            // The pre-increment starts one past lastVisible, so lastVisible itself stays
            // untouched.
            while (++visibleEnd < size) {
                tabs.get(visibleEnd).setVisible(false, false);
            }
            layoutTabs(animatedIndex, distance, minVisible, maxVisible);
            releaseDistantTabs(distance);
        }

        /**
         * Virtual accessibility child ids equal list indices, and placeholder entries are left
         * out.
         */
        public void addAccessibilityChildren(AccessibilityNodeInfo info) {
            for (int index = 0; index < tabs.size(); index++) {
                if (!tabs.get(index).hasPlaceholder) {
                    info.addChild(glView, index);
                }
            }
        }

        /**
         * Releases the last entry's textures and immediately requests a fresh screenshot for it.
         */
        public void dismissLastTab() {
            if (tabs.size() > 0) {
                TabThumbnailController tab = tabs.get(tabs.size() - 1);
                tab.release(true);
                tab.requestScreenshot();
            }
        }

        /**
         * Matches by identity and returns -1 when absent. It takes the read lock itself, which
         * also works while the caller holds the write lock, as onTabRemoved does.
         */
        public int indexOfTab(Tab tab) {
            try {
                lock.readLock().lock();
                for (int index = 0; index < tabs.size(); index++) {
                    if (tabs.get(index).tab == tab) {
                        return index;
                    }
                }
                return -1;
            } finally {
                lock.readLock().unlock();
            }
        }

        public void updateVisibleTabs() {
            // lastVisible can point past the list end after removals, so it is capped to the last
            // real index.
            int min = Math.min(lastVisible, tabs.size() - 1);
            for (int index = firstVisible; index <= min; index++) {
                tabs.get(index).scheduleRetry();
            }
        }

        /**
         * Expects the iterator to yield at least count tabs, in model order. The private
         * placeholder always goes right after them at index count, and a screenshot is requested
         * for it.
         */
        public void restoreTabs(int count, Iterator iterator) {
            for (int index = 0; index < count; index++) {
                addTab(index, (Tab) iterator.next(), false);
            }
            addTab(count, tabModel.privatePlaceholder, false).requestScreenshot();
        }

        /**
         * Builds a thumbnail and inserts it at index under the write lock. When animated, it grows
         * in (pressAnimator 0 to 1) and rises from one thumbnail height below (fadeOutAnimator
         * holds the vertical offset). It also starts one tabWidth short of its slot, for example
         * at 1155 instead of 2310 for index 2 in LTR. The exceptions are a gallery that is
         * animating, which starts at 0, and the first private slot while in private mode, which
         * starts at its own slot.
         */
        public final TabThumbnailController addTab(int index, Tab tab, boolean animate) {
            TabThumbnailController thumbnail = new TabThumbnailController(tab, glView.textureManager,
                    tabCellListener, layoutMetrics, gestureHost);
            int offset = TabGalleryRenderer.this.getTabOffset(index);
            if (animate) {
                thumbnail.needsRefresh = true;
                thumbnail.pressAnimator.setValueImmediately(0.0f);
                thumbnail.pressAnimator.animateTo(1.0f);
                if (TabGalleryRenderer.this.animating) {
                    offset = 0;
                } else if (!TabGalleryRenderer.this.inPrivateMode || index != tabCount) {
                    offset -= TabGalleryRenderer.this.tabWidth * TabGalleryRenderer.this.layoutDirection;
                }
                float height = layoutMetrics.height;
                thumbnail.fadeOutAnimator.setValueImmediately(height);
                thumbnail.fadeOutAnimator.animateTo(0.0f);
            }
            thumbnail.fadeInAnimator.setValueImmediately(offset);
            runWithWriteLock(() -> {
                tabCount = tabModel.getNormalCount();
                tabs.add(index, thumbnail);
            });
            return thumbnail;
        }

        /**
         * Shows the current tab first and then works outward, alternating right and left, so the
         * nearest tabs are made visible first. Indices outside [minVisible, maxVisible] are
         * skipped.
         */
        public final void layoutTabs(int animatedIndex, int distance, int minVisible, int maxVisible) {
            if (isInRange(currentIndex, minVisible, maxVisible)) {
                updateTabState(currentIndex, animatedIndex);
            }
            for (int offset = 1; offset <= distance; offset++) {
                int tabIndex = currentIndex + offset;
                if (isInRange(tabIndex, minVisible, maxVisible)) {
                    updateTabState(tabIndex, animatedIndex);
                }
                int reverseIndex = currentIndex - offset;
                if (isInRange(reverseIndex, minVisible, maxVisible)) {
                    updateTabState(reverseIndex, animatedIndex);
                }
            }
        }

        /**
         * The second argument asks for an animated change only for the model's first page during
         * opening.
         */
        public final void updateTabState(int index, int animatedIndex) {
            tabs.get(index).setVisible(true,
                    index == animatedIndex && state == 1);
        }

        public final void releaseTab(int index) {
            if (isInRange(index, 0, tabs.size() - 1)) {
                tabs.get(index).requestScreenshot();
            }
        }

        /**
         * Clamps to [0, tabCount - 1]. With no tabs, min gives -1 and max then returns 0.
         */
        public final int clampIndex(int index) {
            MainThread.init();
            return Math.max(0, Math.min(index, tabModel.getTabCount() - 1));
        }

        /**
         * Identity lookup under the read lock; returns null when the tab has no thumbnail.
         */
        public TabThumbnailController findTab(Tab tab) {
            try {
                lock.readLock().lock();
                for (TabThumbnailController thumbnail : this.tabs) {
                    if (thumbnail.tab == tab) {
                        return thumbnail;
                    }
                }
                return null;
            } finally {
                lock.readLock().unlock();
            }
        }

        public final void runWithReadLock(Runnable runnable) {
            try {
                lock.readLock().lock();
                runnable.run();
            } finally {
                lock.readLock().unlock();
            }
        }

        /**
         * The lock is reentrant, so code already holding the write lock (onTabRemoved, onTabAdded)
         * can call helpers that lock again without deadlocking.
         */
        public final void runWithWriteLock(Runnable runnable) {
            try {
                lock.writeLock().lock();
                runnable.run();
            } finally {
                lock.writeLock().unlock();
            }
        }

        /**
         * Both bounds are inclusive.
         */
        public final boolean isInRange(int value, int min, int max) {
            return value <= max && value >= min;
        }

        public int getTabCount() {
            return tabs.size();
        }

        /**
         * True when the list holds at least two entries beyond the normal-tab count. The renderer
         * then hides the placeholder texture and skips drawing placeholder thumbnails in the mini
         * row.
         */
        public boolean hasMoreTabs() {
            try {
                lock.readLock().lock();
                return tabCount < tabs.size() - 1;
            } finally {
                lock.readLock().unlock();
            }
        }

        /**
         * Returns null rather than throwing for an out-of-range index, so GL-thread loops can run
         * over windows that are slightly stale.
         */
        public TabThumbnailController getTabAt(int index) {
            try {
                lock.readLock().lock();
                return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
            } finally {
                lock.readLock().unlock();
            }
        }
    }

    /**
     * Posted to the UI thread by setScroll. pending keeps at most one instance queued until it
     * runs.
     */
    public class ScrollRefresher implements Runnable {
        public boolean pending;

        @Override
        public void run() {
            applyPendingScroll();
        }

        public void applyPendingScroll() {
            // Cleared first, so a setScroll during the refresh queues another run.
            pending = false;
            if (state == 2) {
                scrollPosition = renderer.scrollOffset;
                tabList.updateScroll(true);
            }
        }
    }

    public static class Insets {
        public int bottomInset;
        public int toolbarHeight;
        public int topInset;
    }

    /**
     * The animator's end callback is moved onto the view's thread before hideIfDone runs.
     * animationDone is one of the two conditions hideIfDone needs; the other is renderer.closing.
     */
    public class HideAnimationListener extends AnimatorListenerAdapter implements Runnable {

        @Override
        public void onAnimationEnd(Animator animation) {
            glView.post(this);
        }

        @Override
        public void run() {
            animationDone = true;
            hideIfDone(TabGalleryRenderer.this);
        }
    }

    public static class Dimensions {
        public int width;
        public int height;
        public int parentWidth;
        public int usableHeight;
    }

    /**
     * Created with the GestureDetector in onThumbnailUpdated. startIndex, startedPrivate and
     * accumulatedScroll are captured per gesture in onDown; a pressed tab becomes draggedTab once
     * the first scroll is mostly vertical.
     */
    public class TabGestureHandler extends GestureListenerBase {
        public int startIndex;
        public TabThumbnailController pressedTab;
        public boolean pressedInTitle;
        public TabThumbnailController draggedTab;
        public boolean startedPrivate;
        public float accumulatedScroll;
        /** Where the touch went down; a tab drag follows the finger from there. */
        public float downY;

        public TabGestureHandler() {
        }

        /**
         * Returns true even while closing, so the detector keeps delivering the rest of the
         * gesture. Any running fling is stopped so the finger takes over.
         */
        @Override
        public boolean onDown(MotionEvent event) {
            if (renderer.isClosing()) {
                return true;
            }
            startedPrivate = inPrivateMode;
            startIndex = TabGalleryRenderer.this.getCurrentIndex();
            accumulatedScroll = 0.0f;
            downY = event.getY();
            scroller.forceFinished();
            float x = toLocalX(TabGalleryRenderer.this, event.getX());
            // Vertical position relative to the view centre, in gallery units, matching the
            // coordinates used by the renderer's hit tests.
            float y = (event.getY() - glView.getHeight() / 2) * pixelScale;
            pressedInTitle = renderer.isAboveTabs(y);
            if (renderer.hitsTabStrip(x, y)) {
                int index = indexAtX(event.getX());
                pressedTab = tabList.tabs.get(index);
            } else {
                pressedTab = null;
            }
            return true;
        }

        /**
         * The first movement decides the gesture. If it is mostly vertical and began on a tab,
         * that tab is dragged; otherwise the press is dropped and the strip scrolls horizontally.
         * Scrolling is rubber-banded at the normal/private boundary and clamped to the strip ends,
         * then applied straight away through setScroll and applyPendingScroll.
         */
        @Override
        public boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
            if (!renderer.isClosing() && (distanceX != 0.0f || distanceY != 0.0f)) {
                if (pressedTab != null) {
                    if (Math.abs(distanceY) > Math.abs(distanceX)) {
                        draggedTab = pressedTab;
                        scrollToTab(TabGalleryRenderer.this.getCurrentIndex());
                    }
                    pressedTab = null;
                }
                if (draggedTab != null) {
                    // The drag follows the total finger movement since onDown, not the per-event
                    // delta. Downward drags are eased toward at most half a thumbnail height,
                    // while upward drags stay linear.
                    float deltaY = event2.getY() - downY;
                    float dragY = deltaY * pixelScale;
                    if (dragY > 0.0f) {
                        dragY = AppUtils2.exponentialEase(dragY, layoutMetrics.height / 2);
                    }
                    draggedTab.fadeOutAnimator.setValueImmediately(dragY);
                    glView.requestRender();
                    return true;
                }
                if (pressedInTitle) {
                    // Scrolling over the title strip uses a non-linear speed curve.
                    float maxSpeed = AppUtils2.getDensity() * 2.0f;
                    // With density 3, maxSpeed is 6. A delta of 3 gives 0.5, squared to 0.25,
                    // which scales to 2.25. A delta of 12 gives 2, which maps to 3 and scales to
                    // 27. Negative deltas mirror these values, so slow moves are damped and fast
                    // ones amplified.
                    float normalizedX = distanceX / maxSpeed;
                    float curve = Math.abs(normalizedX) > 1.0f ? Math.signum(normalizedX) * (normalizedX * 2.0f) - 1.0f
                            : (float) Math.pow(normalizedX, 2.0);
                    distanceX = Math.signum(normalizedX) * curve * 0.5f * maxSpeed * 3.0f;
                }
                float scrollPos = pixelScale * distanceX + renderer.scrollOffset;
                try {
                    tabList.lock.readLock().lock();
                    if (tabList.tabCount > 0) {
                        // limitLeft equals (tabCount - 1) * tabWidth, the offset of the last
                        // normal tab, and limitRight is the first private slot. A gesture that
                        // began in normal mode is eased beyond limitLeft; one that began in
                        // private mode is eased before limitRight.
                        int limitLeft = getScrollOffset() - tabWidth - edgeOffset;
                        int limitRight = getScrollOffset();
                        if (Math.abs(scrollPos) > limitLeft && !startedPrivate
                                || Math.abs(scrollPos) < limitRight && startedPrivate) {
                            accumulatedScroll = distanceX * pixelScale * layoutDirection + accumulatedScroll;
                            // The eased overshoot is capped at 1.5 times half a tab plus the gap,
                            // so the boundary can only be stretched, not crossed, within one
                            // gesture.
                            float maxRubber = (tabWidth / 2.0f + edgeOffset) * 1.5f;
                            if (startedPrivate) {
                                float eased = AppUtils2.exponentialEase(-accumulatedScroll, maxRubber);
                                scrollPos = limitRight * layoutDirection - eased * layoutDirection;
                            } else {
                                float eased = AppUtils2.exponentialEase(accumulatedScroll, maxRubber);
                                float base = limitLeft * layoutDirection;
                                scrollPos = eased * layoutDirection + base;
                            }
                        }
                    }
                } finally {
                    tabList.lock.readLock().unlock();
                }
                // Clamps to [0, last slot offset] in LTR, or to its mirror in RTL. The last slot
                // offset includes the edgeOffset gap.
                float left = Math.min(scrollPos, layoutDirection == 1
                        ? (tabModel.getSlotCount() - 1) * tabWidth + edgeOffset
                        : 0);
                float right = Math.max(left, layoutDirection == 1
                        ? 0
                        : -((tabModel.getSlotCount() - 1) * tabWidth + edgeOffset));
                renderer.setScroll(right);
                scrollRefresher.applyPendingScroll();
                // The mode flips once the scroll factor passes halfway between the last normal tab
                // and the first private slot.
                inPrivateMode = renderer.getScrollFactor() > 0.5f;
                return true;
            }
            return true;
        }

        /**
         * Converts the screen x to a strip position, shifts it by half the difference between
         * thumbnail width and tabWidth, and searches all slots regardless of mode.
         */
        public int indexAtX(float screenX) {
            float scroll = toLocalX(TabGalleryRenderer.this, screenX) + renderer.scrollOffset;
            float centred = (layoutMetrics.width - tabWidth) / 2.0f + scroll;
            return TabGalleryRenderer.this.getIndexAt(centred, true);
        }

        @Override
        public boolean onDoubleTap(MotionEvent event) {
            return true;
        }

        /**
         * Flings are scaled into gallery units, and flings over the title strip are three times
         * faster. A gesture that already changed mode ends here without a fling.
         */
        @Override
        public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
            if (renderer.isClosing()) {
                return true;
            }
            float multiplier = pressedInTitle ? 3.0f : 1.0f;
            int velX = Math.round(pixelScale * velocityX * multiplier);
            int velY = Math.round(pixelScale * velocityY);
            if (inPrivateMode != startedPrivate) {
                return false;
            }
            if (draggedTab != null) {
                // Only an upward fling can dismiss the dragged tab. The scroller is used just to
                // predict where the fling would stop, then stopped again.
                if (velocityY < 0.0f) {
                    int predictedY;
                    synchronized (scroller) {
                        scroller.fling(0, 0, 0, velY);
                        predictedY = scroller.getFinalY();
                        scroller.forceFinished();
                    }
                    float finalY = draggedTab.getFadeOutProgress() + predictedY;
                    // If the predicted position lies more than half a thumbnail height above rest,
                    // the tab is passed to openTab, which animates it out and asks the activity to
                    // close it.
                    if (finalY < -layoutMetrics.height * 0.5f) {
                        openTab(TabGalleryRenderer.this, draggedTab.tab);
                        draggedTab = null;
                        pressedTab = null;
                        return true;
                    }
                }
                return false;
            }
            int tabCount = tabModel.getNormalCount();
            // Matches a fling from the last normal tab toward the private side, or from the first
            // private slot back toward the normal side.
            if (!inPrivateMode && startIndex == tabCount - 1 && layoutDirection * velocityX < 0.0f
                    || inPrivateMode && startIndex == tabCount && velocityX * layoutDirection > 0.0f) {
                // A fling across the normal/private boundary only switches the mode.
                synchronized (scroller) {
                    ignoreTabEvents = true;
                    int startX = Math.round(renderer.scrollOffset);
                    scroller.fling(startX, 0, -velX, 0);
                    ignoreTabEvents = false;
                    // The fling is computed only to read its end point, which decides the mode. It
                    // is then cancelled, and no scroll animation is started.
                    inPrivateMode = getIndexAt(scroller.getFinalX(), true) >= tabCount;
                    scroller.forceFinished();
                    return false;
                }
            }
            // Any other fling runs the scroller from the current offset; updateAnimations on the
            // GL thread then moves the strip each frame.
            pressedTab = null;
            synchronized (scroller) {
                int startX = Math.round(renderer.scrollOffset);
                scroller.fling(startX, 0, -velX, 0);
                glView.requestRender();
                return true;
            }
        }

        @Override
        public void onShowPress(MotionEvent event) {
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            return true;
        }

        /**
         * Checks targets in this order: the delete button in a thumbnail's corner, then the
         * thumbnail itself (selects that tab), then a mini thumbnail in the title row. A tap on
         * the current tab's mini thumbnail selects it; any other mini thumbnail scrolls there and
         * adopts that tab's mode.
         */
        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            draggedTab = null;
            pressedTab = null;
            float x = toLocalX(TabGalleryRenderer.this, event.getX());
            float y = (event.getY() - glView.getHeight() / 2) * pixelScale;
            TabGLRenderer glRenderer = renderer;
            boolean aboveTabs = glRenderer.isAboveTabs(y);
            int newTab = -1;
            if (aboveTabs) {
                // tabRects are the mini-thumbnail rectangles written by the last frame; only x is
                // compared, since isAboveTabs already checked y.
                synchronized (glRenderer.tabRects) {
                    int size = glRenderer.tabRects.size();
                    for (int index = 0; index < size; index++) {
                        RectF rect = glRenderer.tabRects.get(index);
                        if (rect.left <= x && rect.right >= x) {
                            newTab = index;
                            break;
                        }
                    }
                }
            }
            // The delete button hit area is enlarged and sits in the tab's top corner.
            float buttonWidth = glRenderer.deleteIcon.getWidth() * pixelScale * 1.3f;
            float iconHeight = glRenderer.deleteIcon.getHeight();
            float buttonHeight = iconHeight * pixelScale * 1.3f;
            // The probe point is moved inward by 35% of the enlarged button so the corner icon's
            // hit area reaches outside the thumbnail.
            float buttonX = x - buttonWidth * 0.35f * layoutDirection;
            float buttonY = 0.35f * buttonHeight + y;
            int tappedTab;
            // The button is ignored during transitions, when the probe misses the strip, or when
            // it lies more than one button height past the band's top.
            if (!glRenderer.needsRedraw() && glRenderer.hitsTabStrip(buttonX, buttonY)
                    && !(buttonY > glRenderer.getTitleY() + buttonHeight)) {
                float position = buttonX + glRenderer.scrollOffset;
                tappedTab = getIndexAt(position, inPrivateMode);
                float tabOffset = getTabOffset(tappedTab);
                float tabLeft = tabOffset - layoutMetrics.width / 2.0f;
                // The hit counts only near the trailing corner where drawTab places the icon: the
                // right edge in LTR, the left edge in RTL. For example, in LTR a position more
                // than buttonWidth left of the tab's right edge resets tappedTab to -1.
                if (layoutDirection >= 0 || !(position < tabLeft + buttonWidth)) {
                    if (layoutDirection <= 0 || !(position > tabLeft + layoutMetrics.width - buttonWidth)) {
                        tappedTab = -1;
                    }
                }
            } else {
                tappedTab = -1;
            }
            if (tappedTab != -1) {
                openTab(TabGalleryRenderer.this, tabModel.getTab(tappedTab));
            } else if (glRenderer.hitsTabStrip(x, y)) {
                selectTab(tabModel.getTab(indexAtX(event.getX())), 350, 0, false);
            } else if (newTab != -1 && newTab < tabModel.getTabCount()) {
                if (newTab == getCurrentIndex()) {
                    selectCurrentTab();
                } else {
                    inPrivateMode = tabModel.getTab(newTab).getMode() == Browser.BrowsingMode.Private;
                    scrollToTab(newTab);
                }
            }
            return true;
        }
    }

    /**
     * Runs on the GL thread through TabGalleryGLView, reading state shared with the UI thread
     * through volatile fields, the tabList lock and synchronized blocks. scrollAnimator drives the
     * open animation, needsRelayout and needsClose are consumed by processPendingAnim once that
     * animation ends, and cachedScroll holds the last scroll factor.
     */
    public class TabGLRenderer implements TabGalleryGLView.GLRendererListener {
        public final TabGalleryRenderer outer = TabGalleryRenderer.this;
        public final FloatAnimator titleAnimator;
        public final FloatAnimator scrollAnimator;
        public final TextureBitmap deleteIcon;
        public final TextLayoutHolder titleTexture;
        public final TabGalleryPlaceholder placeholder;
        public final int placeholderWidth;
        public final FlingAnimator flingAnimator;
        public final RectF unionBounds;
        public final Vector<RectF> tabRects;
        public String title;
        public final FloatAnimator fadeAnimator;
        public final int titleMargin;
        public boolean needsLayout;
        public final RectF viewport;
        public AtomicReference<BrowserFragment.BackendType> loadState;
        public boolean closing;
        public volatile boolean needsRelayout;
        public volatile float scrollOffset;
        public volatile boolean needsClose;
        public volatile boolean needsSurfaceInit;
        public int rowOffset;
        public float cachedScroll;

        /**
         * Must be built after glView is set, because it reads its resources and texture manager.
         */
        public TabGLRenderer() {
            viewport = new RectF();
            scrollAnimator = new FloatAnimator();
            loadState = new AtomicReference<>(BrowserFragment.BackendType.None);
            unionBounds = new RectF();
            tabRects = new Vector<>();
            titleAnimator = new FloatAnimator();
            fadeAnimator = new FloatAnimator();
            flingAnimator = new FlingAnimator();
            scrollAnimator.setInterpolator(DECELERATE_INTERPOLATOR);
            Resources resources = glView.getResources();
            titleTexture = new TextLayoutHolder(glView.textureManager,
                    glView.getResources().getDimensionPixelSize(R.dimen.tab_bar_text_size));
            titleMargin = resources.getDimensionPixelSize(R.dimen.tab_gallery_title_horizontal_margin);
            deleteIcon = new TextureBitmap(glView.textureManager);
            Drawable drawable = DrawableLoader.getDrawable(glView.getContext(), R.drawable.tabs_delete);
            Bitmap.Config config = Bitmap.Config.ARGB_8888;
            int intrinsicWidth = drawable.getIntrinsicWidth();
            int intrinsicHeight = drawable.getIntrinsicHeight();
            // The delete icon is rasterised once into an ARGB bitmap. If allocation fails,
            // deleteIcon is left without a bitmap.
            BitmapAllocator allocation = BitmapAllocator.allocateNamed(intrinsicWidth, intrinsicHeight, config, 0,
                    "tab-gallery-delete");
            CachedBitmap icon;
            if (allocation == null) {
                icon = null;
            } else {
                Canvas canvas = new Canvas(allocation.bitmap);
                drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
                drawable.draw(canvas);
                icon = CachedBitmap.fromBitmap(allocation);
                allocation.release();
            }
            if (icon != null) {
                deleteIcon.setBitmap(icon);
                icon.release();
            }
            // The title and delete icons fade in 350 ms after their animation starts, over 200 ms.
            titleAnimator.setDelay(350.0f);
            titleAnimator.setDuration(200.0f);
            fadeAnimator.setValueImmediately(1.0f);
            fadeAnimator.setDuration(200.0f);
            placeholder = new TabGalleryPlaceholder(glView.textureManager);
            placeholderWidth = resources
                    .getDimensionPixelSize(R.dimen.tab_gallery_private_placeholder_width);
            flingAnimator.duration = 350.0f;
        }

        /**
         * Top edge of the thumbnail band: half a thumbnail height above the centre, shifted by
         * overscroll.
         */
        public int getTitleY() {
            return (int) (-layoutMetrics.height / 2 + overscroll);
        }

        /**
         * Requires y inside the band. x, shifted by the scroll offset, must lie between the first
         * tab's leading edge and the trailing edge of the last reachable tab (the last private
         * slot in private mode, otherwise the last normal tab). It must also not fall in the gap
         * between the last normal tab's trailing edge and the first private tab's leading edge.
         */
        public boolean hitsTabStrip(float x, float y) {
            MainThread.init();
            int titleBottom = getTitleY();
            if (!(y < titleBottom) && !(y > titleBottom + layoutMetrics.height)) {
                int length = inPrivateMode ? tabModel.getTabCount() - 1
                        : Math.max(0, tabModel.getNormalCount() - 1);
                int x2Right = layoutMetrics.width / 2;
                int x2Left = -x2Right;
                int x1Left = getTabOffset(length);
                int x1Right = x1Left * layoutDirection + x2Right;
                int leftScrollLimit;
                int rightScrollLimit;
                try {
                    tabList.lock.readLock().lock();
                    leftScrollLimit = getScrollOffset() - tabWidth - edgeOffset + x2Right;
                    rightScrollLimit = getScrollOffset();
                } finally {
                    tabList.lock.readLock().unlock();
                }
                float position = (x + scrollOffset) * layoutDirection;
                return !(position < x2Left) && !(position > x1Right)
                        && (!(position > leftScrollLimit) || !(position < rightScrollLimit - x2Right));
            }
            return false;
        }

        public boolean isAboveTabs(float y) {
            // unionBounds comes from the previous frame's mini row, so before the first frame, and
            // in landscape where the row is not drawn, this is always false.
            return !unionBounds.isEmpty() && y >= unionBounds.top;
        }

        public boolean needsRedraw() {
            return isTransitioning() || isClosing();
        }

        /**
         * True while a relayout is pending. Otherwise true only when the open animation has not
         * started (value exactly 0) and state is 1 or 2.
         */
        public boolean isTransitioning() {
            if (!needsRelayout) {
                if (scrollAnimator.getCurrentValue() != 0.0f) {
                    return false;
                }
                if (state != 2 && state != 1) {
                    return false;
                }
            }
            return true;
        }

        public boolean isClosing() {
            return needsClose || closing;
        }

        /**
         * Runs under renderLock (see TabEventHandler). A switch to no backend while shown tears
         * the gallery down. The first other switch while shown records the previous backend and
         * queues the open animation on the GL thread. needsLayout blocks a second queueing until
         * onThumbnailUpdated clears it.
         */
        public void handleBackendSwitch(BackendSwitchEvent event) {
            if (state == 2 && event.to == BrowserFragment.BackendType.None) {
                state = 3;
                resetGallery(TabGalleryRenderer.this);
                return;
            }
            if (state == 2 && !needsLayout) {
                loadState.set(event.from);
                needsLayout = true;
                glView.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        titleAnimator.animateTo(1.0f);
                        scrollAnimator.setDuration(350.0f);
                        scrollAnimator.setDelay(0.0f);
                        scrollAnimator.animateTo(1.0f);
                        needsRelayout = true;
                        glView.post(new ExpandRunnable(TabGLRenderer.this));
                        glView.requestRender();
                    }
                });
            }
            if (state == 3) {
                resetGallery(TabGalleryRenderer.this);
            }
        }

        @Override
        public void onSurfaceCreated(GL10 gl, int width, int height, EGLConfig cfg) {
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            setupViewport(gl, width, height);
        }

        @Override
        public void onSurfaceReady(GL10 gl, int width, int height, boolean changed) {
            if (changed) {
                setupViewport(gl, width, height);
            }
        }

        /**
         * One frame, in order: refresh the viewport if updateLayout asked for it, advance
         * animations, draw the background and title at the near depth, then the mini row and the
         * thumbnails one depth further, then the placeholder. Afterwards it processes
         * end-of-animation flags and asks for another frame while anything still moves. The matrix
         * pushes and pops must stay paired.
         */
        @Override
        public synchronized void onDrawFrame(GL10 gl) {
            Counters.lastTimestamp = AnimationUtils.currentAnimationTimeMillis() / 1L;
            // openTab and onTabAdded raise retryCount and set isEnabled around their work; the
            // flag is cleared on the first frame after the count is back at zero.
            if (Counters.retryCount == 0) {
                Counters.isEnabled = false;
            }
            if (needsSurfaceInit) {
                needsSurfaceInit = false;
                setupViewport(gl, glView.surfaceWidth, glView.surfaceHeight);
            }
            // While opening and the recorded backend is OBML, nothing is drawn and no animation
            // advances.
            if (state == 1 && loadState.get() == BrowserFragment.BackendType.OBML) {
                return;
            }
            boolean hasPendingAnims = updateAnimations();
            gl.glEnableClientState(32886);
            gl.glMatrixMode(5888);
            gl.glPushMatrix();
            gl.glLoadIdentity();
            float transition = SCROLL_INTERPOLATOR.getInterpolation(getScrollFactor());
            gl.glTranslatef(0.0f, 0.0f, -nearDistance);
            drawBackground();
            drawTitle();
            gl.glPushMatrix();
            gl.glTranslatef(0.0f, 0.0f, -farDistance);
            // Resizes tabRects to exactly one rectangle per thumbnail, so onSingleTapUp's indices
            // line up with tab indices.
            tabList.runWithReadLock(() -> {
                int tabCount = tabList.getTabCount();
                tabRects.ensureCapacity(tabCount);
                for (int index = tabRects.size(); index < tabCount; index++) {
                    tabRects.add(index, new RectF());
                }
                if (tabRects.size() > tabCount) {
                    tabRects.subList(tabCount, tabRects.size()).clear();
                }
                unionBounds.setEmpty();
                float fade = fadeAnimator.getCurrentValue();
                // With width 1080, a mini thumbnail is 108 wide at rest and slots are 129.6 apart.
                // The Gaussian bell grows one centred at 0 to 1.5 times (162 wide) and pushes
                // off-centre ones outward by up to 32.4.
                float arc = layoutMetrics.width * 0.1f;
                float rowHeight = layoutMetrics.height * 0.1f;
                float segment = arc * 0.2f;
                float arcSpacing = arc + segment;
                float rowMargin = rowHeight * 1.15f;
                float distanceBetweenTabs = arcSpacing / tabWidth;
                float shownDistance = scrollOffset / tabWidth * arcSpacing;
                float scale = pixelScale;
                int titleY = getTitleY();
                float row = titleY + layoutMetrics.height + rowHeight / 2.0f + rowMargin;
                // In landscape the row is skipped and unionBounds stays empty.
                if (layoutMetrics.parentWidth > layoutMetrics.usableHeight) {
                    return;
                }
                // Same window formula as updateScroll, using the mini-row spacing.
                int visible = (int) Math.ceil((int) Math.ceil((getParentWidth() / arcSpacing + 1.0f) * pixelScale) / 2.0f);
                int index = Math.max(tabList.currentIndex - visible, 0);
                int lastVisibleTab = Math.min(tabList.currentIndex + visible, tabCount - 1);
                for (; index <= lastVisibleTab; index++) {
                    TabThumbnailController thumbnail = tabList.getTabAt(index);
                    if (thumbnail != null) {
                        float pieceAngle = thumbnail.getFadeInProgress() * distanceBetweenTabs - shownDistance;
                        float bell = gaussian(pieceAngle);
                        float x = Math.signum(pieceAngle) * (1.0f - bell) * segment * 1.5f;
                        float halfBell = bell * 0.5f;
                        float y = halfBell + 1.0f;
                        float baseDim = 1.0f - getDimFactor(thumbnail) * 0.6f;
                        float alpha = (halfBell + 0.5f) * baseDim;
                        float opacity = scrollAnimator.getCurrentValue() * thumbnail.getOpacity() * baseDim * fade;
                        // Private entries are tinted according to the normal-to-private
                        // transition; normal ones are not.
                        float privateFade = index >= tabList.tabCount ? transition : 1.0f;
                        RectF rect = tabRects.get(index);
                        float rectWidth = arc * y;
                        float left = rect.left = pieceAngle - rectWidth / 2.0f + x;
                        float rectHeight = y * rowHeight;
                        float top = rect.top = row - rectHeight / 2.0f;
                        rect.right = left + rectWidth;
                        rect.bottom = top + rectHeight;
                        unionBounds.union(rect);
                        drawTabContent(gl, rect, scale, alpha, opacity, privateFade, thumbnail);
                    }
                }
                // The row bounds are padded vertically so taps slightly off the mini thumbnails
                // still count for isAboveTabs.
                unionBounds.top -= rowMargin;
                unionBounds.bottom += rowMargin;
            });
            TabThumbnailController zoomedDownTab = null;
            int zoomedDownIndex = -1;
            try {
                tabList.lock.readLock().lock();
                // The current tab's thumbnail is held back and drawn after the others.
                for (int i = tabList.firstVisible; i <= tabList.lastVisible; i++) {
                    TabThumbnailController tab = tabList.getTabAt(i);
                    if (tab != null) {
                        if (tab.isPrivate) {
                            zoomedDownTab = tab;
                            zoomedDownIndex = i;
                        } else {
                            drawTab(gl, tab, i, transition);
                        }
                    }
                }
            } finally {
                tabList.lock.readLock().unlock();
            }
            // The zoomed tab is drawn last so that it ends up on top.
            if (zoomedDownTab != null) {
                drawTab(gl, zoomedDownTab, zoomedDownIndex, transition);
            }
            gl.glPopMatrix();
            hasPendingAnims |= drawPlaceholder(transition);
            processPendingAnim();
            gl.glDisableClientState(32886);
            gl.glBindTexture(3553, 0);
            gl.glPopMatrix();
            if (hasPendingAnims || needsRedraw()) {
                glView.requestRender();
            }
            if (GLDebugProfiler.enabled) {
                if (debugProfiler == null) {
                    debugProfiler = new GLDebugProfiler("TabUI GL renderer", glView);
                }
                debugProfiler.onFrame();
            }
        }

        /**
         * Returns 0 on the normal side, 1 on the private side, and a linear ramp one
         * "shownDistance" wide centred between the last normal tab and the first private slot.
         * With tabWidth 1155, edgeOffset 540 and three normal tabs, those offsets are 2310 and
         * 4005, so the ramp is centred at 3157: 2310 gives 0, 3157 about 0.5, 4005 gives 1. While
         * flingAnimator runs the cached value is returned, and during opening it can only fall.
         */
        public float getScrollFactor() {
            FlingAnimator fling = this.flingAnimator;
            if (fling.running) {
                if (opening) {
                    cachedScroll = Math.min(cachedScroll, 1.0f - fling.progressRatio());
                }
                return cachedScroll;
            }
            float dragDistance = tabWidth / 2.0f;
            float shownDistance = dragDistance + edgeOffset;
            int distantDistance;
            try {
                tabList.lock.readLock().lock();
                TabThumbnailController lastTab;
                if (tabList.tabCount > 0) {
                    lastTab = tabList.getTabAt(tabList.tabCount - 1);
                } else {
                    lastTab = null;
                }
                TabThumbnailController firstTab = tabList.getTabAt(tabList.tabCount);
                if (lastTab != null && firstTab != null) {
                    float angleToLastTab = lastTab.getFadeInProgress();
                    distantDistance = (int) ((firstTab.getFadeInProgress() - lastTab.getFadeInProgress()) / 2.0f
                            + angleToLastTab) * layoutDirection;
                } else {
                    // Fallback when either neighbouring thumbnail is missing. It uses layout
                    // arithmetic instead of the animated positions.
                    distantDistance = (int) (tabList.tabCount * tabWidth + edgeOffset - (tabWidth + edgeOffset) / 2.0f);
                }
            } finally {
                tabList.lock.readLock().unlock();
            }
            return cachedScroll = AppUtils2.clampToRange(
                    (shownDistance / 2.0f + (scrollOffset * layoutDirection - distantDistance)) / shownDistance,
                    0.0f, 1.0f);
        }

        /**
         * Acts only once the open animation has finished. A pending relayout is cleared and a
         * selection deferred by selectTab is retried on the UI thread; otherwise a requested close
         * becomes closing, and hideIfDone is posted. Always returns false.
         */
        public final boolean processPendingAnim() {
            if (scrollAnimator.isFinished()) {
                if (needsRelayout) {
                    needsRelayout = false;
                    if (TabGalleryRenderer.this.scrollPending) {
                        TabGalleryRenderer.this.scrollPending = false;
                        glView.post(new Runnable() {
                            @Override
                            public void run() {
                                TabGalleryRenderer.this.selectCurrentTab();
                            }
                        });
                    }
                } else if (needsClose) {
                    needsClose = false;
                    closing = true;
                    glView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (state != 0) {
                                hideIfDone(TabGalleryRenderer.this);
                            }
                        }
                    });
                }
            }
            return false;
        }

        /**
         * Advances every animator one step and moves the strip along any running scroller fling.
         * Returns true while any global or per-thumbnail animation is unfinished, which keeps
         * onDrawFrame requesting frames.
         */
        public final boolean updateAnimations() {
            titleAnimator.update();
            fadeAnimator.update();
            scrollAnimator.update();
            flingAnimator.update();
            boolean pending;
            synchronized (scroller) {
                if (!scroller.isFinished()) {
                    scroller.computeScrollOffset();
                    setScroll(scroller.currX);
                }
                pending = !(scroller.isFinished() && scrollAnimator.isFinished() && titleAnimator.isFinished()
                        && !flingAnimator.running && fadeAnimator.isFinished());
            }
            try {
                tabList.lock.readLock().lock();
                int tabCount = tabList.getTabCount();
                for (int index = 0; index < tabCount; index++) {
                    TabThumbnailController tab = tabList.getTabAt(index);
                    if (tab != null) {
                        tab.fadeInAnimator.update();
                        tab.fadeOutAnimator.update();
                        tab.hoverAnimator.update();
                        tab.pressAnimator.update();
                        pending |= !tab.fadeInAnimator.isFinished() || !tab.fadeOutAnimator.isFinished()
                                || !tab.hoverAnimator.isFinished() || !tab.pressAnimator.isFinished();
                    }
                }
            } finally {
                tabList.lock.readLock().unlock();
            }
            return pending;
        }

        /**
         * An unchanged value does nothing. Otherwise the UI thread learns of the new offset
         * through at most one queued ScrollRefresher.
         */
        public void setScroll(float x) {
            if (x == scrollOffset) {
                return;
            }
            scrollOffset = x;
            ScrollRefresher refresher = TabGalleryRenderer.this.scrollRefresher;
            if (!refresher.pending) {
                refresher.pending = true;
                glView.post(refresher);
            }
            glView.requestRender();
        }

        /**
         * Bell with sigma of 5% of the thumbnail width: with width 1080, sigma is 54, and x = 54
         * gives about 0.61.
         */
        public final float gaussian(float x) {
            float sigma = layoutMetrics.width * 0.1f / 2.0f;
            return (float) Math.exp(-x * x / (2.0f * sigma * sigma));
        }

        /**
         * 0 at rest or when dragged down; reaches 1 when the tab is dragged up by half a thumbnail
         * height. Callers multiply alpha by 1 - 0.6 * dim, so a dragged tab never drops below 40%
         * brightness.
         */
        public final float getDimFactor(TabThumbnailController controller) {
            float dimValue = -controller.getFadeOutProgress() / (layoutMetrics.height * 0.5f);
            return AppUtils2.clampToRange(dimValue, 0.0f, 1.0f);
        }

        public void releaseTextures() {
            TextLayoutHolder holder = titleTexture;
            synchronized (holder) {
                holder.config.release();
            }
            TabGalleryPlaceholder galleryPlaceholder = this.placeholder;
            synchronized (galleryPlaceholder) {
                galleryPlaceholder.helper.release();
                galleryPlaceholder.thumbnailCache.setValueImmediately(0.0f);
            }
        }

        /**
         * Blends the normal and private gradient colours by the scroll factor and lets the native
         * texture manager fill the viewport.
         */
        public final void drawBackground() {
            float factor = getScrollFactor();
            int topColor = ColorUtils.blendARGB(OperaThemeManager.tabBgTopColor, OperaThemeManager.tabPrivateBgTopColor,
                    factor);
            int bottomColor = ColorUtils.blendARGB(OperaThemeManager.tabBgBottomColor,
                    OperaThemeManager.tabPrivateBgBottomColor, factor);
            float left = viewport.left;
            float top = viewport.top;
            float width = viewport.right - left;
            float height = viewport.bottom - top;
            double scroll = scrollOffset;
            int red = Color.red(topColor);
            int green = Color.green(topColor);
            int blue = Color.blue(topColor);
            int red1 = Color.red(bottomColor);
            int green1 = Color.green(bottomColor);
            int blue1 = Color.blue(bottomColor);
            MiniTextureManager.nativeDrawBg(left, top, width, height, scroll, red, green, blue, red1, green1, blue1);
        }

        /**
         * Skips hidden thumbnails and placeholders. During a transition the flagged tab is
         * interpolated by the open animator: at 0 it covers the parent width and usable height
         * with depth equal to the near distance; at 1 it is thumbnail-sized at the far depth. All
         * other tabs use factor 1.
         */
        public final void drawTab(GL10 gl, TabThumbnailController tab, int index, float zoom) {
            float alpha = tab.hoverAnimator.getCurrentValue();
            if (alpha == 0.0f || tab.hasPlaceholder) {
                return;
            }
            float start = scrollAnimator.getCurrentValue();
            boolean transition = needsRedraw();
            boolean privateMode = transition && tab.isPrivate;
            float animationFactor = privateMode ? start : 1.0f;
            float screenWidth = layoutMetrics.width;
            float screenHeight = layoutMetrics.height;
            // While the gallery opens or closes, the current tab is drawn between the full parent
            // width and usable height (scroll animator at 0) and the thumbnail size (at 1).
            if (privateMode) {
                float widthGrowth = layoutMetrics.parentWidth - screenWidth;
                float remaining = 1.0f - start;
                screenWidth += widthGrowth * remaining;
                screenHeight += (layoutMetrics.usableHeight - screenHeight) * remaining;
            }
            float maxDistance = farDistance;
            float minDistance = maxDistance - animationFactor * maxDistance;
            float yOffset = overscroll * animationFactor;
            float xStart = tab.getFadeInProgress() - scrollOffset - screenWidth / 2.0f;
            float yStart = tab.getFadeOutProgress() + -screenHeight / 2.0f;
            float xAngle = start * 0.0f;
            float baseDim = 1.0f - getDimFactor(tab) * 0.6f;
            float secondAlpha = alpha * baseDim;
            float textureScale = baseDim * 1.0f;
            // Other tabs fade in with the open animation during transitions.
            if (transition && !tab.isPrivate) {
                secondAlpha *= scrollAnimator.getCurrentValue();
            }
            // zoom (the private transition) only tints private entries; normal tabs always draw at
            // full strength.
            if (index < tabList.tabCount) {
                zoom = 1.0f;
            }
            float pixelFactor = scrollAnimator.getCurrentValue() * pixelScale;
            gl.glPushMatrix();
            gl.glTranslatef(xStart, yStart + yOffset, minDistance);
            gl.glRotatef(xAngle, 0.0f, 1.0f, 0.0f);
            float tabAlpha;
            synchronized (tab) {
                int textureId = tab.primaryCache.getTextureId();
                float scaleX = (tab.scaleX - (tab.scaleX - tab.fitScaleX) * animationFactor)
                        * tab.primaryCache.getScaleX();
                float scaleY = (tab.scaleY - (tab.scaleY - tab.fitScaleY) * animationFactor)
                        * tab.primaryCache.getScaleY();
                tabAlpha = secondAlpha * zoom;
                float fade = fadeAnimator.getCurrentValue();
                glView.textureManager.drawAAQuad(screenWidth, screenHeight, textureId,
                        scaleX, scaleY, pixelFactor, textureScale, textureScale, tabAlpha * fade);
            }
            if (zoom < 1.0f) {
                glView.textureManager.drawAAQuad(screenWidth, screenHeight, 0, 0.0f,
                        0.0f, pixelFactor, 0.0f, 0.0f, (1.0f - zoom) * OperaThemeManager.privateOverlayAlpha);
            }
            // Delete icons appear only outside transitions, at the trailing top corner offset by
            // 35% of the icon (mirrored in RTL, matching the tap test). They fade out as the tab
            // is dragged and vanish once the vertical offset reaches half the icon height.
            float titleAlpha = titleAnimator.getCurrentValue() * tabAlpha;
            if (!transition && titleAlpha > 0.0f) {
                float iconWidth = deleteIcon.getWidth() * pixelScale;
                float iconHeight = deleteIcon.getHeight() * pixelScale;
                float arrowOffset = layoutDirection < 0 ? -iconWidth * 0.35f
                        : iconWidth * 0.35f + (screenWidth - iconWidth);
                float iconAlpha = (1.0f - Math.min(Math.abs(tab.getFadeOutProgress() * 2.0f) / iconHeight, 1.0f))
                        * titleAlpha;
                glView.textureManager.drawQuad(arrowOffset, -iconHeight * 0.35f,
                        iconWidth, iconHeight, deleteIcon.getTextureId(), deleteIcon.getScaleX(),
                        deleteIcon.getScaleY(), 1.0f, 1.0f, iconAlpha);
            }
            gl.glPopMatrix();
        }

        /**
         * Draws one mini thumbnail inside dstRect with its secondary texture fully scaled to fit.
         * Placeholders are skipped while hasMoreTabs is true, and private entries get an overlay
         * as their tint fades.
         */
        public final void drawTabContent(GL10 gl, RectF dstRect, float scale, float fade, float zoom,
                float privateFade, TabThumbnailController tab) {
            if (tab.hasPlaceholder && tabList.hasMoreTabs()) {
                return;
            }
            gl.glPushMatrix();
            gl.glTranslatef(dstRect.left, dstRect.top, 0.0f);
            synchronized (tab) {
                float width = dstRect.width();
                float height = dstRect.height();
                int textureId = tab.secondaryCache.getTextureId();
                float scaleX = (tab.scaleX - (tab.scaleX - tab.fitScaleX) * 1.0f) * tab.secondaryCache.getScaleX();
                float scaleY = (tab.scaleY - (tab.scaleY - tab.fitScaleY) * 1.0f) * tab.secondaryCache.getScaleY();
                glView.textureManager.drawAAQuad(width, height, textureId, scaleX,
                        scaleY, scale, 1.0f, 1.0f, fade * zoom * privateFade);
            }
            if (privateFade < 1.0f && !tab.hasPlaceholder) {
                glView.textureManager.drawAAQuad(dstRect.width(), dstRect.height(), 0,
                        0.0f, 0.0f, scale, 0.0f, 0.0f, (1.0f - privateFade) * OperaThemeManager.privateOverlayAlpha);
            }
            gl.glPopMatrix();
        }

        public final void drawTitle() {
            float currentValue = scrollAnimator.getCurrentValue();
            TabThumbnailController controller = tabList.getTabAt(tabList.currentIndex);
            // Title alpha follows the open animation and dims with the current tab's drag.
            float alpha = controller != null ? currentValue * (1.0f - getDimFactor(controller)) : currentValue;
            TextureBitmap texture;
            synchronized (titleTexture) {
                texture = titleTexture.config;
            }
            synchronized (texture) {
                int width = texture.getWidth();
                int height = texture.getHeight();
                float x = -width / 2;
                float left = viewport.left;
                // Adds the fractional part of the viewport origin so the texture lands on whole
                // pixels: with left at -540.5, the quad moves by -0.5.
                float drawX = x + left - (int) left;
                float y = (int) (rowOffset * 0.5f);
                float top = viewport.top;
                float drawY = y + top - (int) top;
                glView.textureManager.drawQuad(drawX, drawY, (float) width,
                        (float) height, texture.getTextureId(), texture.getScaleX(), texture.getScaleY(), 1.0f, 1.0f,
                        alpha);
            }
        }

        /**
         * Runs only in state 2. An empty title releases the texture. Otherwise the text is
         * ellipsised to the parent width minus both margins, laid out centred, drawn white into a
         * fresh bitmap and handed to the texture. If allocation fails the texture keeps no bitmap.
         */
        public void updateTitleTexture() {
            if (TabGalleryRenderer.this.state == 2) {
                TextLayoutHolder holder = titleTexture;
                int textWidth = getParentWidth() - titleMargin * 2;
                String text = title;
                synchronized (holder) {
                    if (TextUtils.isEmpty(text)) {
                        holder.config.release();
                    } else {
                        CharSequence sequence = TextUtils.ellipsize(text, holder.paint, textWidth,
                                TextUtils.TruncateAt.END);
                        StaticLayoutBuilder builder = StaticLayoutBuilder.obtain(sequence, 0, sequence.length(),
                                holder.paint, textWidth);
                        builder.alignment = Layout.Alignment.ALIGN_CENTER;
                        builder.lineSpacingMultiplier = 1.0f;
                        builder.lineSpacingExtra = 1.0f;
                        builder.setIncludePad(false);
                        int height = (holder.layout = builder.build()).getHeight();
                        TextureBitmap texture = holder.config;
                        synchronized (texture) {
                            if (texture.bitmap != null && !texture.dirty) {
                                texture.setBitmap(null);
                            }
                        }
                        BitmapAllocator allocation = BitmapAllocator.allocate(textWidth, height,
                                Bitmap.Config.ARGB_8888, 0);
                        if (allocation != null) {
                            Canvas overlay = new Canvas(allocation.bitmap);
                            holder.paint.setColor(Color.WHITE);
                            holder.layout.draw(overlay);
                            CachedBitmap bitmap = CachedBitmap.fromBitmap(allocation);
                            holder.config.setBitmap(bitmap);
                            bitmap.release();
                            allocation.release();
                        }
                    }
                }
                glView.requestRender();
            }
        }

        /**
         * Returns true while the placeholder's visibility animation still runs, so onDrawFrame
         * keeps redrawing. Nothing is drawn when the transition is 0.
         */
        public final boolean drawPlaceholder(float transition) {
            if (transition == 0.0f) {
                return false;
            }
            int width = layoutMetrics.width;
            int targetWidth = Math.min((int) ((edgeOffset * 2 + width) * 0.5f) - titleMargin * 2, placeholderWidth);
            int targetHeight = (int) (layoutMetrics.height * 0.5f);
            TabGalleryPlaceholder galleryPlaceholder = this.placeholder;
            Context context = glView.getContext();
            synchronized (galleryPlaceholder) {
                // The placeholder bitmap is rebuilt when missing, when its width differs from the
                // target, or when its height is not below the target.
                if (galleryPlaceholder.helper.getBitmap() == null
                        || galleryPlaceholder.helper.getWidth() != targetWidth
                        || galleryPlaceholder.helper.getHeight() >= targetHeight) {
                    galleryPlaceholder.helper.release();
                    galleryPlaceholder.drawPlaceholder(context, targetWidth, targetHeight);
                }
            }
            // The placeholder fades in only when hasMoreTabs is false.
            float targetValue = tabList.hasMoreTabs() ? 0.0f : 1.0f;
            synchronized (galleryPlaceholder) {
                galleryPlaceholder.thumbnailCache.animateTo(targetValue);
            }
            galleryPlaceholder.thumbnailCache.update();
            float visibility;
            synchronized (galleryPlaceholder) {
                visibility = galleryPlaceholder.thumbnailCache.getCurrentValue();
            }
            if (visibility > 0.0f) {
                synchronized (galleryPlaceholder) {
                    TextureBitmap helper = galleryPlaceholder.getHelper();
                    int helperWidth = helper.getWidth();
                    int helperHeight = helper.getHeight();
                    // Horizontal position follows the scroll at half speed, measured from the
                    // first private slot and clamped so it never passes that slot toward the
                    // private side.
                    float offset = getScrollOffset() * layoutDirection - scrollOffset;
                    float clamped = layoutDirection > 0 ? Math.max(offset, 0.0f) : Math.min(offset, 0.0f);
                    float drawWidth = helperWidth;
                    float x = clamped * 0.5f - drawWidth / 2.0f;
                    int y = Math.max(Math.round(getTitleY() * 0.5f), -galleryPlaceholder.getPlaceholderHeight());
                    float left = viewport.left;
                    float drawX = (int) x + left - (int) left;
                    float top = viewport.top;
                    float drawY = y + top - (int) top;
                    glView.textureManager.drawQuad(drawX, drawY, drawWidth,
                            (float) helperHeight, helper.getTextureId(), helper.getScaleX(), helper.getScaleY(),
                            1.0f, 1.0f, visibility * transition);
                }
            }
            return !galleryPlaceholder.thumbnailCache.isFinished();
        }

        /**
         * The viewport is centred horizontally and spans the height minus insets, extended by
         * topInset above and bottomInset below. Near and far distances are both 450, so the
         * frustum covers depths 450 to 900. Passing viewport.bottom as the frustum's bottom flips
         * y to grow downward like screen coordinates.
         */
        public final void setupViewport(GL10 gl, int width, int height) {
            int topInset;
            int titleHeight = 0;
            gl.glViewport(0, 0, width, height);
            gl.glShadeModel(7425);
            gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
            gl.glEnable(3042);
            gl.glBlendFunc(770, 771);
            gl.glEnable(3553);
            gl.glMatrixMode(5889);
            gl.glLoadIdentity();
            topInset = insets.topInset;
            int botInset = insets.bottomInset;
            viewport.left = -width / 2.0f;
            viewport.right = width / 2.0f;
            height -= topInset + botInset;
            viewport.top = -height / 2.0f - topInset;
            viewport.bottom = height / 2.0f + botInset;
            farDistance = 450.0f;
            nearDistance = 450.0f;
            float maxDistance = 450.0f + 450.0f;
            synchronized (titleTexture) {
                if (titleTexture.layout != null) {
                    titleHeight = titleTexture.layout.getHeight();
                }
            }
            float titleScaledHeight = titleHeight * pixelScale;
            float titleGap = 1.0f * titleScaledHeight;
            // overscroll is how far the toolbar-limited title position lies past the default
            // position of one title height plus a gap above the band, and never below 0. rowOffset
            // is the midpoint between the two positions after that shift.
            float titleMin = -layoutMetrics.height / 2.0f - titleScaledHeight - titleGap;
            float titleMax = (viewport.top + insets.toolbarHeight) / 0.5f + titleGap;
            overscroll = Math.max(0.0f, titleMax - titleMin);
            rowOffset = (int) ((titleMin + overscroll - titleMax) / 2.0f + titleMax);
            gl.glFrustumf(viewport.left, viewport.right, viewport.bottom, viewport.top,
                    nearDistance - 0.01f, maxDistance + 0.01f);
        }
    }

    /**
     * Registered on the main event-bus stage by the constructor; tab list changes are applied only
     * while the gallery is shown (state 2).
     */
    public class TabEventHandler {
        public TabEventHandler() {
        }

        @RuntimeMethodAnnotation
        public void onBackendSwitch(BackendSwitchEvent event) {
            // Taken so the GL thread is not mid-frame while the backend state changes.
            synchronized (glView.renderLock) {
                renderer.handleBackendSwitch(event);
            }
        }

        @RuntimeMethodAnnotation
        public void onTabActivated(TabActivatedEvent event) {
            if (state == 2) {
                tabList.updateScroll(true);
            }
        }

        /**
         * The new thumbnail is inserted under the write lock and, unless an animation is running,
         * the strip scrolls to it and adopts its mode. retryCount is raised for the duration,
         * which keeps the frame counter flag enabled.
         */
        @RuntimeMethodAnnotation
        public void onTabAdded(TabAddedEvent event) {
            if (state == 2) {
                Counters.retryCount++;
                Counters.isEnabled = true;
                TabStack tabs = tabList;
                Tab addedTab = event.tab;
                tabs.runWithWriteLock(() -> tabs.insertTab(addedTab));
                if (!animating) {
                    inPrivateMode = event.tab.getMode() == Browser.BrowsingMode.Private;
                    animateToTab(tabModel.indexOf(event.tab));
                }
                Counters.retryCount--;
            }
        }

        /**
         * The write lock spans both the lookup and the removal, so the index cannot go stale in
         * between. The current index drops by one when an earlier tab is removed: with current 4
         * and index 2, it becomes 3; while opening it is 0. If that lands on the last normal tab
         * or the first private slot, the fling animator restarts. The scroll to the clamped index
         * happens after the lock is released.
         */
        @RuntimeMethodAnnotation
        public void onTabRemoved(TabRemovedEvent event) {
            int min;
            try {
                tabList.lock.writeLock().lock();
                int index = tabList.indexOfTab(event.tab);
                if (state != 2 || index == -1) {
                    return;
                }
                int current = opening ? 0 : tabList.currentIndex;
                if (current > 0 && index < current) {
                    current--;
                }
                if (current == tabModel.getNormalCount() - 1 || current == tabModel.getNormalCount()) {
                    renderer.flingAnimator.restart();
                }
                min = Math.min(current, tabModel.getSlotCount() - 1);
                TabStack tabs = tabList;
                tabs.runWithWriteLock(() -> tabs.removeTabAt(index));
            } finally {
                tabList.lock.writeLock().unlock();
            }
            animateToTab(min);
        }

        @RuntimeMethodAnnotation
        public void onTabTitleChanged(TabTitleChangedEvent event) {
            if (getCurrentTab() == event.tab) {
                updateToolbar(true);
            }
        }
    }

    /**
     * glView must be assigned before TabGLRenderer is built, because its constructor reads
     * glView's resources and texture manager. The model shares layoutMetrics with this renderer.
     */
    public TabGalleryRenderer(TabGalleryContainer.Host activity, TabGalleryGLView glView) {
        this.activity = activity;
        this.tabModel = new TabModel(glView.getContext(), layoutMetrics);
        this.glView = glView;
        this.renderer = new TabGLRenderer();
        EventBus.registerForStage(new TabEventHandler(), EventBus.DispatcherHolder.Main);
    }

    /**
     * The listener is moved: the previous host has it cleared and the new one, if any, gets this
     * renderer.
     */
    public void setGestureHost(GestureHost host) {
        GestureHost gestureHost = this.gestureHost;
        if (gestureHost != null) {
            gestureHost.listener = null;
        }
        this.gestureHost = host;
        if (host != null) {
            host.listener = this;
        }
    }

    /**
     * Resets to slot 0 in normal mode and collapses the thumbnails. It marks the gallery
     * controller's renderer as animating, opens a start page in default mode and activates it,
     * then detaches and removes every other tab. The index advances only past the kept tab, since
     * removal shifts the rest down.
     */
    public void openGallery() {
        opening = true;
        int index = 0;
        inPrivateMode = false;
        animateToTab(0);
        TabStack tabs = tabList;
        tabs.runWithReadLock(() -> tabs.collapseTabs());
        renderer.flingAnimator.restart();
        OperaMainActivity mainActivity = (OperaMainActivity) activity;
        TabGalleryController tabGalleryController = mainActivity.tabGalleryController;
        if (tabGalleryController != null) {
            tabGalleryController.renderer.animating = true;
        }
        Tab open = mainActivity.openNewTab(Browser.BrowsingMode.Default, null,
                "operaui://startpage",
                Browser.NavigationSource.UiLink);
        TabManager manager = mainActivity.tabManager;
        manager.activate(open);
        while (index < manager.getTabCount()) {
            Tab tab = manager.tabs.get(index);
            if (tab != open) {
                manager.detach(tab);
                manager.remove(tab);
                continue;
            }
            index++;
        }
        manager.getTabCount();
        manager.notifyChanged();
        TabGalleryController galleryController = mainActivity.tabGalleryController;
        if (galleryController != null) {
            galleryController.showTab(open);
        }
    }

    /**
     * Animates the scroller from the current offset to the tab's slot over 350 ms with the zoom
     * interpolator; frames come from the render request.
     */
    public void animateToTab(int position) {
        MainThread.init();
        synchronized (scroller) {
            scroller.animateScroll(Math.round(renderer.scrollOffset), 0, getTabOffset(position), 0,
                    TabThumbnailController.ZOOM_INTERPOLATOR, 350);
            glView.requestRender();
        }
    }

    /**
     * Starts a default-length scroll toward the slot, or toward 0 while animating.
     */
    public void scrollToTab(int index) {
        MainThread.init();
        synchronized (scroller) {
            int destinationX = animating ? 0 : getTabOffset(index);
            scroller.startScroll(Math.round(renderer.scrollOffset), 0, destinationX, 0);
            glView.requestRender();
        }
    }

    /**
     * Offset of the first private slot: with three normal tabs, tabWidth 1155 and edgeOffset 540,
     * it is 4005.
     */
    public int getScrollOffset() {
        return tabList.tabCount * tabWidth + edgeOffset;
    }

    public Tab getCurrentTab() {
        return tabModel.getTab(getCurrentIndex());
    }

    public final int getCurrentIndex() {
        return getIndexAt(scrollPosition, false);
    }

    /**
     * Rounds a strip position to a slot, then clamps it to all slots (isAnchor) or to the current
     * mode's range. Near the gap it splits the distance: with normal count 3, tabWidth 1155 and
     * edgeOffset 540, position 2400 gives 2, 3500 gives 3, and 5200 loses the gap (4660 / 1155) to
     * give 4.
     */
    public final int getIndexAt(float posX, boolean isAnchor) {
        MainThread.init();
        int openTabCount = tabModel.getNormalCount();
        int firstIndex = 0;
        int lastIndex;
        if (isAnchor) {
            lastIndex = tabModel.getSlotCount() - 1;
        } else {
            if (inPrivateMode) {
                firstIndex = openTabCount;
            }
            if (!inPrivateMode) {
                lastIndex = openTabCount - 1;
            } else {
                lastIndex = tabModel.getSlotCount() - 1;
            }
        }
        // Between the normal and the private tabs there is an extra gap of edgeOffset.
        if (openTabCount > 0 && openTabCount < tabModel.getTabCount()) {
            float localX = Math.abs(posX);
            int lastOpenTabAbs = Math.abs(getTabOffset(openTabCount));
            int span = tabWidth + edgeOffset;
            if (localX > lastOpenTabAbs - span) {
                float boundary = lastOpenTabAbs;
                if (localX < boundary - span / 2.0f) {
                    return AppUtils2.clampInt(openTabCount - 1, firstIndex, lastIndex);
                }
                if (localX < boundary) {
                    return AppUtils2.clampInt(openTabCount, firstIndex, lastIndex);
                }
                posX -= (float) (edgeOffset * layoutDirection);
            }
        }
        return AppUtils2.clampInt(Math.round(posX * layoutDirection / tabWidth), firstIndex, lastIndex);
    }

    /**
     * Slot offset in gallery units: index times tabWidth, plus the gap for private slots when
     * normal tabs exist. For index 3 with three normal tabs, 3465 + 540 = 4005; RTL negates it.
     */
    public final int getTabOffset(int i) {
        MainThread.init();
        int offset = tabWidth * i * layoutDirection;
        int openTabCount = tabModel.getNormalCount();
        return openTabCount > 0 && i >= openTabCount ? offset + edgeOffset * layoutDirection : offset;
    }

    public final int getParentHeight() {
        return ((View) glView.getParent()).getHeight();
    }

    public final int getParentWidth() {
        return ((View) glView.getParent()).getWidth();
    }

    public boolean isBusy() {
        return renderer.needsRedraw();
    }

    /**
     * Thumbnails are drawn while synchronized on the controller, so the secondary bitmap and scale
     * are swapped under that lock. The listener call may complete the opening transition.
     */
    public void updateTabBitmap(Tab tab, CachedBitmap bitmap, CachedBitmap fadebitmap) {
        TabThumbnailController controller = tabList.findTab(tab);
        if (controller == null) {
            return;
        }
        if (controller.isPrivate && !controller.needsRefresh) {
            controller.hoverAnimator.setValueImmediately(1.0f);
        }
        controller.setBitmap(bitmap);
        synchronized (controller) {
            controller.secondaryCache.setBitmap(fadebitmap);
            controller.updateScale();
        }
        controller.listener.onThumbnailUpdated(controller);
    }

    /**
     * Recomputes insets and thumbnail geometry from the parent view. In portrait, for example 1080
     * x 2280 with insets 150 and 130, the thumbnail is 1080 x 2000, tabWidth 1155 and edgeOffset
     * 540. In landscape the thumbnail is a square the height of the parent.
     */
    public final void updateLayout() {
        GalleryHost host = this.controller;
        TabGalleryController galleryController = (TabGalleryController) host;
        insets.topInset = galleryController.topToolbar.mActionBarHeight;
        TabGalleryState galleryState = galleryController.host;
        // The bottom inset is measured without the tab gallery's own flag.
        TabGalleryState.TabGalleryFlag flag = TabGalleryState.TabGalleryFlag.TAB_GALLERY;
        // The tab gallery flag is removed while the navigation bar is measured and restored only
        // if it had been set.
        boolean removed = galleryState.activeFlags.remove(flag);
        int bottomInset = galleryState.shouldShowNavigation() ? galleryState.getBarHeight() : 0;
        if (removed) {
            galleryState.activeFlags.add(flag);
        }
        insets.bottomInset = bottomInset;
        insets.toolbarHeight = galleryController.toolbarView.getHeight();
        this.layoutMetrics.parentWidth = getParentWidth();
        int parentHeight = getParentHeight();
        this.layoutMetrics.usableHeight = parentHeight - this.insets.topInset - this.insets.bottomInset;
        if (getParentWidth() > getParentHeight()) {
            this.layoutMetrics.width = getParentHeight();
            this.layoutMetrics.height = this.layoutMetrics.width;
        } else {
            this.layoutMetrics.width = getParentWidth();
            this.layoutMetrics.height = getParentHeight();
            this.layoutMetrics.height = this.layoutMetrics.height - (this.insets.topInset + this.insets.bottomInset);
        }
        this.tabWidth = (int) (this.layoutMetrics.width * 1.07f);
        this.edgeOffset = this.layoutMetrics.width / 2;
        this.layoutDirection = ViewUtils.isRtl(this.glView) ? -1 : 1;
        this.pixelScale = 2.0f;
        // While shown, the GL thread is told to rebuild the viewport on its next frame.
        if (this.state == 2) {
            this.renderer.needsSurfaceInit = true;
            this.glView.requestRender();
        }
    }

    public void selectCurrentTab() {
        selectTab(getCurrentTab(), 350, 0, false);
    }

    /**
     * Deferred through scrollPending while the renderer is transitioning or closing, and
     * processPendingAnim retries it later. The private placeholder stands for the last normal tab
     * with a 350 ms delay and 300 ms duration. After switching tabs, isBusy is checked again
     * before scrolling and queueing the RenderTask on the GL thread.
     */
    public final void selectTab(Tab tab, int duration, int delay, boolean skipScroll) {
        if (isBusy()) {
            this.scrollPending = true;
            return;
        }
        TabModel model = this.tabModel;
        if (tab == model.privatePlaceholder) {
            tab = model.getTab(model.getNormalCount() - 1);
            delay = 350;
            duration = 300;
        }
        this.inPrivateMode = tab.getMode() == Browser.BrowsingMode.Private;
        ((OperaMainActivity) this.activity).switchToTab(tab);
        if (isBusy()) {
            this.scrollPending = true;
        } else {
            if (!skipScroll) {
                TabModel activeModel = this.tabModel;
                scrollToTab(activeModel.indexOf(activeModel.getFirstPage()));
            }
            glView.queueEvent(new RenderTask(this, duration, delay));
        }
    }

    /**
     * Ignored after a reset, and also when the current tab is unchanged unless forced. On a
     * change, the toolbar's mode buttons and description are refreshed. The position is counted
     * within the current mode: with three normal tabs and current index 4, it reports position 2
     * of the private count.
     */
    public final void updateToolbar(boolean force) {
        if (state == 0) {
            return;
        }
        Tab currentTab = getCurrentTab();
        boolean tabChanged = currentTab != this.focusedTab;
        if (!force && !tabChanged) {
            return;
        }
        this.focusedTab = currentTab;
        if (currentTab != null) {
            TabGLRenderer glRenderer = this.renderer;
            glRenderer.title = currentTab.getTitle();
            glRenderer.updateTitleTexture();
            if (tabChanged) {
                TabGalleryModeToolbar tabGalleryModeToolbar = (TabGalleryModeToolbar) this.toolbar;
                boolean normalMode = tabGalleryModeToolbar.renderer.getCurrentTab().getMode() == Browser.BrowsingMode.Default;
                tabGalleryModeToolbar.normalModeButton.setSelected(normalMode);
                tabGalleryModeToolbar.privateModeButton.setSelected(!normalMode);
                TabGalleryRenderer tabGalleryRenderer = tabGalleryModeToolbar.renderer;
                int totalCount = tabGalleryRenderer.tabModel.getTabCount();
                boolean privateTab = tabGalleryRenderer.getCurrentIndex() >= tabGalleryRenderer.tabModel.getNormalCount();
                int modeCount;
                if (privateTab) {
                    MainThread.init();
                    modeCount = tabGalleryRenderer.tabModel.tabManager.getPrivateTabCount();
                } else {
                    MainThread.init();
                    modeCount = tabGalleryRenderer.tabModel.tabManager.indexOfFirstPrivateTab();
                }
                int position = privateTab
                        ? tabGalleryRenderer.getCurrentIndex() - tabGalleryRenderer.tabModel.getNormalCount()
                        : tabGalleryRenderer.getCurrentIndex();
                tabGalleryModeToolbar.setContentDescription(
                        tabGalleryRenderer.glView.getResources().getString(R.string.tooltip_tab_bar,
                                Integer.valueOf(position + 1),
                                Integer.valueOf(modeCount),
                                Integer.valueOf(totalCount)));
            }
        }
    }

    /**
     * Under renderLock the view stops rendering, touch and accessibility are detached, and
     * textures are released, so no frame runs half torn down. The thumbnail list is cleared
     * afterwards under its own write lock.
     */
    public static void resetGallery(TabGalleryRenderer _this) {
        synchronized (_this.glView.renderLock) {
            _this.glView.setRendererListener(null);
            _this.glView.setOnTouchListener(null);
            _this.glView.setAccessibilityDelegate(null);
            _this.renderer.releaseTextures();
            _this.state = 0;
            _this.focusedTab = null;
        }
        TabStack tabs = _this.tabList;
        MainThread.init();
        tabs.runWithWriteLock(() -> tabs.removeAllTabs());
        TabGLRenderer glRenderer = _this.renderer;
        glRenderer.closing = false;
        glRenderer.needsClose = false;
    }

    /**
     * Needs both the close animation done (closing) and animationDone. Setting state 3 makes
     * repeated calls no-ops, and the toolbar and container are hidden once.
     */
    public static void hideIfDone(TabGalleryRenderer _this) {
        if (_this.state != 3 && _this.renderer.closing && _this.animationDone) {
            _this.state = 3;
            EventBus.post(new GLUIVisibilityChangeEvent(false));
            TabGalleryController tabGalleryController = (TabGalleryController) _this.controller;
            tabGalleryController.toolbarView.setVisibility(View.INVISIBLE);
            tabGalleryController.container.setVisibility(View.INVISIBLE);
            SheetController.SheetHandle sheetHandle = tabGalleryController.sheetHandle;
            if (sheetHandle != null) {
                ((TabGalleryDelegate.TabGalleryDelegateImpl) sheetHandle).removeFromRegistry();
                tabGalleryController.sheetHandle = null;
            }
        }
    }

    /**
     * Distance from the view's centre in gallery units: with width 1080 and pixelScale 2, x = 540
     * gives 0 and x = 0 gives -1080.
     */
    public static float toLocalX(TabGalleryRenderer _this, float screenX) {
        return (screenX - _this.glView.getWidth() / 2) * _this.pixelScale;
    }

    /**
     * Fades the thumbnail's hover and press animators to 0 and steps all four animators once so
     * the next frame starts moving, then asks the activity to close the tab. retryCount is raised
     * around the close.
     */
    public static void openTab(TabGalleryRenderer _this, Tab tab) {
        TabThumbnailController controller = _this.tabList.findTab(tab);
        if (controller != null) {
            controller.hoverAnimator.animateTo(0.0f);
            controller.pressAnimator.animateTo(0.0f);
            controller.fadeInAnimator.update();
            controller.fadeOutAnimator.update();
            controller.hoverAnimator.update();
            controller.pressAnimator.update();
            _this.glView.requestRender();
        }
        Counters.retryCount++;
        Counters.isEnabled = true;
        ((OperaMainActivity) _this.activity).closeTab(tab);
        Counters.retryCount--;
    }

    public void selectCurrentTabLater() {
    }
}
