/*
 * Tracks which feed items are on screen and which one is active. Visibility is recomputed from the
 * children's visible rectangles on every scroll change, on each global layout while selection is
 * enabled, and on attach. updateVisibleHolders marks newly visible holders as selected and holders
 * that left as unselected, reporting each change to FeedItemListener. When selection is enabled
 * and scrolling comes to rest, updateSelection makes the first holder in child order whose
 * tryStart succeeds the single active holder (visibleHolder), stopping the previous one. Detaching
 * the view, or the active holder's child, stops that holder.
 */
package com.opera.android.news.social.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import com.opera.android.startpage.layout.feed_specific.StartPageRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import unnamed.AppUtils2;
import unnamed.ListDividerDecoration;
import unnamed.PlaybackControlView;

public class FeedRecyclerView extends StartPageRecyclerView
        implements ViewTreeObserver.OnGlobalLayoutListener, ViewTreeObserver.OnScrollChangedListener {

    public interface FeedItemListener {
        void onItemShown(ListDividerDecoration<?> vh);
        void onItemHidden(ListDividerDecoration<?> vh);
    }

    /**
     * -1 matches no scroll state, so the next onScrollStateChanged always gets past its equality
     * check.
     */
    public int scrollState = -1;
    public boolean selectionEnabled;
    /**
     * Holders marked selected by the last updateVisibleHolders call; the list passed to that
     * method becomes this field.
     */
    public List<ListDividerDecoration<?>> visibleHolders = new ArrayList<>();
    public ListDividerDecoration<?> visibleHolder;
    /**
     * Scratch rectangle shared by getVisibleHolders and onScrollChanged; each call overwrites its
     * contents.
     */
    public final Rect visibleRect = new Rect();
    public FeedItemListener listener;

    public FeedRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Makes vh active unconditionally, stopping the previous active holder if it differs. vh must
     * not be null, and tryStart is called even when vh was already active.
     */
    public void selectHolder(ListDividerDecoration<?> vh) {
        if (visibleHolder != vh && visibleHolder != null) {
            visibleHolder.tryStop();
        }
        visibleHolder = vh;
        visibleHolder.tryStart();
    }

    /**
     * Returns null when the RecyclerView itself has no visible area, an empty list when there is
     * no layout manager, and otherwise the visible holders in child order. A PlaybackControlView
     * holder counts once more than 1% of its width and height shows; other holders need more than
     * half of both. For example, a 1000px-tall item with 400px showing gives 0.4, so a normal item
     * is left out and a video item is kept.
     */
    public List<ListDividerDecoration<?>> getVisibleHolders() {
        if (!getLocalVisibleRect(visibleRect)) {
            return null;
        }

        List<ListDividerDecoration<?>> visibleHolders = new ArrayList<>();

        if (getLayoutManager() == null) {
            return visibleHolders;
        }

        int childCount = getLayoutManager().getChildCount();

        for (int i = 0; i < childCount; i++) {
            View childView = getLayoutManager().getChildAt(i);
            AppUtils2.requireNonNull(childView);
            RecyclerView.ViewHolder holder = getChildViewHolder(childView);

            boolean isVideo = holder instanceof PlaybackControlView;
            boolean isVisible = childView.getLocalVisibleRect(visibleRect) &&
                    childView.getWidth() != 0 && childView.getHeight() != 0 &&
                    (isVideo
                            ? 1.0f * visibleRect.width() / childView.getWidth() > 0.01f &&
                            1.0f * visibleRect.height() / childView.getHeight() > 0.01f
                            : 1.0f * visibleRect.width() / childView.getWidth() > 0.5f &&
                            1.0f * visibleRect.height() / childView.getHeight() > 0.5f);
            // Only ListDividerDecoration holders are tracked; instanceof is also false for a null
            // holder.
            if (isVisible && holder != null && holder instanceof ListDividerDecoration<?>) {
                visibleHolders.add((ListDividerDecoration<?>) holder);
            }
        }

        return visibleHolders;
    }

    /**
     * The -1 reset keeps the posted call from being skipped when the state has not changed, and
     * posting runs it after the current message.
     */
    public void resetScrollState() {
        scrollState = -1;
        post(() -> onScrollStateChanged(getScrollState()));
    }

    public void setSelectionEnabled(boolean enabled) {
        selectionEnabled = enabled;
        if (enabled) {
            updateSelection(getVisibleHolders());
        } else {
            updateSelection(getVisibleHolders());
        }
    }

    /**
     * While selection is disabled, this stops and clears the active holder. Otherwise it walks the
     * visible holders in order: if the active holder comes before any holder that starts, it stays
     * active; if not, the first holder whose tryStart returns true replaces it. With visible [A,
     * B] and B active, A.tryStart() is tried first, and if it succeeds, B is stopped. A null list
     * clears the active holder; an empty list leaves it unchanged.
     */
    public void updateSelection(List<ListDividerDecoration<?>> visibleHolders) {
        if (!selectionEnabled) {
            if (visibleHolder != null) {
                visibleHolder.tryStop();
                visibleHolder = null;
            }
            return;
        }
        if (visibleHolders != null) {
            for (ListDividerDecoration<?> holder : visibleHolders) {
                if (visibleHolder == holder) {
                    return;
                }
                if (holder.tryStart()) {
                    if (visibleHolder != null) {
                        visibleHolder.tryStop();
                    }
                    visibleHolder = holder;
                    return;
                }
            }
        } else {
            if (visibleHolder != null) {
                visibleHolder.tryStop();
                visibleHolder = null;
            }
        }
    }

    /**
     * A null list means the view has no visible area, so every tracked holder is unselected and
     * the active holder is stopped. Listener callbacks fire only when setSelected returns true.
     */
    public void updateVisibleHolders(List<ListDividerDecoration<?>> visibleHolders) {
        if (visibleHolders == null) {
            for (ListDividerDecoration<?> vh : this.visibleHolders) {
                if (vh.setSelected(false) && listener != null) {
                    listener.onItemHidden(vh);
                }
            }
            if (visibleHolder != null) {
                visibleHolder.tryStop();
                visibleHolder = null;
            }
            this.visibleHolders.clear();
            return;
        }

        for (ListDividerDecoration<?> vh : visibleHolders) {
            if (vh.setSelected(true) && listener != null) {
                listener.onItemShown(vh);
            }
        }

        // After the still-visible holders are removed, what remains are the holders that left the
        // screen. Only those are unselected, and the active holder among them is stopped.
        this.visibleHolders.removeAll(visibleHolders);
        for (ListDividerDecoration<?> vh : this.visibleHolders) {
            if (vh.setSelected(false)) {
                if (listener != null) {
                    listener.onItemHidden(vh);
                }

                if (visibleHolder == vh) {
                    visibleHolder.tryStop();
                    visibleHolder = null;
                }
            }
        }

        this.visibleHolders = visibleHolders;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the removals in onDetachedFromWindow. The refresh right after catches items
        // already on screen at attach time.
        getViewTreeObserver().addOnScrollChangedListener(this);
        getViewTreeObserver().addOnGlobalLayoutListener(this);
        updateVisibleHolders(getVisibleHolders());
        onScrollChanged();
    }

    @Override
    public void onChildDetachedFromWindow(View child) {
        super.onChildDetachedFromWindow(child);

        // The active holder is stopped and cleared as soon as its view is detached.
        if (visibleHolder != null && visibleHolder.itemView == child) {
            visibleHolder.tryStop();
            visibleHolder = null;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
        getViewTreeObserver().removeOnScrollChangedListener(this);
        for (ListDividerDecoration<?> vh : visibleHolders) {
            if (vh.setSelected(false) && listener != null) {
                listener.onItemHidden(vh);
            }
        }
        visibleHolders.clear();

        if (visibleHolder != null) {
            visibleHolder.tryStop();
            visibleHolder = null;
        }
        // Resets the sentinel so that, after the view is attached again, the first scroll-state
        // callback is handled.
        scrollState = -1;
        onScrollChanged();

        super.onDetachedFromWindow();
    }

    @Override
    public void onGlobalLayout() {
        // The layout-driven refresh runs only while selection is enabled; the scroll-driven
        // refresh in onScrollChanged runs either way.
        if (selectionEnabled) {
            updateVisibleHolders(getVisibleHolders());
        }
    }

    @Override
    public void onScrollChanged() {
        // Skips the refresh while the view has no visible area, where getVisibleHolders would
        // return null and clear every selection.
        if (getLocalVisibleRect(visibleRect)) {
           updateVisibleHolders(getVisibleHolders());
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Repeated notifications of the same state are ignored.
        if (scrollState == state) {
            return;
        }
        scrollState = state;

        List<ListDividerDecoration<?>> visibleHolders = getVisibleHolders();
        if (visibleHolders != null) {
            for (ListDividerDecoration<?> holder : visibleHolders) {
                if (state == SCROLL_STATE_IDLE) {
                    Objects.requireNonNull(holder);
                }
                else {
                    Objects.requireNonNull(holder);
                }
            }
        }

        // The active holder changes only when scrolling has stopped, not during a drag or a fling.
        if (state == SCROLL_STATE_IDLE) {
            updateSelection(visibleHolders);
        }
    }
}
