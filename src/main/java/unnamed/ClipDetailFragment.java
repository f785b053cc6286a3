/*
 * Shows one clip on a detail page: a video player at the top and, below it, a list that the inner
 * ClipLoader builds from the clip's post. The list holds a post header, a tag group, the
 * description with a divider, and a placeholder group that a related-posts request fills in. When
 * slot is set, loadMore builds the list directly from it. When slot is null, loadMore fetches the
 * post by clipId, stores the result in slot, and then sets up the player. The lifecycle methods
 * pair up. onCreate makes the menu labels, onCreateView finds the views, and onViewCreated wires
 * the menu and the player. onResume locks the screen to portrait and watches rotation, and onPause
 * undoes that and releases the players. currentVideo and flag 16 on slot are shared by the
 * playback listener, setActiveVideo and updatePlayback, so that only one video plays at a time.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.opera.android.ShowFragmentOperation;
import com.opera.android.browser.UserAgent;
import com.opera.android.news.social.widget.AspectRatioVideoView;
import com.opera.android.news.social.widget.FeedRecyclerView;
import com.opera.android.news.social.widget.VideoView;
import com.opera.android.recommendations.feedback.InAppropriatePopup;
import com.opera.android.toasts.Toast;
import com.opera.mini.pro.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class ClipDetailFragment extends NewsFeedFragment {
    /**
     * The clip being shown. The constructor sets it, and a successful fetch in loadMore replaces
     * it. Most handlers return early while it is null, because they dereference slot.data.
     */
    public Slot slot;
    /**
     * Post id used to build the request path when the post has to be fetched.
     */
    public String clipId;
    public View menuButton;
    public ListPopupWindow popupMenu;
    public String shareLabel;
    public String reportLabel;
    public String downloadLabel;
    /**
     * Backing list of the popup's ArrayAdapter. The click handler refills it in place, so the
     * adapter created on the first click keeps showing the current labels.
     */
    public List<String> menuItems;
    public AspectRatioVideoView videoView;
    public View toolbar;
    /**
     * The video view that counts as active. Before it is replaced, the previous view is paused, so
     * at most one video plays at a time.
     */
    public VideoView currentVideo;
    public OrientationEventListener orientationListener;
    /**
     * When non-empty, this is sent as original_infra_feedback in the fetch request body.
     */
    public String originalFeedback;
    public final NewsFeedController repository = AppContext.getNewsFacade().getNewsFeed();
    public final boolean enabled = SystemUtils.isYouTubeInstalled();
    /**
     * Target of the Next button on the completion layout. While it is null, that button does
     * nothing.
     */
    public Slot nextClip;
    public ClipLoader loader;
    /**
     * Builds the popup only on the first click. Later clicks reuse it and only re-anchor it and
     * show it again.
     */
    public View.OnClickListener menuClickListener = view -> {
        if (slot == null) return;
        if (view.getId() == R.id.actionbar_menu) {
            menuItems.clear();
            menuItems.add(shareLabel);
            menuItems.add(reportLabel);
            menuItems.add(downloadLabel);
            if (popupMenu == null) {
                ContextThemeWrapper wrapper = new ContextThemeWrapper(view.getContext(),
                        R.style.Social_AppBarOverlay);
                popupMenu = new ListPopupWindow(wrapper);
                ArrayAdapter<String> adapter = new ArrayAdapter<>(
                        wrapper,
                        R.layout.social_holder_popup_item,
                        R.id.social_popup_item,
                        menuItems);
                popupMenu.setAdapter(adapter);
                popupMenu.setModal(true);
                popupMenu.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                int contentWidth = view.getResources()
                        .getDimensionPixelSize(R.dimen.social_popup_content_width);
                popupMenu.setWidth(contentWidth);
                popupMenu.setOnItemClickListener((parent, itemView, position, id) -> {
                    popupMenu.dismiss();
                    // The popup can outlive the fragment's active state, so taps after that are
                    // ignored.
                    if (!isActive()) return;
                    if (slot == null) return;
                    String item = menuItems.get(position);
                    // Items are matched by label text, so if two labels were equal, the earlier
                    // branch would win for both positions.
                    if (TextUtils.isEmpty(item)) return;
                    if (item.equals(shareLabel)) {
                        NotificationHelper.showShareSheet(getContext(), slot, "clip_detail_menu");
                    } else if (item.equals(reportLabel)) {
                        showReportDialog();
                    } else if (item.equals(downloadLabel)) {
                        shareWithPermission();
                    }
                });
            }
            popupMenu.setAnchorView(view);
            popupMenu.show();
        }
    };

    /**
     * Takes the id from the given item and wraps the item in a new Slot, so slot is non-null once
     * construction finishes.
     */
    public ClipDetailFragment(Slot item) {
        this.clipId = item.id;
        this.slot = new Slot(item);
    }

    /**
     * Queues a download of the clip's video URL. The file name comes from the URL, and the display
     * name is the post description with its tags linkified, flattened to text and cut to 128
     * characters.
     */
    public final void shareVideo() {
        Context context = getContext();
        if (slot == null || context == null) return;
        PendingRequests requests = PendingRequests.INSTANCE;
        String url = slot.data.video.url.toString();
        String mime = null;
        String agent = UserAgent.getUserAgent();
        String filename = DownloadUtils.getFileNameFromHeader(mime, url, null);
        // Gives the download a file name even when none can be derived from the URL.
        if (filename == null) {
            filename = "";
        }
        // mime is null at this point, so this flag is false for every entry created here.
        boolean allowCellular = !TextUtils.isEmpty(mime);
        DownloadEntry item = new DownloadEntry(url, filename, null, allowCellular, agent, 0L, null, DownloadUtils.createDownloadFile(filename), null);
        item.initialize();
        CharSequence caption = NotificationHelper.linkifyOperaTags(context,
                slot.data.description, R.style.Social_TextAppearance_TagHighLight, null);
        String text = AppUtils2.ellipsize(caption.toString(), 128);
        item.displayName = text;
        if (requests == null) {
            throw null;
        }
        AppContext.getDownloadManager().addDownload(item, true, null);
        // Persists the entry to the download store only if it already reports completion right
        // after being added.
        if (item.isCompleted()) {
            AppContext.getDownloadManager().downloadStore.persist(item);
        }
        item.setShowInDownloads(true);
    }

    /**
     * Entry point for the download menu item. If storage permission is held, it downloads at once;
     * otherwise it asks for the permission and downloads only if granted, showing a toast if
     * denied.
     */
    public final void shareWithPermission() {
        Context context = getContext();
        if (context == null) return;
        PermissionManager permissions = AppContext.getPermissionManager();
        if (permissions.hasStoragePermission()) {
            shareVideo();
        } else {
            permissions.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    new PermissionCallback() {
                        @Override
                        public void onPermissionResult(boolean granted) {
                            if (!granted) {
                                Toast.makeText(context, R.string.missing_storage_permission)
                                        .show(false);
                                return;
                            }
                            shareVideo();
                        }
                    },
                    R.string.missing_storage_permission);
        }
    }

    /**
     * Creates the loader lazily and reuses it, so the adapter and onPause work on the same item
     * list.
     */
    @Override
    public ClipLoader getItems() {
        if (loader == null) loader = new ClipLoader();
        return loader;
    }

    /**
     * Sizes the player to the video's width and height, shows the thumbnail, and attaches
     * controls. The listener keeps flag 16 and currentVideo in step with playback, and the
     * completion layout offers share, next and replay. Playback is bound only at the end, once the
     * controls exist.
     */
    public final void setupVideoPlayer(Context context) {
        if (slot == null) return;
        Post.Video video = slot.data.video;
        videoView.updateAspectRatio(video.width, video.height, 0.75f);
        videoView.loadImageUrl(slot.data.thumbnail.url);
        NormalVideoControl controls = new NormalVideoControl(context, repository);
        videoView.setController(controls);
        controls.playbackListener = new VideoControl.PlaybackListener() {
            @Override
            public boolean onPlayStarted() {
                // Flag 16 marks the clip as playing, and updatePlayback reads it to choose the
                // enter argument.
                slot.setFlag(16);
                AspectRatioVideoView current = videoView;
                if (currentVideo != current && currentVideo != null) {
                    currentVideo.pause(false);
                }
                currentVideo = current;
                return false;
            }

            @Override
            public boolean onPlayResumed() {
                slot.setFlag(16);
                AspectRatioVideoView current = videoView;
                if (currentVideo != current && currentVideo != null) {
                    currentVideo.pause(false);
                }
                currentVideo = current;
                return false;
            }

            @Override
            public boolean onPlayPaused() {
                slot.clearFlag(16);
                return false;
            }

            @Override
            public boolean onFullscreenRequested() {
                // Opens the clip in a separate full-screen page built from the same slot.
                BaseDialogFragment.showFragment(PageFactory.PageBuilder.create(new PageOptions(slot)));
                return true;
            }
        };
        controls.listener = new VideoControlsListener(toolbar);
        // Each share button clears flag 16 after sharing, and replay sets it again before
        // re-preparing the video.
        controls.inflateCompleteLayout(R.layout.layout_video_normal_complete, completeView -> {
            View whatsApp = completeView.findViewById(R.id.share_to_whatsapp);
            View facebook = completeView.findViewById(R.id.share_to_facebook);
            View moreShare = completeView.findViewById(R.id.share_more);
            moreShare.setOnClickListener(v -> {
                NotificationHelper.shareToSystem(v.getContext(), slot, "clip_detail_video");
                slot.clearFlag(16);
            });
            View nextButton = completeView.findViewById(R.id.next);
            nextButton.setOnClickListener(v -> {
                if (nextClip == null) {
                    return;
                }
                BaseDialogFragment.showFragment(PageFactory.PageBuilder.create(new ClipDetailFragment(nextClip)));
            });
            View replayButton = completeView.findViewById(R.id.replay);
            replayButton.setOnClickListener(v -> {
                slot.setFlag(16);
                videoView.prepare();
                setActiveVideo(videoView);
            });

            // Share buttons for apps that fail the check are hidden, and only the visible ones get
            // click listeners.
            if (!SystemUtils.isWhatsAppEnabled()) {
                whatsApp.setVisibility(View.GONE);
            } else {
                whatsApp.setOnClickListener(v -> {
                    NotificationHelper.shareToWhatsapp(v.getContext(), slot, "clip_detail_video");
                    slot.clearFlag(16);
                });
            }
            if (!SystemUtils.isFacebookEnabled()) {
                facebook.setVisibility(View.GONE);
            } else {
                facebook.setOnClickListener(v -> {
                    NotificationHelper.shareToFacebook(v.getContext(), slot, "clip_detail_video");
                    slot.clearFlag(16);
                });
            }
        }, null);
        // This chained assignment sets the controller's current item and the local post to the
        // same slot data.
        Post post = controls.currentItem = slot.data;
        controls.endTimeText.setText(TimeFormatter.formatSeconds(post.video.duration));
        if (ProxyPresets.enabled) controls.showControls(false);
        videoView.setVolume(1.f);
        updatePlayback();
    }

    /**
     * Starts the slot, binds a player for the video URL with click trigger and detail view mode,
     * and sets normal speed. It passes enter as true only while flag 16 is clear, then makes
     * videoView the active video.
     */
    public final void updatePlayback() {
        slot.start();
        ClipPlayer playback = VideoManager.obtain(getContext(), slot.data.video.url);
        playback.bind(slot, TriggerMode.CLICK, ViewMode.DETAIL);
        playback.setPlaybackSpeed(1.0f);
        boolean enter = !slot.hasFlag(16);
        videoView.setPlayer(VideoManager.obtain(getContext(), slot.data.video.url), true, enter);
        setActiveVideo(videoView);
    }

    /**
     * Passing null pauses any current video and leaves none active. Passing the same view again
     * does nothing apart from the assignment.
     */
    public final void setActiveVideo(VideoView videoView) {
        if (currentVideo != videoView && currentVideo != null) {
            currentVideo.pause(false);
        }
        currentVideo = videoView;
    }

    /**
     * Sends an impression report for the post under the "clip_detail" source, carrying the chosen
     * feedback items and the playback figures, then shows a thank-you toast.
     */
    public void reportClip(long timeOnPage, long totalKeyframesDuration, long videoWatchDuration,
                           String behavior, String videoBehavior, List additionalFeedbackList) {
        AppContext.getNewsFacade().getNewsFeed().reportArticleImpression(
                slot.data,
                additionalFeedbackList,
                timeOnPage,
                "clip_detail",
                totalKeyframesDuration,
                videoWatchDuration,
                behavior,
                videoBehavior);
        Toast.makeText(AppContext.context, R.string.thanks_for_report, 2500)
                .show(false);
    }

    /**
     * Collects playback figures from an existing player, leaving zeros and nulls if there is none.
     * It then picks report reasons and either queues a reason sheet or, with no reasons, hands an
     * empty list straight to the listener.
     */
    public final void showReportDialog() {
        long timeOnPage = 0;
        long totalKeyframesDuration = 0;
        long videoWatchDuration = 0;
        String behavior = null;
        String videoBehavior = null;
        // Uses find rather than obtain, so reporting never creates a player.
        ClipPlayer task = VideoManager.find(getContext(), slot.data.video.url);
        if (task != null) {
            timeOnPage = task.getPlayTime();
            totalKeyframesDuration = task.getDuration();
            videoWatchDuration = slot.getPlayDuration();
            ViewMode event = task.source;
            videoBehavior = event == null ? null : event.label;
            TriggerMode base = task.trigger;
            behavior = base == null ? null : base.value;
        }
        ContentRepository repository = ContentRepository.getInstance();
        ChannelInfo channel = repository.channelInfo;
        List<ContentItem> items = null;
        if (channel != null && channel.reportReasons != null) {
            items = channel.reportReasons.get("video");
            // The "fallback" key is used only when "video" has no entry. If "video" maps to an
            // empty list, the sheet is skipped.
            if (items == null) {
                items = repository.channelInfo.reportReasons.get("fallback");
            }
        }
        ClipReportListener listener = new ClipReportListener(this,
                timeOnPage,
                totalKeyframesDuration,
                videoWatchDuration,
                behavior,
                videoBehavior);
        if (items != null && !items.isEmpty()) {
            UiEventQueue queue = AppUtils.getSheetQueue(getContext());
            BasePopup.Spec dialog = InAppropriatePopup.create(items, listener, R.string.comments_report_abuse);
            // The sheet is queued first and then showNext is called, so it is displayed in queue
            // order.
            queue.queue.offer(SheetRequestController.asSheet(dialog));
            queue.callback.showNext();
        } else {
            listener.onItemsReady(Collections.emptyList());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Activity activity;
        Fragment parent = getParentFragment();
        if (parent != null
                && (activity = parent.getActivity()) != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // The listener is created once and re-enabled on each resume. Turning the device to
        // landscape opens the full-screen page, which is given a close callback.
        if (orientationListener == null) {
            orientationListener = new ScreenRotationListener(getContext()) {
                @Override
                public void onLandscape() {
                    if (slot != null) {
                        BaseDialogFragment.showFragment(PageFactory.PageBuilder.create(new PageOptions(slot,
                                BaseFragment::close)));
                    }
                }
            };
        }
        // On devices that cannot report orientation, the listener stays disabled and rotation
        // opens nothing.
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }
        recyclerView.setSelectionEnabled(true);
        // updatePlayback dereferences slot, so it runs only once a clip is known.
        if (slot == null) return;
        updatePlayback();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        shareLabel = getString(R.string.tooltip_share);
        reportLabel = getString(R.string.comments_report_abuse);
        downloadLabel = getString(R.string.download_button);
        menuItems = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Caps the video height at 35% of the larger screen dimension. For example, on a
        // 2000-pixel-tall screen the player is at most 700 pixels high.
        View mainView = super.onCreateView(inflater, container, savedInstanceState);
        menuButton = mainView.findViewById(R.id.actionbar_menu);
        videoView = mainView.findViewById(R.id.video);
        toolbar = mainView.findViewById(R.id.toolbar);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) videoView.getLayoutParams();
        layoutParams.matchConstraintMaxHeight = (int) (AppUtils2.getLargerScreenDimension() * 0.35f);
        layoutParams.constrainedHeight = true;
        videoView.setLayoutParams(layoutParams);
        return mainView;
    }

    @Override
    public void onDestroyView() {
        // The player is released while the view reference is still valid, and only after that are
        // the fields cleared.
        videoView.release();
        menuButton = null;
        videoView = null;
        toolbar = null;
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        Activity activity;
        Fragment parent = getParentFragment();
        if (parent != null
                && (activity = parent.getActivity()) != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        if (orientationListener != null) orientationListener.disable();
        videoView.release();
        if (slot != null) slot.stop();
        // Pauses the active video, if any, and leaves none active.
        setActiveVideo(null);
        recyclerView.setSelectionEnabled(false);
        VideoManager.releaseAll();
        if (slot != null) slot.reset();
        // Walks the loader's items, so releasable rows let go of their own resources.
        for (TaskBase<?> item : getItems()) {
            if (item instanceof TaskBase.Releasable) {
                ((TaskBase.Releasable) item).release();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        menuButton.setOnClickListener(menuClickListener);
        view.findViewById(R.id.actionbar_arrow).setOnClickListener(v -> close());
        Context context = view.getContext();
        setupVideoPlayer(context);
        recyclerView.setSelectionEnabled(true);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_clip_detail;
    }

    @Override
    public MultiTypeAdapter<TaskBase<?>> createAdapter() {
        return new MultiTypeAdapter<TaskBase<?>>(getItems()) {
            @Override
            public BindableViewHolder<TaskBase<?>> onCreateViewHolder(ViewGroup parent,
                                                                      int viewType) {
                BindableViewHolder<TaskBase<?>> holder = super.onCreateViewHolder(parent,
                        viewType);
                if (holder instanceof HostAwareViewHolder) {
                    HostAwareViewHolder ownerHolder = (HostAwareViewHolder) holder;
                    PageFactory.Host host = ClipDetailFragment.this.host;
                    ownerHolder.setHost(host == null ? null : ((PageFactory.PageBuilder.Wrapper) host).wrapped.getOwner());
                }
                return holder;
            }
        };
    }

    @Override
    public void onItemClick(BindableViewHolder<TaskBase<?>> holder, View v,
                            TaskBase<?> item, String name) {
        switch (name) {
            case "video_play":
                if (v instanceof VideoView) {
                    setActiveVideo((VideoView) v);
                }
                FeedRecyclerView recycler = recyclerView;
                if (recycler == null) return;
                ListDividerDecoration viewHolder = (ListDividerDecoration) holder;
                ListDividerDecoration visibleHolder = recycler.visibleHolder;
                // Stops the previously visible holder before the tapped one starts.
                if (visibleHolder != viewHolder && visibleHolder != null) visibleHolder.tryStop();
                recycler.visibleHolder = viewHolder;
                viewHolder.tryStart();
                break;
            case "jump_board":
                Board board = slot.data.board;
                break;
            case "jump_social_user":
                if (item.getType() == 12293) {
                    User author = ((Post) item.data).author;
                    boolean anonymous = author.anonymous;
                }
                break;
            case "holder":
                if (item.getType() == 12296 && v.getTag() != null) {
                    Slot clip = (Slot) v.getTag();
                    List<Slot> clips = ((ClipListItem) item).data;
                    NewsFeedFragment fragment;
                    // When slide play is off, the next clip opens in another detail fragment. When
                    // cinema is requested, it opens in a feed built from the clip alone. Otherwise
                    // it opens in a feed built from a copy of the related list, starting at the
                    // clip's index.
                    if (!ClipSettings.getInstance().getConfig().slidePlay) {
                        fragment = new ClipDetailFragment(clip);
                    } else if (ClipSettings.getInstance().getConfig().requestCinema) {
                        fragment = new PostFeedFragment(clip, PostFeedFragment.Placement.SLIDE, R.string.up_next);
                    } else {
                        fragment = new PostFeedFragment(clip, new ArrayList<TaskBase<?>>(clips), clips.indexOf(clip), PostFeedFragment.Placement.SLIDE,
                                R.string.up_next);
                    }
                    // Records a click time-on-page for the tapped clip before navigating.
                    AppContext.getNewsFacade().getNewsFeed().reportArticleTimeOnPage(clip, "click", "clip_detail");
                    ShowFragmentOperation.Builder p = ShowFragmentOperation.of(PageFactory.PageBuilder.create(fragment));
                    p.mode = ShowFragmentOperation.Mode.Replace;
                    // Replaces the current page and clears the pages above it, using bottom slide
                    // animations.
                    p.clearTop = true;
                    p.transition = -1;
                    p.enterAnim = R.anim.fragment_bottom_in;
                    p.exitAnim = R.anim.fragment_bottom_out;
                    EventBus.post(p.build());
                }
                break;
        }
        super.onItemClick(holder, v, item, name);
    }

    @Override
    public void registerViewTypes(MultiTypeAdapter<TaskBase<?>> adapter) {
        super.registerViewTypes(adapter);
        adapter.registerFactory(12293, UserClipViewHolder.FACTORY);
        adapter.registerFactory(12294, ClipDescriptionHolder.FACTORY);
        adapter.registerFactory(12296, RelatedPostsHolder.creator);
        adapter.registerFactory(8, PlaceholderGroupViewHolder.FACTORY);
        adapter.registerFactory(6, DividerViewHolder.FACTORY);
        adapter.registerFactory(12297,
                ClipHolderDetailTags.FACTORY);
    }

    public class ClipLoader extends VideoItemList {

        public ClipLoader() {
            new ArrayList<>();
        }

        @Override
        public void bind(TaskBase<VideoInfo> result, ExpandableAdapter.ExpandableAdapterListener callback) {
            callback.onError(-2, "No more data");
        }

        @Override
        public void loadMore(ExpandableAdapter.ExpandableAdapterListener callback) {
            TaskBase<Post> item = slot;
            List<TaskBase<?>> result;
            if (item == null) {
                VideoBackend clipService = repository.videoBackend;
                String postId = clipId;
                String originalFeedback = ClipDetailFragment.this.originalFeedback;
                ContentRequester.Callback requestCallback = new ContentRequester.Callback() {
                    @Override
                    public void onError(ApiError error) {
                        if (callback != null) {
                            callback.onError(error.code, error.message);
                        }
                    }

                    @Override
                    public void onSuccess(Object response) {
                        Post post = (Post) response;
                        // Replaces slot with the fetched post, then registers it and marks it read
                        // before buildItems, which reads slot.
                        ClipDetailFragment.this.slot = new Slot(12289, post.id, post);
                        repository.register(ClipDetailFragment.this.slot.data);
                        repository.markArticleRead(ClipDetailFragment.this.slot.data);
                        Post clip = ClipDetailFragment.this.slot.data;
                        User author = clip.author;
                        List<TaskBase<?>> items = buildItems(clip);
                        if (callback != null) {
                            callback.onItemsLoaded(items);
                        }
                        // The player is set up only if the fragment is still active when the
                        // response arrives.
                        if (ClipDetailFragment.this.isActive()) {
                            setupVideoPlayer(ClipDetailFragment.this.getContext());
                        }
                    }
                };
                if (VideoBackend.canLoad(clipService.config, requestCallback)) {
                    ContentRequester request = clipService.requesterFactory.create(clipService.config, null);
                    if (request.isSettingReady(requestCallback)) {
                        // Appends the id unescaped. For example, id "abc" gives a path ending in
                        // clip/v1/video/posts/abc.
                        Uri.Builder builder = request.buildUri().appendEncodedPath("clip/v1/video/posts/" + postId);
                        JSONObject body = new JSONObject();
                        if (!TextUtils.isEmpty(originalFeedback)) {
                            try {
                                body.put("original_infra_feedback", originalFeedback);
                            } catch (JSONException e) {
                                return;
                            }
                        }
                        request.executor.send(request.buildRequest(builder.build(), body.toString()),
                                new ContentRequester.ParsedResponseHandler<>(new JsonParsers.ObjectParser<>(Post.PARSER), requestCallback),
                                requestCallback);
                    }
                }
            } else {
                Post clip = item.data;
                User author = clip.author;
                result = buildItems(clip);
                // While a view exists, delivery is posted to its message queue rather than made
                // during this call.
                if (ClipDetailFragment.this.getView() != null) {
                    ClipDetailFragment.this.getView().post(() -> callback.onItemsLoaded(result));
                } else {
                    callback.onItemsLoaded(result);
                }
            }
        }

        /**
         * Builds the list in this order: the post header with flag 512 cleared, a tag group when
         * tags exist, and the description with a divider when the description is non-empty. It
         * ends with a group of three type-9 placeholders that loadRelated fills. For example, a
         * post with two tags and a description yields five top-level items.
         */
        public final List<TaskBase<?>> buildItems(Post clip) {
            List<TaskBase<?>> items = new ArrayList<>();
            TaskBase<Post> contentItem = new TaskBase<>(
                    12293,
                    UUID.randomUUID().toString(),
                    clip);
            contentItem.clearFlag(512);
            items.add(contentItem);

            if (clip.tags.size() > 0) {
                List<TaskBase<?>> tagItems = new ArrayList<>();
                for (PostTag tag : clip.tags) {
                    TaskBase<PostTag> titleItem = new TaskBase<>(
                            12298,
                            UUID.randomUUID().toString(),
                            tag);
                    tagItems.add(titleItem);
                }
                items.add(new TaskBase<>(12297, UUID.randomUUID().toString(), tagItems));
            }

            boolean hasDescription = false;
            if (!TextUtils.isEmpty(clip.description)) {
                hasDescription = true;
                TaskBase<String> descriptionItem = new TaskBase<>(
                        12294,
                        UUID.randomUUID().toString(),
                        clip.description);
                items.add(descriptionItem);
            }
            if (hasDescription) {
                items.add(new TaskBase<>(6,
                        UUID.randomUUID().toString(), null));
            }
            TaskBase<?> moreItem = new TaskBase<>(9, UUID.randomUUID().toString(),
                    new Object());
            List<TaskBase<?>> placeholders = new ArrayList<>();
            placeholders.add(moreItem);
            placeholders.add(new TaskBase<>(9, UUID.randomUUID().toString(),
                    new Object()));
            placeholders.add(new TaskBase<>(9, UUID.randomUUID().toString(),
                    new Object()));
            CompositeTask holder = new CompositeTask(8, UUID.randomUUID().toString(), placeholders);
            items.add(holder);
            // Reads the fragment's slot rather than the clip argument, so slot must already be
            // set. onSuccess sets it before calling here.
            Slot current = ClipDetailFragment.this.slot;
            repository.videoBackend.loadRelated(current.id, current.data.requestId, null, new PlaceholderHolderCallback(this, holder));
            return items;
        }
    }
}
