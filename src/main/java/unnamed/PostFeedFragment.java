/*
 * Shows a vertical feed of video posts under a fading action bar. The constructor picks where the
 * items come from: an id, a channel id, a news card's session, a single slot, or a slot plus an
 * already loaded list. Each source fills the first page through loadMore and, for fetched feeds,
 * gets later pages through bind when a type-3 item carrying a cursor is bound. Fetched pages pass
 * through wrapCallback, which may add a footer. onShow and onHide pair up to lock and release
 * portrait orientation, a landscape listener and the status bar colors, while touches and item
 * actions drive the immersive action bar, scrolling and a one-time recommendation request.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.opera.android.news.social.widget.SocialLinearLayoutManager;
import com.opera.mini.pro.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class PostFeedFragment extends BaseFeedFragment {
    /**
     * Made in onViewCreated and set to null again in onDestroyView.
     */
    public VisibilityAnimator actionBar;
    public String customBarTitle;
    /**
     * Set by the first "effective_play" action, so the recommendation request runs at most once
     * per fragment instance.
     */
    public boolean effectivePlayReported;
    /**
     * Set only by the NewsFeedCard constructor; while it is null, "effective_play" does nothing
     * beyond the super call.
     */
    public NewsFeedCard feedHost;
    /**
     * Made lazily on the first onShow and reused; onShow enables it and onHide disables it.
     */
    public OrientationEventListener orientationListener;
    public VideoItemList itemList;
    /**
     * Adapter position to scroll to once the view is ready. 0 means no scroll, and
     * scrollToPendingPosition resets it to 0 after use.
     */
    public int scrollPosition;
    public TextView titleView;
    public String title;
    public Placement source;
    /**
     * Read only when title is empty; see onViewCreated.
     */
    public int titleRes;
    /**
     * Shared by every item source below for its page requests.
     */
    public final ClipFeedRequester requester = new ClipFeedRequester();

    public enum Placement {
        NEWS_HOMEPAGE,
        NEWS_DETAIL,
        SLIDE,
        PUSH,
        NEWS_BAR
    }

    /**
     * Feed keyed by an id and titled with the given text.
     */
    public PostFeedFragment(String localId, Placement source, String title) {
        this.itemList = new PostIdSource(localId);
        this.scrollPosition = 0;
        this.source = source;
        this.title = title;
    }

    /**
     * Channel feed titled from a string resource; ChannelSource.resolveTag also reads source.
     */
    public PostFeedFragment(String channelId, Placement source, int titleRes) {
        this.itemList = new ChannelSource(channelId);
        this.scrollPosition = 0;
        this.source = source;
        this.titleRes = titleRes;
    }

    /**
     * Keeping feedHost is what lets "effective_play" start a recommendation request; the feed is
     * seeded with a new Slot built from the card's session.
     */
    public PostFeedFragment(NewsFeedCard feedHost, Placement source, int titleRes) {
        this.feedHost = feedHost;
        this.itemList = new StaticSource(new Slot(feedHost.session));
        this.scrollPosition = 0;
        this.source = source;
        this.titleRes = titleRes;
    }

    public PostFeedFragment(Slot item, Placement source, int titleRes) {
        this.itemList = new StaticSource(new Slot(item));
        this.scrollPosition = 0;
        this.source = source;
        this.titleRes = titleRes;
    }

    /**
     * The only constructor that takes a pending scroll position; the others start at 0.
     */
    public PostFeedFragment(Slot item, List<TaskBase<?>> history, int scrollPosition, Placement source, int titleRes) {
        this.itemList = new ModelSource(new Slot(item), history);
        // The list gets a header item at index 0, so the requested position shifts by one.
        int scrollPosition2 = scrollPosition + 1;
        this.scrollPosition = scrollPosition2;
        // A position past the loaded list falls back to 0, so no scroll happens. With 5 loaded
        // items, 2 becomes 3, while 5 becomes 6 and then 0.
        if (scrollPosition2 > history.size()) {
            this.scrollPosition = 0;
        }
        this.source = source;
        this.titleRes = titleRes;
    }

    /**
     * Runs 300 ms after onViewCreated and does nothing unless isReady() holds. It scrolls at most
     * once, then enables selection on the list whether or not there was a position to scroll to.
     */
    public void scrollToPendingPosition() {
        if (isReady()) {
            if (this.scrollPosition > 0) {
                this.recyclerView.smoothScrollToPosition(this.scrollPosition);
                this.scrollPosition = 0;
            }
            this.recyclerView.setSelectionEnabled(true);
        }
    }

    /**
     * Reached through the throttled arrow listener set up in onViewCreated.
     */
    public void onArrowClick(View v) {
        close();
    }

    /**
     * Wraps the listener so that a non-empty page that does not end with a type-3 item gets a
     * type-7 footer appended to the list in place. The wrapped listener then goes into a
     * StatusSource that is handed to the requester. A null listener is allowed; results are then
     * dropped.
     */
    public ContentRequester.Callback<ListResult<?>> wrapCallback(final ExpandableAdapter.ExpandableAdapterListener listener) {
        ExpandableAdapter.ExpandableAdapterListener wrapped = new ExpandableAdapter.ExpandableAdapterListener() {
            @Override
            public void onError(int errorCode, String message) {
                if (listener != null) {
                    listener.onError(errorCode, message);
                }
            }

            @Override
            public void onItemsLoaded(List<TaskBase<?>> items) {
                // An empty page goes on untouched, with no footer.
                if (items.isEmpty()) {
                    if (listener != null) {
                        listener.onItemsLoaded(items);
                        return;
                    }
                    return;
                }
                // A trailing type-3 item holds the cursor for the next page, so the page goes on
                // as it is. For example [A, B, type 3] stays the same, while [A, B] becomes [A, B,
                // footer].
                TaskBase bottom = items.get(items.size() - 1);
                if (bottom.getType() == 3) {
                    if (listener != null) {
                        listener.onItemsLoaded(items);
                        return;
                    }
                    return;
                }
                // Append the "no more" footer when the page does not end with a load-more item.
                items.add(new TaskBase(7, UUID.randomUUID().toString(), null));
                if (listener != null) {
                    listener.onItemsLoaded(items);
                }
            }
        };
        return new StatusSource(this, wrapped);
    }

    /**
     * Any visibility change closes the fragment; the parameter is not read.
     */
    @Override
    public void onVisibilityChanged(boolean isKeyCode) {
        close();
    }

    @Override
    public void onShow() {
        super.onShow();
        // Orientation is locked on the parent fragment's activity, and only when both the parent
        // and its activity are present.
        Fragment pager = getParentFragment();
        if (pager != null) {
            Activity activity = pager.getActivity();
            if (activity != null) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        // The listener is built once and kept across show and hide cycles.
        if (this.orientationListener == null) {
            this.orientationListener = new ScreenRotationListener(getContext()) {
                @Override
                public void onLandscape() {
                    // Landscape opens the first item that has flag 4096 as a full page, and its
                    // data must be a Post for the cast to succeed. If no item has the flag,
                    // nothing opens.
                    Iterator<TaskBase> it = PostFeedFragment.this.itemList.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        TaskBase<?> task = it.next();
                        if (task.hasFlag(4096)) {
                            Post post = (Post) task.data;
                            Slot slot = new Slot(12289, post.id, post);
                            PostFeedFragment.this.openPage(PageFactory.PageBuilder.create(new PageOptions(slot, BaseDialogFragment::showFragment)));
                            break;
                        }
                    }
                }
            };
        }
        // If the device cannot report orientation, the listener stays disabled, while the portrait
        // lock still applies.
        if (this.orientationListener.canDetectOrientation()) {
            this.orientationListener.enable();
        }
        // The status bar is locked to black with light icons; onHide restores both.
        StatusBarColorManager.lockAndAnimateColor(Color.BLACK, 0);
        StatusBarColorManager.setOverrideDarkIcons(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title view is looked up here because onViewCreated, which runs after this, sets its
        // text.
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        this.titleView = (TextView) contentView.findViewById(R.id.actionbar_title_text);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        // Drops references to views that go away with the view hierarchy.
        this.actionBar = null;
        this.titleView = null;
        super.onDestroyView();
    }

    @Override
    public void onHide() {
        // Mirrors onShow: it releases the orientation lock, stops the landscape listener and
        // restores the status bar before the superclass hides.
        Fragment pager = getParentFragment();
        if (pager != null) {
            Activity activity = pager.getActivity();
            if (activity != null) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        }
        OrientationEventListener orientationEventListener = this.orientationListener;
        if (orientationEventListener != null) {
            orientationEventListener.disable();
        }
        StatusBarColorManager.restoreDarkIcons();
        StatusBarColorManager.unlockAndRefresh(0);
        super.onHide();
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        String titleText;
        super.onViewCreated(root, savedInstanceState);
        this.actionBar = new VisibilityAnimator(root.findViewById(R.id.actionbar), VisibilityAnimator.AnimationType.Alpha);
        TextView textView = this.titleView;
        Context context = getContext();
        // A non-empty title text takes priority over titleRes.
        if (TextUtils.isEmpty(this.title)) {
            titleText = context.getString(this.titleRes);
        } else {
            titleText = this.title;
        }
        textView.setText(titleText);
        // Watches touches without consuming them, since it always returns false, to switch the
        // visible clip's immersive mode. A press leaves immersive mode at once; a release or
        // cancel schedules re-entry after 2 seconds.
        this.recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            }

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                if (PostFeedFragment.this.recyclerView == null) {
                    return false;
                }
                // Each branch clears the holder's callbacks before it runs or schedules a
                // runnable. Holders that are not ClipHolder are left alone.
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    ListDividerDecoration holder = PostFeedFragment.this.recyclerView.visibleHolder;
                    if (holder == null) {
                        return false;
                    }
                    if (holder instanceof ClipHolder) {
                        ClipHolder videoHolder = (ClipHolder) holder;
                        videoHolder.removeAllCallbacks();
                        videoHolder.nonImmersiveRunnable.run();
                    }
                } else if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
                    ListDividerDecoration holder = PostFeedFragment.this.recyclerView.visibleHolder;
                    if (holder == null) {
                        return false;
                    }
                    if (holder instanceof ClipHolder) {
                        ClipHolder videoHolder = (ClipHolder) holder;
                        videoHolder.removeAllCallbacks();
                        videoHolder.itemView.postDelayed(videoHolder.immersiveRunnable, 2000L);
                    }
                }
                return false;
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });
        // This single post runs after 300 ms. If the fragment is not ready by then, this post does
        // nothing and does not repeat.
        getView().postDelayed(new Runnable() {
            @Override
            public final void run() {
                PostFeedFragment.this.scrollToPendingPosition();
            }
        }, 300L);
        // The back arrow goes through DebouncedClickListener.throttle before it closes the
        // fragment.
        root.findViewById(R.id.actionbar_arrow_container).setOnClickListener(DebouncedClickListener.throttle(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PostFeedFragment.this.onArrowClick(view);
            }
        }));
    }

    /**
     * The chosen item source serves as the adapter itself.
     */
    @Override
    public ExpandableAdapter getItems() {
        return this.itemList;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cinema_posts;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // scrollOffset takes the action bar height in pixels, and children are recycled when the
        // list detaches.
        SocialLinearLayoutManager manager = new SocialLinearLayoutManager(getContext());
        manager.setRecycleChildrenOnDetach(true);
        int actionBarHeight = getContext().getResources().getDimensionPixelSize(R.dimen.fragment_action_bar_height);
        manager.scrollOffset = actionBarHeight;
        return manager;
    }

    /**
     * Handled actions still reach super.onItemClick unless they return early. The early returns
     * are "next" on an unbound holder or at the last item, a repeated "effective_play", and
     * "holder" on a slot that is not current.
     */
    @Override
    public void onItemClick(BindableViewHolder<TaskBase<?>> viewHolder, View view, TaskBase<?> item, String action) {
        if ("next".equals(action)) {
            int position = viewHolder.getBindingAdapterPosition();
            if (position == -1) {
                return;
            }
            // For example, at position 4 of 5 items, next is 5 and nothing scrolls.
            int next = position + 1;
            if (next >= this.adapter.getItemCount()) {
                return;
            }
            this.recyclerView.smoothScrollToPosition(next);
        } else if ("active".equals(action)) {
            // "active" and "non-immersive" show the bar over 300 ms, "inactive" hides it over 300
            // ms, and "immersive" hides it over 2000 ms.
            this.actionBar.animate(true, 300L, 0.5f, 1.0f);
        } else if ("inactive".equals(action)) {
            this.actionBar.animate(false, 300L, 0.5f, 1.0f);
        } else if ("immersive".equals(action)) {
            this.actionBar.animate(false, 2000L, 0.5f, 1.0f);
        } else if ("non-immersive".equals(action)) {
            this.actionBar.animate(true, 300L, 0.5f, 1.0f);
        } else if ("effective_play".equals(action)) {
            // The flag is set before the feed-host and Post checks, so a first report without them
            // also blocks every later one.
            if (this.effectivePlayReported) {
                return;
            }
            this.effectivePlayReported = true;
            NewsFeedCard newsFeedCard = this.feedHost;
            if (newsFeedCard != null) {
                Object data = item.data;
                if (data instanceof Post) {
                    Post post = (Post) data;
                    RecommendLoader loader = newsFeedCard.recommendLoader;
                    RecommendReadyCallback callback = new RecommendReadyCallback(newsFeedCard);
                    List<RecommendedClip> recommendations = loader.recommendations;
                    // Deliver right away if recommendations are loaded, queue if a request is running,
                    // otherwise start the instant recommendation request.
                    if (recommendations != null && recommendations.size() > 0) {
                        callback.deliver();
                    } else if (loader.loading) {
                        loader.pendingCallbacks.add(callback);
                    } else {
                        loader.loading = true;
                        loader.pendingCallbacks.add(callback);
                        VideoBackend service = AppContext.getNewsFacade().getNewsFeedBackend().videoBackend;
                        RecommendResultHandler resultHandler = new RecommendResultHandler(loader);
                        // Without the video config or the host settings no request is sent; the
                        // handler hears the error and the queued callbacks are dropped.
                        if (VideoBackend.canLoad(service.config, resultHandler)) {
                            // The URI starts from the requester's base, then adds the
                            // instant-recommendation path, the post's id and request id, and a
                            // fresh random request id.
                            ContentRequester request = service.requesterFactory.create(service.config, null);
                            if (request.isSettingReady(resultHandler)) {
                                Uri.Builder builder = request.buildUri();
                                builder.appendEncodedPath("clip/v1/video/recommend/instant");
                                builder.appendQueryParameter("original_post_id", post.id);
                                builder.appendQueryParameter("original_request_id", post.requestId);
                                builder.appendQueryParameter("request_id", UUID.randomUUID().toString());
                                // The response is parsed with RecommendResultHandler.PARSER, and
                                // both results and errors go to resultHandler.
                                request.executor.send(request.buildRequest(builder.build(), request.buildPayload(post.id)),
                                        new ContentRequester.ParsedResponseHandler<>(RecommendResultHandler.PARSER, resultHandler), resultHandler);
                            }
                        }
                    }
                }
            }
        } else if ("holder".equals(action) && (item instanceof Slot) && !((Slot) item).isCurrent()) {
            // A slot that is not current is scrolled into view instead of passing the click on. An
            // unbound holder (position -1) is ignored.
            if (viewHolder.getBindingAdapterPosition() != -1) {
                this.recyclerView.smoothScrollToPosition(viewHolder.getBindingAdapterPosition());
                return;
            }
            return;
        }
        super.onItemClick(viewHolder, view, item, action);
    }

    @Override
    public void registerViewTypes(MultiTypeAdapter<TaskBase<?>> adapter) {
        super.registerViewTypes(adapter);
        adapter.registerFactory(2, EmptyHolder.CLIP_PROFILE_CREATOR);
        adapter.registerFactory(12289, this.source.equals(Placement.NEWS_HOMEPAGE) ? ClipHolder.POST_PROFILE_IMMERSIVE : ClipHolder.POST_PROFILE);
        adapter.registerFactory(6, PlaceholderHolder.cinemaPlaceholderFactory);
        adapter.registerFactory(7, PlaceholderHolder.noMorePlaceholderFactory);
    }

    /**
     * Feed seeded with one known post: a placeholder, the post, and a type-3 item whose null data
     * makes the first bind request start with a null cursor.
     */
    public class StaticSource extends VideoItemList {
        public final Slot headerItem;

        public StaticSource(Slot headerItem) {
            this.headerItem = headerItem;
            List<TaskBase<?>> items = buildItems();
            // The list is filled in the constructor, so items exist before any loadMore.
            addAll(items);
        }

        public final List<TaskBase<?>> buildItems() {
            List<TaskBase<?>> items = new ArrayList<>();
            items.add(new TaskBase(6, UUID.randomUUID().toString(), null));
            items.add(this.headerItem);
            items.add(new TaskBase(3, UUID.randomUUID().toString(), null));
            return items;
        }

        @Override
        public void bind(TaskBase<VideoInfo> from, ExpandableAdapter.ExpandableAdapterListener listener) {
            if (from.getType() == 3) {
                VideoInfo cursor = from.data;
                // Requests by the header post's id, with the bound cursor and false. The header
                // post's request id goes in the slot where ChannelSource passes its tag.
                requester.loadFeed(this.headerItem.id, cursor, false, this.headerItem.data.requestId, PostFeedFragment.this.wrapCallback(listener));
            }
        }

        @Override
        public void loadMore(ExpandableAdapter.ExpandableAdapterListener listener) {
            // Rebuilds the same three items locally instead of fetching, so a refresh starts again
            // from the seeded post.
            List<TaskBase<?>> datas = buildItems();
            listener.onItemsLoaded(datas);
        }
    }

    /**
     * Starts from an already loaded list with a placeholder in front; later pages come from the
     * related-feed call keyed by the header post.
     */
    public class ModelSource extends VideoItemList {
        public final Slot header;

        public ModelSource(Slot header, List<TaskBase<?>> items) {
            this.header = header;
            // Copies the caller's list, so inserting the placeholder leaves that list as it was.
            List<TaskBase<?>> modifyItems = new ArrayList<>(items);
            modifyItems.add(0, new TaskBase(6, UUID.randomUUID().toString(), null));
            addAll(modifyItems);
        }

        @Override
        public void bind(TaskBase<VideoInfo> from, ExpandableAdapter.ExpandableAdapterListener listener) {
            // Fetches the next related page with the bound item's data as the cursor; no type
            // check guards this call.
            requester.loadRelatedFeed(this.header.id, this.header.data.requestId, from.data, PostFeedFragment.this.wrapCallback(listener));
        }

        @Override
        public void loadMore(ExpandableAdapter.ExpandableAdapterListener listener) {
            String postId = this.header.id;
            String requestId = this.header.data.requestId;
            // A refresh asks for the first related page with a null cursor, then puts the header
            // and the placeholder in front. Because both are added at index 0, the placeholder
            // ends up first and the header second.
            requester.loadRelatedFeed(postId, requestId, null, PostFeedFragment.this.wrapCallback(new ExpandableAdapter.ExpandableAdapterListener() {
                @Override
                public void onError(int errorCode, String message) {
                    if (listener != null) {
                        listener.onError(errorCode, message);
                    }
                }

                @Override
                public void onItemsLoaded(List<TaskBase<?>> items) {
                    items.add(0, ModelSource.this.header);
                    items.add(0, new TaskBase(6, UUID.randomUUID().toString(), null));
                    if (listener != null) {
                        listener.onItemsLoaded(items);
                    }
                }
            }));
        }
    }

    /**
     * Channel feed. loadMore asks for the first page with true; bind passes false with the
     * cursor.
     */
    public class ChannelSource extends VideoItemList {
        public final String channelId;

        public ChannelSource(String channelId) {
            this.channelId = channelId;
        }

        @Override
        public void bind(TaskBase<VideoInfo> from, ExpandableAdapter.ExpandableAdapterListener listener) {
            // Only a bound type-3 item starts the next-page request.
            if (from.getType() == 3) {
                VideoInfo cursor = from.data;
                requester.loadFeed(this.channelId, cursor, false, resolveTag(), PostFeedFragment.this.wrapCallback(listener));
            }
        }

        @Override
        public void loadMore(ExpandableAdapter.ExpandableAdapterListener listener) {
            String tag = resolveTag();
            // The first page also passes through wrapCallback, so any footer is appended before
            // the placeholder is inserted. A first page [A] therefore arrives as [placeholder, A,
            // footer].
            requester.loadFeed(this.channelId, null, true, tag, PostFeedFragment.this.wrapCallback(new ExpandableAdapter.ExpandableAdapterListener() {
                @Override
                public void onError(int errorCode, String message) {
                    if (listener != null) {
                        listener.onError(errorCode, message);
                    }
                }

                @Override
                public void onItemsLoaded(List<TaskBase<?>> items) {
                    items.add(0, new TaskBase(6, UUID.randomUUID().toString(), null));
                    if (listener != null) {
                        listener.onItemsLoaded(items);
                    }
                }
            }));
        }

        /**
         * For channel "c1": PUSH gives "PUSH_c1", NEWS_BAR gives customBarTitle when it is not
         * empty and "NEWS_BAR_c1" otherwise, and any other placement gives an empty string.
         */
        public final String resolveTag() {
            if (PostFeedFragment.this.source.equals(Placement.PUSH)) {
                return StringUtils.newBuilder("PUSH_").append(this.channelId).toString();
            }
            if (!PostFeedFragment.this.source.equals(Placement.NEWS_BAR)) {
                return "";
            }
            return TextUtils.isEmpty(PostFeedFragment.this.customBarTitle) ? StringUtils.newBuilder("NEWS_BAR_").append(this.channelId).toString() : PostFeedFragment.this.customBarTitle;
        }
    }

    /**
     * Feed keyed by page id; loadMore starts with a null cursor.
     */
    public class PostIdSource extends VideoItemList {
        public final String pageId;

        public PostIdSource(String pageId) {
            this.pageId = pageId;
        }

        @Override
        public void bind(TaskBase<VideoInfo> from, ExpandableAdapter.ExpandableAdapterListener listener) {
            // Only a bound type-3 item fetches, and its data is the cursor.
            if (from.getType() == 3) {
                requester.loadPostFeed(this.pageId, from.data, PostFeedFragment.this.wrapCallback(listener));
            }
        }

        @Override
        public void loadMore(ExpandableAdapter.ExpandableAdapterListener listener) {
            requester.loadPostFeed(this.pageId, null, PostFeedFragment.this.wrapCallback(new ExpandableAdapter.ExpandableAdapterListener() {
                @Override
                public void onError(int errorCode, String message) {
                    if (listener != null) {
                        listener.onError(errorCode, message);
                    }
                }

                @Override
                public void onItemsLoaded(List<TaskBase<?>> items) {
                    // Runs after wrapCallback's footer step, so the placeholder lands in front of
                    // any footer-terminated page.
                    items.add(0, new TaskBase(6, UUID.randomUUID().toString(), null));
                    if (listener != null) {
                        listener.onItemsLoaded(items);
                    }
                }
            }));
        }
    }
}
