/*
 * Shows a publisher's detail screen in one recycler view: a follow widget, then related publishers
 * under an optional header, then the publisher's video feed. A follow button in the title bar
 * duplicates the widget's control and is hidden while the widget reports itself visible. Showing
 * the button triggers an asynchronous fetch of the follow state. A click flips the button at once
 * and asks the news feed controller to change the subscription; if that fails, the button reverts
 * and a toast appears. publisher must be assigned before onCreateView, and the activity must be an
 * OperaMainActivity.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.opera.android.OperaMainActivity;
import com.opera.android.custom_views.StylingTextView;
import com.opera.android.startpage.layout.feed_specific.StartPageRecyclerView;
import com.opera.android.toasts.Toast;
import com.opera.mini.pro.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PublisherDetailFragment extends BaseDialogFragment implements
        FragmentCallbacks {

    public PresenterFactory presenterFactory;
    public NewsFeedController newsFeedController;
    public VideoPlayer videoPlayer;

    /**
     * Read in onCreateView and used for every follow request, so it must be set before the view is
     * created.
     */
    public CardInfo publisher;

    public StartPageRecyclerView recyclerView;

    /**
     * Inverse of the widget's last reported visibility. It starts false, so updateFollowButton
     * only records the state until the widget first reports.
     */
    public boolean followVisible;
    /**
     * True while a follow request is in flight; onFollowResult clears it.
     */
    public boolean followPending;
    /**
     * Last known follow state, whether fetched from the controller or set optimistically by a
     * click.
     */
    public boolean following;
    public PublisherFollowWidget followWidget;

    public PublisherDetailFragment() {
        super(R.layout.publisher_detail_fragment, 0);
        // Installs the action provider that creates the title-bar button with id
        // publisher_detail_follow, which the other methods look up.
        titleHolder.setModeCallback(ModeActionsBinder.create(new FollowActionProvider()));
        transitionHelper.init();
    }

    public static ChildSource passThrough(ChildSource source) {
        return source;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast fails unless the host is an OperaMainActivity. The presenter factory and video
        // player come from its start page holder.
        OperaMainActivity activity = (OperaMainActivity) getActivity();
        StartPageHolder startPageHolder = activity.startPageHolder;
        newsFeedController = AppContext.getNewsFacade().getFeedController();
        presenterFactory = startPageHolder.dataSource;
        videoPlayer = startPageHolder.favoritesModel;
    }

    public void onVisibilityChanged(ListItem2 v, boolean visible) {
        // Asynchronous callbacks can arrive after the fragment has left its activity, and this
        // check drops them then, as the other callbacks do.
        if (isDetached() || !isAdded() || isRemoving())
            return;

        // The title-bar button is wanted only when the widget itself is not visible, so the two
        // are never drawn together.
        followVisible = !visible;
        updateFollowVisibility(visible);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);

        String publisherName = publisher.name;

        titleHolder.getTitleView().setText(publisherName);

        TextView followButton = (TextView) titleHolder.findViewInContainer(R.id.publisher_detail_follow);
        followButton.setVisibility(View.VISIBLE);
        followButton.setPadding(followButton.getPaddingLeft(), 0,
                followButton.getPaddingRight(), 0);

        // Starts with the title shown, which issues the first asynchronous load of the follow
        // state.
        updateFollowVisibility(false);

        recyclerView = (StartPageRecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.addItemDecoration(new MorePublishersSpacingDecoration());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(layoutManager);

        followWidget = new PublisherFollowWidget(publisher, newsFeedController,
                PublisherFollowWidget.PlacementType.PUBLISHER_DETAIL);
        WindowVisibilityTracker visibilityTracker = followWidget.helper;
        WindowVisibilityTracker.BooleanCallback visibilityListener = this::onVisibilityChanged;
        // Registers this fragment with the widget's visibility tracker, keyed by the listener
        // itself.
        visibilityTracker.observers.put(visibilityListener,
                visibilityTracker.new BooleanVisibilityObserver(visibilityListener));
        ItemListData listItem = new ItemListData(
                Collections.singletonList(followWidget),
                new PublisherViewHolderFactory(),
                null
        );

        RelatedFeedSource moreSource = new RelatedFeedSource(publisher,
                PublisherFollowWidget.PlacementType.PUBLISHERS_CAROUSEL_MORE_RELATED,
                newsFeedController,
                null
        );
        // Makes the related source the widget's subscription callback, which onFollowResult later
        // uses after a follow change.
        followWidget.callback = moreSource;
        Renderer more = new Renderer(moreSource, null, new AlwaysAllowedPolicy());

        BaseTrackListModel feedLoader = new PublisherFeedLoader(publisher,
                newsFeedController, presenterFactory, videoPlayer);

        // The feed gets a spinner placeholder (isRightAway true), and feedLoader::createLoadTask
        // is the task factory given to the scroll tracker.
        ChildSource feedSource = createLoadingWrapper(
                new ScrollLoadTracker(feedLoader, feedLoader::createLoadTask), true);

        StartPageSectionList sectionList = new StartPageSectionList();
        // The suggested-publishers header appears only once the related source is LOADED with at
        // least one item. Any other mode, or an empty load, removes it.
        more.addModeListener((ChildSource.ControllerMode mode) -> {
            if (mode == ChildSource.ControllerMode.LOADED && more.getItemCount() > 0)
                sectionList.addMoreHeader(R.string.video_suggested_publishers);
            else
                sectionList.removeMoreHeader();
        });
        CompositeDataSource fullFeedSource = new CompositeDataSource();
        // Children are listed in display order: follow widget, header, related publishers (with an
        // empty placeholder while loading), then the feed.
        fullFeedSource.setChildren(Arrays.asList(new ChildSource[]{listItem, sectionList,
                createLoadingWrapper(more, false), feedSource}), feedSource);

        ItemGroup itemGroup = new ItemGroup(new AlwaysAllowedPolicy());
        StartPageItemsAdapter adapter = new StartPageItemsAdapter(fullFeedSource,
                fullFeedSource.getPrimaryAdapter(), itemGroup);
        recyclerView.setAdapter(adapter);

        fullFeedSource.attachTo(recyclerView, layoutManager);
        // Starts the feed's scroll tracker, which loads the publisher's first page of videos.
        fullFeedSource.getController().onStart();

        return view;
    }

    public void onFollowStateLoaded(Boolean followingStatus) {
        if (isDetached() || !isAdded() || isRemoving())
            return;

        updateFollowButton(followingStatus);
    }

    @Override
    public void onDestroyView() {
        // Drops the recycler's layout manager and adapter before the view goes away. The null
        // check makes a repeated call do nothing.
        if (recyclerView != null) {
            recyclerView.setLayoutManager(null);
            recyclerView.setAdapter(null);
            recyclerView = null;
        }

        super.onDestroyView();
    }

    public final void updateFollowButton(boolean isFollowing) {
        // The state is stored even when the button is hidden, so a later click toggles from the
        // right value.
        following = isFollowing;
        if (!followVisible) return;

        StylingTextView followButton = (StylingTextView) titleHolder.findViewInContainer(R.id.publisher_detail_follow);
        if (followButton == null) return;

        followButton.setVisibility(View.VISIBLE);
        followButton.setPadding(followButton.getPaddingLeft(), 0,
                followButton.getPaddingRight(), 0);

        Context context = followButton.getContext();

        int bgRes = (isFollowing) ? R.drawable.publisher_detail_following_button_bg
                : R.drawable.publisher_detail_unfollowing_button_bg;

        int stringRes = (isFollowing) ? R.string.video_following : R.string.video_follow;
        int glyphRes = (isFollowing) ? R.string.glyph_following_icon : R.string.glyph_follow_icon;
        int color = (isFollowing) ? ContextCompat.getColor(context, R.color.white) : ContextCompat.getColor(
                context, R.color.grey900);

        followButton.setBackgroundResource(bgRes);
        followButton.setText(stringRes);
        followButton.setTextColor(color);

        Drawable glyphs = GlyphDrawableLoader.loadGlyphDrawable(context, glyphRes);

        // Tint and the start drawable are applied only when the glyph loader returns a
        // TextBadgeDrawable. Otherwise no icon is set here.
        if (glyphs instanceof TextBadgeDrawable) {
            ColorStateList colorList = ColorStateList.valueOf(color);
            followButton.tintHelper.setTintList(colorList);
            followButton.setStartEndDrawables(glyphs, null, true);
        }
    }

    /**
     * Wraps a source so a placeholder shows while it loads: a spinner row when isRightAway is
     * true, an empty source when it is false.
     */
    public final ChildSource createLoadingWrapper(final ChildSource source,
                                                  final boolean isRightAway) {
        ProcessorSelector loadingWrapper = new ProcessorSelector(
                () -> isRightAway
                        ? new SingleNodeChain(R.layout.video_detail_spinner)
                        : new EmptyFeedSource(),
                EmptyFeedSource::new,
                new SourceStateMonitor(source),
                source.getState()
        );
        return new RecyclerScrollController(source, loadingWrapper);
    }

    public final void updateFollowVisibility(boolean hidden) {
        // true hides both the title and the button. false shows the title and fetches the follow
        // state; the button is redrawn once that state arrives.
        int visibility = hidden ? View.GONE : View.VISIBLE;
        titleHolder.getTitleView().setVisibility(visibility);
        TextView followButton = (TextView) titleHolder.findViewInContainer(R.id.publisher_detail_follow);

        if (hidden)
            followButton.setVisibility(View.GONE);
        else {
            newsFeedController.loadItemsAsync(publisher.id, this::onFollowStateLoaded);
        }
    }

    /**
     * Builds the title-bar follow button with this provider as its click listener, and handles
     * those clicks.
     */
    public class FollowActionProvider implements ModeActionsBinder.ActionProvider,
                                                  View.OnClickListener {

        @Override
        public List<ModeActionsBinder.ActionItem> createActions(Context c,
                                                              ModeActionsBinder.Host buttonBuilder) {
            ModeActionsBinder.Builder buttonFactory =
                    (ModeActionsBinder.Builder) buttonBuilder;

            ModeActionsBinder.ActionItem followButton = new ModeActionsBinder.FollowButtonItem(
                    R.layout.detail_page_follow_button, R.string.video_follow, this,
                    R.id.publisher_detail_follow, null);

            return Collections.singletonList(followButton);
        }

        @Override
        public void onClick(View v) {
            if (isDetached() || !isAdded() || isRemoving())
                return;

            // Only one follow request runs at a time; a click while one is pending does nothing.
            if (followPending) return;
            followPending = true;

            final boolean follow = !following;
            // The button flips before the controller answers. onFollowResult reverts it if the
            // request fails.
            updateFollowButton(follow);

            newsFeedController.setPublisherFollow(publisher, follow, ok ->
                    onFollowResult(follow, ok));
        }

        /**
         * wasFollowing receives the state the click asked for. When ok equals it, the widget's
         * callback hears of a change; otherwise it hears of a failure. On ok true the method stops
         * there.
         */
        public void onFollowResult(boolean wasFollowing, Boolean ok) {
            if (isDetached() || !isAdded() || isRemoving())
                return;

            followPending = false;
            // The followed publisher's related publishers show under its header (the widget's
            // callback, the related source); once it is no longer followed they go.
            PublisherFollowWidget.SubscriptionCallback related = followWidget.callback;
            if (related != null) {
                if (ok == wasFollowing) {
                    related.onSubscriptionChanged(followWidget, loaded -> { });
                } else {
                    related.onSubscriptionFailed(followWidget, done -> { });
                }
            }
            if (ok) return;

            // following still holds the optimistic value, so !following is the state from before
            // the click.
            updateFollowButton(!following);
            // A failed follow shows video_follow_fail, and a failed unfollow shows
            // video_unfollow_fail.
            Toast.makeText(AppContext.context,
                    wasFollowing ? R.string.video_follow_fail : R.string.video_unfollow_fail,
                    2500).show(false);
        }
    }
}
