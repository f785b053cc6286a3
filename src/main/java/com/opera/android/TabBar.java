/*
 * Keeps a scrollable strip of tab views in step with the browser's tabs, showing either the normal
 * or the private tabs at any one time. TabBar splits incoming tab lists by mode, tracks the
 * current tab and a per-mode stack of recently left tabs, and forwards taps to the host activity.
 * Container is the Scroller's single child; it sizes, positions and selects one Item per tab.
 * Scroller clips the strip and, on every layout and scroll, fades the partly hidden Item at either
 * edge. The host must be an OperaMainActivity, and onFinishInflate must run before any other call
 * because it fills container and the buttons.
 */
package com.opera.android;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.opera.android.browser.Browser;
import com.opera.android.custom_views.FadingTextView;
import com.opera.android.custom_views.PrivateLinearLayout;
import com.opera.android.custom_views.StylingImageButton;
import com.opera.mini.pro.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import unnamed.AnimationEndListener2;
import unnamed.AppContext;
import unnamed.AppUtils;
import unnamed.AppUtils2;
import unnamed.CanvasDrawUtils;
import androidx.core.content.ContextCompat;
import unnamed.PopupMenu;
import unnamed.SyncManager;
import unnamed.Tab;
import unnamed.TabList;
import unnamed.TabManager;
import unnamed.TabMenuListener;

/**
 * Horizontal tab strip that shows either the normal or the private tab set. visibleTabs and
 * visibleClosedTabs always alias one of the two matching list pairs, and setPrivateMode swaps both
 * together.
 */
public class TabBar extends PrivateLinearLayout implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Cast to OperaMainActivity wherever it is used, so it must be one; TabHost itself declares
     * nothing.
     */
    public TabHost host;

    /**
     * Open tabs of each mode, in the order given to updateTabs, refilled from scratch on every
     * call.
     */
    public final List<Tab> normalTabs = new LinkedList<Tab>();
    public final List<Tab> privateTabs = new LinkedList<Tab>();
    /**
     * Always points at normalTabs or privateTabs, never a copy; isShowingPrivate compares by
     * identity, so it may only be reassigned to one of those two.
     */
    public List<Tab> visibleTabs = normalTabs;

    /**
     * Per-mode stacks of tabs that were current and then left, newest at index 0; the private-mode
     * button reopens the top entry of the other mode's stack.
     */
    public final List<Tab> normalClosedTabs = new LinkedList<Tab>();
    public final List<Tab> privateClosedTabs = new LinkedList<Tab>();
    public List<Tab> visibleClosedTabs = normalClosedTabs;

    public Tab currentTab;
    public Container container;
    /**
     * Raised only while closeTab replaces the last normal tab with a fresh one, and cleared once
     * the close has been issued.
     */
    public boolean suppressClose;
    public StylingImageButton addTabButton;
    public StylingImageButton privateModeButton;
    /**
     * Strip scroll offset taken at the last mode switch; when switching back it still holds the
     * offset of the mode being returned to, e.g. normal at 300, private at 50: returning to normal
     * restores 300.
     */
    public int savedScrollX;
    /**
     * Width from the previous layout pass, used to detect resizes.
     */
    public int lastWidth;
    public boolean hasPendingUpdate;
    public BlinkRunnable blinkRunnable = new BlinkRunnable();

    /**
     * Lets a blink be posted; blinkCount is read when the runnable runs, not when it is posted.
     */
    public class BlinkRunnable implements Runnable {
        public int blinkCount;

        @Override
        public void run() {
            blink(TabBar.this, blinkCount);
        }
    }

    public interface TabHost {
    }

    public TabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * If the tab is the only normal tab, a default tab is opened first so normal mode is not left
     * empty; private tabs are closed without replacement. suppressClose is cleared after the close
     * whichever branch ran.
     */
    public void closeTab(Tab tab) {
        if (!isPrivate(tab)) {
            if (normalTabs.size() == 1) {
                suppressClose = true;
                ((OperaMainActivity) host).openNewTab(Browser.BrowsingMode.Default, null);
            }
        }
        ((OperaMainActivity) host).closeTab(tab);
        suppressClose = false;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Every other method that touches container or the buttons depends on these lookups having
        // run.
        container = findViewById(R.id.tab_bar_container);
        container.tabBar = this;
        addTabButton = findViewById(R.id.tab_bar_add_tab);
        addTabButton.setOnClickListener(this);
        addTabButton.setOnLongClickListener(this);
        View syncButton = findViewById(R.id.tab_bar_synced);
        syncButton.setOnClickListener(this);
        syncButton.setSelected(true);
        updateSyncIcon();
        privateModeButton = findViewById(R.id.tab_bar_private_mode);
        privateModeButton.setOnClickListener(this);
        // At inflation visibleTabs is still normalTabs, so this applies the normal-mode
        // descriptions.
        updateButtons(isShowingPrivate());
    }

    @Override
    public void onClick(View v) {
        Browser.BrowsingMode mode = Browser.BrowsingMode.Default;
        int id = v.getId();
        if (id == R.id.tab_bar_add_tab) {
            // Taps are dropped while any tab view is still animating out or while the button is
            // disabled.
            if (!container.removingViews.isEmpty())
                return;
            if (!addTabButton.isEnabled())
                return;
            // New tabs match the mode currently shown.
            if (isShowingPrivate()) {
                mode = Browser.BrowsingMode.Private;
            }
            ((OperaMainActivity) host).openNewTab(mode, null);
        } else if (id == R.id.tab_bar_synced) {
            SyncManager.show();
        } else if (id == R.id.tab_bar_private_mode) {
            boolean privateMode = isShowingPrivate();
            // Picks the closed stack of the mode being switched to; its top entry is the tab last
            // left in that mode.
            List<Tab> closedTabs = privateMode ? normalClosedTabs : privateClosedTabs;
            // With nothing to return to, the switch does not happen; only when leaving private
            // mode with no normal tabs at all is a default tab opened instead.
            if (closedTabs.isEmpty()) {
                if (privateMode && normalTabs.isEmpty()) {
                    ((OperaMainActivity) host).openNewTab(Browser.BrowsingMode.Default, null);
                }
                return;
            }
            Tab tab = closedTabs.get(0);
            // setPrivateMode overwrites savedScrollX, so the previous mode's scroll position is
            // captured first. It is then restored through pendingScrollX on the next Scroller
            // layout.
            int sx = savedScrollX;
            setPrivateMode(!privateMode);
            ((OperaMainActivity) host).switchToTab(tab);
            ((Scroller) container.getParent()).pendingScrollX = sx;
            // Runs after setPrivateMode has rebuilt the strip for the target mode, so the tab's
            // view exists; if findTabView returns null this does nothing.
            container.focusTab(tab);
        }
    }

    /**
     * Only the accessibility descriptions change here; the buttons' private styling is switched in
     * setPrivateMode.
     */
    public final void updateButtons(boolean isPrivateMode) {
        if (isPrivateMode) {
            addTabButton.setContentDescription(getResources().getString(R.string.add_private_tab_menu));
            privateModeButton.setContentDescription(getResources().getString(R.string.tooltip_switch_to_normal_button));
        } else {
            addTabButton.setContentDescription(getResources().getString(R.string.new_tab_button));
            privateModeButton.setContentDescription(getResources().getString(R.string.tooltip_switch_to_private_button));
        }
        updateDescription();
    }

    /** Follows the tab list: each mode's tabs in the list's order, the shown mode's in the strip. */
    public void updateTabs(List<Tab> tabs) {
        // Both mode lists are rebuilt from the full list, so moved, added and closed tabs are all
        // reflected.
        normalTabs.clear();
        privateTabs.clear();
        for (Tab tab : tabs) {
            (isPrivate(tab) ? privateTabs : normalTabs).add(tab);
        }
        // Closed stacks keep only tabs that are still open, so the private-mode button cannot
        // return to a tab that no longer exists.
        normalClosedTabs.retainAll(normalTabs);
        privateClosedTabs.retainAll(privateTabs);
        // A current tab that disappeared is dropped without being pushed onto a closed stack,
        // unlike in setCurrentTab.
        if (currentTab != null && !tabs.contains(currentTab)) {
            currentTab = null;
        }
        // Every view is recreated for the shown mode; items is cleared by hand for the same reason
        // as in setPrivateMode.
        container.removeAllViews();
        container.items.clear();
        int index = 0;
        for (Tab tab : visibleTabs) {
            container.addTab(tab, index++);
        }
        // Reselects the current tab's new view; a null current tab, or one of the other mode, has
        // no view and is skipped inside setTabSelected.
        container.setTabSelected(currentTab, true);
        updateDescription();
    }

    public final boolean isShowingPrivate() {
        return visibleTabs == privateTabs;
    }

    /**
     * The strip shows the incoming tab's mode. The outgoing tab is pushed onto the closed list of
     * the mode now shown, and the incoming tab is removed from its own mode's list. Passing null
     * only deselects.
     */
    public final void setCurrentTab(Tab tab) {
        // When the mode changes, setPrivateMode's own setCurrentTab(null) pushes the outgoing tab
        // onto its own mode's stack before the lists swap, so currentTab is already null below;
        // e.g. normal A current, private B chosen: A lands in normalClosedTabs and B leaves
        // privateClosedTabs.
        if (tab != null && isPrivate(tab) != isShowingPrivate()) {
            setPrivateMode(isPrivate(tab));
        }
        Tab currentTab1 = currentTab;
        if (currentTab1 != null) {
            // Newest first, so index 0 is the most recently left tab; reselecting the current tab
            // pushes it here, and the removal below takes it straight back out.
            visibleClosedTabs.add(0, currentTab1);
            container.setTabSelected(currentTab, false);
        }
        currentTab = tab;
        if (tab != null) {
            (isPrivate(tab) ? privateClosedTabs : normalClosedTabs).remove(currentTab);
            container.setTabSelected(currentTab, true);
        }
        updateDescription();
    }

    public final void updateSyncIcon() {
        ImageView imageView = (StylingImageButton) findViewById(R.id.tab_bar_synced);
        AppUtils.setSyncImageLevel(imageView, true);
        // Shown only while sync is active; GONE also frees its space in the row.
        imageView.setVisibility(AppContext.getSyncController().isSyncActive() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Only a width change triggers rescrolling, so ordinary relayouts keep the user's scroll
        // position.
        boolean widthChanged = (right - left) != lastWidth;
        lastWidth = right - left;
        super.onLayout(changed, left, top, right, bottom);
        if (widthChanged)
            post(new Runnable() {
                @Override
                public void run() {
                    if (currentTab != null) {
                        View tabView = container.findTabView(currentTab);
                        if (tabView != null)
                            container.ensureVisible(tabView);
                    }
                }
            });
    }

    /**
     * Scrolling viewport for the Container; each scroll moves the edge fades, and a scroll offset
     * can be queued for the next layout.
     */
    public static class Scroller extends HorizontalScrollView {
        /**
         * Length of each edge fade, and the distance over which a fade slides off a nearly fully
         * shown tab, both in pixels.
         */
        public final int fadeLength;
        public final int fadeAdjust;
        /**
         * Items faded at the left (index 0) and right (index 1) edge, remembered so their fade and
         * close-button state can be undone on the next refresh.
         */
        public final Item[] edgeItems = new Item[2];
        /**
         * Scroll offset to apply on the next layout; -1 means none is queued.
         */
        public int pendingScrollX = -1;

        public Scroller(Context context, AttributeSet attrs) {
            super(context, attrs);
            setOverScrollMode(View.OVER_SCROLL_NEVER);
            fadeLength = getResources().getDimensionPixelSize(R.dimen.tab_bar_fade);
            fadeAdjust = getResources().getDimensionPixelSize(R.dimen.tab_bar_fade_adjust);
            setFadingEdgeLength(0);
        }

        public static void updateFades(Scroller scroller) {
            scroller.refreshEdgeItems();
        }

        // Makes sure the correct tab items have edge fading and activates/deactivates their close buttons.
        public final void refreshEdgeItems() {
            // The previous pass is undone first, so an item no longer at an edge gets its fade
            // cleared and its close button re-enabled.
            for (int i = 0; i < edgeItems.length; ++i) {
                if (edgeItems[i] != null) {
                    edgeItems[i].setFade(0, 0, false);
                    View button = edgeItems[i].findViewById(R.id.tab_bar_tab_close);
                    button.setEnabled(true);
                    edgeItems[i] = null;
                }
            }
            // Visible range in Container coordinates, shifted by the padding the Container sits
            // behind.
            int scrollRight = getMeasuredWidth() + getScrollX() + getPaddingLeft();
            int scrollLeft = getScrollX() + getPaddingLeft();
            Iterator<Item> iterator = ((Container) getChildAt(0)).items.iterator();
            Item item;
            // Skip fully visible items on the left
            while (iterator.hasNext()) {
                item = iterator.next();
                // The first item whose right edge passes the left boundary is the leftmost one
                // still at least partly on screen.
                if (item.getRight() > scrollLeft) {
                    applyFade(item, true, scrollLeft);
                    break;
                }
            }
            // Skip fully visible items on the right
            while (iterator.hasNext()) {
                item = iterator.next();
                // The search resumes after the left-edge item, so no item gets both fades; the
                // first item reaching the right boundary takes the right fade.
                if (item.getRight() >= scrollRight) {
                    applyFade(item, false, scrollRight);
                    break;
                }
            }
        }

        public final void applyFade(Item item, boolean left, int x) {
            int itemLeft = item.getLeft();
            int itemRight = item.getRight();
            // At the left edge this is how much of the item lies right of the boundary; at the
            // right edge, how far the item hangs past it. refreshEdgeItems' choice of item makes
            // both non-negative.
            int edgeDistance = itemRight - x;
            View button = item.findViewById(R.id.tab_bar_tab_close);
            int buttonWidth = button.getWidth();
            // Percentage of the close button's width on screen, e.g. with a 40 px button, a left
            // item showing 20 px gives 50 and a right item hanging 10 px past gives 75; a GONE
            // button has width 0, and the division is then never reached.
            int buttonVisibility = left
                    ? edgeDistance >= buttonWidth ? 100 : edgeDistance * 100 / buttonWidth
                    : edgeDistance >= buttonWidth ? 0 : (buttonWidth - edgeDistance) * 100 / buttonWidth;
            final int bufferDistance = fadeAdjust;
            if (left) {
                int relX = x - itemLeft;
                // relX is the boundary's position inside the item; within fadeAdjust of the item's
                // left end the fade is pushed further left, e.g. fadeLength 20, fadeAdjust 10:
                // relX 10 keeps 10..30, relX 5 gives -5..15, and relX 0 gives -20..0, which
                // dispatchDraw skips.
                int fx = relX < bufferDistance
                        ? relX + -1 * fadeLength * (bufferDistance - relX) / bufferDistance
                        : relX;
                item.setFade(fx, fx + fadeLength, left);
            } else {
                int relX = itemRight - x;
                // Mirrors the left case: as the overhang relX falls below fadeAdjust the fade is
                // pushed right, and at relX 0 it lies wholly past the item's width, so nothing is
                // faded.
                int fx = relX < bufferDistance
                        ? x - itemLeft + fadeLength * (bufferDistance - relX) / bufferDistance
                        : x - itemLeft;
                item.setFade(fx - fadeLength, fx, left);
            }
            int edgeIndex = left ? 0 : 1;
            // The close button accepts taps only while at least 65% of it is on screen.
            button.setEnabled(buttonVisibility >= 65);
            edgeItems[edgeIndex] = item;
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            View child = getChildAt(0);
            int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
            int parentHeight = MeasureSpec.getSize(heightMeasureSpec);
            int availableWidth = parentWidth - (getPaddingLeft() + getPaddingRight());
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            // The Container is offered exactly the viewport width, but its own onMeasure may
            // report more, which is what makes the strip scrollable.
            int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(availableWidth, MeasureSpec.EXACTLY);
            int childHeightMeasureSpec = getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height);
            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
            // The Scroller always takes the full size it is given.
            setMeasuredDimension(parentWidth, parentHeight);
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            refreshEdgeItems();
        }

        @Override
        public void onLayout(boolean changed, int l, int t, int r, int b) {
            // Applied before super.onLayout so this layout pass uses it, clamped to the child's
            // measured width, and reset either way so it takes effect once.
            if (pendingScrollX >= 0) {
                if (getChildCount() > 0) {
                    View child = getChildAt(0);
                    pendingScrollX = Math.min(pendingScrollX, child.getMeasuredWidth());
                    AppUtils2.writeField(true, this, "mScrollX", pendingScrollX);
                }
                pendingScrollX = -1;
            }
            super.onLayout(changed, l, t, r, b);
        }
    }

    /**
     * Lays out one Item per tab in a row, fitting tab widths between minTabWidth and maxTabWidth;
     * tabs animating out keep a shrinking slot given by their layout params' width.
     */
    public static class Container extends ViewGroup implements View.OnClickListener {
        public int minTabWidth;
        public int maxTabWidth;
        public TabBar tabBar;
        public final int addRemoveAnimDuration;
        public final ArrayList<Item> items = new ArrayList<Item>();
        /**
         * Children still being animated out; they remain in items and in the child list until
         * removed.
         */
        public final List<View> removingViews = new LinkedList<View>();
        /**
         * While set, selecting a tab does not scroll to it; measuring scrolls this view into sight
         * instead.
         */
        public View focusedView;
        /**
         * Own width minus padding from the last measure, read by computeTabWidth.
         */
        public int availableWidth;
        /**
         * Animation-clock time of the last accepted tab tap, used for the 200 ms debounce in
         * onClick.
         */
        public long lastClickTime = 0;

        public Container(Context context, AttributeSet attrs) {
            super(context, attrs);
            addRemoveAnimDuration = getContext().getResources().getInteger(R.integer.tab_bar_add_remove_anim_duration);
        }

        public final int sumRemovingWidth() {
            int width = 0;
            for (View view: removingViews)
                width += view.getLayoutParams().width;
            return width;
        }

        public final Tab getTabOf(View view) {
            return (Tab) view.getTag(R.id.tab_bar_tab_key);
        }

        /**
         * Tabs not being removed share the space left by removing ones, e.g. available 1000, max
         * 200, min 120: six tabs give 1000/6 = 166, ten tabs overflow and get 120. With no such
         * tabs the division is never reached.
         */
        public final int computeTabWidth(int extraWidth) {
            int usedTabCount = getChildCount() - removingViews.size();
            int tabWidth = usedTabCount * maxTabWidth > availableWidth - extraWidth ? usedTabCount * minTabWidth > availableWidth - extraWidth ? minTabWidth : (availableWidth - extraWidth) / usedTabCount : maxTabWidth;
            return tabWidth;
        }

        public final int getTabTextColor(boolean isCurrent) {
            return isCurrent ? R.color.tab_bar_tab_text_active : R.color.tab_bar_tab_text_inactive;
        }

        /**
         * Linear search by tag identity; a null tab, or a tab of the mode not shown, finds
         * nothing.
         */
        public final View findTabView(Tab tab) {
            for (View view: items)
                if (tab == getTabOf(view))
                    return view;
            return null;
        }

        /**
         * The rectangle is in the view's own coordinates; a zero width means the view has not been
         * laid out yet, so the request is skipped.
         */
        public void ensureVisible(View view) {
            Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
            if (rect.width() > 0)
                getParent().requestChildRectangleOnScreen(view, rect, false);
        }

        /**
         * Title colour, title fading and close-button visibility all follow selection, so only the
         * selected tab shows a close button.
         */
        public void setTabSelected(Tab tab, boolean selected) {
            View tabView = findTabView(tab);
            if (tabView == null)
                return;
            int color = ContextCompat.getColor(getContext(), getTabTextColor(selected));
            tabView.setSelected(selected);
            tabView.findViewById(R.id.tab_bar_tab_title).setSelected(selected);
            FadingTextView view = tabView.findViewById(R.id.tab_bar_tab_title);
            view.setTextColor(color);
            view.fading = selected;
            view.refreshFade();
            tabView.findViewById(R.id.tab_bar_tab_close).setVisibility(selected ? View.VISIBLE : View.GONE);
            if (selected && (focusedView == null))
                ensureVisible(tabView);
            // Borders depend on the neighbours' selection, so every item's border is recomputed.
            updateBorders();
        }

        public void updateTabTitle(Tab tab) {
            // Tabs of the mode not shown have no view in the strip.
            if (isPrivate(tab) != tabBar.isShowingPrivate())
                return;
            View tabView = findTabView(tab);
            if (tabView == null)
                return;
            String title = tab.getTitle();
            boolean isSelected = (tab == tabBar.currentTab);
            int color = ContextCompat.getColor(getContext(), getTabTextColor(isSelected));
            TextView textView = (TextView) tabView.findViewById(R.id.tab_bar_tab_title);
            textView.setText(title);
            textView.setTextColor(color);
        }

        public void focusTab(Tab tab) {
            View view = findTabView(tab);
            if (view == null)
                return;
            // Passes the focus request up to the enclosing Scroller.
            requestChildFocus(view, view);
        }

        public final void updateBorders() {
            boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
            for (int i = 0; i < items.size(); ++i) {
                Item prev = i > 0 ? items.get(i - 1) : null;
                Item next = i < (items.size() - 1) ? items.get(i + 1) : null;
                Item item = items.get(i);
                boolean oldDrawBorder = item.drawBorder;
                // A separator, drawn on an item's left side, appears only between two unselected
                // tabs; the left neighbour is prev in left-to-right order and next in
                // right-to-left, so the visually first tab never gets one.
                item.drawBorder = !item.isSelected() && (rtl ? (next != null && !next.isSelected()) : (prev != null && !prev.isSelected()));
                // Only items whose flag changed are redrawn.
                if (item.drawBorder != oldDrawBorder)
                    item.invalidate();
            }
        }

        /**
         * Cancels removal animations and forgets those views; the caller must remove the views
         * itself, as setPrivateMode does.
         */
        public final void clearAnimations() {
            for (View view: removingViews)
                view.clearAnimation();
            removingViews.clear();
            focusedView = null;
        }

        @Override
        public void onFinishInflate() {
            super.onFinishInflate();
            Resources resources = getResources();
            minTabWidth = resources.getDimensionPixelSize(R.dimen.tab_bar_min_tab_width);
            maxTabWidth = resources.getDimensionPixelSize(R.dimen.tab_bar_max_tab_width);
        }

        @Override
        public void onLayout(boolean changed, int l, int t, int r, int b) {
            boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
            int left = getPaddingLeft();
            int right = r - l - getPaddingRight();
            int y0 = getPaddingTop();
            int y1;
            // When the only two children are both being removed, both are placed at the start edge
            // at full width instead of being packed into slots.
            if ((getChildCount() == 2) && (removingViews.size() == 2)) {
                View view = items.get(0);
                int w = view.getMeasuredWidth();
                int x0 = rtl ? right - w : left;
                y1 = y0 + view.getMeasuredHeight();
                view.layout(x0, y0, x0 + w, y1);
                view = items.get(1);
                int tabWidth = view.getLayoutParams().width;
                // In left-to-right layout the second view ends tabWidth pixels after the start
                // edge, so its end moves back toward the start as tabWidth shrinks.
                x0 = rtl ? right - tabWidth : left - w + tabWidth;
                view.layout(x0, y0, x0 + w, y1);
            } else {
                int x0 = rtl ? right : left;
                for (View view : items) {
                    int w = view.getMeasuredWidth();
                    // Removing views keep their measured width but advance x only by their
                    // shrinking slot width; left to right, the view sits right-aligned in its
                    // slot, e.g. w 160, slot 40, x0 100 places it at -20..140 and the next tab
                    // starts at 140.
                    int tabWidth = removingViews.contains(view) ? view.getLayoutParams().width : w;
                    y1 = y0 + view.getMeasuredHeight();
                    int x1 = rtl ? x0 - tabWidth : x0 - w + tabWidth;
                    view.layout(x1, y0, x1 + w, y1);
                    x0 += rtl ? -tabWidth : tabWidth;
                }
            }
            // Positions just changed, so the edge fades and separators are recomputed for them.
            Scroller.updateFades((Scroller) getParent());
            updateBorders();
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
            int parentHeight = MeasureSpec.getSize(heightMeasureSpec);
            int xPadding = getPaddingLeft() + getPaddingRight();
            int yPadding = getPaddingTop() + getPaddingBottom();
            availableWidth = parentWidth - xPadding;
            int removingWidth = sumRemovingWidth();
            // Tabs being removed keep their current slots, so only the remaining tabs share what
            // is left.
            int tabWidth = computeTabWidth(removingWidth);
            int viewCount = getChildCount();
            int removingCount = removingViews.size();
            int usedTabCount = viewCount - removingCount;
            // Matches the two-removal case in onLayout: both views are measured at maxTabWidth and
            // the Container claims just the available width.
            if ((viewCount == 2) && (removingCount == 2)) {
                for (View view: items) {
                    ViewGroup.LayoutParams lp = view.getLayoutParams();
                    int childWidthSpec = getChildMeasureSpec(widthMeasureSpec, xPadding, maxTabWidth);
                    int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, yPadding, lp.height);
                    view.measure(childWidthSpec, childHeightSpec);
                }
                setMeasuredDimension(availableWidth, parentHeight);
            } else {
                int parentWidthOpen = usedTabCount * tabWidth + removingWidth;
                // Leftover pixels are spread one by one over the first tabs
                int fractionOpen = 0;
                // Leftover pixels are handed out only when tabs were shrunk, e.g. available 1000
                // with six tabs of 166 totals 996, so the first four get 167. At maxTabWidth the
                // tabs keep their width while the Container still fills the viewport; overflow at
                // minTabWidth makes it wider than the viewport.
                if (parentWidthOpen < availableWidth) {
                    if (tabWidth < maxTabWidth)
                        fractionOpen = availableWidth - parentWidthOpen;
                    parentWidthOpen = availableWidth;
                }
                for (View view: items) {
                    int w;
                    if (fractionOpen > 0) {
                        w = 1 + tabWidth;
                        fractionOpen -= 1;
                    } else {
                        w = tabWidth;
                    }
                    ViewGroup.LayoutParams lp = view.getLayoutParams();
                    int childWidthSpec = getChildMeasureSpec(widthMeasureSpec, xPadding, w);
                    int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, yPadding, lp.height);
                    view.measure(childWidthSpec, childHeightSpec);
                }
                // The Container's own padding is added back to the width of the tab row.
                setMeasuredDimension(xPadding + parentWidthOpen, parentHeight);
                if (focusedView != null)
                    ensureVisible(focusedView);
            }
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tab_bar_tab_close) {
                // Close taps are ignored while a removal animation runs or when the tab is
                // blocked.
                if (!removingViews.isEmpty())
                    return;
                // The lookup requires the close button to be a direct child of the tab view.
                View tabView = (View) v.getParent();
                Tab tab = getTabOf(tabView);
                if (tab.isBlocked())
                    return;
                tabBar.closeTab(tab);
            } else if (id == R.id.tab_bar_tab) {
                long time = AnimationUtils.currentAnimationTimeMillis();
                // Taps within 200 ms of the last accepted one are dropped, e.g. accepted at 1000
                // ms, ignored at 1150, accepted at 1210; ignored taps leave lastClickTime
                // unchanged.
                if (time < lastClickTime + 200)
                    return;
                lastClickTime = time;
                Tab tab = getTabOf(v);
                if (tab.isBlocked())
                    return;
                ((OperaMainActivity) tabBar.host).switchToTab(tab);
            }
        }

        public final View createTabView(Tab tab) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // Inflated unattached so that addTab can insert it at a chosen index through the
            // addView override.
            View view = inflater.inflate(R.layout.tab_bar_tab, this, false);
            // getTabOf relies on this tag to map the view back to its tab.
            view.setTag(R.id.tab_bar_tab_key, tab);
            view.setOnClickListener(this);
            View button = view.findViewById(R.id.tab_bar_tab_close);
            button.setOnClickListener(this);
            ((PrivateLinearLayout) view).setPrivateMode(tab.getMode() == Browser.BrowsingMode.Private);
            return view;
        }

        public final void addTab(Tab tab, int position) {
            addView(createTabView(tab), position);
            // The title is set after the view is in items, because updateTabTitle finds the view
            // through findTabView.
            updateTabTitle(tab);
        }

        /**
         * items mirrors the child order so layout and fades can index it. Every add and remove
         * must go through these overrides. Note that removeAllViews bypasses this, so setPrivateMode
         * clears items by hand.
         */
        @Override
        public void addView(View child, int index) {
            super.addView(child, index);
            // The cast requires every child to be an Item.
            items.add(index, (Item) child);
        }

        @Override
        public void removeView(View view) {
            super.removeView(view);
            items.remove(view);
        }
    }

    /**
     * Tab view that draws a separator and, when at a scroll edge, erases part of itself with a
     * gradient so that it fades out.
     */
    public static class Item extends PrivateLinearLayout implements OperaThemeManager.ThemeListener {
        /**
         * fadeStart..fadeEnd is the fade span in the item's own pixels; fadeReversed true erases
         * to the left of the span (left scroll edge), false erases to its right.
         */
        public boolean fadeReversed;
        public boolean drawBorder;
        public int fadeStart;
        public int fadeEnd;
        public final Paint fadePaint = new Paint();
        /**
         * Shared by all items and built on first use; its local matrix is reset right before each
         * use.
         */
        public static LinearGradient fadeGradient;
        public final RectF bounds = new RectF();
        public final Matrix fadeMatrix = new Matrix();

        public Item(Context context, AttributeSet attributeSet) {
            super(context, attributeSet);
        }

        /**
         * Does nothing; an Item's colours come from applyBackground instead.
         */
        @Override
        public void setPrivateMode(boolean isPrivate) {
        }

        @Override
        public void onFinishInflate() {
            super.onFinishInflate();
            setWillNotDraw(false);
            setDrawingCacheEnabled(false);
            if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
                setAlwaysDrawnWithCacheEnabled(false);
            }
            // DST_OUT keeps the layer only where the paint is transparent, so drawing the gradient
            // erases the tab's pixels where the gradient is opaque.
            fadePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            applyBackground();
        }

        public final void applyBackground() {
            ColorDrawable off = new ColorDrawable(OperaThemeManager.tabColor);
            ColorDrawable on = new ColorDrawable(OperaThemeManager.selectedTabColor);
            // StateListDrawable uses the first matching entry and an empty state set matches
            // everything, so the selected entry must be added first.
            StateListDrawable sld = new StateListDrawable();
            sld.addState(new int[] {android.R.attr.state_selected}, on);
            sld.addState(new int[0], off);
            Drawable bg = OperaThemeManager.useDrawableTabs ? ContextCompat.getDrawable(getContext(), R.drawable.tab_bar_tab_content) : sld;
            setBackground(bg);
        }

        @Override
        public void dispatchDraw(Canvas canvas) {
            int w = getWidth();
            // Nothing to fade when the span is empty or lies wholly outside the item, which is
            // what applyFade produces for nearly fully shown tabs.
            if ((fadeStart == fadeEnd) || (fadeStart >= w || fadeEnd <= 0)) {
                super.dispatchDraw(canvas);
                drawSeparator(canvas);
                return;
            }
            int h = getHeight();
            Resources res = getContext().getResources();
            if (fadeGradient == null) {
                int length = res.getDimensionPixelSize(R.dimen.tab_bar_fade);
                fadeGradient = new LinearGradient(0, 0, length, 0, Color.BLACK, Color.TRANSPARENT, Shader.TileMode.CLAMP);
            }
            final int count = canvas.getSaveCount();
            bounds.set(0, 0, w, h);
            // Drawing into an offscreen layer confines the erasing to this item's own content
            // rather than what lies behind it.
            canvas.saveLayer(bounds, null, Canvas.ALL_SAVE_FLAG);
            super.dispatchDraw(canvas);
            drawSeparator(canvas);
            // Left fade: opaque, and so fully erased, up to fadeStart, turning transparent
            // fadeLength pixels later; CLAMP extends both ends.
            if (fadeReversed)
                fadeMatrix.setTranslate(fadeStart, 0);
            else {
                // Mirrored so the opaque side lies right of fadeEnd and turns transparent
                // fadeLength pixels to its left.
                fadeMatrix.setScale(-1, 1);
                fadeMatrix.postTranslate(fadeEnd, 0);
            }
            fadeGradient.setLocalMatrix(fadeMatrix);
            fadePaint.setShader(fadeGradient);
            canvas.drawRect(bounds, fadePaint);
            // Composites the faded layer back onto the canvas and restores the previous state.
            canvas.restoreToCount(count);
        }

        public final void drawSeparator(Canvas canvas) {
            if (drawBorder) {
                // A full-height vertical line at the item's left edge.
                int thickness = getResources().getDimensionPixelSize(R.dimen.tab_bar_tab_border);
                int border_color = OperaThemeManager.borderColor;
                CanvasDrawUtils.drawVerticalLine(canvas, 0, 0, getHeight(), thickness, border_color);
            }
        }

        public void setFade(int start, int end, boolean left) {
            // Called on every scroll change, so unchanged values skip the redraw.
            if ((start == fadeStart) && (end == fadeEnd) && (fadeReversed == left))
                return;
            fadeStart = start;
            fadeEnd = end;
            fadeReversed = left;
            invalidate();
        }

        @Override
        public void onThemeRefresh() {
            applyBackground();
        }

        @Override
        public void onDarkThemeChanged(boolean isNightMode) {
            applyBackground();
        }
    }

    @Override
    public boolean onLongClick(View v) {
        int id = v.getId();
        boolean hasRecentlyClosed = false;
        // Only the add-tab button has a long-press menu.
        if (id != R.id.tab_bar_add_tab) {
            return false;
        }
        int tabCount = visibleTabs.size();
        OperaMainActivity activity = (OperaMainActivity) host;
        activity.prepareTabMenu();
        TabManager tabManager = activity.tabManager;
        TabMenuListener listener = new TabMenuListener(activity);
        PopupMenu menu = new PopupMenu(activity, listener, false);
        menu.showAt(v, Gravity.TOP | Gravity.END);
        // Recently closed tabs are offered only when the current tab is not private and there are
        // entries to show.
        if (tabManager.currentTab.getMode() != Browser.BrowsingMode.Private) {
            RecentlyClosedTabs.init();
            if (!RecentlyClosedTabs.instance.entries.isEmpty()) {
                hasRecentlyClosed = true;
            }
        }
        // A private tab can be added only while fewer than 99 tabs are open in total and the
        // current tab is not private.
        if (tabManager.getTabCount() < 99) {
            Tab browser = tabManager.currentTab;
            if (browser != null && browser.getMode() != Browser.BrowsingMode.Private) {
                menu.addItem(R.string.add_private_tab_menu);
            }
        }
        if (hasRecentlyClosed) {
            menu.addItem(R.string.recently_closed_tabs_title);
        }
        menu.addItem(R.string.close_all_tabs_menu);
        // Closing other tabs needs more than one tab in the shown mode.
        if (tabCount > 1) {
            menu.addItem(R.string.close_other_tabs_menu);
        }
        menu.show();
        return true;
    }

    @Override
    public void setPrivateMode(boolean isPrivate) {
        // Saved before the rebuild resets the strip, so onClick can restore it when switching
        // back.
        savedScrollX = ((Scroller) container.getParent()).getScrollX();
        // Must run before the lists swap, so the old current tab goes onto the old mode's closed
        // stack and its view is deselected while that view still exists.
        setCurrentTab(null);
        if (isPrivate) {
            visibleTabs = privateTabs;
            visibleClosedTabs = privateClosedTabs;
        } else {
            visibleTabs = normalTabs;
            visibleClosedTabs = normalClosedTabs;
        }
        List<Tab> tabs = visibleTabs;
        // Animations are cancelled first so that removingViews holds no view once the views are
        // gone.
        container.clearAnimations();
        container.removeAllViews();
        container.items.clear();
        int index = 0;
        for (Tab tab: tabs)
            container.addTab(tab, index++);
        addTabButton.onPrivateModeChanged(isPrivate);
        privateModeButton.onPrivateModeChanged(isPrivate);
        updateButtons(isPrivate);
    }

    //============ Public Static Methods ============
    public static void blink(TabBar bar, int repeatCount) {
        AlphaAnimation alpha = new AlphaAnimation(1, 0.25f);
        alpha.setInterpolator(new AccelerateDecelerateInterpolator());
        alpha.setDuration(70);

        // REVERSE mode makes each repeat a half cycle, so repeatCount * 2 passes give repeatCount
        // dim-and-restore blinks, e.g. 3 gives 5 repeats, 6 passes of 70 ms; a count of 0 yields
        // -1, which Animation treats as INFINITE.
        alpha.setRepeatCount(repeatCount * 2 - 1);
        alpha.setRepeatMode(AlphaAnimation.REVERSE);

        final View button = bar.privateModeButton;
        alpha.setAnimationListener(new AnimationEndListener2(bar, button));
        button.setVisibility(View.VISIBLE);
        button.startAnimation(alpha);
    }

    public static boolean isPrivate(final Tab tab) {
        return tab.getMode() == Browser.BrowsingMode.Private;
    }

    public final void updateDescription() {
        // Position is 1-based and 0 when there is no current tab, e.g. second of 3 shown tabs with
        // 5 open overall gives (2, 3, 5).
        int index = visibleTabs.indexOf(currentTab) + 1;
        int tabCount = visibleTabs.size();
        int normalTabCount = normalTabs.size();
        int privateTabCount = privateTabs.size();
        int totalTabCount = privateTabCount + normalTabCount;
        container.setContentDescription(getResources().getString(R.string.tooltip_tab_bar, index, tabCount, totalTabCount));
    }
}
