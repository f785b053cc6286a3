/*
 * Drives a clip post's video player, masks and sound toggle as the item becomes active or
 * inactive. setClickListener builds runnables that send named events ("active", "immersive",
 * "effective_play" and others) to the listener, so it must run before shouldDrawDivider runs one
 * of them. shouldDrawDivider binds and starts the shared player, reports "active" at once, posts
 * "immersive" for two seconds later and sets up the sound controls. isSelectable undoes this.
 * removeAllCallbacks cancels posted events whenever the state changes or the item is cleared.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.opera.mini.pro.R;
import androidx.core.content.ContextCompat;

public class ClipHolder extends ClipPostHolder {
    /**
     * Profile-layout factory whose holders have startMuted set to false.
     */
    public static final BindableViewHolder.ViewHolderFactory<ClipHolder> POST_PROFILE =
            (inflater, parent) -> new ClipHolder(inflater.inflate(
                R.layout.clip_holder_post_profile, parent, false),
                R.dimen.social_divider_height, R.color.white_12, false, false);

    /**
     * Same layout, with startMuted set to true, which arms the effective-play timer.
     */
    public static final BindableViewHolder.ViewHolderFactory<ClipHolder> POST_PROFILE_IMMERSIVE =
            (inflater, parent) -> new ClipHolder(inflater.inflate(
                R.layout.clip_holder_post_profile, parent, false),
                R.dimen.social_divider_height, R.color.white_12, false, true);

    /**
     * Both animators stay null when the layout lacks their view.
     */
    public VisibilityAnimator fullMaskAnimator;
    public VisibilityAnimator topMaskAnimator;
    /**
     * The runnables are null until setClickListener runs.
     */
    public Runnable immersiveRunnable;
    public Runnable effectivePlayRunnable;
    public Runnable nonImmersiveRunnable;
    public Runnable activeRunnable;
    public Runnable inactiveRunnable;
    public Runnable showControlsRunnable;
    public boolean startMuted;

    public ClipHolder(View itemView, int dividerHeightRes,
                      int dividerColorRes, boolean singleLine, boolean startMuted) {
        super(itemView, dividerHeightRes, dividerColorRes, singleLine, false);

        VisibilityAnimator.AnimationType animationType = VisibilityAnimator.AnimationType.Alpha;
        // Each animator fades by alpha and exists only if its view is found.
        View maskViewAll = itemView.findViewById(R.id.mask_all);
        if (maskViewAll != null) {
            topMaskAnimator = new VisibilityAnimator(maskViewAll, animationType);
        }

        View maskViewTop = itemView.findViewById(R.id.mask_top);
        if (maskViewTop != null) {
            fullMaskAnimator = new VisibilityAnimator(maskViewTop, animationType);
        }

        // Each tap flips the shared sound setting.
        voiceLayout.setOnClickListener(v -> ClipHolder.this.onMuteClicked(itemView, v));

        this.startMuted = startMuted;
    }

    @Override
    public void setClickListener(final BindableViewHolder.ViewHolderListener<TaskBase<Post>> listener) {
        super.setClickListener(listener);
        showControlsRunnable = () -> notifyNext(listener);
        activeRunnable = () -> notifyActive(listener);
        inactiveRunnable = () -> notifyInactive(listener);
        immersiveRunnable = () -> notifyImmersive(listener);
        nonImmersiveRunnable = () -> notifyNonImmersive(listener);
        effectivePlayRunnable = () -> notifyEffectivePlay(listener);
    }

    @Override
    public void clearClickListener() {
        super.clearClickListener();
    }

    @Override
    public boolean shouldDrawDivider() {
        // Clears delayed events from an earlier activation so they cannot fire during this one.
        removeAllCallbacks();

        activeRunnable.run();
        itemView.postDelayed(immersiveRunnable, 2000);

        // Gets the player keyed by the video URL, and binds it for automatic immersive playback
        // only when the item is a Slot.
        ClipPlayer video = VideoManager.obtain(itemView.getContext(), ((Post) ((TaskBase) item).data).video.url);
        if (item instanceof Slot) {
            video.bind((Slot) item, TriggerMode.AUTO, ViewMode.IMMERSIVE);
        }

        if (startMuted) {
            // If effective play has not been reached yet, the timer is zeroed and restarted now
            // with a 7000 ms limit. Its completion goes through video.notifyCompletion to
            // effectivePlayRunnable. A player that already reached it reports "effective_play" at
            // once.
            if (!video.effectivePlayed) {
                video.playTimer.pendingTime = 0;
                video.playTimer.accumulatedTime = 0;
                long now = video.playTimer.startTime = System.currentTimeMillis();
                video.playTimer.tickTask.lastTime = now;
                video.playTimer.limit = 7000;
                ResultCallback<Void> completion = voidResult -> effectivePlayRunnable.run();
                ResultCallback<Void> stopCallback =
                        voidResult -> video.notifyCompletion(completion, voidResult);
                video.playTimer.completion = stopCallback;
            } else {
                effectivePlayRunnable.run();
            }
        }

        videoView.setPlayer(video, true, true);
        // Volume is 1 or 0 according to the shared sound setting.
        videoView.setVolume(VideoManager.isSoundOn() ? 1.0f : 0.0f);

        voiceLayout.setVisibility(View.VISIBLE);
        // Videos with audio get a toggle whose glyph shows the current sound state. Silent videos
        // show the no-sound text and icon and get a disabled toggle.
        if (((Post) ((TaskBase) item).data).video.hasAudio) {
            int res = VideoManager.isSoundOn() ? R.string.glyph_video_voice : R.string.glyph_video_mute;
            Drawable drawable = GlyphDrawableLoader.loadGlyphDrawable(
                    itemView.getContext(), res);
            voiceIcon.setImageDrawable(drawable);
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
        return true;
    }

    @Override
    public boolean isSelectable() {
        // inactiveRunnable is null if no listener was ever set.
        if (inactiveRunnable != null) {
            inactiveRunnable.run();
        }

        if (fullMaskAnimator != null) {
            removeAllCallbacks();
            fullMaskAnimator.setVisible(false, 300);
        }

        voiceLayout.setVisibility(View.GONE);
        // Uses find rather than obtain, so deactivating never creates a player.
        ClipPlayer video = VideoManager.find(itemView.getContext(), ((Post) ((TaskBase) item).data).video.url);
        if (video != null) {
            // A zero limit and a null completion disarm the timer, so "effective_play" cannot fire
            // after the clip is left.
            video.playTimer.limit = 0;
            video.playTimer.completion = null;
        }
        videoView.release();

        return true;
    }

    @Override
    public void bind(TaskBase<Post> item, boolean foregroundWindow) {
        super.bind(item, foregroundWindow);

        Context context = itemView.getContext();
        // Each view is recolored only when the layout provides it.
        if (tagLabel != null) {
            tagLabel.setTextColor(ContextCompat.getColor(context, R.color.white));
        }
        if (tagName != null) {
            tagName.setTextColor(ContextCompat.getColor(context, R.color.white));
        }
        if (noSoundText != null) {
            noSoundText.setTextColor(ContextCompat.getColor(context, R.color.grey200));
        }
    }

    @Override
    public void onOverlayHidden(View view) {
        // Hides the sound toggle and posts "next" for two seconds after the overlay goes away.
        voiceLayout.setVisibility(View.GONE);
        removeAllCallbacks();
        itemView.postDelayed(showControlsRunnable, 2000);
    }

    @Override
    public void bindVideoSource(Post post) {
        // Sizes the view to the video's width-to-height ratio before loading the thumbnail.
        videoView.updateAspectRatio(post.video.width, post.video.height, 1.0f);
        videoView.loadImageUrl(post.video.thumbnail2.url);

        int duration = post.video.duration;
        videoController.bind(post, false);
    }

    /**
     * Only these five runnables are ever posted to itemView.
     */
    public final void removeAllCallbacks() {
        itemView.removeCallbacks(showControlsRunnable);
        itemView.removeCallbacks(activeRunnable);
        itemView.removeCallbacks(inactiveRunnable);
        itemView.removeCallbacks(immersiveRunnable);
        itemView.removeCallbacks(nonImmersiveRunnable);
    }

    public void onMuteClicked(View itemView, View view) {
        // The singleton is updated only if it exists. Volume and glyph are then read back from
        // VideoManager, so they show the stored state even when no update happened.
        boolean soundOn = !VideoManager.isSoundOn();
        VideoManager manager = VideoManager.instance;
        if (manager != null) {
            manager.soundOn = soundOn;
        }
        videoView.setVolume(VideoManager.isSoundOn() ? 1.0f : 0.0f);
        int res = VideoManager.isSoundOn() ? R.string.glyph_video_voice : R.string.glyph_video_mute;
        Drawable drawable = GlyphDrawableLoader.loadGlyphDrawable(
                itemView.getContext(), res);
        voiceIcon.setImageDrawable(drawable);
    }

    public void notifyNext(BindableViewHolder.ViewHolderListener listener) {
        listener.onClick(this, itemView, (TaskBase) item, "next");
    }

    public void notifyActive(BindableViewHolder.ViewHolderListener listener) {
        listener.onClick(this, itemView, (TaskBase) item, "active");
        // "active" and "inactive" also fade the top mask out or in over 300 ms.
        topMaskAnimator.setVisible(false, 300);
    }

    public void notifyInactive(BindableViewHolder.ViewHolderListener listener) {
        listener.onClick(this, itemView, (TaskBase) item, "inactive");
        topMaskAnimator.setVisible(true, 300);
    }

    public void notifyImmersive(BindableViewHolder.ViewHolderListener listener) {
        listener.onClick(this, itemView, (TaskBase) item, "immersive");
        // The full mask fades in slowly over 2000 ms and fades out in 300 ms.
        fullMaskAnimator.setVisible(true, 2000);
    }

    public void notifyNonImmersive(BindableViewHolder.ViewHolderListener listener) {
        listener.onClick(this, itemView, (TaskBase) item, "non-immersive");
        fullMaskAnimator.setVisible(false, 300);
    }

    public void notifyEffectivePlay(BindableViewHolder.ViewHolderListener listener) {
        listener.onClick(this, itemView, (TaskBase) item, "effective_play");
    }

    @Override
    public void clearItem() {
        // Cancels before clearing so no delayed event runs for a cleared item.
        removeAllCallbacks();
        super.clearItem();
    }
}
