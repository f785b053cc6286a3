/*
 * Hosts one inline video: a thumbnail with progress and play icons, an error view, and a player
 * container that a shared VideoPlayer renders into. load stops any video this container had,
 * stores the player, id, outer listener and provider, and configures the player with
 * internalListener. That listener forwards each callback to the outer listener, then switches
 * between thumbnail, video and error by the player state. It also toggles the loading indicator,
 * and posts an auto-play of the provider's next item. Touch handling turns an unmoved tap into a
 * click, and onMeasure can enforce an aspect ratio set through setAspectRatio.
 */
package com.opera.android.recommendations.views;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.opera.android.custom_views.LayoutDirectionFrameLayout;
import com.opera.mini.pro.R;

import unnamed.Activity3;
import unnamed.AdProvider;
import unnamed.AutoPlayNextRunnable;
import androidx.fragment.app.FragmentManager;
import unnamed.MediaItem;
import unnamed.InlineVideoPresenter;
import unnamed.PlayerHandle;
import unnamed.VideoPlayer;

public class NewsVideoContainerView extends LayoutDirectionFrameLayout {

    /**
     * Position of the last ACTION_DOWN; a later move beyond touchSlop on either axis sets moved,
     * which suppresses the click on ACTION_UP.
     */
    public float downX;
    public float downY;
    public float touchSlop;
    public boolean moved;
    /**
     * Ratio kept by onMeasure when a dimension is not EXACTLY; zero in either disables that side
     * of the adjustment.
     */
    public int aspectWidth;
    public int aspectHeight;

    public String videoId;
    public VideoPlayer player;
    public boolean loading;

    public View thumbnailView;
    public View errorView;
    public ViewGroup playerContainer;
    public FragmentManager resourceManager;
    public VideoPlayer.StateListener playerListener;
    public ContainerListener listener;
    public boolean showPlayIcon = true;
    public AdProvider sourceProvider;

    public interface ContainerListener {
        /** The presenter of the row that holds this container. */
        InlineVideoPresenter getPresenter();
    }

    /**
     * Reacts to player states by their ordinal. Ordinal 0 shows the thumbnail without loading, 1
     * and 2 show the thumbnail with loading, and 3 to 5 show the video. Ordinal 6 may start the
     * next item, 7 shows the video or the error, and 8 detaches this container from the player.
     * Any other ordinal only ends loading.
     */
    public final VideoPlayer.StateListener internalListener = new VideoPlayer.StateListener() {

        @Override
        public void onStateChanged(int itemNo, VideoPlayer.PlayerState state,
                                   PlayerHandle.ErrorCause snapshot) {
            if (playerListener != null) {
                playerListener.onStateChanged(itemNo, state, snapshot);
            }

            boolean startLoading = true;
            // startLoading defaults to true, so only ordinals 1 and 2 leave the loading indicator
            // on; every other branch clears it.
            switch (state.ordinal()) {
                case 0:
                    updateVisibility(false, null);
                    startLoading = false;
                    break;
                case 1:
                case 2:
                    updateVisibility(false, null);
                    break;
                case 3:
                case 4:
                case 5:
                    updateVisibility(true, null);
                    startLoading = false;
                    break;
                case 6:
                    // Auto-play only happens while this container still owns the player's current
                    // video, and only if the provider returns a next item. It is posted so it runs
                    // after this callback returns.
                    if (isVideoActive() && sourceProvider != null) {
                        MediaItem nextMediaItem = sourceProvider.getNextItem(videoId);
                        if (nextMediaItem != null) {
                            post(new AutoPlayNextRunnable(NewsVideoContainerView.this,
                                    nextMediaItem));
                        }
                    }
                    startLoading = false;
                    break;
                case 7:
                    updateVisibility(true, snapshot);
                    startLoading = false;
                    break;
                case 8:
                    // Drops the player, id, provider and outer listener, so later isVideoActive
                    // and release calls do nothing for this container until load is called again.
                    playerListener = null;
                    updateVisibility(false, null);
                    player = null;
                    videoId = null;
                    sourceProvider = null;
                    startLoading = false;
                    break;
                default:
                    startLoading = false;
                    break;
            }

            // Only a change in loading touches the views: the progress bar shows while loading,
            // and the play icon is its opposite unless showPlayIcon is false.
            if (loading != startLoading) {
                loading = startLoading;
                View thumbnail = getThumbnailView();
                thumbnail.findViewById(R.id.progress_bar).setVisibility(loading ? View.VISIBLE : View.GONE);
                if (showPlayIcon) {
                    thumbnail.findViewById(R.id.play_icon).setVisibility(loading ? View.GONE : View.VISIBLE);
                }
            }
        }

        @Override
        public void onFullscreenChanged(int itemNo, boolean isFullscreen) {
            if (playerListener != null) {
                playerListener.onFullscreenChanged(itemNo, isFullscreen);
            }
        }

        @Override
        public void onPositionReported(int positionMs) {
            if (playerListener != null) {
                playerListener.onPositionReported(positionMs);
            }
        }
    };

    public NewsVideoContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static boolean isPlaying(NewsVideoContainerView view) {
        return view.isVideoActive();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean consumed = false;
        // A NullPointerException thrown while the children handle the event is swallowed, and the
        // event counts as not consumed.
        try {
            consumed = super.dispatchTouchEvent(ev);
        } catch (NullPointerException e) {
            // Ignore.
        }
        // Click detection runs only for events that the superclass dispatch consumed.
        if (consumed) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_UP: {
                    if (!moved && isClickable()) {
                        performClick();
                    }
                    moved = false;
                    break;
                }
                case MotionEvent.ACTION_DOWN: {
                    downX = ev.getX();
                    downY = ev.getY();
                    moved = false;
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    // process the event only if was not moved before
                    if (!moved) {
                        if (Math.abs(downX - ev.getX()) > touchSlop ||
                                Math.abs(downY - ev.getY()) > touchSlop) {
                            // consider this event as movement
                            moved = true;
                        }
                    }

                    break;
                }
            }
        }
        return consumed;
    }

    /**
     * Classifies direct children by id: the thumbnail, the error message, and any other child,
     * which is taken as the player container. If several children have other ids, the last one
     * wins.
     */
    public final void findChildViews() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getId() == R.id.thumbnail) {
                thumbnailView = child;
            } else if (child.getId() == R.id.error_message) {
                errorView = child;
            } else {
                playerContainer = (ViewGroup) child;
            }
        }
    }

    /**
     * Scales the size in originSpec by numerator / denominator and rounds. For example, AT_MOST
     * 300 with 16/9 gives EXACTLY 533. An UNSPECIFIED spec yields the numerator itself as the
     * size.
     */
    public final int measureAspect(int originSpec, int numerator, int denominator) {
        // Declare the onscreen size of our view, given that it should
        // maintain a certain aspect ratio.
        int aspectMode = MeasureSpec.getMode(originSpec);
        int aspectSize = MeasureSpec.getSize(originSpec);
        if (aspectMode == MeasureSpec.AT_MOST || aspectMode == MeasureSpec.EXACTLY) {
            // If we are at most or exactly the given size, we can just scale our view to fit.
            int target =
                    Math.round((float) aspectSize * numerator / denominator);
            return MeasureSpec.makeMeasureSpec(target, MeasureSpec.EXACTLY);
        } else {
            // If we are unspecified, the numerator itself is used as the size.
            return MeasureSpec.makeMeasureSpec(numerator, MeasureSpec.EXACTLY);
        }
    }

    public final View getThumbnailView() {
        if (thumbnailView == null) {
            findChildViews();
        }
        return thumbnailView;
    }

    public final ViewGroup getContainer() {
        if (playerContainer == null) {
            findChildViews();
        }
        return playerContainer;
    }

    public void load(VideoPlayer player, String videoID, int startPosition,
                     VideoPlayer.StateListener listener, AdProvider provider) {
        // Loading the same id on the same player again is a no-op, which keeps playback from
        // restarting.
        if (this.player == player && videoID.equals(videoId)) {
            return;
        }

        // The previous video is stopped before the fields are overwritten, so its player is told
        // which id to stop.
        if (this.player != null && videoId != null) {
            this.player.stop(videoId);
        }

        videoId = videoID;
        this.player = player;
        this.playerListener = listener;
        sourceProvider = provider;

        // Without an explicit resourceManager, the context must be an Activity3 to supply the
        // fragment manager.
        FragmentManager fm = resourceManager == null
                ? ((Activity3) getContext()).getSupportFragmentManager() : resourceManager;

        ViewGroup container = getContainer();
        this.player.configure(videoId, startPosition, container.getContext(), container,
                fm, this.internalListener);
    }

    /**
     * Requests a new layout only when the ratio actually changes.
     */
    public void setAspectRatio(int w, int h) {
        // pass w and h zero to make controller use up all available space
        if (aspectWidth != w || aspectHeight != h) {
            aspectWidth = w;
            aspectHeight = h;
            requestLayout();
        }
    }

    public final boolean isVideoActive() {
        // Checks the player's current videoId as well, so this becomes false once the player is
        // holding a different id.
        return player != null && player.isPlayerAttached() && videoId != null
                && videoId.equals(player.videoId);
    }

    public final void updateVisibility(boolean showVideo, PlayerHandle.ErrorCause snapshot) {
        if (errorView == null) {
            findChildViews();
        }
        // An internal error overrides everything else: only the error view stays visible, whatever
        // showVideo says.
        if (errorView != null && snapshot == PlayerHandle.ErrorCause.INTERNAL_ERROR) {
            errorView.setVisibility(View.VISIBLE);
            getThumbnailView().setVisibility(View.GONE);
            getContainer().setVisibility(View.GONE);
            return;
        }
        // Returns early when the container is already in the requested state, so the error view is
        // hidden only on an actual switch.
        boolean videoShown = playerContainer.getVisibility() != GONE;
        if (videoShown == showVideo) {
            return;
        }
        getContainer().setVisibility(showVideo ? View.VISIBLE : View.GONE);
        getThumbnailView().setVisibility(showVideo ? View.GONE : View.VISIBLE);
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (listener != null) {
            // Refreshes for a mode change only when nothing is currently playing.
            final InlineVideoPresenter p = listener.getPresenter();
            if (!p.isCurrentlyPlaying()) {
                p.refreshIfModeChanged();
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = widthMeasureSpec;
        int height = heightMeasureSpec;

        // Width follows height only when the width is not fixed. For example, height EXACTLY 300
        // with ratio 16:9 gives width 533.
        if (aspectWidth != 0 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            width = measureAspect(heightMeasureSpec, aspectWidth, aspectHeight);
        }
        if (aspectHeight != 0 && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // Height is derived from the width spec, which may be the one just computed. For
            // example, width EXACTLY 640 with ratio 16:9 gives height round(640 * 9 / 16) = 360.
            height = measureAspect(width, aspectHeight, aspectWidth);
        }

        super.onMeasure(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // clicks are handled in dispatchTouchEvent
        return false;
    }

    /**
     * Stops this container's video on its player but keeps the references; the player's state
     * callbacks handle any detaching.
     */
    public void release() {
        if (videoId != null && player != null) {
            player.stop(videoId);
        }
    }
}
