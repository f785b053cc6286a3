/*
 * Shows one video post fullscreen with its author, board, timestamp, and share and replay actions
 * on a completion overlay. onCreateView binds the child views, onViewCreated fills them from the
 * slot and wires the player controller, enterFullscreen obtains a player for the post's URL and
 * attaches it, and onDestroy undoes all of it. Flag 16 on the slot records whether playback was
 * last paused or stopped, and enterFullscreen reads it when attaching the player. Turning to
 * portrait hands the hosting fragment to the optional listener.
 */
package unnamed;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.opera.android.custom_views.AsyncCircleImageView;
import com.opera.android.custom_views.AsyncImageView;
import com.opera.android.news.social.widget.VideoView;
import com.opera.mini.pro.R;

/**
 * Fullscreen page for one video post. It reads a Post from fullscreenState.data, and every
 * cast below fails if the slot holds anything else.
 */
public class PageOptions extends PageFactory {
    /**
     * Null when built with the one-argument constructor; orientation changes then notify no one.
     */
    public final ResultCallback<BaseFragment> listener;

    /**
     * Bound in onCreateView; onViewCreated, enterFullscreen, replay and onDestroy all dereference
     * it, so they rely on onCreateView having run first.
     */
    public VideoView videoView;

    public AsyncCircleImageView userAvatar;
    public AsyncImageView boardHead;
    public TextView userName;
    public TextView userPoint;
    public TextView timeStamp;
    public TextView boardName;

    /**
     * Assigned only when the completion layout's inflate callback runs, not in onCreateView.
     */
    public View shareToWhatsappView;
    public View shareToFacebookView;

    /**
     * Built through the Slot(Slot) constructor, so every later flag change, activate, deactivate
     * and recycle goes to this new instance rather than to the object the caller passed.
     */
    public Slot fullscreenState;

    public PageOptions(Slot state) {
        fullscreenState = new Slot(state);
        listener = null;
    }

    public PageOptions(Slot state, ResultCallback<BaseFragment> listener) {
        fullscreenState = new Slot(state);
        this.listener = listener;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        viewCreated = true;

        // player
        final NormalVideoControl controller = new FullscreenGlyphView(getContext(), AppContext.getNewsFacade().getFeedController());
        // Sets the controller's current item and keeps a local reference; the end-time label shows
        // the video's duration in seconds as formatted by TimeFormatter.
        Post post = controller.currentItem = fullscreenState.data;
        controller.endTimeText.setText(TimeFormatter.formatSeconds(post.video.duration));

        // The overlay starts hidden; the WhatsApp and Facebook buttons stay hidden when
        // SystemUtils reports that target disabled, and all three share buttons send the slot with
        // the fullscreen_video_play source tag.
        controller.inflateCompleteLayout(R.layout.layout_video_lite_complete, root -> {
            shareToWhatsappView = root.findViewById(R.id.share_to_whatsapp);
            shareToWhatsappView.setOnClickListener(v -> NotificationHelper.shareToWhatsapp(getContext(), fullscreenState, "fullscreen_video_play"));
            shareToFacebookView = root.findViewById(R.id.share_to_facebook);
            shareToFacebookView.setOnClickListener(v -> NotificationHelper.shareToFacebook(getContext(), fullscreenState, "fullscreen_video_play"));
            root.findViewById(R.id.share_more).setOnClickListener(v -> NotificationHelper.shareToSystem(getContext(), fullscreenState, "fullscreen_video_play"));
            // Replay re-prepares the same VideoView instead of obtaining a new player.
            root.findViewById(R.id.replay).setOnClickListener(v -> videoView.prepare());

            root.setVisibility(View.GONE);

            if (!SystemUtils.isWhatsAppEnabled()) {
                shareToWhatsappView.setVisibility(View.GONE);
            }
            if (!SystemUtils.isFacebookEnabled()) {
                shareToFacebookView.setVisibility(View.GONE);
            }
        }, null);

        // Paused and stopped both set flag 16 and started clears it, so the flag reflects whether
        // playback was last halted when enterFullscreen runs again.
        controller.eventListener = new PlayerControls.Listener() {

            @Override
            public boolean onPaused() {
                fullscreenState.addFlag(16);
                return false;
            }

            @Override
            public boolean onStopped() {
                fullscreenState.addFlag(16);
                return false;
            }

            @Override
            public boolean onStarted() {
                fullscreenState.removeFlag(16);
                return false;
            }

            @Override
            public boolean onCompleted() {
                // When the page is not visible the completion is left unhandled with false;
                // otherwise closing is posted to the view's message queue rather than run inside
                // the player callback, and true is returned.
                if (!isVisible()) {
                    return false;
                }
                getView().post(PageOptions.this::close);
                return true;
            }
        };
        videoView.setController(controller);

        String thumbUrl = fullscreenState.data.thumbnail.url;
        AsyncImageView coverView = videoView.previewImage;
        // Skipped when the VideoView has no preview image; otherwise the old image is reset before
        // the thumbnail loads so a stale frame is not shown.
        if (coverView != null) {
            coverView.reset();
            videoView.previewImage.loadImage(thumbUrl, 4096, null);
            videoView.previewImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }

        // Reputation shows only for positive points; for 5 points the plural form for 5 is chosen,
        // filled with 5, then joined as count, space, divider_point text, space.
        if (fullscreenState.data.author.points > 0) {
            userPoint.setVisibility(View.VISIBLE);

            String info = String.format(getContext().getResources().getQuantityString(R.plurals.reputation_count, fullscreenState.data.author.points),
                    fullscreenState.data.author.points);
            userPoint.setText(NotificationHelper.joinDirectional(userPoint, info, " ", userPoint.getContext().getString(R.string.divider_point), " "));
        } else {
            userPoint.setVisibility(View.GONE);
        }

        userName.setText(fullscreenState.data.author.name);

        // Board name and icon are optional: a null board leaves both board views untouched, and a
        // board without an icon only skips loading the head image.
        if (fullscreenState.data.board != null) {
            boardName.setText(fullscreenState.data.board.name);
            if (fullscreenState.data.board.icon != null)
                boardHead.load(fullscreenState.data.board.icon.url);
        }

        timeStamp.setText(NotificationHelper.formatElapsedTime(fullscreenState.data.createTime));
        userAvatar.load(fullscreenState.data.author.portrait);

        // The back arrow closes the page the same way a completed video does.
        view.findViewById(R.id.actionbar_arrow).setOnClickListener(v -> close());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the fragment framework attaches the
        // returned view itself.
        View view = inflater.inflate(R.layout.clip_fragment_post_fullscreen, container, false);
        videoView = view.findViewById(R.id.video);
        userAvatar = view.findViewById(R.id.user_avatar);
        boardHead = view.findViewById(R.id.board_head);
        userName = view.findViewById(R.id.user_name);
        userPoint = view.findViewById(R.id.user_point);
        timeStamp = view.findViewById(R.id.time_stamp);
        boardName = view.findViewById(R.id.board_name);
        return view;
    }

    @Override
    public void enterFullscreen() {
        // Activates the slot, locks the status bar to opaque black, and obtains a player for the
        // post's video URL bound in click-triggered fullscreen mode; the last setPlayer argument
        // is true only while flag 16 is clear.
        fullscreenState.activate();
        StatusBarColorManager.lockAndAnimateColor(0xff000000, 0);
        ClipPlayer currentVideo = VideoManager.obtain(getContext(), fullscreenState.data.video.url);
        currentVideo.bind(fullscreenState, TriggerMode.CLICK, ViewMode.FULLSCREEN);
        videoView.setPlayer(currentVideo, true, !fullscreenState.hasFlag(16));
    }

    @Override
    public void onDestroy() {
        // Teardown runs status bar unlock, slot deactivation, view and player release, and
        // recycles the slot last, once nothing here reads its data any more.
        super.onDestroy();
        StatusBarColorManager.unlockAndRefresh(0);
        fullscreenState.deactivate();
        videoView.release();
        VideoManager.releaseAll();
        fullscreenState.recycle();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Without a host nothing is reported; in portrait the host is cast to EntryHost, so any
        // other Host type throws ClassCastException when a listener is set.
        Host host = this.host;
        if (host == null) {
            return;
        }
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (listener != null)
                listener.onResult(((PageFactory.FragmentEntry.EntryHost) host).val$fragment);
        }
    }
}
