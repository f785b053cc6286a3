/*
 * Feed row that hosts an inline video: the holder hands its container and callbacks to the bound
 * InlineVideoPresenter and takes them back on detach or unbind. bind sizes the container and
 * registers a visibility observer that drives updateViewport, which for live streams queues a load
 * request when the row is fully visible and detaches the player otherwise. While the presenter
 * reports a suspended state the holder stays non-recyclable, and the tracker's mask for the
 * current media id is selected, paused and dropped in step.
 */
package unnamed;

import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.opera.android.recommendations.views.NewsVideoContainerView;
import com.opera.android.startpage.layout.feed_specific.StartPageRecyclerView;
import com.opera.mini.pro.R;

import java.text.NumberFormat;

public class VideoFeedViewHolder extends CountedViewHolder {
  public final ImageView sourceLogo;

  /**
   * Hands the container whatever item is currently bound, cast to the presenter type.
   */
  public final NewsVideoContainerView.ContainerListener videoListener = new NewsVideoContainerView.ContainerListener() {
    @Override
    public InlineVideoPresenter getPresenter() {
      return (InlineVideoPresenter) item;
    }
  };
  public final NewsVideoContainerView videoContainer;
  public final boolean hasMediaControls;
  public final boolean compactMode;
  public final boolean fullscreen;

  public boolean inViewport;
  public boolean bound;
  public boolean suspended;
  public ItemMaskTracker impressionTracker;
  public TextView durationView;
  public BaseGroupItem pendingAction;

  public final Activity2.LoadRequest scrollListener = new Activity2.LoadRequest() {
    @Override
    public void onActivated() {
      ItemMaskTracker tracker = impressionTracker;
      if (tracker != null) {
        String key = getCurrentMediaId();
        // Only a change of media id moves the selection; the previous key's mask is deselected
        // before the current key's mask is selected.
        if (!key.equals(tracker.selectedKey)) {
          String previousKey = tracker.selectedKey;
          if (previousKey != null && tracker.masksByKey.get(previousKey) != null) {
            // The previous key's mask is deselected only if it still has one.
            tracker.masksByKey.get(previousKey).setSelected(false);
          }
          tracker.selectedKey = key;
          MaskGroup mask = tracker.masksByKey.get(key);
          if (mask != null) {
            mask.setSelected(true);
          }
        }
      }
    }

    @Override
    public long getTopPosition() {
      // Fills the shared static rect with this item's bounds and reports its top edge as the
      // request's position.
      getItemRect(FeedItemViewHolder.visibleRect);

      return FeedItemViewHolder.visibleRect.top;
    }

    @Override
    public long getPriority() {
      return LoadRequestDefaults.getPriority(this);
    }

    @Override
    public void startPlayback() {
      if(!suspended) {
        ((InlineVideoPresenter)item).play();
      }
    }

    @Override
    public void onDeactivated() {
    }

    @Override
    public boolean isAvailable() {
      return LoadRequestDefaults.isAvailable(this);
    }
  };

  public final ResultCallback<Boolean> visibilityObserver = new ResultCallback<Boolean>() {
    @Override
    public void onResult(Boolean playingState) {
      // Suspension changes only when the reported state differs; a suspended holder is kept out of
      // recycling so its view is not rebound to another item.
      if (playingState != suspended) {
        suspended = playingState;
        setIsRecyclable(!suspended);
        if (impressionTracker != null) {
          String id = getCurrentMediaId();
          // The pause flag goes only to the mask of the currently selected media id.
          if (id.equals(impressionTracker.selectedKey) && impressionTracker.masksByKey.get(id) != null) {
            impressionTracker.masksByKey.get(id).setPaused(playingState);
          }
        }
      }
    }
  };
  public final WindowVisibilityTracker.IntCallback progressListener = new WindowVisibilityTracker.IntCallback() {
    @Override
    public void onPercentChanged(ListItem2 item, int percent) {
      // Only a fully visible row, 100 percent or more, counts as in the viewport; 99 percent
      // counts as out.
      updateViewport(percent >= 100);
    }
  };
  public VideoPlayer.StateListener dataSource;

  public VideoFeedViewHolder(View itemView, VideoPlayer.StateListener listener, ItemMaskTracker tracker,
                             ViewHolderBase.ItemClickListener itemClickListener, boolean hasMediaControls, boolean compactMode, boolean fullscreen, boolean hasPlayIcon) {
    super(itemView, itemClickListener, true);
    dataSource = listener;
    impressionTracker = tracker;

      durationView = itemView.findViewById(R.id.duration);

    videoContainer = itemView.findViewById(R.id.video_container);
    // Without a play icon the container is told not to show one and any existing icon view in the
    // thumbnail is hidden.
    if (!hasPlayIcon) {
      videoContainer.showPlayIcon = false;
      View playIcon = videoContainer.getThumbnailView().findViewById(R.id.play_icon);
      if (playIcon != null) {
        playIcon.setVisibility(View.GONE);
      }
    }
    this.hasMediaControls = hasMediaControls;
    this.compactMode = compactMode;
    this.fullscreen = fullscreen;

    NumberFormat.getInstance();
    itemView.getContext().getResources().getString(R.string.news_video_view_count).replace("%1$d", "%1$s");
      sourceLogo = itemView.findViewById(R.id.source_logo);

  }

  @Override
  public void onViewAttached() {
    super.onViewAttached();

    // The viewport is recomputed from the current visible percentage on every attach, before the
    // presenter hand-over.
    updateViewport(item.helper.getVisiblePercent() >= 100);

    // bound guards the presenter hand-over so repeated attaches don't redo it; releaseVideo clears
    // it.
    if (!bound) {
      bound = true;

      InlineVideoPresenter presenter = ((InlineVideoPresenter) item);
      presenter.externalListener = dataSource;
      NewsVideoContainerView current = presenter.videoContainer;
      // If the presenter already uses this container, only the playing-state callback is swapped;
      // the previous one receives FALSE first, which for another holder's observer ends its
      // suspended state.
      if (current == videoContainer) {
        ResultCallback<Boolean> previous = presenter.playingState;
        if (previous != visibilityObserver) {
          if (previous != null) {
            previous.onResult(Boolean.FALSE);
          }
          presenter.playingState = visibilityObserver;
        }
      } else {
        // Another container is released only when no player is attached, then the presenter is
        // pointed at this holder's container, fullscreen flag and callback.
        if (current != null && !presenter.player.isPlayerAttached()) {
          presenter.videoContainer.release();
        }
        presenter.videoContainer = videoContainer;
        presenter.fullscreen = fullscreen;
        presenter.playingState = visibilityObserver;
      }
    }
    if (impressionTracker != null) {
      impressionTracker.addHolder(getCurrentMediaId(), this);
    }
  }

  @Override
  public void bind(ListItem2 item) {
    // A group item is remembered as the pending action and its first child is bound in its place;
    // clicks then go to the group.
    if (item instanceof BaseGroupItem) {
      pendingAction = ((BaseGroupItem) item);
      item = ((BaseGroupItem) item).getChild(0);
    }
    super.bind(item);

    InlineVideoPresenter presenter = ((InlineVideoPresenter) this.item);
    // Width is the larger of the player's expanded height and the media width; height comes from
    // clampInt on the media height, the collapsed height and 0.5625 times that width, e.g. width
    // 1280 gives 720 as the last argument.
    videoContainer.setAspectRatio(Math.max(presenter.player.getExpandedHeight(), presenter.mediaItem.width), AppUtils2.clampInt(presenter.mediaItem.height, presenter.player.getCollapsedHeight(), (int) (Math.max(presenter.player.getExpandedHeight(), presenter.mediaItem.width) * 0.5625F)));

    presenter.helper.addPositionObserver(progressListener);
    videoContainer.listener = videoListener;
    videoContainer.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View view) {
        handleClick();
      }
    });

    NotificationHelper.formatDuration(durationView, presenter.mediaItem.duration);

    // The logo is shown with a click binding only when the presenter has a source URL; its size
    // comes from getLogoSize, which returns 0 here.
    if (sourceLogo != null) {
      int size = getLogoSize(sourceLogo);

      String sourceUrl = presenter.getSourceUrl();
      if (sourceUrl != null) {
        sourceLogo.setVisibility(View.VISIBLE);

        NotificationHelper.bindImageWithClick(sourceLogo, sourceUrl, size, presenter);
      } else {
        sourceLogo.setVisibility(View.GONE);
      }
    }
  }

  public int getLogoSize(View view) {
    return 0;
  }

  @Override
  public void onViewDetached() {
    updateViewport(false);

    // A suspended holder keeps its video on detach; otherwise the video is released.
    if (!suspended) {
      releaseVideo();
    }
    if (impressionTracker != null) {
      impressionTracker.removeHolder(getCurrentMediaId(), this);
    }
  }

  @Override
  public void onUnbound() {
    // Releasing the video and removing the progress observer need the bound item, so they run
    // before item is cleared.
    if (item != null) {
      releaseVideo();

      item.helper.observers.remove(progressListener);
      item = null;
    }

    pendingAction = null;
    videoContainer.listener = null;

    super.onUnbound();
  }

  public final void releaseVideo() {
    // Nothing to release unless onViewAttached handed this container to the presenter.
    if (!bound) {
      return;
    }

    if (suspended) {
      suspended = false;
      setIsRecyclable(true);
    }

    InlineVideoPresenter presenter = ((InlineVideoPresenter) item);
    // The presenter is cleared only if it still points at this container, so a holder whose
    // container was replaced leaves the presenter alone; listeners then get a DETACHED state.
    if (presenter.videoContainer == videoContainer) {
      if (!presenter.player.isPlayerAttached()) {
        presenter.videoContainer.release();
      }
      presenter.videoContainer = null;
      presenter.fullscreen = false;
      presenter.playingState = null;
      presenter.externalListener = null;
      presenter.playerListener.onStateChanged(0, VideoPlayer.PlayerState.DETACHED, null);
    }

    VideoPlayer player = videoContainer.player;
    if (player != null) {
      ViewGroup playerContainer = videoContainer.getContainer();
      // The player is released only if it is still mounted in this container's view group.
      if (player.container == playerContainer) {
        player.release();
      }
    }

    bound = false;
  }

  public final void updateViewport(boolean visible) {
    if (!hasMediaControls) {
      return;
    }

    // Repeated reports of the same visibility are ignored, so the loader sees one add or detach
    // per change.
    if (inViewport == visible) {
      return;
    }

    inViewport = visible;
    InlineVideoPresenter presenter = (InlineVideoPresenter) item;
    if(presenter.isLiveStream()) {
      if (inViewport) {
        Activity2.LoadRequest current = presenter.pendingRequest;
        if (current != null) {
          if (current == scrollListener) {
            return;
          }
          presenter.loader.removeRequest(current);
        }
        presenter.pendingRequest = scrollListener;
        presenter.loader.addRequest(scrollListener);
      } else {
        presenter.detachPlayer();
      }
    }
  }

  public final String getCurrentMediaId() {
    return ((BaseMediaPresenter) item).getMediaId();
  }

  @Override
  public String getTitleText() {
    return item.getTitle();
  }

  @Override
  public void handleClick() {
    // In non-fullscreen rows the list first tries to scroll the whole item, then just the video
    // part, below the toolbar; each fallback path scrolls straight to the adapter position.
    if(!fullscreen) {
      final RecyclerView recyclerView = this.recyclerView;
      if (recyclerView instanceof StartPageRecyclerView) {
        StartPageRecyclerView pager = (StartPageRecyclerView) recyclerView;
        int adapterPosition = getBindingAdapterPosition();
        View videoView = videoContainer;
        RecyclerView.LayoutManager manager = pager.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
          LinearLayoutManager layoutManager = (LinearLayoutManager) manager;
          View itemView = layoutManager.findViewByPosition(adapterPosition);
          if (itemView != null) {
            if (!pager.scrollItemBelowToolbar(adapterPosition, itemView.getTop(), itemView.getBottom(), layoutManager, 0)) {
              if (videoView != null && itemView instanceof ViewGroup) {
                Point point = ViewUtils.getLocationRelativeTo(videoView, (ViewGroup) itemView);
                int videoTop = itemView.getTop() + point.y;
                // Video bounds are computed from the row top plus the video's offset inside the
                // row, padded by 2 pixels at the bottom.
                int videoBottom = videoTop + videoView.getHeight() + 2;
                if (!pager.scrollItemBelowToolbar(adapterPosition, videoTop, videoBottom, layoutManager, point.y)) {
                  pager.getLayoutManager().scrollToPosition(adapterPosition);
                }
              } else {
                pager.getLayoutManager().scrollToPosition(adapterPosition);
              }
            }
          } else {
            pager.getLayoutManager().scrollToPosition(adapterPosition);
          }
        } else {
          pager.getLayoutManager().scrollToPosition(adapterPosition);
        }
      } else if (recyclerView != null) {
        recyclerView.getLayoutManager().scrollToPosition(getBindingAdapterPosition());
      }
    }

    // Plain rows play and report the click to the listener; rows bound from a group hand the child
    // to the group instead.
    if (pendingAction == null) {
      ((InlineVideoPresenter) item).play();

      if (clickListener != null && recyclerView != null && item != null) {
        clickListener.onItemAttached(recyclerView, item);
      }
    } else {
      pendingAction.onChildClicked((BaseMediaPresenter) item);
    }
  }
}
