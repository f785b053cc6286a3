/*
 * Holds one clip post in a feed list. It finds the video, sound-toggle and tag views, attaches a
 * LiteVideoController whose completion overlay offers share and replay buttons, and binds each
 * post's thumbnail and video source. In compact mode, bind swaps the board views for the post's
 * first tag. setClickListener routes gestures, overlay buttons, tags and the sound toggle to one
 * listener as action strings, and clearClickListener undoes that wiring. shouldDrawDivider obtains
 * a player and sets up autoplay, isSelectable releases it again, and the sound setting is shared
 * through VideoManager.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.custom_views.AsyncImageView;
import com.opera.android.custom_views.StylingImageView;
import com.opera.android.custom_views.StylingTextView;
import com.opera.android.news.social.widget.AspectRatioVideoView;
import com.opera.mini.pro.R;

import java.util.Arrays;
import java.util.List;

/**
 * ClipPostHolder
 */
public class ClipPostHolder extends PostViewHolder {
    /**
     * List holders are built with divider color 0 and both flags false, so compactMode is false
     * for them.
     */
    public static final BindableViewHolder.ViewHolderFactory<ClipPostHolder> FACTORY = (inflater, parent) -> new ClipPostHolder(
            inflater.inflate(R.layout.clip_holder_post, parent, false),
            R.dimen.posts_item_divider,
            0,
            false,
            false
    );

    public final AspectRatioVideoView videoView;
    public final StylingTextView tagLabel;
    public final AsyncImageView tagHead;
    public final StylingTextView tagName;

    public ViewGroup voiceLayout;
    public StylingImageView voiceIcon;
    public StylingImageView noSoundIcon;
    public StylingTextView noSoundText;

    public LiteVideoController videoController;

    /**
     * These four overlay views are assigned in the complete-view callback given to the controller,
     * not by the constructor. setClickListener dereferences them directly, so they hold views only
     * once that callback has run.
     */
    public View shareWhatsappView;
    public View shareFacebookView;
    public View shareMoreView;
    public View replayView;

    public final boolean compactMode;

    public ClipPostHolder(View item, int dividerRes, int dividerColor, boolean isProgressItem, boolean isSingleItem) {
        super(item, dividerRes, dividerColor);
        // Of the two flags, only isSingleItem affects behavior: it turns on the compact branch in
        // bind.
        compactMode = isSingleItem;

        videoView = item.findViewById(R.id.video);
        voiceLayout = item.findViewById(R.id.video_voice_layout);
        voiceIcon = item.findViewById(R.id.video_voice);
        noSoundIcon = item.findViewById(R.id.video_no_sound_icon);
        noSoundText = item.findViewById(R.id.video_no_sound_text);
        tagHead = item.findViewById(R.id.tag_head);
        tagName = item.findViewById(R.id.tag_name);
        tagLabel = item.findViewById(R.id.in);

        videoController = new LiteVideoController(item.getContext());
        // The overlay callback hides the share buttons that SystemUtils reports as disabled and
        // starts the overlay hidden. The second callback goes to onOverlayHidden, which hides the
        // sound toggle.
        videoController.setCompleteView(R.layout.layout_video_lite_complete, (View view) -> {
            shareWhatsappView = view.findViewById(R.id.share_to_whatsapp);
            shareFacebookView = view.findViewById(R.id.share_to_facebook);
            shareMoreView = view.findViewById(R.id.share_more);
            replayView = view.findViewById(R.id.replay);

            if (!SystemUtils.isWhatsAppEnabled()) {
                shareWhatsappView.setVisibility(View.GONE);
            }

            if (!SystemUtils.isFacebookEnabled()) {
                shareFacebookView.setVisibility(View.GONE);
            }

            // hide initially
            view.setVisibility(View.GONE);
        }, view -> onOverlayHidden(view));

        videoView.setController(videoController);
    }

    @Override
    public void bind(TaskBase<Post> task, boolean isSelected) {
        super.bind(task, isSelected);

        // The video is rebound before the compact-mode branch, so every post gets its thumbnail
        // and source whatever the mode.
        bindVideoSource(task.data);

        Post news = task.data;

        if (compactMode) {
            if (boardIcon != null) {
                boardIcon.setVisibility(View.GONE);
            }

            if (boardName != null) {
                boardName.setVisibility(View.GONE);
            }

            // Only the first tag is shown: tags [news, sports] show "news", and an empty list
            // hides all three tag views. Each view is null-checked because findViewById returns
            // null when the layout lacks that id.
            if (news.tags.size() > 0) {
                if (tagHead != null) {
                    tagHead.setVisibility(View.VISIBLE);
                }

                if (tagLabel != null) {
                    tagLabel.setVisibility(View.VISIBLE);
                }

                if (tagName != null) {
                    tagName.setVisibility(View.VISIBLE);
                    tagName.setText(news.tags.get(0).name);
                }
            } else {
                if (tagHead != null) {
                    tagHead.setVisibility(View.GONE);
                }

                if (tagLabel != null) {
                    tagLabel.setVisibility(View.GONE);
                }

                if (tagName != null) {
                    tagName.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void setClickListener(BindableViewHolder.ViewHolderListener<TaskBase<Post>> listener) {
        super.setClickListener(listener);
        BindableViewHolder.ViewHolderListener<TaskBase<Post>> clickListener = listener;

        // Taps and double taps on the video report the video view as the source, with actions
        // "holder" and "double_click". Both return true to consume the gesture.
        videoController.gestureListener = new GestureHandler.GestureListener() {
            @Override
            public boolean onTap() {
                clickListener.onClick(ClipPostHolder.this, videoView, item, "holder");
                return true;
            }

            @Override
            public boolean onDoubleTap() {
                clickListener.onClick(ClipPostHolder.this, videoView, item, "double_click");
                return true;
            }
        };

        View.OnClickListener tagClickListener = v -> {
            onTagJumpClicked(clickListener, v);
        };

        shareWhatsappView.setOnClickListener(v -> onWhatsappClicked(clickListener, v));

        shareFacebookView.setOnClickListener(v -> onFacebookClicked(clickListener, v));

        shareMoreView.setOnClickListener(v -> onShareClicked(clickListener, v));

        // Replay shows the sound toggle again, because onOverlayHidden and isSelectable hide it,
        // and prepares the video to play anew.
        replayView.setOnClickListener(v -> {
            voiceLayout.setVisibility(View.VISIBLE);
            videoView.prepare();
        });

        if (tagName != null) {
            tagName.setOnClickListener(tagClickListener);
        }

        if (tagHead != null) {
            tagHead.setOnClickListener(tagClickListener);
        }

        voiceLayout.setOnClickListener(v -> onSoundToggleClicked(clickListener, v));
    }

    @Override
    public void clearClickListener() {
        videoController.gestureListener = null;

        // Arrays.asList accepts null elements and the static helper skips them, so tag views
        // missing from the layout are tolerated here.
        final List<View> views = Arrays.asList(
                shareWhatsappView,
                shareFacebookView,
                shareMoreView,
                replayView,
                tagName,
                tagHead,
                voiceLayout);

        for (View view : views) {
            clearClickListener(view);
        }

        itemView.setOnClickListener(null);
    }

    @Override
    public boolean isSelectable() {
        // Releases the video and hides the sound toggle before answering; the answer itself is
        // always true.
        voiceLayout.setVisibility(View.GONE);
        videoView.release();
        return true;
    }

    @Override
    public boolean shouldDrawDivider() {
        if (videoView != null) {
            // no autoplay on metered connections
            if (AppContext.getConnectivityMonitor().getInfo().isMetered()) {
                return false;
            }

            // The player is looked up by the post's video URL. It is bound in AUTO trigger and
            // LIST view mode only when the item is a Slot; otherwise it is attached unbound.
            ClipPlayer player = VideoManager.obtain(itemView.getContext(), item.data.video.url);

            if (item instanceof Slot) {
                player.bind((Slot) item, TriggerMode.AUTO, ViewMode.LIST);
            }

            videoView.setPlayer(player, false, true);
            // Volume is 1 or 0 depending on the global VideoManager sound flag, the same flag that
            // onSoundToggleClicked flips.
            videoView.setVolume(VideoManager.isSoundOn() ? 1 : 0);

            voiceLayout.setVisibility(View.VISIBLE);
            // Posts without audio show the no-sound icon and text and disable the toggle, so
            // onSoundToggleClicked cannot fire for them. With audio, the glyph mirrors the current
            // sound state.
            if (item.data.video.hasAudio) {
                Drawable icon = GlyphDrawableLoader.loadGlyphDrawable(itemView.getContext(), VideoManager.isSoundOn() ? R.string.glyph_video_voice: R.string.glyph_video_mute);
                voiceIcon.setImageDrawable(icon);

                voiceIcon.setVisibility(View.VISIBLE);
                noSoundText.setVisibility(View.GONE);
                noSoundIcon.setVisibility(View.GONE);

                voiceLayout.setEnabled(true);
            } else {
                voiceIcon.setVisibility(View.GONE);
                noSoundText.setVisibility(View.VISIBLE);
                noSoundIcon.setVisibility(View.VISIBLE);

                voiceLayout.setEnabled(false);
            }

            // True once a player is attached; false on a metered connection or when there is no
            // video view.
            return true;
        }

        return false;
    }

    /* event listener */
    public void onTagJumpClicked(BindableViewHolder.ViewHolderListener<TaskBase<Post>> listener, View v) {
        // Each tag and share handler forwards its clicked view and the bound item with a fixed
        // action string for the listener to dispatch on.
        listener.onClick(this, v, item, "jump_tag");
    }

    public void onWhatsappClicked(BindableViewHolder.ViewHolderListener<TaskBase<Post>> listener, View v) {
        listener.onClick(this, v, item, "whatsapp");
    }

    public void onFacebookClicked(BindableViewHolder.ViewHolderListener<TaskBase<Post>> listener, View v) {
        listener.onClick(this, v, item, "facebook");
    }

    public void onShareClicked(BindableViewHolder.ViewHolderListener<TaskBase<Post>> listener, View v) {
        listener.onClick(this, v, item, "share");
    }

    /**
     * The sound setting is global in VideoManager, so toggling here affects every holder. The
     * volume, icon and reported action are all read back after the flip, so they stay consistent
     * with it.
     */
    public void onSoundToggleClicked(BindableViewHolder.ViewHolderListener<TaskBase<Post>> listener, View v) {
        VideoManager.setSoundOn(!VideoManager.isSoundOn());

        videoView.setVolume(VideoManager.isSoundOn() ? 1 : 0);

        Drawable icon = GlyphDrawableLoader.loadGlyphDrawable(itemView.getContext(), VideoManager.isSoundOn() ? R.string.glyph_video_voice : R.string.glyph_video_mute);
        voiceIcon.setImageDrawable(icon);

        listener.onClick(this, videoView, item, VideoManager.isSoundOn()
                ? "video_open_sound"
                : "video_close_sound");
    }

    public void onOverlayHidden(View view) {
        // Reached through the hide callback passed to the controller in the constructor.
        voiceLayout.setVisibility(View.GONE);
    }

    public void bindVideoSource(Post news) {
        this.videoView.updateAspectRatio(news.video.width, news.video.height, 0.75f);
        this.videoView.loadImageUrl(news.video.thumbnail2.url);

        // The controller's flag is true only when compression is enabled and the connection is
        // metered; compression on an unmetered connection gives false.
        videoController.bind(news, PreferenceStore2.getSettingsManager().isCompressionEnabled()
                && AppContext.getConnectivityMonitor().getInfo().isMetered());
    }

    public static void clearClickListener(View view) {
        if (view != null) {
            view.setOnClickListener(null);
        }
    }
}
