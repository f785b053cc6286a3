package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * What a news feed section is built from: the feed's stream (its item context on the news feed
 * controller), the handlers of its items, and the page it is shown on. Opened items go to the
 * url handler.
 */
public class RecommendationsSectionParams implements DownloadListController {
    public final NewsFacade host;
    public final NewsLikeStateFeedHandler likeStateHandler;
    public final ArticleStateFeedHandler articleStateHandler;
    public final DelegateManager schedulerRegistry;
    public final SectionState state;
    public final ItemStateController pageState;
    public final PresenterFactory presenterFactory;
    public final VideoPlayer videoPlayer;
    public final Activity2 playbackScheduler;
    public final Presenter urlOpenHandler;
    public final ItemContext context;
    public final FeedItemList items;
    public final FeedListSource source;
    public final ViewHolderFactory headerProvider;
    public final ViewHolderFactory footerProvider = new FooterViewHolderFactory();
    /** The section's, the item's and an optional extra click listener (DelegatingItemListener). */
    public ViewHolderBase.ItemClickListener sectionListener;
    public ViewHolderBase.ItemClickListener itemListener;
    public ViewHolderBase.ItemClickListener extraListener;

    public RecommendationsSectionParams(NewsFacade host, NewsLikeStateFeedHandler likeStateHandler,
                                        ArticleStateFeedHandler articleStateHandler, DelegateManager schedulerRegistry,
                                        SectionState state, ItemStateController pageState,
                                        PresenterFactory presenterFactory, VideoPlayer videoPlayer,
                                        Activity2 playbackScheduler, Presenter urlOpenHandler, ItemContext context) {
        this.host = host;
        this.likeStateHandler = likeStateHandler;
        this.articleStateHandler = articleStateHandler;
        this.schedulerRegistry = schedulerRegistry;
        this.state = state;
        this.pageState = pageState;
        this.presenterFactory = presenterFactory;
        this.videoPlayer = videoPlayer;
        this.playbackScheduler = playbackScheduler;
        this.urlOpenHandler = urlOpenHandler;
        this.context = context;
        // The feed's rows take their taps through their own presenter (the url handler below).
        this.headerProvider = new NewsFeedAdapter((view, item) -> { }, this, context.account);
        // The feed's items are made from the fetched news with the section's handlers; a tapped
        // item is opened through the url handler.
        this.items = new FeedItemList(headerProvider, (NewsFeedController) context.account, presenterFactory, state,
                pageState, videoPlayer, playbackScheduler, context.config.isTopNews(), urlOpenHandler, context.config);
        this.source = new FeedListSource(items);
    }

    @Override
    public ViewHolderFactory getHeader() {
        return headerProvider;
    }

    @Override
    public ViewHolderFactory getFooter() {
        return footerProvider;
    }

    @Override
    public void reset() {
    }

    @Override
    public void attachTo(RecyclerView recyclerView) {
        recyclerView.setRecycledViewPool(state.viewPool);
    }

    @Override
    public DownloadPresenter getState() {
        return new DownloadPresenter(host, context);
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public void start() {
        context.account.start(context);
    }

    @Override
    public boolean isEnabled() {
        return context.isPersistent();
    }

    @Override
    public void stop() {
    }

    @Override
    public DownloadListener3 getConfig() {
        return source;
    }

    @Override
    public long getTimestamp() {
        return context.account.getLastUpdateTime(context);
    }

    /** The section's view of the feed list: fetched news are appended to it. */
    public static class FeedListSource implements DownloadListener3 {
        public final FeedItemList feed;

        public FeedListSource(FeedItemList feed) {
            this.feed = feed;
        }

        @Override
        public void addListener(ItemObserver listener) {
            feed.addListener(listener);
        }

        @Override
        public void removeListener(ItemObserver listener) {
            feed.removeListener(listener);
        }

        @Override
        public java.util.List<ListItem2> getItems() {
            return feed.getItems();
        }

        @Override
        public int getItemCount() {
            return feed.getItemCount();
        }

        @Override
        public void setEnabled(boolean option) {
        }

        @Override
        public void setVisible(boolean visible) {
            feed.onShown(visible);
        }

        @Override
        public void setSelectable(boolean selectable) {
        }

        @Override
        public void refresh() {
            feed.markDirty();
        }

        @Override
        public boolean canResume(java.util.List<Object> downloads) {
            return feed.getItems().containsAll(downloads);
        }

        @Override
        public boolean canPause(java.util.List<Object> downloads) {
            return feed.getItems().containsAll(downloads);
        }

        @Override
        public void clear() {
            while (feed.getItemCount() > 0) {
                feed.removeItemAt(0);
            }
        }

        @Override
        public void onActivated(boolean fresh) {
            // A fetch started on activation defers the pending items until it is loaded (onLoaded).
            feed.setActive(fresh);
        }

        @Override
        public void onDeactivated() {
            feed.setActive(false);
        }

        @Override
        public boolean isAccepted(java.util.List<Object> items) {
            return feed.appendItems(items);
        }

        @Override
        public void onLoaded(boolean success) {
            // The fetch started on activation is in: the deferred items now come to the list.
            feed.maybeRefresh(success);
        }

        @Override
        public void onRefreshed(boolean success) {
        }
    }
}
