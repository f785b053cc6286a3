package com.opera.android.startpage_v2;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.DiscoverItemBase;
import unnamed.PageViewModel;
import unnamed.Result2;

/**
 * Follows how far a start page list is scrolled while its view is resumed, and reports the
 * deepest item position reached, with the page, to the page view model's scroll positions when
 * the view pauses.
 */
public class ScrollPositionTracker implements DefaultLifecycleObserver {
    public final RecyclerView recyclerView;
    public final LinearLayoutManager layoutManager;
    public final PageViewModel viewModel;
    public final DiscoverItemBase page;
    public final LifecycleOwner owner;
    /** The deepest position seen since the view resumed; -1 when nothing was shown yet. */
    public int maxPosition = -1;

    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
            maxPosition = Math.max(maxPosition, layoutManager.findLastVisibleItemPosition());
        }
    };

    public ScrollPositionTracker(RecyclerView recyclerView, LinearLayoutManager layoutManager,
                                 PageViewModel viewModel, DiscoverItemBase page, LifecycleOwner owner) {
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
        this.viewModel = viewModel;
        this.page = page;
        this.owner = owner;
    }

    @Override
    public void onResume(@NonNull LifecycleOwner lifecycleOwner) {
        maxPosition = -1;
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onPause(@NonNull LifecycleOwner lifecycleOwner) {
        recyclerView.removeOnScrollListener(scrollListener);
        maxPosition = Math.max(maxPosition, layoutManager.findLastVisibleItemPosition());
        if (maxPosition >= 0) {
            viewModel.scrollPositions.setValue(new Result2<>(page, maxPosition));
        }
    }
}
