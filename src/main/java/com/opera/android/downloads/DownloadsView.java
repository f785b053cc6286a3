/*
 * Coordinator layout holding the downloads list and an empty-state view offset below the header.
 * After inflation it sets up the list's layout manager and a ScrollTracker that judges emptiness
 * from the adapter's download count. The tracker's adapter observer is registered on attach and
 * removed on detach, so it only listens while the view is in a window.
 */
package com.opera.android.downloads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.opera.mini.pro.R;

import unnamed.DownloadsAdapter;
import unnamed.EmptyListState;
import unnamed.ScrollTracker;
import unnamed.ViewUtils;

public class DownloadsView extends CoordinatorLayout {
    public RecyclerView recyclerView;
    public ScrollTracker emptyStateObserver;
    public DownloadsAdapter downloadsAdapter;

    public DownloadsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The isActive flag stops the same observer from being registered twice across repeated
        // attaches; the listener is refreshed on every attach, registered or not.
        if (emptyStateObserver != null) {
            if (emptyStateObserver.recyclerView.getAdapter() != null
                    && !emptyStateObserver.isActive) {
                emptyStateObserver.isActive = true;
                emptyStateObserver.recyclerView.getAdapter()
                        .registerAdapterDataObserver(emptyStateObserver.scrollListener);
            }
            emptyStateObserver.scrollListener.refresh();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters only what onAttachedToWindow registered and keeps isActive in step, so a
        // later attach registers again.
        if (emptyStateObserver != null && emptyStateObserver.recyclerView.getAdapter() != null
                && emptyStateObserver.isActive) {
            emptyStateObserver.isActive = false;
            emptyStateObserver.recyclerView.getAdapter()
                    .unregisterAdapterDataObserver(emptyStateObserver.scrollListener);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        recyclerView = findViewById(R.id.downloads_recycler_view);

        // Auto-measure is turned off, and children are recycled when the list detaches from the
        // window, returning their views to the pool.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean isAutoMeasureEnabled() {
                return false;
            }
        };
        layoutManager.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(layoutManager);

        int headerHeight = getResources().getDimensionPixelSize(R.dimen.download_header_height);

        EmptyListState emptyList =
                EmptyListState.create(R.string.download_empty,
                        R.string.glyph_download_list_empty);
        final View emptyView = emptyList.bindTo(this);
        // The top margin equals the header height, so the empty view starts below the header.
        ViewUtils.setMargins(emptyView, 0, headerHeight, 0, 0);
        // Reports an empty list only when an adapter exists and holds zero downloads; with no
        // adapter yet it returns false.
        emptyStateObserver = new ScrollTracker(recyclerView, emptyView, () -> {
            if (downloadsAdapter == null) return false;
            return downloadsAdapter.getDownloadCount() == 0;
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }
}
