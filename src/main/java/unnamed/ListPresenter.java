/*
 * Presents a topic news feed list. It builds header and footer view-holder factories, exposes a
 * section item list as its config, and forwards start, timestamp and enabled queries to the
 * account key created for the given category. Item-attached events from built items go through an
 * internal listener. That listener relays them to whichever viewCallback is set at that moment, so
 * the callback can be assigned after construction.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public class ListPresenter implements DownloadListController {

    public final NewsFacade host;

    public final AccountKey stateTracker;

    public final ViewHolderFactory footerProvider;

    public final ViewHolderFactory headerProvider;

    public final Presenter presenter;

    public final SectionItemList items = new SectionItemList();

    public ViewHolderBase.ItemClickListener viewCallback;

    public ViewHolderBase.ItemClickListener internalCallback;

    public ListPresenter(NewsFacade host, Category category, ViewCallback itemBuilder, Presenter activeInstances) {
        // Created first because the header factory below captures it. It reads viewCallback at
        // event time and drops events while that field is null.
        this.internalCallback = new ViewHolderBase.ItemClickListener() {
            @Override
            public void onItemAttached(RecyclerView view, ListItem2 clickedItem) {
                final ViewHolderBase.ItemClickListener callback = ListPresenter.this.viewCallback;
                if (callback != null) {
                    callback.onItemAttached(view, clickedItem);
                }
            }
        };

        this.host = host;
        this.presenter = activeInstances;
        this.stateTracker = host.getRecSysFeed().createTopicFeed(category);
        this.footerProvider = new FooterViewHolderFactory();

        final ViewHolderBase.ItemClickListener userProvider = this.internalCallback;
        // The item builder must be a FeedItemBuilder.ListBuilder. Any other ViewCallback fails
        // here with a ClassCastException.
        final FeedItemBuilder.ListBuilder dataProvider = (FeedItemBuilder.ListBuilder) itemBuilder;
        this.headerProvider = new NewsFeedViewHolderFactory(
            this, (from, parent) -> dataProvider.create(userProvider, from, parent), dataProvider.settings
        );
    }

    public interface ViewCallback {

    }

    @Override
    public ViewHolderFactory getHeader() {
        return this.headerProvider;
    }

    @Override
    public DownloadListener3 getConfig() {
        return this.items;
    }

    @Override
    public ViewHolderFactory getFooter() {
        return this.footerProvider;
    }

    @Override
    public long getTimestamp() {
        final AccountKey state = this.stateTracker;
        // The last update time comes from the key's account, queried with the key itself.
        return state.account.getLastUpdateTime(state);
    }

    @Override
    public void reset() {
    }

    @Override
    public void attachTo(final RecyclerView rv) {
        // Lets the recycled pool keep up to 10 holders of the news feed item view type.
        rv.getRecycledViewPool().setMaxRecycledViews(NewsFeedItem.VIEW_TYPE, 10);
    }

    @Override
    public DownloadPresenter getState() {
        // A new DownloadPresenter is built on each call.
        return new DownloadPresenter(host, stateTracker);
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public void start() {
        final AccountKey state = this.stateTracker;
        state.account.start(state);
    }

    @Override
    public boolean isEnabled() {
        return stateTracker.isPersistent();
    }

    @Override
    public void stop() {

    }
}
