/*
 * Shows one video item: a thumbnail sized from the item and player, a play control that loads the
 * item into the shared player, and a list below holding the item, its publisher header and related
 * content. onCreate takes the feed controller, data source and player from the main activity's
 * start-page holder, and onCreateView reads them to build views and the adapter, so item must be
 * set before either runs. Picking a related item goes through onItemChanged, which swaps the item,
 * reloads or resizes the thumbnail, rebuilds the list, replaces the analytics overlay and starts
 * playback.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.opera.android.OperaMainActivity;
import com.opera.android.recommendations.views.NewsVideoContainerView;
import com.opera.android.recommendations.views.SizeNotifyingImageView;
import com.opera.android.startpage.layout.feed_specific.StartPageRecyclerView;
import com.opera.android.startpage.video.views.VideoFragment;
import com.opera.mini.pro.R;

import java.util.Arrays;
import java.util.Collections;

public class VideoDetailFragment extends VideoFragment implements FragmentCallbacks, VideoPlayer.StateListener
{
    public MediaItem item;
    public NewsFeedController urlBuilder;
    public PresenterFactory sourceHelper;
    public VideoPlayer feed;
    public SizeNotifyingImageView thumbnailView;
    public NewsVideoContainerView videoContainer;
    public ListenerDispatcher scrollListener;
    public StartPageRecyclerView recyclerView;
    public ChildSource relatedAdapter;
    /**
     * Set on the first onResume and never cleared, so autoplay is posted once per fragment
     * instance.
     */
    public boolean autoplayScheduled;
    public View rootView;
    /**
     * Replaced in onItemChanged; receives player state, fullscreen and position events for the
     * current item.
     */
    public InlineOverlay analytics;
    /**
     * Handed to each RelatedSource, so a click on a related item runs onItemChanged.
     */
    public final RelatedSource.Callback itemClickListener = this::onItemChanged;

    public static ChildSource passThrough(ChildSource source)
    {
        return source;
    }

    @Override
    public void onFullscreenChanged(int visibility, boolean list)
    {
        fullscreen = list;
        applyFullscreen();
        analytics.onFullscreenChanged(visibility, list);
    }

    @Override
    public void onStateChanged(int state, VideoPlayer.PlayerState playbackState, PlayerHandle.ErrorCause args)
    {
        // Once the player is past INITIALIZING, a related list that isn't LOADED yet is asked to
        // refresh; this repeats on each later state change until it reaches LOADED.
        if (playbackState != VideoPlayer.PlayerState.INITIALIZING &&
            relatedAdapter != null &&
            relatedAdapter.getState() != ChildSource.ControllerMode.LOADED &&
            relatedAdapter.getController() != null)
        {
            relatedAdapter.getController().refresh(null);
        }
        analytics.onStateChanged(state, playbackState, args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The cast requires the host activity to be OperaMainActivity; any other host throws
        // ClassCastException.
        StartPageHolder holder = ((OperaMainActivity) getActivity()).startPageHolder;
        urlBuilder = AppContext.getNewsFacade().getFeedController();
        sourceHelper = holder.dataSource;
        feed = holder.favoritesModel;
        // Built for the current item, so item must already be assigned here.
        analytics = new InlineOverlay(urlBuilder, item, AppConfig.VIDEO_DETAIL_PAGE);
    }

    /**
     * E.g. a width of 1280 from computeThumbnailWidth makes the third argument 1280 * 0.5625 =
     * 720, truncated to int by the cast.
     */
    public final int computeThumbnailHeight()
    {
        // Height for a 16:9 frame, clamped by the item and player limits.
        return AppUtils2.clampInt(item.height,
                feed.getCollapsedHeight(),
                (int) (computeThumbnailWidth() * 0.5625f));
    }

    /**
     * Takes the larger of the player's expanded height and the item width; e.g. 720 and 1280 give
     * 1280, while 900 and 640 give 900.
     */
    public final int computeThumbnailWidth()
    {
        return Math.max(feed.getExpandedHeight(), item.width);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.video_detail_fragment, container, false);
        thumbnailView = rootView.findViewById(R.id.recommendation_image);
        // The URL is resolved once, but nothing loads until thumbnailView invokes listener with
        // two ints, which loadThumbnail uses as the load width and height.
        String imageUrl = urlBuilder.resolveImage(item.thumbnailUris.get(0), item.width, item.height);
        thumbnailView.listener =
                (x, y) -> loadThumbnail(imageUrl, x, y);

        videoContainer = rootView.findViewById(R.id.video_container);
        // Uses the same width and height helpers as onItemChanged, so both paths size the
        // container alike.
        videoContainer.setAspectRatio(computeThumbnailWidth(), computeThumbnailHeight());
        videoContainer.resourceManager = getChildFragmentManager();

        View playIcon = videoContainer.findViewById(R.id.play_icon);
        playIcon.setOnClickListener(v -> onPlayClicked());

        TextView durationView = rootView.findViewById(R.id.duration);
        NotificationHelper.formatDuration(durationView, item.duration);

        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.addItemDecoration(new MorePublishersSpacingDecoration());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Children are recycled when the RecyclerView detaches from the window, returning their
        // views to the pool.
        layoutManager.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(requireContext(), 1));
        // Kept in a field so onItemChanged can pass the same listener back into setupAdapter.
        recyclerView.addOnScrollListener(scrollListener = new ListenerDispatcher());
        setupAdapter(recyclerView, scrollListener);

        return rootView;
    }

    public void loadThumbnail(String imageUrl, int fallbackWidth, int fallbackHeight)
    {
        // The listener can fire after onDestroyView has nulled thumbnailView; returning early
        // avoids loading into a discarded view.
        if (thumbnailView == null)
        {
            return;
        }
        // Cleared before loading so a repeated callback doesn't start the same load twice.
        thumbnailView.listener = null;
        thumbnailView.loadWithSize(imageUrl, fallbackWidth, fallbackHeight, 4608);
    }

    @Override
    public void onDestroyView()
    {
        // The player is released before the superclass tears down the view.
        feed.release();
        super.onDestroyView();
        thumbnailView = null;
        if (recyclerView != null)
        {
            // Clearing the layout manager and adapter unhooks the sources built in setupAdapter
            // from the recycler before the field is dropped.
            recyclerView.setLayoutManager(null);
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
    }

    public final void onPlayClicked()
    {
        // Both the click handler and the delayed post from onResume land here, so the load is
        // skipped once the fragment is detached, not yet added or being removed.
        if (!isDetached() && isAdded() && !isRemoving())
        {
            videoContainer.load(feed, item.itemId, 0, this, null);
        }
    }

    public final void onItemChanged(MediaItem item)
    {
        // Reports the position reached on the old item to the old overlay, which is replaced at
        // the end of this method.
        analytics.reportPlayback(feed.getCurrentPosition(), null);
        int width = thumbnailView.getWidth();
        int height = thumbnailView.getHeight();
        // A new sizing pass is needed when the view hasn't been laid out or the dimensions differ;
        // e.g. 1280x720 to 1280x720 on a 400x225 view loads at 400x225 directly, while 1280x720 to
        // 720x1280 resets and waits for the listener.
        boolean imageChanged = (width == 0 || height == 0) || (this.item.width != item.width || this.item.height != item.height);
        // Assigned before the URL is resolved and the size helpers run, since both read this.item.
        this.item = item;
        String imageUrl = urlBuilder.resolveImage(this.item.thumbnailUris.get(0), this.item.width, this.item.height);
        if (imageChanged)
        {
            thumbnailView.reset();
            thumbnailView.listener =
                    (x, y) -> loadThumbnail(imageUrl, x, y);
            videoContainer.setAspectRatio(computeThumbnailWidth(), computeThumbnailHeight());
        }
        else
        {
            // Same dimensions: load straight into the current view size without a reset.
            thumbnailView.loadWithSize(imageUrl, width, height, 4608);
        }
        NotificationHelper.formatDuration(rootView.findViewById(R.id.duration), this.item.duration);
        // Rebuilds the whole list for the new item, including a fresh RelatedSource in
        // relatedAdapter.
        setupAdapter(recyclerView, scrollListener);
        analytics = new InlineOverlay(urlBuilder, this.item, AppConfig.VIDEO_DETAIL_PAGE);
        // Starts playback of the new item at once, subject to onPlayClicked's attachment checks.
        onPlayClicked();
    }

    /**
     * Wraps source in a RecyclerScrollController driven by a ProcessorSelector seeded with
     * source's current state; with hideOnError true the first supplier yields a SingleNodeChain of
     * the video_detail_spinner layout, otherwise an EmptyFeedSource, and the second supplier
     * always yields an EmptyFeedSource.
     */
    public final ChildSource wrapWithSpinner(ChildSource source, boolean hideOnError)
    {
        return new RecyclerScrollController(source,
                new ProcessorSelector(
                        hideOnError ?
                                () -> new SingleNodeChain(R.layout.video_detail_spinner) :
                                EmptyFeedSource::new,
                        EmptyFeedSource::new,
                        new ConfigBuilder(source),
                        source.getState()));
    }

    public final void setupAdapter(StartPageRecyclerView recyclerView, ListenerDispatcher scrollListener)
    {
        // First section: a single CacheRequest for the current item, laid out with
        // DefaultLayoutPolicy.
        CacheRequest placeholderEvent = new CacheRequest(urlBuilder, item, sourceHelper);
        ChildSource contentSource =
                new ItemListData(
                        Collections.singletonList(placeholderEvent),
                        new DefaultLayoutPolicy(),
                        null);

        final ChildSource videoHeader;
        // Without cardInfo this header, the footer and the related heading all become
        // EmptyFeedSource, so only the item section and related list carry content.
        if (item.cardInfo == null)
        {
            videoHeader = new EmptyFeedSource();
        }
        else
        {
            // The copy is tagged with the detail page type and the item's request id before the
            // follow widget is built from it.
            CardInfo source = CardInfo.copy(item.cardInfo, true);
            source.extras.pageType = AppConfig.VIDEO_DETAIL_PAGE;
            source.extras.requestId = item.feedInfo.requestId;
            PublisherFollowWidget headerUserEvent = new PublisherFollowWidget(source,
                    urlBuilder,
                    PublisherFollowWidget.PlacementType.VIDEO_DETAIL);
            videoHeader = new ItemListData(
                    Collections.singletonList(headerUserEvent),
                    new PublisherViewHolderFactory(),
                    null);
        }

        // A new RelatedSource on every call; its clicks reach onItemChanged, which calls
        // setupAdapter again.
        relatedAdapter = new RelatedSource(item, urlBuilder, sourceHelper, feed, itemClickListener);
        ChildSource relatedAdapterSpinner = wrapWithSpinner(
                passThrough(relatedAdapter),
                true);

        final ChildSource footerSource;
        if (item.cardInfo == null)
        {
            footerSource = new EmptyFeedSource();
        }
        else
        {
            // The cast holds because, when cardInfo is non-null, videoHeader is the ItemListData
            // built above around one PublisherFollowWidget.
            PublisherFollowWidget header = (PublisherFollowWidget) videoHeader.getItems().get(0);
            RelatedFeedSource moarRelatedContentSource =
                    new RelatedFeedSource(
                            item.cardInfo,
                            PublisherFollowWidget.PlacementType.PUBLISHERS_CAROUSEL_MORE_RELATED,
                            urlBuilder,
                            item.feedInfo.requestId);
            header.callback = moarRelatedContentSource;
            footerSource = new Renderer(moarRelatedContentSource, null, new AlwaysAllowedPolicy());
        }

        final ChildSource relatedSource = relatedAdapter;
        final ChildSource relatedAdapterHeader;
        if (item.cardInfo == null)
        {
            relatedAdapterHeader = new EmptyFeedSource();
        }
        else
        {
            // The heading is added when either the footer or the related source reports LOADED,
            // and removed only when the footer leaves LOADED while the related source isn't
            // LOADED; e.g. related LOADED and the footer then changing state keeps the heading.
            StartPageSectionList sectionList = new StartPageSectionList();
            footerSource.addStateListener(state ->
            {
                if (state == ChildSource.ControllerMode.LOADED)
                {
                    sectionList.addMoreHeader(R.string.video_related_items);
                }
                else if (relatedSource.getState() != ChildSource.ControllerMode.LOADED)
                {
                    sectionList.removeMoreHeader();
                }
            });
            relatedSource.addStateListener(state ->
            {
                if (state == ChildSource.ControllerMode.LOADED)
                {
                    sectionList.addMoreHeader(R.string.video_related_items);
                }
            });
            relatedAdapterHeader = sectionList;
        }

        CompositeDataSource adapter = new CompositeDataSource();
        // Sections appear in this order: item, publisher header, related heading, footer, related
        // items; the related items' wrapper is also passed separately as the second argument.
        adapter.setChildren(Arrays.asList(
                contentSource,
                videoHeader,
                relatedAdapterHeader,
                wrapWithSpinner(footerSource, false),
                relatedAdapterSpinner), relatedAdapterSpinner);
        recyclerView.setAdapter(new StartPageItemsAdapter(adapter, adapter.getPrimaryAdapter(), new ItemGroup(new AlwaysAllowedPolicy())));
    }

    @Override
    public void onPositionReported(int state)
    {
        analytics.onPositionReported(state);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The player is released and onPlayClicked is posted on videoContainer after 200 ms; later
        // resumes don't post again.
        if (!autoplayScheduled)
        {
            autoplayScheduled = true;
            feed.release();
            videoContainer.postDelayed(this::onPlayClicked, 200);
        }
    }
}
