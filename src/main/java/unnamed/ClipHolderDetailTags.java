package unnamed;

import android.view.View;

import com.opera.android.browser.TabActivatedEvent;
import com.opera.android.browser.TabLoadingStateChangedEvent;
import com.opera.android.sync.SyncStatusEvent;
import com.opera.mini.pro.R;

import java.util.List;

/**
 * Feed holder that shows a clip's tags through a nested TagsAdapter.
 */
public class ClipHolderDetailTags extends FeedRecyclerHolder {
    /**
     * Inflated without attaching to the parent, so the recycler view can attach it itself.
     */
    public static final BindableViewHolder.ViewHolderFactory<ClipHolderDetailTags> FACTORY =
            (paramLayoutInflater, paramViewGroup)
                    -> new ClipHolderDetailTags(paramLayoutInflater.inflate(R.layout.clip_holder_detail_tags, paramViewGroup, false));

    public TagsAdapter tagsAdapter;

    public ClipHolderDetailTags(View paramView) {
        super(paramView, 0, 0);
    }

    @Override
    public void setClickListener(BindableViewHolder.ViewHolderListener<TaskBase<List<TaskBase>>> paramViewHolderListener) {
        this.itemView.setOnClickListener(paramView
                -> dispatchClick(paramViewHolderListener, paramView));

        // Only "holder" clicks are forwarded. The clicked object is stored as the view's tag, and
        // the listener gets this holder's bound item instead.
        this.itemClickListener = (paramViewHolder, paramView, paramObject, paramString) -> {
            if ("holder".equals(paramString)) {
                paramView.setTag(paramObject);
                paramViewHolderListener.onClick(this, paramView, getItem(), paramString);
            }
        };
    }

    @Override
    public ExpandableAdapter getFeedModel() {
        // Built lazily from the item's data, which must be a List, and reused until resetFeed
        // clears it.
        if (this.tagsAdapter == null)
            this.tagsAdapter = new TagsAdapter((List) ((TaskBase) this.item).data);

        return this.tagsAdapter;
    }

    @Override
    public void initAdapter() {
        // Tag entries are rendered by ClipTagHolder under view type 12298.
        this.adapter.registerFactory(12298, ClipTagHolder.FACTORY);
    }

    @Override
    public void resetFeed() {
        this.tagsAdapter = null;
    }

    /**
     * Turns sync status and tab events into scheduleSyncIfEligible calls on the presenter.
     */
    public class BusSubscriber {
        public final FavoritesSyncListener presenter;

        public BusSubscriber(FavoritesSyncListener paramFavoritesSyncListener, FavoritesSyncAccess paramAccess) {
            this.presenter = paramFavoritesSyncListener;
        }

        @RuntimeMethodAnnotation
        public void onSyncStatus(SyncStatusEvent paramSyncStatusEvent) {
            // The host must be a TabManager. Sync is only considered when an active tab exists.
            TabList host = this.presenter.host;
            if (((TabManager) host).activeTab != null)
                FavoritesSyncListener.scheduleSyncIfEligible(this.presenter, ((TabManager) host).activeTab);
        }

        @RuntimeMethodAnnotation
        public void onTabActivated(TabActivatedEvent paramTabActivatedEvent) {
            FavoritesSyncListener.scheduleSyncIfEligible(this.presenter, paramTabActivatedEvent.tab);
        }

        @RuntimeMethodAnnotation
        public void onTabLoadingStateChanged(TabLoadingStateChangedEvent paramTabLoadingStateChangedEvent) {
            FavoritesSyncListener.scheduleSyncIfEligible(this.presenter, paramTabLoadingStateChangedEvent.tab);
        }
    }

    public static class TagsAdapter extends ExpandableAdapter {
        public TagsAdapter(List<TaskBase> paramList) {
            super(paramList);
        }

        @Override
        public void loadMore(ExpandableAdapter.ExpandableAdapterListener paramExpandableAdapterListener) {
        }

        @Override
        public void bind(TaskBase<VideoInfo> paramTaskBase, ExpandableAdapter.ExpandableAdapterListener paramExpandableAdapterListener) {
        }
    }
}
