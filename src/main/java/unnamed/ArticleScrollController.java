/*
 * Tracks list items as they are attached to a RecyclerView, keeping the latest eligible one and
 * whether it has articles; if its articles are still loading, a one-shot listener updates that
 * flag and prefetches images for the items after it. A listener object is registered on the event
 * bus between onStart and onStop and sets scrollPending when tab page data passes thresholds taken
 * from config. onStart then scrolls a StartPageItemsAdapter list to the remembered item.
 * Subclasses decide which items are eligible.
 */
package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.opera.android.browser.TabPageDataEvent;
import com.opera.mini.pro.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Remembers the eligible item most recently attached and, once a tab page event asks for it,
 * scrolls the list to that item on the next onStart.
 */
public abstract class ArticleScrollController<Item extends ListItem2, Art extends BaseMediaItem>
        implements ViewHolderBase.ItemClickListener, DelegateManager {

    /**
     * Captured on the last accepted attach and used by onStart for scrolling, so it stays null
     * until an eligible item is attached.
     */
    public RecyclerView recyclerView;
    /**
     * With this null, onItemAttached ignores every item, and a finished load skips prefetching.
     */
    public ItemListSource<Item> dataSource;
    /**
     * Attached items whose underlying item is in this set are ignored, and refresh empties
     * it.
     */
    public final Set<Item> seenItems;
    /**
     * Supplies the thresholds read in onTabPageData: getEnd, in seconds, against the event's end
     * time, and getStart against its item count.
     */
    public final Range2 config;

    /**
     * Guards the event bus registration so that repeated onStart or onStop calls register or
     * unregister the listener at most once each.
     */
    public boolean registered = false;
    public ArtItemSource<Item, Art> currentItem = null;
    public boolean scrollPending = false;
    /**
     * onStart scrolls only while this is true, so a pending load sets it when it finishes.
     */
    public boolean hasArticles = false;
    public final ArticleScrollController<Item, Art>.TabPageListener eventListener;

    public ArticleScrollController(Range2 range) {
        this.config = range;
        this.seenItems = new HashSet();
        this.eventListener = new TabPageListener();
    }

    @Override
    public void refresh(ResultCallback<Boolean> callback) {
        this.seenItems.clear();
        if (callback != null) {
            callback.onResult(true);
        }
    }

    /**
     * Eligible items must be ArtItemSource instances, because onItemAttached and the prefetch loop
     * cast every eligible item to that type.
     */
    public abstract boolean isEligible(ListItem2 listItem);

    @Override
    public void deactivate() {
        LifecycleCallbacks2.onResume(this);
    }

    @Override
    public void onItemAttached(RecyclerView recyclerView, ListItem2 listItem) {
        if (isEligible(listItem)) {
            ItemListSource<Item> dataSource = this.dataSource;
            if (dataSource != null && !dataSource.shouldSkip(listItem)) {
                final ArtItemSource<Item, Art> source = (ArtItemSource) listItem;
                this.currentItem = source;
                // An item already in seenItems is rejected after it was assigned, so currentItem
                // ends up null rather than keeping the earlier item.
                if (this.seenItems.contains(source.getItem())) {
                    this.currentItem = null;
                    return;
                }
                this.recyclerView = recyclerView;
                boolean loaded = source.hasArticles();
                this.hasArticles = loaded;
                // A source that has no articles and is not loading gets no listener, so
                // hasArticles stays false until another attach.
                if (!loaded && source.isLoading()) {
                    source.addListener(new ChannelPair.Listener<Art>() {
                        @Override
                        public void onLoaded(List<Art> list) {
                            // The identity check drops the result for an item that is no longer
                            // current, for example after another attach or after destroy.
                            if (ArticleScrollController.this.currentItem == source) {
                                ArticleScrollController.this.hasArticles = !list.isEmpty();
                                ListItem2 item = source.getItem();
                                ItemListSource<Item> itemSource = ArticleScrollController.this.dataSource;
                                if (itemSource != null) {
                                    List<ListItem2> following = ((ItemListSource) itemSource).itemsAfter(item);
                                    if (following != null) {
                                        ArticleScrollController articleScrollController = ArticleScrollController.this;
                                        // Prefetch images of the next few items.
                                        int min = Math.min(following.size(), 2);
                                        // Only the first two following items are considered, and
                                        // an ineligible one still uses up one of the two slots.
                                        for (int i = 0; i < min; i++) {
                                            if (articleScrollController.isEligible(following.get(i))) {
                                                String imageUrl = ((ArtItemSource) following.get(i)).getImageUrl(Renderer.getWidth(), Renderer.getHeight());
                                                if (imageUrl != null) {
                                                    ImageLoader.loadFixedSize(AppContext.context, imageUrl, Renderer.getWidth(), Renderer.getHeight(), 512, 0, new NoOpBitmapCallback(articleScrollController));
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // The listener removes itself on both outcomes, so it fires at most
                            // once per attach.
                            source.removeListener(this);
                        }

                        @Override
                        public void onEmpty() {
                            if (ArticleScrollController.this.currentItem == source) {
                                ArticleScrollController.this.hasArticles = false;
                            }
                            source.removeListener(this);
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onStart() {
        if (!this.registered) {
            this.registered = true;
            EventBus.register(this.eventListener);
        }
        if (this.scrollPending && this.currentItem != null) {
            RecyclerView recyclerView = this.recyclerView;
            // With no list or no articles, the request stays pending for a later onStart.
            if (recyclerView != null && this.hasArticles) {
                if (recyclerView.getAdapter() instanceof StartPageItemsAdapter) {
                    StartPageItemsAdapter startPageItemsAdapter = (StartPageItemsAdapter) this.recyclerView.getAdapter();
                    int indexOf = startPageItemsAdapter.model.getItems().indexOf(this.currentItem.getItem());
                    if (indexOf != -1) {
                        RecyclerView list = this.recyclerView;
                        // The offset places the item that many pixels below the top of the list.
                        int offset = list != null ? list.getResources().getDimensionPixelSize(R.dimen.news_category_toolbar_height) : 0;
                        ((LinearLayoutManager) this.recyclerView.getLayoutManager()).scrollToPositionWithOffset(indexOf, offset);
                        ViewLayoutUtils.runAfterLayout(this.recyclerView, new ScrollCompletedAction(this));
                    }
                }
                // The request is cleared once a list and articles are present, even when the
                // adapter is another type or the item is not in its model, so such a request is
                // dropped rather than retried.
                this.scrollPending = false;
            }
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStop() {
        if (this.registered) {
            this.registered = false;
            EventBus.unregisterQuietly(this.eventListener);
        }
    }

    @Override
    public void activate() {
        LifecycleCallbacks2.onSaveInstanceState(this);
    }

    @Override
    public void destroy() {
        // Clearing the item makes any outstanding load listener ignore its result and stops
        // onStart from scrolling.
        this.currentItem = null;
    }

    public class TabPageListener {
        public TabPageListener() {
        }

        @RuntimeMethodAnnotation
        public void onTabPageData(TabPageDataEvent tabPageDataEvent) {
            // Because && binds tighter than ||, only the end-time test needs a current item; for
            // example, with getEnd 30 the end time must exceed 30000 ms, while an item count above
            // getStart sets the flag by itself.
            if (ArticleScrollController.this.currentItem != null && tabPageDataEvent.endTime > TimeUnit.SECONDS.toMillis(ArticleScrollController.this.config.getEnd())
                    || tabPageDataEvent.itemCount > ArticleScrollController.this.config.getStart()) {
                ArticleScrollController.this.scrollPending = true;
            }
        }
    }
}
