/*
 * Keeps the ordered rows of a news feed list in step with its observers and with an anchor index.
 * createItemFor turns raw feed objects into rows, choosing the row type by the object's class and,
 * for story sets, by the set id, and it builds nested sections for child rows. updateItems merges
 * a new batch into the list in one of two ways: a plain merge that skips rows already present, or,
 * after markDirty, a rebuild that keeps the leading rows still matching the previous snapshot. The
 * lifecycle calls setActive, onShown, maybeRefresh and detach decide when pending sources and
 * stories are pulled from the session and when the placeholder and pinned carousel rows are added.
 * Each method here that changes items also adjusts anchorPosition and notifies observers.
 */
package unnamed;

import com.opera.mini.pro.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class FeedItemList implements DataObserverRegistry, FeedSource {

    private static final String FEED_ID_VIDEO = "video";
    /**
     * Shared listener handed to most of the rows created here.
     */
    public final ListItem2.ViewListener itemListener = new ViewListenerImpl(this);
    /**
     * Rows currently shown, in display order; observers learn of each change through notifier.
     */
    public final List<ListItem2> items = new ArrayList<>();
    /**
     * Rows that a plain, non-dirty merge in updateItems filters out of each new batch.
     */
    public final List<ListItem2> ignoredItems = new ArrayList<>();
    /**
     * Media rows that already have a related group inserted after them; isExpanded reads this
     * list.
     */
    public final List<ListItem2> expandedItems = new ArrayList<>();
    /**
     * Sources that expandSource has already put at the top, so the same source is never inserted
     * twice.
     */
    public final List<NewsFeedItem> handledSources = new ArrayList<>();
    public final DataObserverNotifier notifier = new DataObserverNotifier();
    /**
     * Its state.items is the previously shown snapshot that a dirty merge in updateItems compares
     * against.
     */
    public final ListenerTask.DiffHelper diffHelper = new ListenerTask.DiffHelper(this, null);
    /**
     * Nested section renderers built here register their delegates with this lifecycle, and
     * related groups also receive it.
     */
    public final CompositeLifecycle stateTracker = new CompositeLifecycle();
    public final NewsFeedController session;
    public final PresenterFactory config;
    public final AdapterFactory adapterFactory;
    public final VideoPlayer sectionLayout;
    public final ViewHolderFactory environment;
    public final RelatedMapper relatedMapper;
    public final Activity2 cardLayout;
    public final FeedSection feedConfig;
    public final Presenter modelSource;
    public final ItemStateController pageBuilder;
    /**
     * Set by markDirty; the next updateItems does a rebuild merge and clears it.
     */
    public boolean dirty;
    /**
     * Set by setActive(true) on a feed that uses pending content; cleared by onShown, by
     * maybeRefresh, or by setActive(false).
     */
    public boolean refreshPending;
    /**
     * Set by setActive and cleared by detach; onShown and maybeRefresh do nothing while it is
     * false.
     */
    public boolean attached;
    /**
     * Carousel row created on first use in updateStatusItem and reused afterwards.
     */
    public CarouselItem pinnedItem;
    /**
     * When false, createItemFor drops galleries without details; the constructor sets it to true.
     */
    public boolean showHidden;
    /**
     * Index of a tracked row, or -1 for none. An insert at or before it shifts it forward by the
     * number of rows inserted, and a removal at or before it shifts it back by one; for example,
     * with the anchor at 5, inserting two rows at index 3 moves it to 7.
     */
    public int anchorPosition = -1;
    /**
     * Controls whether pending sources and stories are consumed and whether this list registers as
     * the session's dispatcher.
     */
    public boolean prefetchEnabled;

    public FeedItemList(ViewHolderFactory environment,
                        NewsFeedController session,
                        PresenterFactory config,
                        AdapterFactory adapterFactory,
                        ItemStateController pageBuilder,
                        VideoPlayer sectionLayout,
                        Activity2 cardLayout,
                        boolean prefetchEnabled,
                        Presenter modelSource,
                        FeedSection feedConfig) {
        this.environment = environment;
        this.session = session;
        this.config = config;
        this.adapterFactory = adapterFactory;
        this.pageBuilder = pageBuilder;
        this.sectionLayout = sectionLayout;
        this.cardLayout = cardLayout;
        this.prefetchEnabled = prefetchEnabled;
        this.modelSource = modelSource;
        this.feedConfig = feedConfig;
        this.showHidden = true;
        ReadyListener readyListener = new ReadyListener(this);
        // Notify right away when the config is already loaded, otherwise queue the listener.
        if (AppUtils2.isLoaded(true)) {
            readyListener.onReady(AppUtils2.getHolder(true) != null);
        } else {
            AppUtils2.whenReady(readyListener);
        }
        relatedMapper = new RelatedMapper(adapterFactory, environment);
    }

    public final boolean isVideoFeed() {
        FeedSection config = this.feedConfig;
        // A feed without a section is never a video feed.
        return config != null && config.id.equals(FEED_ID_VIDEO);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Converts raw objects into rows and merges them into items at position, returning false when
     * nothing is inserted. A plain merge drops rows that are ignored or already shown. After
     * markDirty, the leading rows that still match the snapshot are kept, everything from the
     * resume point on is removed, and the new rows go in at that point.
     */
    public final boolean updateItems(List<Object> original, int position) {
        List<ListItem2> source = createItems(original);
        if (dirty) {
            dirty = false;
            // With no previous snapshot, the whole list is rebuilt from index 0.
            if (!diffHelper.state.items.isEmpty()) {

                // Skip the leading items that are already shown, ignoring related groups.
                int pos = 0;
                int skip = 0;
                // Example: with snapshot [A, G, B, C], where G is a related group, and batch [A,
                // B, D], the loop ends with pos 2 and skip 1, so A and B are kept and D is
                // inserted at index 3.
                while (pos < source.size() && pos + skip < diffHelper.state.items.size()) {
                    ListItem2 item = diffHelper.state.items.get(pos + skip);
                    if (item instanceof ContentItem2) {
                        skip++;
                    } else if (item.equals(source.get(pos))) {
                        pos++;
                    } else {
                        break;
                    }
                }

                boolean emptySource;
                // The first snapshot row past the matched prefix decides whether the prefix may be
                // trimmed; if that row has no window or sits before the window, pos drops to 0 and
                // the whole batch is inserted at index skip.
                if (pos + skip < diffHelper.state.items.size()) {
                    ListItem2 item = diffHelper.state.items.get(pos + skip);
                    emptySource = item.helper.window == null
                            || item.helper.getWindowPosition() == WindowVisibilityTracker.Position.BEFORE_WINDOW;
                } else {
                    emptySource = false;
                }
                if (emptySource) {
                    pos = 0;
                }

                if (pos > 0) {
                    // Matched rows are already in the list, so they are dropped from the batch.
                    source.subList(0, pos).clear();
                }

                position = pos + skip;
            } else {
                position = 0;
            }
            // From position to the end, every row except section, placeholder and carousel rows is
            // removed; walking backwards keeps the indexes still to visit valid.
            for (int index = items.size(); --index >= position; ) {
                ListItem2 item = items.get(index);
                if (!(item instanceof CommentItem || item instanceof PromptItem || item instanceof CarouselItem)) {
                    removeItemAt(index);
                }
            }
            // Kept section, placeholder or carousel rows that reappear in the batch are removed as
            // well, so the insert below does not duplicate them.
            for (int index = items.size(); --index >= position; ) {
                ListItem2 item = items.get(index);
                if (source.contains(item)) {
                    removeItemAt(index);
                }
            }
        } else {
            // Equality here is by each row's equals.
            source.removeAll(ignoredItems);
            source.removeAll(items);
        }
        if (source.isEmpty()) {
            return false;
        }
        // A position past the end is clamped to an append.
        if (position > items.size()) {
            position = items.size();
            items.addAll(source);
        } else {
            items.addAll(position, source);
        }
        if (position <= anchorPosition) {
            anchorPosition += source.size();
        }
        notifier.notifyInserted(position, source);
        return true;
    }

    @Override
    public boolean appendItems(List items) {
        return updateItems(items, this.items.size());
    }

    @Override
    public boolean prependItems(List items) {
        return updateItems(items, 0);
    }

    @Override
    public List<ListItem2> getItems() {
        // Returns a copy, so callers cannot change items through it.
        return new ArrayList<>(items);
    }

    @Override
    public void insertRelatedAfter(ListItem2 item) {
        if (!(item instanceof BaseMediaPresenter)) {
            return;
        }
        int position = items.indexOf(item);
        if (position < 0) {
            return;
        }
        ContentItem2 group = createRelatedGroup((BaseMediaPresenter) item);
        if (group == null) {
            return;
        }
        // Example: a row at index 4 with the anchor at 5 puts the group at 5 and moves the anchor
        // to 6.
        ++position;
        if (position <= anchorPosition) {
            ++anchorPosition;
        }
        items.add(position, group);
        expandedItems.add(item);
        notifier.notifyInserted(position, Collections.singletonList(group));
    }

    @Override
    public boolean isExpanded(ListItem2 item) {
        return expandedItems.contains(item);
    }

    @Override
    public void addListener(DataObserverRegistry.ItemObserver observer) {
        notifier.observers.addObserver(observer);
    }

    @Override
    public void removeListener(DataObserverRegistry.ItemObserver observer) {
        notifier.observers.removeObserver(observer);
    }

    /**
     * Takes the session's pending source and expands it at the top; when none is pending,
     * registers this list as the tracker's listener instead. Then does the same one-shot take for
     * the pushed article held by the session.
     */
    public final void consumePendingSource() {
        if (!prefetchEnabled) {
            return;
        }
        ReadStatusTracker tracker = session.readStatusTracker;
        NewsFeedItem source = tracker.pendingSource;
        // The field is cleared before use so the source is consumed only once.
        tracker.pendingSource = null;
        if (source != null) {
            expandSource(source);
        } else {
            tracker.listener = this;
        }
        // A pushed article whose related articles came while no list could show them.
        NewsFeedItem pushed = session.holder.session;
        session.holder.session = null;
        if (pushed != null) {
            expandSource(pushed);
        }
    }

    /**
     * Puts a source's media row and its related group at the top of the list. Nothing is inserted
     * unless the source becomes a media row with at least two related entries, at least one of
     * which converts to a row.
     */
    public final void expandSource(NewsFeedItem source) {
        if (handledSources.contains(source)) {
            return;
        }
        ListItem2 presenter = createItemFor(source, false);
        if (!(presenter instanceof BaseMediaPresenter)) {
            return;
        }
        List children = source.getRelatedItems();
        if (children == null || children.isEmpty()) {
            return;
        }
        ContentItem2 group = createRelatedGroup((BaseMediaPresenter) presenter);
        if (group == null) {
            return;
        }
        this.handledSources.add(source);
        List<ListItem2> list = Arrays.asList(presenter, group);
        items.addAll(0, list);
        // Two rows went in at index 0; a -1 anchor means none and is left unchanged.
        if (anchorPosition >= 0) {
            anchorPosition += 2;
        }
        expandedItems.add(presenter);
        notifier.notifyInserted(0, list);
    }

    /**
     * Takes the pending story once and swaps it in as the leading section row; if none is waiting,
     * leaves a listener that does the swap when a story arrives.
     */
    public final void consumePendingStory() {
        if (!prefetchEnabled) {
            return;
        }
        PendingStoryHolder eventLog = session.eventLog;
        NewsList story = eventLog.pendingStory;
        eventLog.pendingStory = null;
        if (story != null) {
            replaceLeadingItem(story);
        } else {
            eventLog.listener = new PendingStoryHolder.StoryListener() {
                @Override
                public void onOldStoryEvent(NewsList story) {
                    replaceLeadingItem(story);
                }
            };
        }
    }

    /**
     * Removes the first section row in the list, if there is one, and inserts the story's section
     * row at index 0. Stories that do not convert into a section row are ignored.
     */
    public final void replaceLeadingItem(NewsList story) {
        if (story == null) {
            return;
        }
        ListItem2 comment = createItemFor(story, false);
        if (!(comment instanceof CommentItem)) {
            return;
        }
        for (int i = 0, len = items.size(); i < len; ++i) {
            Object tmp = items.get(i);
            if (tmp instanceof CommentItem) {
                items.remove(i);
                if (i <= anchorPosition) {
                    --anchorPosition;
                }
                notifier.notifyRemoved(i, 1);
                // Only the first section row is removed, and stopping here keeps the loop bounds
                // valid after the removal.
                break;
            }
        }
        insertItems(0, Collections.singletonList(comment));
    }

    /**
     * Marks the list attached. For feeds that use pending content, recommendations or video,
     * active true defers the work to maybeRefresh, while active false does it immediately.
     */
    @Override
    public void setActive(boolean active) {
        attached = true;
        if (prefetchEnabled) {
            // The pushed article's related articles come to this list (ProgressListener).
            session.holder.dispatcher = this;
        }
        if (prefetchEnabled || isRecommendationEnabled() || isVideoFeed()) {
            if (active) {
                refreshPending = true;
            } else {
                refreshPending = false;
                consumePendingSource();
                consumePendingStory();
                if (isRecommendationEnabled()) {
                    insertPlaceholder();
                }
                if (isVideoFeed()) {
                    updateStatusItem(false);
                }
            }
        }
    }

    @Override
    public void detach() {
        attached = false;
        // Clearing the listeners stops pending sources or stories from arriving into a detached
        // list.
        session.readStatusTracker.listener = null;
        session.holder.dispatcher = null;
        session.eventLog.listener = null;
    }

    @Override
    public void onShown(boolean shown) {
        if (attached && shown) {
            refreshPending = false;
            if (isRecommendationEnabled()) {
                insertPlaceholder();
            }
            if (isVideoFeed()) {
                updateStatusItem(true);
            }
        }
    }

    @Override
    public void maybeRefresh(boolean active) {
        if (attached && refreshPending && active) {
            refreshPending = false;
            consumePendingSource();
            consumePendingStory();
            if (isRecommendationEnabled()) {
                insertPlaceholder();
            }
            if (isVideoFeed()) {
                updateStatusItem(true);
            }
        }
    }

    /**
     * Creates the pinned carousel on first use, attaching a weak listener to its source. Later
     * calls refresh it only when update is true. The row is inserted only once its source reports
     * LOADED; otherwise it stays out of the list for this call.
     */
    public final void updateStatusItem(boolean update) {
        if (pinnedItem == null) {
            NewsFeedSource contentSource = new FollowingPublishersFeed(session);
            SyncLogoutFragment.WeakEventListener listener = new SyncLogoutFragment.WeakEventListener(this);
            contentSource.addStateListener(listener);
            pinnedItem = new CarouselItem(contentSource, session, pageBuilder);
            // A newly built carousel has nothing loaded yet, so its refresh is forced.
            update = true;
        }
        if (update) {
            DelegateManager manager = pinnedItem.childSource.getController();
            if (manager != null) {
                manager.refresh(null);
            }
        }
        ChildSource.ControllerMode state = pinnedItem.childSource.getState();
        if (state == ChildSource.ControllerMode.LOADED) {
            insertStatusItem();
        }
    }

    public final void insertStatusItem() {
        // A carousel already in the list is not added again.
        if (!items.contains(pinnedItem)) {
            insertItems(0, Collections.singletonList(pinnedItem));
        }
    }

    /**
     * Inserts rows at offset, shifts the anchor by their count when the insert lands at or before
     * it, then notifies observers.
     */
    public final void insertItems(int offset, List<ListItem2> list) {
        items.addAll(offset, list);
        if (offset <= anchorPosition) {
            anchorPosition += list.size();
        }
        notifier.notifyInserted(offset, list);
    }

    public final void removeItem(ListItem2 item) {
        int index = items.indexOf(item);
        if (index < 0) {
            return;
        }
        removeItemAt(index);
    }

    /**
     * Example: with the anchor at 3, removing the row at index 1 moves the anchor to 2.
     */
    public final void removeItemAt(int offset) {
        items.remove(offset);
        if (offset <= anchorPosition) {
            --anchorPosition;
        }
        notifier.notifyRemoved(offset, 1);
    }

    @Override
    public List getRelatedItems(ListItem2 item) {
        // Any row that is not a media row fails this cast; a null related list is returned as
        // null.
        BaseMediaPresenter presenter = (BaseMediaPresenter) item;
        List<AbstractRequest> children = presenter.item.getRelatedItems();
        return children == null ? null : toFeedItems(children);
    }

    /**
     * Only NewsFeedItem entries become related-view media rows; dual-image and gallery entries are
     * skipped first, so the result can be shorter than the input.
     */
    public final List<ListItem2> toFeedItems(List<AbstractRequest> items) {
        ArrayList<ListItem2> list = new ArrayList<>(items.size());
        for (AbstractRequest tmp : items) {
            if (tmp instanceof DualImageItem) {
                continue;
            }
            if (tmp instanceof GalleryItem) {
                continue;
            }
            if (!(tmp instanceof NewsFeedItem)) {
                continue;
            }
            BaseMediaPresenter presenter = new BaseMediaPresenter(BaseMediaPresenter.RELATED_VIEW_TYPE, session, (NewsFeedItem) tmp, config, itemListener, modelSource);
            list.add(presenter);
        }
        return list;
    }

    @Override
    public void markDirty() {
        dirty = true;
    }

    public final ListItem2 createRaw(Object item) {
        return createItemFor(item, false);
    }

    /**
     * Returns null when the row has fewer than two related entries or none of them converts to a
     * row. The title fills the source name into a localized format string, and the layout id comes
     * from counting the raw related entries.
     */
    public final ContentItem2 createRelatedGroup(BaseMediaPresenter presenter) {
        List<AbstractRequest> related = presenter.item.getRelatedItems();
        if (related == null || related.size() <= 1) {
            return null;
        }

        List<ListItem2> items = toFeedItems(related);
        if (items.isEmpty()) {
            return null;
        }

        String title = String.format(AppContext.context.getResources().getString(R.string.newsfeed_related_to), presenter.item.sourceName);

        int layoutId = relatedMapper.countRelated(related);
        return new ContentItem2(session, title, relatedMapper.buildGroup(items, stateTracker), layoutId, presenter.item.position);
    }

    /**
     * Keeps input order and drops objects that createItemFor cannot turn into a row.
     */
    public final List<ListItem2> createItems(List<?> source) {
        ArrayList<ListItem2> result = new ArrayList<>(source.size());
        for (Object next : source) {
            ListItem2 item = createRaw(next);
            if (item != null) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * The adapter factory must be a DefaultAdapterFactory, or this cast fails.
     */
    public final Renderer buildAdapterSection(List<ListItem2> list) {
        ItemListData data = new ItemListData(list, null, environment);
        Renderer renderer = ((DefaultAdapterFactory) this.adapterFactory).createRenderer(data, false, null);
        stateTracker.addPersistentChild(renderer.getDelegate());
        return renderer;
    }

    /**
     * Works like buildAdapterSection but builds the Renderer directly with pageBuilder.
     */
    public final Renderer buildSection(List<ListItem2> list) {
        ItemListData data = new ItemListData(list, null, environment);
        Renderer renderer = new Renderer(data, null, pageBuilder);
        stateTracker.addPersistentChild(renderer.getDelegate());
        return renderer;
    }

    /**
     * Maps one feed object to its row, or returns null when the object is not shown. The
     * instanceof checks run in order and the first match wins. isRelated picks the variants used
     * inside groups: video cards get no card layout and clip posts use the small card.
     */
    public final ListItem2 createItemFor(Object item, boolean isRelated) {
        if (item instanceof DualImageItem) {
            return new ScaledImageItem(session, (DualImageItem) item, config, itemListener, modelSource);
        }
        if (item instanceof GalleryItem) {
            GalleryItem gallery = (GalleryItem) item;
            // When hidden content is off, galleries without details are dropped.
            if (!showHidden && !gallery.hasDetails()) {
                return null;
            }
            return new GalleryRowItem(session, gallery, config, itemListener);
        }
        if (item instanceof VideoCard) {
            if (isRelated) {
                return new InlineVideoPresenter(session, (VideoCard) item, config, sectionLayout, null, itemListener, null, AppConfig.CATEGORY_PAGE, true);
            }
            return new InlineVideoPresenter(session, (VideoCard) item, config, sectionLayout, cardLayout, itemListener, null, AppConfig.CATEGORY_PAGE, false);
        }
        if (item instanceof LogoItem) {
            return new LogoRow(session, (LogoItem) item, config, itemListener, modelSource);
        }
        if (item instanceof PublishersCarouselItem) {
            return new PublisherFollowWidget(((PublishersCarouselItem) item).cardInfo, session, PublisherFollowWidget.PlacementType.PUBLISHERS_CAROUSEL_FEED);
        }
        if (item instanceof ClipPostItem) {
            // Clip posts are hidden while comments are disabled.
            if (!session.commentsManager.isEnabled()) {
                return null;
            }
            NewsHomepage.CardType cardType = isRelated ? NewsHomepage.CardType.NEWS_FEED_CLIP_POST_SMALL_CARD : NewsHomepage.CardType.NEWS_FEED_CLIP_POST_BIG_CARD;
            return new NewsHomepage(cardType, session, (ClipPostItem) item, cardLayout, itemListener);
        }
        if (item instanceof NewsFeedItem) {
            return new BaseMediaPresenter(BaseMediaPresenter.FEED_VIEW_TYPE, session, (NewsFeedItem) item, config, itemListener, modelSource);
        }
        if (item instanceof Playlist2) {

            Playlist2 storySet = (Playlist2) item;

            if (storySet.sessionId.equals("double_videos")) {
                // A double-video set shows at most two tracks; larger sets are dropped.
                if (storySet.tracks.size() > 2) {
                    return null;
                }
                return new DoubleVideosItem(session, storySet, config, sectionLayout, itemListener, AppConfig.CATEGORY_PAGE);
            }

            if ("video_slides".equals(storySet.sessionId)) {
                // Each track is converted as a related row, so this set is kept even with a single
                // track, unlike the sets below.
                List<NewsFeedItem> source = storySet.tracks;
                int size = source.size();
                ArrayList<ListItem2> result = new ArrayList<>(size);
                for (Object tmp : source) {
                    ListItem2 presenter = createItemFor(tmp, true);
                    if (presenter != null) {
                        result.add(presenter);
                    }
                }
                int position = relatedMapper.countRelated(storySet.tracks);
                if (result.isEmpty()) {
                    return null;
                }
                return new VideoSlidesItem(session, storySet, buildSection(result), position);
            }

            // Every other set needs at least two tracks.
            if (storySet.tracks.size() <= 1) {
                return null;
            }

            List<ListItem2> list = createItems(storySet.tracks);
            int position = relatedMapper.countRelated(storySet.tracks);
            if (list.isEmpty()) {
                return null;
            }
            // Hot-topic, local-news and unrecognised sets use adapter-factory sections, while
            // publisher and top-news groups use plain sections and also receive the set's appId.
            switch (storySet.sessionId) {
                case "hot_topic":
                    Renderer renderer = buildAdapterSection(list);
                    return new ItemView(session, storySet, renderer, position);
                case "local_news":
                    renderer = buildAdapterSection(list);
                    return new AdapterItemView(session, storySet, renderer, position);
                case "publisher_group":
                    String name = storySet.appId;
                    renderer = buildSection(list);
                    return new SourceItemRow(session, storySet, name, renderer, null, position);
                case "top_news_group":
                    name = storySet.appId;
                    renderer = buildSection(list);
                    return new TopNewsItem(session, storySet, name, renderer, null, position);
                default:
                    Renderer renderer2 = buildAdapterSection(list);
                    return new ContentItemViewHolder(session, storySet, renderer2, position);
            }
        } else {

            if (item instanceof NewsList) {
                // A news list becomes a section row holding its converted items;
                // replaceLeadingItem depends on this row type.
                NewsList newsList = (NewsList) item;
                List<ListItem2> list = createItems(newsList.items);
                String sectionName = newsList.sectionName;
                SectionContent section = new SectionContent(list, pageBuilder);
                return new CommentItem(sectionName, section);
            }
        }
        return null;
    }

    /**
     * Leaves one fresh placeholder at index 0. If a placeholder is already first, nothing changes;
     * otherwise the first placeholder found further down is removed and a new one is inserted at
     * the top.
     */
    public final void insertPlaceholder() {
        PromptItem placeholder = new PromptItem(session, feedConfig);
        int position = 0;
        Iterator<ListItem2> iterator = items.iterator();
        while (iterator.hasNext()) {
            if (!(iterator.next() instanceof PromptItem)) {
                ++position;
                continue;
            }
            if (position == 0) {
                return;
            }
            // Removing through the iterator keeps the loop valid, and position equals the removed
            // row's index.
            iterator.remove();
            if (position <= anchorPosition) {
                --anchorPosition;
            }
            notifier.notifyRemoved(position, 1);
            break;
        }
        insertItems(0, Collections.singletonList(placeholder));
    }

    public final boolean isRecommendationEnabled() {
        FeedSection config = this.feedConfig;
        // Feeds without a section never get recommendations.
        return config != null && config.isCity();
    }
}
