/*
 * Builds the item list for a video theater page. The list starts with the displayed video and its
 * publisher follow header, followed by related videos, each with its own header, and ends with an
 * empty-view item. Related items come from the video itself, or, when it has none, from an
 * asynchronous fetch given a PublisherLoadCallback bound to this adapter. Every list change is
 * reported to item observers through changeDispatcher, and state changes go to the AdapterObserver
 * set. Follow results from publisher headers insert or remove a related-publisher carousel row
 * directly below that header.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.opera.android.custom_views.CardView;
import com.opera.android.custom_views.CircleImageView;
import com.opera.mini.pro.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import androidx.core.content.ContextCompat;

public class RelatedFeedAdapter implements ChildSource, PublisherFollowWidget.SubscriptionCallback {
    /**
     * Taken once from AppUtils.nextId. The trailing spacer item returns it from countChildren, and
     * ViewHolderFactory matches it to inflate the empty layout.
     */
    public static final int emptyViewType = AppUtils.nextId();
    public final Activity2 itemLoader;
    public final ItemMaskTracker visibilityTracker;
    public final ItemProvider viewFactory;
    public final NewsFeedController requestFactory;
    public final PresenterFactory dataLoader;
    public final VideoPlayer relatedFactory;
    public final DataObserverNotifier changeDispatcher = new DataObserverNotifier();
    /**
     * A HashSet, so registering the same observer twice stores it once.
     */
    public final HashSet<AdapterObserver> listeners = new HashSet<>();
    public final VideoCard publisher;
    /**
     * Backing list in display order; the positions reported to changeDispatcher are indexes into
     * this list.
     */
    public final List<ListItem2> items = new ArrayList<>();
    /**
     * Starts at LOADING. setState notifies only on a real change, and addItems does nothing once
     * the state is LOADED.
     */
    public ControllerMode loadState = ControllerMode.LOADING;

    public RelatedFeedAdapter(final VideoCard displayedItem,
                              final NewsFeedController requestFactory,
                              final PresenterFactory dataLoader,
                              final ViewHolderBase.ItemClickListener imageLoader,
                              final VideoPlayer videoFactory,
                              final Activity2 itemLoader,
                              final ItemMaskTracker visibilityTracker,
                              final VideoPlayer.StateListener itemCallback) {
        this.publisher = displayedItem;
        this.requestFactory = requestFactory;
        this.dataLoader = dataLoader;
        this.relatedFactory = videoFactory;
        this.itemLoader = itemLoader;
        this.visibilityTracker = visibilityTracker;
        this.viewFactory = new ViewHolderFactory(visibilityTracker, imageLoader, itemCallback);

        // The displayed video always comes first, so it and its header sit at positions 0 and 1
        // when it has a publisher.
        addPublisherItems(displayedItem, items);

        List<AbstractRequest> relatedItems = displayedItem.getRelatedItems();
        // Both null and empty trigger a fetch. In the else branch, items are added before
        // setState(LOADED) because addItems ignores calls once the state is LOADED.
        if (relatedItems == null || relatedItems.isEmpty()) {
            displayedItem.fetchRelated(
                    new PublisherLoadCallback(this),
                    new NewsFeedArticleProvider(requestFactory));
        } else {
            addItems(relatedItems);
            setState(ControllerMode.LOADED);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public List<ListItem2> getItems() {
        // Returns a new list, so changes the caller makes do not reach items.
        return new ArrayList<>(items);
    }

    @Override
    public void addListener(DataObserverRegistry.ItemObserver observer) {
        changeDispatcher.observers.add(observer);
    }

    @Override
    public ItemProvider getPrimaryAdapter() {
        return viewFactory;
    }

    @Override
    public void addStateListener(AdapterObserver listener) {
        listeners.add(listener);
    }

    @Override
    public void removeStateListener(AdapterObserver listener) {
        listeners.remove(listener);
    }

    @Override
    public void attachTo(RecyclerView recycler, LinearLayoutManager layoutManager) {
        FeedUtils.attach(this, recycler, layoutManager);
    }

    @Override
    public void removeListener(DataObserverRegistry.ItemObserver observer) {
        changeDispatcher.observers.remove(observer);
    }

    @Override
    public DelegateManager getController() {
        return null;
    }

    @Override
    public ItemProvider getSecondaryAdapter() {
        throw new UnsupportedOperationException();
    }

    /**
     * True when the item just after the header is a SourceItemRow carousel. With items [video,
     * header, row] and the header at 1, index 2 is checked. A header missing from the list gives
     * indexOf -1, so index 0 is checked instead.
     */
    public final boolean hasMoreRelatedItem(PublisherFollowWidget headerItem) {
        final int headerPosition = items.indexOf(headerItem);
        return headerPosition + 1 < items.size() && items.get(headerPosition + 1) instanceof SourceItemRow;
    }

    // PublisherFollowWidget callback method

    @Override
    public void onSubscriptionChanged(final PublisherFollowWidget widget, final ResultCallback<Boolean> callback) {
        // A carousel already follows this header, so success is reported without building another
        // source.
        if (hasMoreRelatedItem(widget)) {
            callback.onResult(Boolean.TRUE);
            return;
        }

        // A new RelatedFeedSource carries out the follow change with the carousel placement, and
        // its result decides whether a carousel row is added.
        final RelatedFeedSource source = new RelatedFeedSource(
                widget.publisher, PublisherFollowWidget.PlacementType.PUBLISHERS_CAROUSEL_MORE_RELATED_THEATER,
                requestFactory, widget.getPublisherName());
        source.onSubscriptionChanged(widget, new ResultCallback() {
            @Override
            public void onResult(final Object o) {
                Boolean result = (Boolean) o;
                if (result) {
                    // Append related carousel
                    if (!hasMoreRelatedItem(widget)) {
                        int pos = items.indexOf(widget) + 1;
                        ItemStateController ri = new ItemStateController();
                        Renderer pc = new Renderer(source, null, ri);
                        // The row's hash starts at 17 and, for each source item, multiplies by 31
                        // and adds that item's hash. With item hashes 1 and 2: 17*31+1=528, then
                        // 528*31+2=16370.
                        Iterator iterator = ((ArrayList) source.getItems()).iterator();
                        int itemsHash = 17;
                        while (iterator.hasNext()) {
                            itemsHash = itemsHash * 31 + iterator.next().hashCode();
                        }
                        SourceItemRow headerItem =
                                new SourceItemRow(requestFactory, null,
                                        widget.publisher.id,
                                        pc,
                                        widget.publisher.extras.requestId,
                                        itemsHash);
                        // The row goes right after the header, and the same position is announced,
                        // so observers stay aligned with items.
                        items.add(pos, headerItem);
                        changeDispatcher.notifyInserted(pos, Collections.singletonList(headerItem));
                    }
                }
                // A null callback is allowed on this path.
                if (callback != null) {
                    callback.onResult(result);
                }
            }
        });
    }

    @Override
    public void onSubscriptionFailed(final PublisherFollowWidget widget, final ResultCallback<Boolean> callback) {
        // On failure, any carousel row under the header is removed (one row at the header position
        // plus one), and the caller still receives TRUE.
        if (hasMoreRelatedItem(widget)) {
            int pos = items.indexOf(widget) + 1;
            items.remove(pos);
            changeDispatcher.notifyRemoved(pos, 1);
        }
        callback.onResult(Boolean.TRUE);
    }

    @Override
    public ControllerMode getState() {
        return loadState;
    }

    public final void setState(ControllerMode status) {
        if (status != loadState) {
            loadState = status;
            // Listeners are copied first, so a listener that registers or unregisters others
            // inside onStateChanged does not disturb the loop.
            ArrayList<AdapterObserver> adapterListeners = new ArrayList<>(listeners);
            for (AdapterObserver listener : adapterListeners) {
                listener.onStateChanged(status);
            }
        }
    }

    public final void addItems(List<AbstractRequest> relatedItems) {
        // Once loaded, any further list is ignored, so the related rows and the spacer are never
        // appended twice.
        if (loadState == ControllerMode.LOADED) {
            return;
        }
        ArrayList<ListItem2> itemsToAdd = new ArrayList<>(relatedItems.size());
        for (AbstractRequest item : relatedItems) {
            // Only VideoCard entries become rows; other requests are skipped.
            if (item instanceof VideoCard) {
                addPublisherItems((VideoCard) item, itemsToAdd);
            }
        }
        // Trailing spacer: countChildren returns emptyViewType, which ViewHolderFactory maps to
        // the empty video layout.
        itemsToAdd.add(new ListItem2() {
            @Override
            public int countChildren() {
                return emptyViewType;
            }
        });

        // New rows go at the end and are announced as one inserted range starting there. For
        // example, with 2 items present and 3 new rows, the call is notifyInserted(2, those 3).
        int insertPos = items.size();
        items.addAll(itemsToAdd);
        changeDispatcher.notifyInserted(insertPos, itemsToAdd);
    }

    /**
     * Adds a theater video presenter. When the media has a publisher, a follow header follows it,
     * using a copy of that publisher retagged with the theater page type and the request id of the
     * item.
     */
    public final void addPublisherItems(VideoCard srcItem, List<ListItem2> resultItems) {
        AppConfig targetPage = AppConfig.VIDEO_THEATER_PAGE;
        InlineVideoPresenter videoItem =
                new InlineVideoPresenter(requestFactory, srcItem,
                        dataLoader, relatedFactory, itemLoader, null, null, targetPage, false);
        resultItems.add(videoItem);
        CardInfo mediaPublisher = videoItem.mediaItem.cardInfo;
        if (mediaPublisher != null) {
            CardInfo publisher = CardInfo.copy(mediaPublisher, true);
            publisher.extras.pageType = targetPage;
            publisher.extras.requestId = srcItem.feedInfo.requestId;
            PublisherFollowWidget headerItem = new PublisherFollowWidget(publisher, requestFactory,
                    PublisherFollowWidget.PlacementType.VIDEO_THEATER);
            headerItem.callback = this;
            resultItems.add(headerItem);
        }
    }

    /**
     * Maps view types to holders. The three inline video types share the theater video layout; the
     * publisher header, carousel and empty types each get their own layout. Unknown types give
     * null. Every holder shares the same ItemMaskTracker.
     */
    public static class ViewHolderFactory implements ItemProvider {
        public ItemMaskTracker bus;
        public ViewHolderBase.ItemClickListener imageLoader;
        public VideoPlayer.StateListener itemCallback;

        public ViewHolderFactory(ItemMaskTracker bus, ViewHolderBase.ItemClickListener imageLoader,
                                 VideoPlayer.StateListener itemCallback) {
            this.bus = bus;
            this.imageLoader = imageLoader;
            this.itemCallback = itemCallback;
        }

        @Override
        public ViewHolderBase createViewHolder(ViewGroup parent, int viewType) {
            if (viewType == InlineVideoPresenter.PORTRAIT_ALT
                    || viewType == InlineVideoPresenter.PORTRAIT_INLINE
                    || viewType == InlineVideoPresenter.LANDSCAPE_INLINE) {
                View itemView = StringUtils.inflate(parent, R.layout.news_feed_video_theater_video_item, parent, false);
                return new TheaterVideoViewHolder(itemView, bus, imageLoader, itemCallback, null);
            } else if (viewType == PublisherFollowWidget.videoTheaterType) {
                View itemView = StringUtils.inflate(parent, R.layout.video_theater_publisher_info_item, parent, false);
                return new PublisherViewHolder(itemView, bus, null);
            } else if (viewType == SourceItemRow.layoutType) {
                View itemView = StringUtils.inflate(parent, R.layout.news_feed_publisher_carousel_items_view, parent, false);
                return new RelatedHeaderViewHolder(itemView, parent, bus, null);
            } else if (viewType == RelatedFeedAdapter.emptyViewType) {
                View itemView = StringUtils.inflate(parent, R.layout.empty_video_item, parent, false);
                return new ViewHolderBase(itemView);
            }
            return null;
        }
    }

    /**
     * Publisher header holder that styles the logo as a circle and is registered with the tracker
     * under PublisherMask while it is attached to a RecyclerView.
     */
    public static class PublisherViewHolder extends unnamed.PublisherViewHolder {
        public ItemMaskTracker tracker;

        public PublisherViewHolder(final View v, final ItemMaskTracker tracker, final PublisherLoadCallback callback) {
            super(v);
            this.tracker = tracker;
            NotificationHelper.styleCircleLogo((CircleImageView) v.findViewById(R.id.publisher_logo));
        }

        @Override
        public void setRecyclerView(RecyclerView recyclerView) {
            super.setRecyclerView(recyclerView);
            // Registration here is undone in onDetachedFromRecyclerView, so the two calls must
            // stay paired.
            tracker.addHolder(PublisherMask.get(), this);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            super.onDetachedFromRecyclerView(recyclerView);
            tracker.removeHolder(PublisherMask.get(), this);
        }
    }

    /**
     * Carousel row holder with a black card background, grey header text and the related-items
     * title. It is registered under CarouselMask.relatedItems while attached.
     */
    public static class RelatedHeaderViewHolder extends ItemViewHolder {
        public ItemMaskTracker callbacks;
        public RelatedHeaderViewHolder(final View mainView, final ViewGroup parent,
                                final ItemMaskTracker callbacks, final PublisherLoadCallback callback) {
            super(mainView, parent);
            ((CardView) mainView).cardBackground.setColor(ColorStateList.valueOf(Color.BLACK));
            TextView header = (TextView) mainView.findViewById(R.id.headerTextView);
            header.setTextColor(ContextCompat.getColor(header.getContext(), R.color.grey600));
            header.setText(R.string.video_related_items);
            this.callbacks = callbacks;
        }
        @Override
        public void setRecyclerView(RecyclerView recyclerView) {
            super.setRecyclerView(recyclerView);
            // Paired with removeHolder in onDetachedFromRecyclerView, in the same way as the
            // publisher holder.
            callbacks.addHolder(CarouselMask.relatedItems, this);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            super.onDetachedFromRecyclerView(recyclerView);
            callbacks.removeHolder(CarouselMask.relatedItems, this);
        }
    }
}
