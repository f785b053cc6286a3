/*
 * Fragment that shows a page's clip feed in a recycler view, backed by a ChannelVideoList, and
 * reacts to clicks, item visibility and lifecycle changes. onCreate fetches the activity-scoped
 * PageViewModel; onViewCreated then builds the adapter, ads filler, recycler view, holder
 * factories, click listener and data-change observer, and starts a first fetch when the list is
 * empty, so those fields are unset before it runs. Later loads go through loadFeed, whose
 * NewsFeedRefreshCallback refills the list and calls onFeedRefreshed. onItemShown binds type-3
 * items and inserts ready ads as items scroll into view, and onPause/onResume toggle selection and
 * replay deferred updates.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.opera.android.ShowFragmentOperation;
import com.opera.android.news.social.widget.FeedNarrowRecyclerView;
import com.opera.android.news.social.widget.FeedRecyclerView;
import com.opera.android.news.social.widget.page.FeedDataChangeObserver;
import com.opera.android.startpage.layout.feed_specific.NewsPagePopupController;
import com.opera.android.startpage_v2.ScrollPositionTracker;
import com.opera.mini.pro.R;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A fragment that loads and displays the feed items of a page.
 *
 * @param page             The Page that this fragment represents.
 * @param uiCoordinator    Passed to the popup controller on scroll.
 * @param collection       Holds data and provides methods for operating the data.
 * @param pageId           The id passed along with reports and shares.
 * @param newsFeedBackend  Receives clicks and reports on feed items.
 */
public final class NewsFeedFragment2 extends ContentFragment
        implements FeedRecyclerView.FeedItemListener {

    /**
     * Shared through the activity's store and set in onCreate; onViewCreated reads it for the
     * scroll tracker and the refresh handler, so onCreate must have run first.
     */
    public PageViewModel viewModel;

    public final DiscoverItemBase page;
    public final SheetController uiCoordinator;
    public final ChannelVideoList collection;
    public final String pageId;
    public final NewsFeedController newsFeedBackend;

    public NewsFeedFragment2(
            DiscoverItemBase page, SheetController uiCoordinator,
            ChannelVideoList collection,
            String pageId,
            NewsFeedController newsFeedBackend,
            int defaults
    ) {
        super(R.layout.social_page_feeds);
        // Bit 0x10 selects the app's default news feed backend
        NewsFeedController backend;
        // newInstance passes 16, exactly this bit, so its null backend argument is replaced by the
        // app's backend; with the bit clear the given backend is kept as passed, even if null.
        if ((defaults & 0x10) != 0) {
            backend = AppContext.getNewsFacade().getNewsFeedBackend();
        } else {
            backend = newsFeedBackend;
        }
        this.page = page;
        this.uiCoordinator = uiCoordinator;
        this.collection = collection;
        this.pageId = pageId;
        this.newsFeedBackend = backend;
    }

    /**
     * Derives the page id from the category ordinal: ordinals 0 and 1 use page.getId() as is,
     * ordinal 2 prefixes it, so "abc" becomes "clip_channel_abc", and any other ordinal throws
     * NoWhenBranchMatchedException. The same id names the ChannelVideoList and goes out with
     * reports and shares.
     */
    public static final NewsFeedFragment2 newInstance(
            DiscoverItemBase page, SheetController uiCoordinator,
            InstaClipCategoryType instaClipCategoryType
    ) {
        int ordinal = instaClipCategoryType.ordinal();
        String pageId;
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    throw new NoWhenBranchMatchedException();
                }
                pageId = "clip_channel_" + page.getId();
            } else {
                pageId = page.getId();
            }
        } else {
            pageId = page.getId();
        }
        return new NewsFeedFragment2(page, uiCoordinator, new ChannelVideoList(pageId), pageId, null, 16);
    }

    /**
     * Fallback click handling: a click on a type-2 item, the reload item NewsFeedRefreshCallback
     * adds, reloads the feed without a listener whatever the action; otherwise only the "holder"
     * action on a FeedbackInfo model does anything, opening NamedEntry models as article links and
     * sending other models to onCategoryAction only when their artifactId is non-empty.
     */
    public final void handleHolderAction(TaskBase<?> feedItem, String action, NewsFeedController feedBackend) {
        if (feedItem.getType() == 2) {
            loadFeed(null);
        } else if ("holder".equals(action)) {
            Object model = feedItem.data;
            if (model instanceof FeedbackInfo) {
                if (model instanceof NamedEntry) {
                    feedBackend.onArticleLinkClicked((NamedEntry) model);
                } else if (!TextUtils.isEmpty(((FeedbackInfo) model).artifactId)) {
                    feedBackend.onCategoryAction((FeedbackInfo) model);
                }
            }
        }
    }

    /**
     * Runs after every load, successful or failed. When the fragment is attached it may stop
     * selection and flush pending items, then posts a RefreshRunnable; the listener hears that the
     * refresh finished even when the fragment is already detached.
     */
    public static final void onFeedRefreshed(NewsFeedFragment2 fragment, PageRefreshListener listener) {
        if (fragment.isAdded()) {
            FeedRecyclerView feedRecyclerView = fragment.recyclerView;
            // Throws when onViewCreated has not yet set the recycler view; the throw null only
            // follows the helper, which always throws.
            if (feedRecyclerView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                throw null;
            }
            // Only when selection is currently on does it get turned off and pending callbacks
            // fire, the same pair of steps onPause takes.
            if (feedRecyclerView.selectionEnabled) {
                feedRecyclerView.setSelectionEnabled(false);
                fragment.runPendingCallbacks();
            }
            // Posted to the view's queue, so RefreshRunnable runs after this call and the listener
            // notification below have returned.
            fragment.requireView().post(new RefreshRunnable(fragment));
        }
        if (listener != null) {
            listener.onRefreshFinished();
        }
    }

    /**
     * Each call asks the provider for a new calculator; NewsFeedRefreshCallback uses this to give the ads
     * filler a fresh one on every successful load.
     */
    public static final AdsCalculator createAdCalculator(NewsFeedFragment2 fragment) {
        Object calculator = AppContext.getBrowserContext().getCalculatorProvider().get();
        return (AdsCalculator) calculator;
    }

    /**
     * Throws rather than returning null when onViewCreated has not yet created the ads filler.
     */
    public static final AdsFiller getAdsFiller(NewsFeedFragment2 fragment) {
        AdsFiller adsFiller = fragment.adsFiller;
        if (adsFiller == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adsFiller");
            throw null;
        }
        return adsFiller;
    }

    /**
     * Static entry used by FeedReloadRunnable, so a retry from the offline event reaches loadFeed
     * with the listener of the failed load.
     */
    public static final void retryLoad(NewsFeedFragment2 fragment, PageRefreshListener listener) {
        fragment.loadFeed(listener);
    }

    /**
     * Tells the listener a refresh started, then asks the collection for a fetch item whose
     * NewsFeedRefreshCallback handles the result; the item is kept in collection.items so
     * onDestroy can release it.
     */
    public final void loadFeed(PageRefreshListener listener) {
        if (listener != null) {
            listener.onRefreshStarted();
        }
        collection.items.add(collection.fetchVideoItem(false,
                null, new NewsFeedRefreshCallback(this, listener)));
    }

    @Override
    public void onPausedHook() {
    }

    /**
     * Returns the field set in onViewCreated, so it is null if asked for before that.
     */
    @Override
    public final View createContentView() {
        return recyclerView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = requireActivity();
        ViewModelProvider.NewInstanceFactory factory = new ViewModelProvider.NewInstanceFactory();
        ViewModelStore store = activity.getViewModelStore();
        // Taken from the activity's store, so every fragment of the same activity gets the same
        // PageViewModel instance.
        ViewModel viewModel = new ViewModelProvider(store, factory).get(PageViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(requir…iesViewModel::class.java)");
        this.viewModel = (PageViewModel) viewModel;
    }

    /**
     * Must be called on the main thread; each item that implements ItemListener gets onPending
     * once.
     */
    public final void runPendingCallbacks() {
        MainThread.assertOnMainThread();
        Iterable items = collection;
        // Matching items are copied out first, so onPending calls that change the collection do
        // not disturb the iteration over it.
        ArrayList list = new ArrayList<>();
        for (Object item : items) {
            if (item instanceof TaskBase.ItemListener) {
                list.add(item);
            }
        }
        for (Object feedItem : list) {
            ((TaskBase.ItemListener) feedItem).onPending();
        }
    }

    /** Whether the fragment is still added to its activity, so its views may be used. */
    public final boolean isAlive() {
        return isAdded();
    }

    /**
     * Adapter over collection, created in onViewCreated; onDestroyView clears its attachListener.
     */
    public MultiTypeAdapter<TaskBase<?>> adapter;
    public FeedNarrowRecyclerView recyclerView;
    /**
     * Created in onViewCreated with a first calculator; the accessors throw if it is read before
     * that.
     */
    public AdsFiller adsFiller;
    @Override
    public void onDestroy() {
        // Releases every stored fetch item, from the first fetch and from each loadFeed call, and
        // then empties the list so none is released a second time.
        for (VideoFeedItem item : collection.items) {
            item.release();
        }
        collection.items.clear();
        super.onDestroy();
    }
    /**
     * Set in onViewCreated and registered as a collection listener; onResume reads and resets its
     * pendingUpdate flag.
     */
    public FeedDataChangeObserver dataChangeObserver;
    @Override
    public void onDestroyView() {
        // Drops the listeners that point at this view hierarchy while the collection itself
        // survives, so a recreated view reuses the items and skips the first fetch.
        collection.listeners.clear();
        recyclerView.listener = null;
        adapter.attachListener = null;
        super.onDestroyView();
    }

    @Override
    public void onItemShown(ListDividerDecoration<?> holder) {
        // Two passes per shown item: bind the next unshown type-3 item within five positions, then
        // look for one pending ad slot within four.
        int pos = holder.getBindingAdapterPosition();
        // Holders no longer bound to an adapter position are ignored.
        if (pos == RecyclerView.NO_POSITION) return;

        // Mark the first not yet shown type-3 item among the next five items
        Sequence sequence = new IterableWrapper(collection);
        // The window only needs shifting past position 0; at pos 7 it covers items 7 to 11.
        if (pos != 0) {
            if (sequence instanceof DropingSequence) {
                sequence = ((DropingSequence) sequence).skip(pos);
            } else {
                sequence = new DropSequence<>(sequence, pos);
            }
        }
        Iterator iterator = (sequence instanceof DropingSequence
                ? ((DropingSequence) sequence).take(5)
                : new LimitedSequence<>(sequence, 5)).iterator();
        Object found;
        while (true) {
            if (!iterator.hasNext()) {
                found = null;
                break;
            }
            found = iterator.next();
            TaskBase<?> candidate = (TaskBase<?>) found;
            // Stops at the first type-3 item without flag 16; if none of the five match, found
            // ends as null.
            if (candidate.type == 3 && !candidate.hasFlag(16)) {
                break;
            }
        }
        TaskBase instagramFeedItem = (TaskBase) found;
        if (instagramFeedItem != null) {
            // Flag 16 is set before binding so later calls over the same window skip this item.
            instagramFeedItem.setFlag(16);
            collection.bind(
                    instagramFeedItem,
                    new AdapterModelObserver(this, instagramFeedItem));
        }

        // Insert pending ad
        int count = 0;
        // Checks at most four items from pos and stops at the adapter's end; at pos 7 with 9 items
        // only items 7 and 8 are checked.
        while (pos < adapter.getItemCount() && count < 4) {
            TaskBase<?> feedItem = (TaskBase<?>) collection.get(pos);
            // Flag 4194304 marks a slot item already tried; its data holds the ad index used
            // below.
            if (feedItem.type == 4176
                    && !feedItem.hasFlag(4194304)) {
                feedItem.setFlag(4194304);
                SectionItem item = null;
                Object model = feedItem.data;
                AdsFiller adsFiller = NewsFeedFragment2.this.adsFiller;
                if (adsFiller == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adsFiller");
                    throw null;
                }
                int adIndex = ((Number) model).intValue();
                AdSlotCache cache = adsFiller.cache;
                // A pending slot is taken out of pendingAds; failing that, the loaded slot at the
                // same index is read and left in place.
                AdSlot slot = cache.pendingAds.remove(Integer.valueOf(adIndex));
                if (slot == null) {
                    slot = cache.loadedAds.get(adIndex);
                }
                if (slot != null) {
                    if (!slot.isValid()) {
                        // An invalid slot ends the scan with the flag still set, so this slot item
                        // is not tried again.
                        break;
                    }
                    // The slot's ad is used only if it exists and has not been consumed; otherwise
                    // no item is built and the flag stays set.
                    AdMobAd ad = slot.ad != null && !slot.consumed ? slot.ad : null;
                    if (ad != null) {
                        item = new SectionItem("AD", ad);
                    }
                    if (item != null) {
                        // The ad goes in front of the slot item at its current index; the flag is
                        // cleared afterwards even when the slot item is no longer in the list.
                        int index = collection.indexOf(feedItem);
                        if (index >= 0) {
                            collection.add(index, item);
                        }
                        feedItem.clearFlag(4194304);
                    }
                }
                // At most one slot item is handled per shown item, whether or not an ad was
                // inserted.
                break;
            }
            pos++;
            count++;
        }
    }
    /**
     * Must follow onCreate, which supplies viewModel; builds the adapter and ads filler first
     * because the listeners and callbacks set up below read them.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        adapter = new MultiTypeAdapter<>(collection);
        // The filler starts with one calculator; each successful load swaps in a new one through
        // NewsFeedRefreshCallback.
        adsFiller = new AdsFiller(createAdCalculator(this));

        // The root view inflated from the constructor's layout is itself the recycler view, so the
        // cast relies on that layout.
        recyclerView = (FeedNarrowRecyclerView) requireView();
        recyclerView.setAdapter(adapter);
        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // Child views go back to the shared pool when the recycler view is detached from its
        // window.
        layoutManager.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(layoutManager);
        FeedRecyclerView feedRecyclerView = recyclerView;
        feedRecyclerView.setItemAnimator(new FeedItemAnimator(FeedItemAnimator.builder(getArguments()), 1));
        SectionDividerDecoration decoration = new SectionDividerDecoration();
        decoration.setOrientation(0);
        feedRecyclerView.addItemDecoration(decoration);
        feedRecyclerView.listener = this;
        feedRecyclerView.addOnScrollListener(
                new NewsPagePopupController(uiCoordinator)
        );

        FeedNarrowRecyclerView startPageRecyclerView = recyclerView;
        PageViewModel viewModel = this.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "viewLifecycleOwner");

        ScrollPositionTracker scrollPositionTracker =
                new ScrollPositionTracker(
                        startPageRecyclerView,
                        layoutManager,
                        viewModel,
                        page,
                        viewLifecycleOwner
                );
        LifecycleOwner viewLifecycleOwner1 = this.getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner1, "viewLifecycleOwner");
        // Tied to the view lifecycle, so the tracker follows this view rather than the fragment.
        viewLifecycleOwner1.getLifecycle().addObserver(scrollPositionTracker);

        // One holder factory per view type; 12289 is also one of the clip types the click listener
        // below handles.
        adapter.registerFactory(3, LoadMoreViewHolder.FACTORY);
        adapter.registerFactory(1, PlaceholderHolder.postsPlaceholderFactory);
        adapter.registerFactory(2, DiscoverFailureViewHolder.FACTORY);
        adapter.registerFactory(5, DiscoverSpinnerHolder.CREATOR);

        adapter.registerFactory(12289, ClipPostHolder.FACTORY);
        adapter.attachListener = new BindableViewHolder.ViewHolderListener() {
            @Override
            public void onClick(
                    BindableViewHolder viewHolder, View view,
                    ListItem listItem, String action
            ) {
                TaskBase item = (TaskBase) listItem;
                Intrinsics.checkNotNullParameter(viewHolder, "item");
                Intrinsics.checkNotNullParameter(item, "model");
                // Clicks are ignored once the fragment is detached or the holder has no view.
                if (!isAdded()) return;
                if (viewHolder.getView() == null) return;
                // Clip view types 12289, 12290 and 12299 with a Slot model go through the action
                // switch; PlaybackControlView holders show their ad; all other clicks fall back to
                // handleHolderAction.
                if (kotlin.collections.CollectionsKt.listOf(
                        new Integer[]{12289, 12290, 12299}
                ).contains(viewHolder.getItemViewType())
                        && listItem instanceof Slot){
                    Slot model = (Slot) listItem;
                    NewsFeedController newsFeedBackend = NewsFeedFragment2.this.newsFeedBackend;
                    if (action != null) {
                        ClipDetailFragment fragment;
                        ShowFragmentOperation.Builder with;
                        // Each known action returns once handled; unknown actions break out and
                        // fall back to handleHolderAction, as does a null action.
                        switch (action) {
                            case "share":
                                NotificationHelper.shareToSystem(
                                        requireContext(),
                                        model,
                                        NewsFeedFragment2.this.pageId);
                                return;
                            case "whatsapp":
                                NotificationHelper.shareToWhatsapp(
                                        requireContext(),
                                        model,
                                        NewsFeedFragment2.this.pageId);
                                return;
                            case "facebook":
                                NotificationHelper.shareToFacebook(
                                        requireContext(),
                                        model,
                                        NewsFeedFragment2.this.pageId);
                                return;
                            case "video_open_sound":
                                newsFeedBackend.reportArticleTimeOnPage(
                                        model, "open_sound", NewsFeedFragment2.this.pageId
                                );
                                return;
                            case "video_close_sound":
                                newsFeedBackend.reportArticleTimeOnPage(
                                        model, "close_sound", NewsFeedFragment2.this.pageId
                                );
                                return;
                            case "holder":
                                // Reports the click, then replaces the content in container 4099
                                // with a ClipDetailFragment added to the back stack, posted
                                // through the event bus.
                                newsFeedBackend.reportArticleTimeOnPage(
                                        model, "click", NewsFeedFragment2.this.pageId
                                );
                                fragment = new ClipDetailFragment(model);
                                with = ShowFragmentOperation.of(PageFactory.PageBuilder.noTitle(fragment));
                                with.mode = ShowFragmentOperation.Mode.Replace;
                                with.addToBackStack = true;
                                with.containerId = 4099;
                                EventBus.post(with.build());
                                return;
                            case "jump_clip_user":
                                newsFeedBackend.reportArticleTimeOnPage(
                                        model, "click_author", NewsFeedFragment2.this.pageId
                                );
                                return;
                            // Handled by doing nothing, which also skips the fallback handler.
                            case "jump_board":
                                return;
                            case "post_share":
                                NotificationHelper.showShareSheet(
                                        requireContext(),
                                        model,
                                        NewsFeedFragment2.this.pageId
                                );
                                return;
                            default:
                                break;
                        }
                        NewsFeedFragment2.this.handleHolderAction(item, action, newsFeedBackend);
                    } else
                        // pass click action to fragment
                        NewsFeedFragment2
                                .this.handleHolderAction(item, action, newsFeedBackend);

                } else if (viewHolder instanceof PlaybackControlView) {
                    // The holder's item data is cast to an AdMobAd and shown directly.
                    AdMobAd adAsset = (AdMobAd) ((TaskBase) (
                            (PlaybackControlView) viewHolder).item).data;
                    adAsset.show();
                } else {
                    NewsFeedFragment2.this.handleHolderAction(
                            item, action, newsFeedBackend);
                }
            }
        };

        // Added to the collection's listeners so list changes reach the adapter and recycler view;
        // onResume later checks its pendingUpdate flag.
        FeedDataChangeObserver dataChangeObserver =
                new FeedDataChangeObserver(
                        adapter,
                        recyclerView,
                        getViewLifecycleOwner().getLifecycle());
        this.dataChangeObserver = dataChangeObserver;
        this.collection.listeners.add((ItemList2.ChangeListener) dataChangeObserver);

        // Fetch fresh data at the first time
        if (this.collection.size() == 0) {
            // A non-empty list, as after a recreated view, is reused without fetching; this first
            // fetch reports to a ModelUpdateListener instead of a NewsFeedRefreshCallback.
            collection.items.add(collection.fetchVideoItem(
                    true, null, new ModelUpdateListener(this)));
        }

        // Adapts loadFeed to the Function1 shape ListActionHandler takes; each call loads with the
        // given listener and returns Unit.
        final class RefreshCallback extends Lambda implements Function1 {
            RefreshCallback() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                PageRefreshListener listener = (PageRefreshListener) o;
                Intrinsics.checkNotNullParameter(listener, "it");
                loadFeed(listener);

                return Unit.INSTANCE;
            }
        }

        ListActionHandler actionHandler = new ListActionHandler(
                viewModel,
                startPageRecyclerView,
                page.getId(),
                new RefreshCallback()
        );
        PageViewModel pageViewModel = this.viewModel;
        if (pageViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }

        ListenerList listener = pageViewModel.listeners;
        LifecycleOwner viewLifecycleOwner2 = this.getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner2, "viewLifecycleOwner");
        // Observes the view model's listener list against the view lifecycle at RESUMED, so
        // refresh requests reach loadFeed through RefreshCallback.
        AppUtils2.observeWithLifecycle(listener, viewLifecycleOwner2, Lifecycle.State.RESUMED, actionHandler);
    }

    @Override
    public void onItemHidden(ListDividerDecoration<?> holder) {
    }

    @Override
    public void onPause() {
        // Turns selection off and flushes pending items on every pause, where onFeedRefreshed does
        // so only while selection is on.
        FeedRecyclerView startPageRecyclerView = recyclerView;
        startPageRecyclerView.setSelectionEnabled(false);
        runPendingCallbacks();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        FeedRecyclerView startPageRecyclerView = recyclerView;
        // Selection is turned back on at every resume.
        startPageRecyclerView.setSelectionEnabled(true);

        // Notify the observers if an update is pending
        FeedDataChangeObserver dataChangeObserver = this.dataChangeObserver;
        if (dataChangeObserver == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dataChangeObserver");
            throw null;
        }
        // Changes deferred while paused are replayed by notifying each collection listener once;
        // the flag is then cleared so the next resume does not notify again.
        if (dataChangeObserver.pendingUpdate) {
            ChannelVideoList feedList = collection;
            for (Iterator iterator = feedList.listeners.iterator(); iterator.hasNext(); ) {
                ItemList2.ChangeListener observer = (ItemList2.ChangeListener) iterator.next();
                observer.onChanged();
            }
            dataChangeObserver.pendingUpdate = false;
        }

        FeedNarrowRecyclerView recyclerView = this.recyclerView;
        Intrinsics.checkNotNullParameter(recyclerView, "startPageRecyclerView");
        ScrollPositionHelper positionHelper = new ScrollPositionHelper(recyclerView);
        // Posted so the scroll position is restored on the view's queue after onResume returns.
        recyclerView.post(new ScrollPositionRunnable(positionHelper));
    }
}
