/*
 * Base fragment that shows a news feed in a FeedRecyclerView backed by the ExpandableAdapter from
 * getItems. onCreate builds the adapter and adds a FeedItemsObserver to the items. onViewCreated
 * wires the layout manager, divider, adapter, view types and click handling, and loads when the
 * items are empty. As rows appear, onItemShown looks ahead for a load-more row (type 3) not
 * already loading, with flag 16 marking a row that is loading, and replaces it with what it loads.
 * onDestroyView detaches the adapter once the list leaves the window, and onDestroy removes the
 * observer.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.opera.android.news.social.widget.FeedRecyclerView;
import com.opera.mini.pro.R;

import java.util.List;

public abstract class NewsFeedFragment extends PageFactory implements FeedRecyclerView.FeedItemListener {
    public FeedRecyclerView recyclerView;

    /**
     * item_count is how many rows onItemShown checks, starting at the shown one; onCreate sets it
     * to 5.
     */
    public int item_count;

    public MultiTypeAdapter<TaskBase<?>> adapter;

    private FeedItemsObserver itemsObserver;

    public abstract ExpandableAdapter getItems();

    public abstract MultiTypeAdapter<TaskBase<?>> createAdapter();

    public abstract int getLayoutId();

    public RecyclerView.LayoutManager createLayoutManager() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setRecycleChildrenOnDetach(true);
        return linearLayoutManager;
    }

    public void loadItemContinuation(TaskBase<VideoInfo> item) {
        // Flag 16 is set before the load starts and cleared on success or error, so onItemShown
        // starts no second load for this row while one is running.
        item.setFlag(16);
        getItems().bind(item, new ExpandableAdapter.ExpandableAdapterListener() {
            @Override
            public void onItemsLoaded(List<TaskBase<?>> list) {
                int pos;

                item.clearFlag(16);
                // The position is looked up again when the load completes because the list may
                // have changed in the meantime. If the row is gone (index below 0), the loaded
                // items are dropped.
                pos = getItems().indexOf(item);
                if (pos>=0) {
                    getItems().replaceAt(pos, list);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                item.clearFlag(16);
            }
        });
    }

    @Override
    public void onItemShown(ListDividerDecoration<?> baseViewHolder) {
        int n=0;
        int pos = baseViewHolder.getBindingAdapterPosition();
        TaskBase item;

        // -1 is RecyclerView.NO_POSITION, returned for a holder that has no adapter position.
        if (pos==-1) {
            return;
        }

        // Look ahead a few items for a continuation that is not loading yet
        while ((pos < adapter.getItemCount()) && (n < item_count)) {

            item = getItems().get(pos);

            // For example, a row shown at position 10 with item_count 5 checks positions 10 to 14,
            // stops early at the adapter's item count, and starts at most one load.
            if ((item.type==3) && (!item.hasFlag(16))) {
                loadItemContinuation(getItems().get(pos));
                break;
            }
            pos++;
            n++;
        }
    }

    @Override
    public void onItemHidden(ListDividerDecoration<?> baseViewHolder) {
        // do nothing
    }

    public void onItemClick(BindableViewHolder<TaskBase<?>> baseListItemClickBinder, View view, TaskBase<?> item, String holderInfo) {
        // Only the "holder" click kind is handled. A NamedEntry payload goes to
        // onArticleLinkClicked. Any other FeedbackInfo with a non-empty artifactId goes to
        // onCategoryAction, and everything else is ignored.
        if (holderInfo == "holder") {
            Object rawFeedbackInfo = item.data;
            if (rawFeedbackInfo instanceof FeedbackInfo) {
                FeedbackInfo feedbackInfo = (FeedbackInfo) rawFeedbackInfo;
                if (feedbackInfo instanceof NamedEntry) {
                    AppContext.getNewsFacade().getFeedBackend().onArticleLinkClicked((NamedEntry) feedbackInfo);
                } else if (!TextUtils.isEmpty(feedbackInfo.artifactId)) {
                    AppContext.getNewsFacade().getFeedBackend().onCategoryAction(feedbackInfo);
                }
            }
        }
    }

    public void requestItems(ExpandableAdapter.ExpandableAdapterListener callback) {
        // Reloads from scratch through NewsFeedReloadCallback, which replaces the items before
        // notifying callback.
        getItems().loadInitial(new NewsFeedReloadCallback(this, callback));
    }

    /**
     * Type numbers must match TaskBase.type: 3 is the load-more row that onItemShown looks for,
     * and 2 is the empty row that NewsFeedReloadCallback appends.
     */
    public void registerViewTypes(MultiTypeAdapter<TaskBase<?>> adapter) {
        adapter.registerFactory(3, LoadMoreViewHolder.FACTORY);
        adapter.registerFactory(1, PlaceholderHolder.postsPlaceholderFactory);
        adapter.registerFactory(2, EmptyHolder.SOCIAL_HOLDER_CREATOR);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = createAdapter();
        item_count = 5;
        itemsObserver = new FeedItemsObserver(this);
        getItems().listeners.add(itemsObserver);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        recyclerView = view.findViewById(R.id.start_page_recycler_view);
        recyclerView.setItemAnimator(new FeedItemAnimator(FeedItemAnimator.defaultDuration(container.getResources()),0));
        return view;
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        recyclerView.setLayoutManager(createLayoutManager());
        SectionDividerDecoration decoration = new SectionDividerDecoration();

        decoration.setOrientation(0);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter);
        registerViewTypes(adapter);

        adapter.attachListener = (contentWrapper, view, content, stamp) -> {
            if (!isActive()) {
                return;
            }

            if (contentWrapper.getView() == null) {
                return;
            }

            onItemClick(contentWrapper, view, content, stamp);
        };

        // Only an empty list starts loadMore here, so a recreated view keeps the items getItems
        // already holds.
        if (getItems().size() == 0) {
            getItems().loadMore(new NewsFeedReloadCallback(this, null));
        }
        // This fragment receives the list's shown and hidden row callbacks, which drive the
        // look-ahead in onItemShown.
        recyclerView.listener = this;
        viewCreated=true;
    }

    @Override
    public void onDestroy() {
        // This fragment's observer is removed only here, in onDestroy, so the FeedItemsObserver
        // added in onCreate stays for the whole lifetime of the fragment.
        if( getItems()!=null ) {
            getItems().listeners.remove(itemsObserver);
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        viewCreated=false;
        // The adapter is cleared only later, when the RecyclerView leaves the window. The listener
        // keeps its own reference to the view even though the field is nulled below.
        recyclerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                ((RecyclerView)v).setAdapter(null);
            }
        });

        recyclerView = null;
        super.onDestroyView();
    }
}
