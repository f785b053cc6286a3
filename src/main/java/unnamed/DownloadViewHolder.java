/*
 * Binds one download to a list row and keeps the row current. bind stores the item, refreshes the
 * thumbnail, then sets the status, progress bar, time info and action icon for the item's state.
 * While a download runs, a ValueAnimator serves as a frame clock: each frame eases the shown byte
 * count, at most every 50 ms the status and bar are redrawn, and a posted runnable restarts the
 * clock after each 10 s run. Taps pause, resume, open, retry or play the item, open a popup menu
 * or share it, and a shared interaction gate blocks further taps once one has launched something.
 * A playback callback, created on demand, puts the play position in the status line while a media
 * session plays the item.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.opera.android.custom_views.StylingImageView;
import com.opera.android.custom_views.StylingTextView;
import com.opera.android.downloads.DownloadManager;
import com.opera.android.freemusic.statistics.FreeMusicPlaybackEvent;
import com.opera.mini.pro.R;

import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import androidx.core.content.ContextCompat;

public class DownloadViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
    /**
     * 1000 ms, the period of the playback position refresh.
     */
    public static final int REFRESH_INTERVAL_MS = (int) TimeUnit.SECONDS.toMillis(1);
    public final SelectionTracker selection;
    public final ActionListener actionListener;
    public final LayoutStrategy layoutStrategy;

    /**
     * Checked before row, menu and share taps act, and locked after one of them opens something,
     * so repeated taps are ignored until something else unlocks it.
     */
    public final ActionGate interactionGate;
    public final EmptyHolder emptyHolder = new EmptyHolder();

    public final TextView filenameLabel;
    public final StylingTextView statusLabel;
    public final ProgressBar progressBar;

    public final StylingImageView downloadIcon;
    public final TextView timeInfoLabel;
    public final View timeInfoBullet;

    public final View downloadedMark;
    public final View menuButton;
    public final View shareButton;

    public final StylingImageView actionButton;

    /**
     * Null until bind runs; onClick, onLongClick and bindViewState return early on null, while
     * bindDownload and the update helpers dereference it without a check.
     */
    public DownloadItem download;
    public final ThumbnailLoader thumbnail;
    /**
     * Last applied bar state, which setProgressState compares so that repeat calls do nothing; a
     * fresh holder starts at OFF, so a first setProgressState(OFF) leaves the bar's layout
     * visibility untouched.
     */
    public ProgressState progressState = ProgressState.OFF;

    public final RefreshRunnable refreshRunnable = new RefreshRunnable();

    /**
     * Drives live progress for a running download: the animator's per-frame updates feed the
     * easing and the throttled redraws, and its runnable decides after each run or redraw whether
     * the clock keeps going.
     */
    public class ProgressAnimator implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {

        public class FrameRunnable implements Runnable {
            /**
             * Set when the runnable is queued on the row view and cleared when it runs or when
             * reset removes it, so at most one copy is pending at a time.
             */
            public boolean posted;

            public FrameRunnable() {
            }

            @Override
            public void run() {
                // Cleared first so that the next redraw or animation end may queue the runnable
                // again.
                this.posted = false;
                // If the row is still attached, start restarts the clock, but only when it is
                // stopped and the download is still in progress; when detached, the clock stops
                // and the eased count is dropped so the next run begins from the real count.
                if (ExternalAppChecker.isAttachedToWindow(DownloadViewHolder.this.itemView)) {
                    ProgressAnimator.this.start();
                } else if (ProgressAnimator.this.animator.isStarted()) {
                    ProgressAnimator.this.animator.cancel();
                    ProgressAnimator.this.lastBytes = 0.0d;
                } else {
                    ProgressAnimator.this.lastBytes = 0.0d;
                }
            }
        }

        public final FrameRunnable runnable = new FrameRunnable();
        public final ValueAnimator animator;
        /**
         * Eased byte count shown while downloading; 0 marks it unset, so the next frame copies the
         * real received count instead of easing toward it.
         */
        public double lastBytes = 0;
        /**
         * Animation time of the last redraw; starting at 0 makes the first frame redraw at once.
         */
        public long lastTime = 0;

        public ProgressAnimator() {
            // The 0 to 1 values are never read; the animator only supplies frame callbacks for 10
            // seconds, after which onAnimationEnd queues the runnable to restart it.
            animator = ValueAnimator.ofFloat(0, 1);
            animator.addUpdateListener(this);
            animator.addListener(this);
            animator.setDuration(10000);
        }

        public void start() {
            // Start is skipped while the clock is already running, before any item is bound and
            // when the item is not in progress, so a finished download lets the clock lapse.
            if (!animator.isStarted() && download != null && download.isInProgress()) {
                animator.start();
            }
        }

        @Override // android.animation.Animator.AnimatorListener
        public void onAnimationStart(Animator animation) {
        }

        @Override // android.animation.Animator.AnimatorListener
        public void onAnimationEnd(Animator animation) {
            // ValueAnimator also calls this after a running animator is cancelled, so cancelling
            // queues the runnable too; the posted flag stops it from being queued twice.
            if (!runnable.posted) {
                runnable.posted = true;
                getHolder().itemView.post(runnable);
            }
        }

        @Override // android.animation.Animator.AnimatorListener
        public void onAnimationCancel(Animator animation) {
        }

        @Override // android.animation.Animator.AnimatorListener
        public void onAnimationRepeat(Animator animation) {
        }

        @Override // android.animation.ValueAnimator.AnimatorUpdateListener
        public void onAnimationUpdate(ValueAnimator animation) {
            // Uses the animation clock, so the 50 ms throttle follows frame timing.
            long u = AnimationUtils.currentAnimationTimeMillis();
            long delta = u - this.lastTime;
            long bytes = download.receivedBytes;
            // With no eased value yet, or once the item stops running, the shown count jumps
            // straight to the real count.
            if (this.lastBytes == 0 || !download.isInProgress()) {
                this.lastBytes = (double) bytes;
            } else {
                // Smooth the displayed byte count towards the real one
                double target = (double) bytes;
                double shown = this.lastBytes;
                Double.isNaN(target);
                Double.isNaN(target);
                // Moves a tenth of the remaining gap each frame: shown 1000 and real 2000 give
                // 1100, then 1190, closing in on the real count frame by frame.
                this.lastBytes = shown + ((target - shown) / 10.0d);
            }
            // Redraws at most once per 50 ms, about 20 times a second, while easing still runs
            // every frame.
            if (delta >= 50) {
                this.lastTime = u;
                updateSizeStatus();
                // Passes isInProgress as the flag that allows an indeterminate bar, so a running
                // download with an unknown total shows the sliding segment.
                updateProgress(download.isInProgress());
                // Each redraw also queues the runnable, so a row that has become detached stops
                // its clock at the next run.
                if (!this.runnable.posted) {
                    this.runnable.posted = true;
                    getHolder().itemView.post(this.runnable);
                }
            }
        }

        private DownloadViewHolder getHolder() {
            return DownloadViewHolder.this;
        }
    }

    public final ProgressAnimator progressAnimator = new ProgressAnimator();
    public final ProgressDrawables progressDrawables;
    public PlaybackCallback playbackCallback;

    /**
     * Colour resources for the progress fill while running or paused; OFF hides the bar, and its 0
     * colour is never looked up because setProgressState returns before reading it.
     */
    public enum ProgressState {
        ON(R.color.download_progress_fg),
        ON_PAUSED(R.color.download_progress_fg_paused),
        OFF(0);
        public final int colorResId;

        ProgressState(int colorResId) {
            this.colorResId = colorResId;
        }
    }

    /**
     * Builds the determinate progress drawable: a rounded background under a rounded fill whose
     * width follows the ProgressBar level.
     */
    public static class ProgressDrawables {
        public final LayerDrawable layers;
        public final GradientDrawable progressFill = new GradientDrawable();
        public final GradientDrawable backgroundDrawable;

        public ProgressDrawables(boolean isRtl, Context context) {
            styleDrawable(progressFill, ContextCompat.getColor(context, R.color.download_progress_fg));
            // The ScaleDrawable shows level/10000 of the fill's width, anchored left, or right in
            // RTL layouts; the -1 height scale leaves its height unscaled.
            ScaleDrawable fillScaled = new ScaleDrawable(progressFill, isRtl ? Gravity.RIGHT : Gravity.LEFT, 1, -1);

            backgroundDrawable = new GradientDrawable();
            styleDrawable(backgroundDrawable, ContextCompat.getColor(context, R.color.download_progress_bg));
            // The background goes in first so the fill draws above it.
            layers = createLayers(backgroundDrawable, fillScaled);
        }

        public static LayerDrawable createLayers(Drawable background, Drawable progress) {
            Drawable[] layerList = {background, progress};
            LayerDrawable layers = new LayerDrawable(layerList);
            // These ids let ProgressBar find the layers by role and set the progress level on the
            // fill layer.
            layers.setId(0, android.R.id.background);
            layers.setId(1, android.R.id.progress);
            return layers;
        }

        public static void styleDrawable(GradientDrawable d, int color) {
            d.setShape(GradientDrawable.RECTANGLE);
            // A rectangle with 1 dp corners in the given colour; the determinate and indeterminate
            // layers both use it, so they look alike.
            d.setCornerRadius(AppUtils2.dpToPx(1));
            d.setColor(color);
        }
    }

    // Draws an eighth-wide segment of the gradient, moved across the bounds by the drawable level
    public static class ClippedGradientDrawable extends GradientDrawable {
        public final Rect clipRect = new Rect();
        public final int gravity;

        public ClippedGradientDrawable(int gravity) {
            this.gravity = gravity;
        }

        @Override // android.graphics.drawable.GradientDrawable, android.graphics.drawable.Drawable
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            // A width of 800 gives a 100 px segment and 700 px of travel; level 5000 puts the
            // segment 350 px in from the gravity edge, and level 10000 puts it flush with the far
            // edge.
            int segmentWidth = bounds.width() / 8;
            int h = bounds.height();
            int travel = bounds.width() - segmentWidth;
            int offset = getLevel() * travel / 10000;
            // Gravity.apply places the segment at the gravity edge and shifts it inward by the
            // offset, counted from the right edge for RIGHT gravity, and writes the result into
            // clipRect.
            Gravity.apply(gravity, segmentWidth, h, bounds, offset, 0, clipRect);
            // Empty bounds, or a width under 8 px, give a zero-sized segment and nothing is drawn.
            if (segmentWidth > 0 && h > 0) {
                // The canvas is saved and restored so the clip does not carry into later drawing
                // on it.
                canvas.save();
                canvas.clipRect(clipRect);
                super.draw(canvas);
                canvas.restore();
            }
        }
    }

    public interface ActionListener {
    }

    /**
     * Shows the row icon: the item's own drawable pair when unselected and the loaderConfig pair
     * when selected, switching directly or through a crossfader built on first use.
     */
    public static class ThumbnailLoader {
        /**
         * Pair for the bound item, replaced on each bindDownload; null means no icon.
         */
        public ImageCrossfader.DrawablePair loadRequest;
        /**
         * Crossfader built on the first animated update and reused afterwards; clearThumbnail
         * drops it.
         */
        public ImageCrossfader loader;
        public final ImageView imageView;
        public final ImageCrossfader.DrawablePair loaderConfig;

        public ThumbnailLoader(ImageView imageView, ImageCrossfader.DrawablePair loaderConfig) {
            this.imageView = imageView;
            this.loaderConfig = loaderConfig;
        }

        /**
         * Drops the request and the crossfader and clears the image, so the next animated update
         * builds a new crossfader.
         */
        public void clearThumbnail() {
            loadRequest = null;
            loader = null;
            imageView.setImageDrawable(null);
        }

        /**
         * Unselected: with no request the image and background are cleared, without animation the
         * pair is applied directly, otherwise the crossfader shows its first drawable. Selected:
         * with no request or no animation the selection pair is applied, otherwise the crossfader
         * shows its second drawable.
         */
        public void update(boolean selected, boolean animate) {
            if (!selected) {
                ImageCrossfader.DrawablePair pair = loadRequest;
                if (pair == null) {
                    imageView.setImageDrawable(null);
                    imageView.setBackground(null);
                } else if (!animate) {
                    pair.apply(imageView);
                } else {
                    ImageCrossfader fader = loader;
                    if (fader == null) {
                        fader = new ImageCrossfader(imageView, loadRequest, loaderConfig);
                        loader = fader;
                    }
                    fader.showFirst();
                }
            } else if (loadRequest == null || !animate) {
                loaderConfig.apply(imageView);
            } else {
                ImageCrossfader fader2 = loader;
                if (fader2 == null) {
                    fader2 = new ImageCrossfader(imageView, loadRequest, loaderConfig);
                    loader = fader2;
                }
                fader2.showSecond();
            }
        }
    }

    public class RefreshRunnable implements Runnable {
        public RefreshRunnable() {
        }

        @Override
        public void run() {
            bindDownload();
        }
    }

    public class EmptyHolder {
        public EmptyHolder() {
        }
    }

    /**
     * Follows playback of this row's item through a media session: its updater writes position and
     * duration into the status line, and the normal size status comes back when playback ends.
     */
    public class PlaybackCallback extends MediaSessionHolder.PlaybackCallbackBase {
        /**
         * Read by onClick to choose between pause and play; onPlaybackEnded sets it back to false.
         */
        public boolean playing;
        public int elapsed;

        public PlaybackCallback() {
        }

        @Override
        public void onPlaybackEnded() {
            // Restores the completed-state status: size text, time info and no status drawables,
            // and for audio the time info views are shown again.
            updateStatusText(DownloadUtils.getSizeText(getContext(), download));
            updateTimeInfo();
            statusLabel.setStartEndDrawables(null, null, true);
            if (download.getMediaType() == ContentTypes.ContentType.AUDIO) {
                timeInfoBullet.setVisibility(View.VISIBLE);
                timeInfoLabel.setVisibility(View.VISIBLE);
            }
            // Stops any pending position tick and drops the holder's reference, so the next
            // getPlaybackCallback call builds a fresh callback.
            removeProgressCallbacks();
            playbackCallback = null;
            this.playing = false;
        }

        // Refreshes the position text and reschedules itself for the next whole second
        public final Runnable progressUpdater = new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                DownloadViewHolder.PlaybackCallback.this.updateDurationText();
                // The delay runs to the next whole second of play position: at 2350 ms it waits
                // 650 ms, so the text changes in step with the seconds shown.
                MainThread.postDelayed(this, DownloadViewHolder.REFRESH_INTERVAL_MS - ((int) DownloadViewHolder.PlaybackCallback.this.controller.getPlaybackState().getPosition() % DownloadViewHolder.REFRESH_INTERVAL_MS));
            }
        };

        public final String formatTime(int position, int duration) {
            String fmt = "%s / %s";
            String positionText = TimeFormatter.formatMillis(position);
            // A negative duration shows a dashed placeholder instead of a time.
            String durationText = duration < 0 ? "--:--" : TimeFormatter.formatMillis(duration);
            return String.format(Locale.getDefault(), fmt, positionText, durationText);
        }

        public final void updateDurationText() {
            // A missing duration key reads as 0, so it is formatted as a zero time rather than the
            // placeholder.
            updateStatusText(formatTime((int) this.controller.getPlaybackState().getPosition(),
                    (int) this.controller.getMetadata().getBundle().getLong("android.media.metadata.DURATION", 0)));
        }

        public final void removeProgressCallbacks() {
            // Removes any progressUpdater tick queued on the main handler.
            MainThread.mainHandler.removeCallbacks(this.progressUpdater);
        }
    }

    /**
     * On Android 10 and newer it always returns false; before that the item must be completed and
     * its file present.
     */
    public static boolean isLocallyOpenable(DownloadItem download) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return false;
        }
        if (download.isCompleted() && download.isFileAvailable()) {
            return true;
        }
        return false;
    }

    public static boolean isAvailable(DownloadItem download) {
        return download.isCompleted();
    }

    /**
     * Creates the callback on first use and returns the same one until onPlaybackEnded clears the
     * field.
     */
    public final PlaybackCallback getPlaybackCallback() {
        PlaybackCallback pc = playbackCallback;
        if (pc == null) {
            pc = new PlaybackCallback();
            this.playbackCallback = pc;
        }
        return pc;
    }

    /**
     * Finds the row's child views, wires click handling and builds both progress drawables; the
     * layout must contain every id looked up here.
     */
    public DownloadViewHolder(View itemView, ActionGate interactionGate, SelectionTracker selection, ActionListener actionListener, ImageCrossfader.DrawablePair loadConfig, LayoutStrategy layoutStrategy) {
        super(itemView);
        // Each row gets its own themed background drawable.
        itemView.setBackground(ThemeBackgrounds.create(itemView.getContext()));
        this.interactionGate = interactionGate;
        this.selection = selection;
        this.actionListener = actionListener;
        this.layoutStrategy = layoutStrategy;

        filenameLabel = itemView.findViewById(R.id.label_filename);
        statusLabel = (StylingTextView) itemView.findViewById(R.id.label_status);
        progressBar = itemView.findViewById(R.id.progressbar);

        downloadIcon = itemView.findViewById(R.id.download_icon);
        timeInfoBullet = itemView.findViewById(R.id.label_time_info_bullet);
        timeInfoLabel = itemView.findViewById(R.id.label_time_info);

        downloadedMark = itemView.findViewById(R.id.downloaded_mark);
        menuButton = itemView.findViewById(R.id.download_hamburger);
        shareButton = itemView.findViewById(R.id.share_via_file_sharing);
        actionButton = itemView.findViewById(R.id.download_action);

        itemView.setTag(R.id.viewgroup_divider_before, true);
        itemView.setTag(R.id.viewgroup_divider_after, true);

        // The row, menu, share and icon views all use this holder's onClick, which tells them
        // apart by view id; long presses go to onLongClick.
        itemView.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        downloadIcon.setOnClickListener(this);
        itemView.setOnLongClickListener(this);

        // The download icon is also the thumbnail view, with loadConfig as the pair used for
        // selected rows.
        thumbnail = new ThumbnailLoader(downloadIcon, loadConfig);

        progressDrawables = new ProgressDrawables(ViewUtils.isRtl(itemView), getContext());
        // A max of 10000 matches the drawable level range, so a progress fraction times 10000 is
        // both the bar value and the fill level.
        progressBar.setProgressDrawable(progressDrawables.layers);
        progressBar.setMax(10000);
        // RTL rows anchor the indeterminate segment on the right, matching the determinate fill.
        int gravity = ViewUtils.isRtl(itemView) ? Gravity.RIGHT : Gravity.LEFT;

        int backgroundColor = ContextCompat.getColor(getContext(), R.color.download_progress_bg);
        int progressColor = ContextCompat.getColor(getContext(), R.color.download_progress_fg);

        // A separate background and a ClippedGradientDrawable make up the indeterminate drawable;
        // its colour stays the running colour, because setProgressState only tints the determinate
        // fill.
        GradientDrawable background = new GradientDrawable();
        ProgressDrawables.styleDrawable(background, backgroundColor);
        ClippedGradientDrawable progress = new ClippedGradientDrawable(gravity);
        ProgressDrawables.styleDrawable(progress, progressColor);
        progressBar.setIndeterminateDrawable(ProgressDrawables.createLayers(background, progress));
    }

    public void onDownloadChanged(DownloadItem download) {
        // Compared by identity, so a change refreshes this row only if it is the very object bound
        // here, and the refresh covers only the thumbnail.
        if (this.download == download) {
            bindDownload();
        }
    }

    /**
     * Stores the item, then refreshes the thumbnail and then the state views; bindViewState does
     * nothing while the row is detached.
     */
    public void bind(DownloadItem download) {
        this.download = download;
        bindDownload();
        bindViewState();
    }

    public void unbindRefreshDownloadState() {
        // Cancelling a running clock fires onAnimationEnd, which queues the frame runnable, and if
        // the row is still attached that runnable may start the clock again; reset also removes
        // the runnable.
        progressAnimator.animator.cancel();
    }

    /** The progress clock runs only while the row is on screen. */
    public void updateVisibilityAdapterPosition() {
        // Starting still needs an in-progress item; a cancelled clock also queues the frame
        // runnable, which then finds the row detached.
        if (ExternalAppChecker.isAttachedToWindow(itemView)) {
            progressAnimator.start();
        } else {
            progressAnimator.animator.cancel();
        }
    }

    /** Leaves a detached row with no clock, smoothing or pending frame. */
    public void reset() {
        // Cancel comes first because it queues the runnable through onAnimationEnd; removing the
        // callbacks afterwards drops that copy, and clearing posted lets a later frame queue it
        // again.
        progressAnimator.animator.cancel();
        progressAnimator.lastBytes = 0;
        itemView.removeCallbacks(progressAnimator.runnable);
        progressAnimator.runnable.posted = false;
    }

    public final void setActionIcon(int resId) {
        // Resource id 0 hides the action button; a completed item whose file exists passes it.
        if (resId == 0) {
            actionButton.setVisibility(View.GONE);
            return;
        }
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setImageResource(resId);
    }

    public final void bindDownload() {
        // Builds a fresh icon pair from the item's media type on every call.
        ContentTypes.ContentType ct = download.getMediaType();
        ImageCrossfader.DrawablePair request = new ImageCrossfader.DrawablePair(
                DownloadUtils.getTypeIcon(getContext(), ct),
                DownloadUtils.getCategoryIcon(getContext(), ct)
        );
        ThumbnailLoader loader = this.thumbnail;
        boolean selected = selection.isSelected(this.download.downloadId);
        loader.loadRequest = request;
        // A selected row keeps its selection look; the new pair is only stored for later updates.
        if (!selected) {
            loader.update(false, false);
        }
    }

    /**
     * Sets the text and restores the secondary text colour, which undoes the error colour set for
     * failed items.
     */
    public final void setStatusLabel(String text) {
        updateStatusText(text);
        statusLabel.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.theme_text_secondary));
    }

    public final void setProgressState(ProgressState state) {
        // Repeated states return at once, so frequent rebinds of a running row do not recolour the
        // fill.
        if (this.progressState == state) {
            return;
        }
        this.progressState = state;
        if (state == ProgressState.OFF) {
            progressBar.setVisibility(View.GONE);
            return;
        }
        // Only the determinate fill is recoloured, then the bar is made visible.
        int color = ContextCompat.getColor(getContext(), state.colorResId);
        progressDrawables.progressFill.setColor(color);
        progressBar.setVisibility(View.VISIBLE);
    }

    public final void updateStatusText(String text) {
        // Skips setText when the text is unchanged, which avoids a needless relayout; text must
        // not be null.
        if (text.equals(statusLabel.getText())) {
            return;
        }
        statusLabel.setText(text);
    }

    public final void updateDownloadedMark(boolean shown) {
        long now = System.currentTimeMillis();
        // A completed item without a finish time takes its file's last-modified time as the finish
        // time, once.
        if (download.finishedAt == null && download.state == DownloadItem.DownloadState.COMPLETED) {
            download.finishedAt = new Date(download.location.lastModified());
        }
        // An unfinished item has no finish time, which counts as long ago.
        long recent = download.finishedAt == null ? Long.MAX_VALUE : now - download.finishedAt.getTime();
        // The mark shows only when requested, finished under 60 s ago and not yet opened: finished
        // 30 s ago and unopened shows it, 90 s ago hides it.
        if (shown && recent < 60000) {
            if (!download.opened) {
                downloadedMark.setVisibility(View.VISIBLE);
                return;
            }
        }
        downloadedMark.setVisibility(View.GONE);
    }

    public final void updateTimeInfo() {
        // Items created under a minute ago show the right-now string; older ones get a relative
        // time.
        if (System.currentTimeMillis() - download.creationTime < 60000) {
            timeInfoLabel.setText(itemView.getResources().getString(R.string.right_now));
        } else {
            timeInfoLabel.setText(AppUtils2.relativeTime(new Date(download.creationTime)));
        }
    }

    public final void setTimeInfoVisible(boolean visible) {
        // The label and bullet are shown or hidden together, the text is refreshed only when
        // shown, and the same flag then goes to the downloaded mark.
        if (visible) {
            timeInfoLabel.setVisibility(View.VISIBLE);
            timeInfoBullet.setVisibility(View.VISIBLE);
            updateTimeInfo();
        } else {
            timeInfoLabel.setVisibility(View.GONE);
            timeInfoBullet.setVisibility(View.GONE);
        }
        updateDownloadedMark(visible);
    }

    public final void updateProgress(boolean disableAnimation) {
        // Indeterminate only when the total size is unknown and the caller allows it; paused rows
        // pass false, so they stay determinate.
        boolean indeterminate = !this.download.hasTotalBytes() && disableAnimation;
        progressBar.setIndeterminate(indeterminate);
        if (!indeterminate) {
            // A progress of 0.4237 becomes 4237 of 10000.
            progressBar.setProgress((int) Math.round(this.download.getProgress() * 10000));
        }
    }

    public final void updateSizeStatus() {
        // While running, the eased count drives the text so the number rises gradually; otherwise
        // the real received count is used, and setStatusLabel resets the colour either way.
        setStatusLabel(
                DownloadUtils.buildProgressText(
                        getContext(),
                        download,
                        progressAnimator.getHolder().download.isInProgress() ? (long) progressAnimator.lastBytes : progressAnimator.getHolder().download.receivedBytes
                )
        );
    }

    public void update(boolean isList, boolean selectionChanged) {
        // Refreshes the state views, then the thumbnail, animating the swap when isList is true.
        bindViewState();
        thumbnail.update(selection.isSelected(download.downloadId), isList);
    }

    public final void bindViewState() {
        // Failed and completed rows pass this OFF value to hide the bar.
        ProgressState progressState = ProgressState.OFF;
        // A detached row keeps its old views until a later bind or update finds it attached.
        if (download == null || !ExternalAppChecker.isAttachedToWindow(this.itemView)) {
            return;
        }

        // In multi-select mode the icon, menu and share views stop taking clicks and focus and
        // mirror the row's pressed and selected state, so taps go to the row and toggle selection.
        boolean normalMode = !selection.multiSelectEnabled;
        setClickableFocusable(downloadIcon, normalMode);
        setClickableFocusable(menuButton, normalMode);
        setClickableFocusable(shareButton, normalMode);

        // INVISIBLE keeps the menu's space, so the row's layout does not shift when multi-select
        // toggles.
        menuButton.setVisibility(normalMode ? View.VISIBLE : View.INVISIBLE);
        boolean fileExists = download.isFileAvailable();
        // The share button needs Wi-Fi Direct support, normal mode, a completed item and a present
        // file.
        boolean shareVisible = AppContext.getFileSharer().isWifiDirectSupported() && normalMode && download.isCompleted() && fileExists;
        shareButton.setVisibility(shareVisible ? View.VISIBLE : View.GONE);

        boolean selected = selection.isSelected(download.downloadId);
        itemView.setSelected(selected);

        // start ignores a clock that is already running and any item not in progress, so every
        // rebind may call it.
        progressAnimator.start();

        String status = null;
        // Cases follow the ordinal order of the download state enum, so reordering its constants
        // changes which branch runs; an ordinal outside 0 to 3 only sets the file name.
        switch (download.state.ordinal()) {
            case 0: // downloading
                setTimeInfoVisible(false);
                setActionIcon(R.string.glyph_download_pause);
                setProgressState(ProgressState.ON);
                updateProgress(true);
                updateSizeStatus();
                break;
            case 1: // paused
                int resId;
                int action;
                // A queued item offers prioritising; an auto-resumable one says it is waiting for
                // Wi-Fi or for any network; any other reads paused, and the last two offer start.
                if (AppContext.getDownloadManager().isQueued(download)) {
                    action = R.string.glyph_download_prioritize;
                    resId = R.string.download_status_queued;
                } else if (download.isAutoResumable()) {
                    if (download.wifiOnly) {
                        resId = R.string.download_status_waiting_for_wifi;
                    } else {
                        resId = R.string.download_status_waiting_for_network;
                    }
                    action = R.string.glyph_download_start;
                } else {
                    resId = R.string.download_status_paused;
                    action = R.string.glyph_download_start;
                }
                setTimeInfoVisible(false);
                setProgressState(ProgressState.ON_PAUSED);
                // Paused rows always show a determinate bar, even when the total is unknown.
                updateProgress(false);
                setStatusLabel(getContext().getString(resId));
                setActionIcon(action);
                break;
            case 2: // failed
                // With the partial file present the text explains the failure, using the
                // expired-link title when a retry applies; without the file the text says it is
                // missing.
                if (fileExists) {
                    if (DownloadUtils.shouldRetry(download)) {
                        status = getContext().getString(R.string.download_expired_link_dialog_title);
                    } else {
                        status = DownloadUtils.getErrorText(getContext(),
                                download.getFailureCause());
                    }
                } else {
                    status = getContext().getString(R.string.download_missing_file);
                }
                setTimeInfoVisible(false);
                setProgressState(progressState);
                // updateStatusText keeps the error colour set on the next line, where
                // setStatusLabel would reset it to secondary.
                updateStatusText(status);
                statusLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.theme_error_text_color));
                // A present partial file offers resuming; a missing one offers downloading again.
                setActionIcon(fileExists ? R.string.glyph_download_start :
                        R.string.glyph_download_redownload);
                break;
            case 3: // completed
                if (fileExists) {
                    status = DownloadUtils.getSizeText(getContext(), download);
                } else {
                    status = getContext().getString(R.string.download_missing_file);
                }
                // Recently finished, unopened items whose file exists get the new-download mark.
                updateDownloadedMark(fileExists);
                setProgressState(progressState);
                // With a media session, the status line is left to the playback callback, which
                // shows the play position instead of the size.
                if (!download.hasMediaSession()) {
                    setStatusLabel(status);
                    setTimeInfoVisible(fileExists);
                }
                // A completed item with its file has no action button; a missing file offers a
                // redownload.
                setActionIcon(fileExists ? 0 : R.string.glyph_download_redownload);
                break;
        }

        // Runs for every state, after the state-specific views.
        filenameLabel.setText(download.getFileName());
    }

    @Override
    public void onClick(View view) {
        // Taps before bind are ignored.
        if (download == null) {
            return;
        }

        // In multi-select mode any tap, on the row or a child, toggles selection instead of
        // acting.
        if (selection.multiSelectEnabled) {
            selection.toggle(download.downloadId);
            return;
        }

        switch (view.getId()) {
            case R.id.download_item:
                // Row taps are dropped while the gate is locked.
                if (interactionGate.isLocked()) {
                    return;
                }
                switch (download.state.ordinal()) {
                    // Running items pause; paused items are handed to the download queue to start.
                    case 0:
                        this.download.pause(true);
                        break;
                    case 1:
                        AppContext.getDownloadManager().downloadQueue.tryStart(download, true);
                        break;

                    case 3: {
                        // A completed item whose file is gone is restarted from the beginning.
                        if (!download.isFileAvailable()) {
                            AppContext.getDownloadManager().restart(download);
                            break;
                        }

                        ContentTypes.ContentType contentType = download.getMediaType();
                        boolean isAudio = contentType == ContentTypes.ContentType.AUDIO ||
                                contentType == ContentTypes.ContentType.AUDIO_PLAYLIST;
                        // Audio already tied to a media session toggles play and pause through the
                        // shared player, and only while its browser is connected; otherwise the
                        // tap does nothing.
                        if (isAudio && download.hasMediaSession()) {
                            boolean playing = getPlaybackCallback().playing;
                            MediaPlayerHolder player = MediaPlayerHolder.getInstance();
                            MediaBrowserCompat browser = player.browser;
                            if (browser != null && browser.isConnected()) {
                                if (playing) {
                                    player.controller.getTransportControls().pause();
                                } else {
                                    player.controller.getTransportControls().play();
                                }
                            }
                            return;
                        }

                        DownloadManager dm = AppContext.getDownloadManager();
                        // The gate locks only when opening succeeded; audio then posts the
                        // playback event if it has a track id and attaches the playback callback
                        // so the row can show the position.
                        if (dm.openDownload(download, getContext(), true, false)) {
                            interactionGate.lock();

                            if (isAudio) {
                                String trackId = download.freeMusicSongId;
                                if (trackId != null) {
                                    EventBus.post(new FreeMusicPlaybackEvent(trackId, FreeMusicSource.DOWNLOADS));
                                }
                                download.attachSession(getPlaybackCallback());
                            }
                        }
                        break;
                    }

                    case 2:
                        // Expired links open a dialog carrying the referrer instead of retrying.
                        if (DownloadUtils.shouldRetry(download)) {
                            String referrer = download.getReferer();
                            DownloadExpiredLinkDialogFragment dialogFragment = new DownloadExpiredLinkDialogFragment();

                            Bundle bundle = new Bundle();
                            bundle.putString("referrer", referrer);
                            dialogFragment.setArguments(bundle);
                            dialogFragment.showQueued(getContext());
                            break;
                        }
                        DownloadFileInfo.LinkInfo linkInfo = download.getFailureCause();
                        // A retryable failure cause is cleared first; then a surviving partial
                        // file resumes through the queue, and a missing one restarts the download.
                        if (linkInfo != null && linkInfo.retryable) {
                            download.resetError();
                        }
                        if (download.location.exists()) {
                            AppContext.getDownloadManager().downloadQueue.tryStart(download, true);
                            break;
                        } else {
                            AppContext.getDownloadManager().restart(download);
                        }
                        break;
                }
                return;
            case R.id.download_hamburger: {
                if (interactionGate.isLocked()) {
                    return;
                }
                // actionListener must be the DownloadsAdapter, or this cast throws.
                DownloadsAdapter adapter = (DownloadsAdapter) actionListener;
                DownloadActionHandler2 menuController = adapter.contextMenuController;
                LayoutStrategy strategy = adapter.layoutStrategy;
                // The menu controller is pointed at this row and at the new context menu before
                // the popup is built.
                menuController.mediaState = this;
                DownloadContextMenu menu = new DownloadContextMenu(menuButton.getContext(), this.download, menuController, strategy);
                menuController.controller = menu;
                PopupMenu builder = new PopupMenu(menu.context, menu, menuButton, false);
                builder.addItem(R.string.downloads_ctx_menu_open_with, R.string.glyph_download_context_menu_open_with);
                builder.addItem(R.string.redownload, R.string.glyph_download_context_menu_redownload);
                builder.addItem(R.string.ctx_menu_copy_link, R.string.glyph_download_context_menu_copy);
                builder.addItem(R.string.move_to, R.string.glyph_download_context_menu_move);
                builder.addItem(R.string.tooltip_share, R.string.glyph_download_context_menu_share);
                builder.addItem(R.string.download_remove_from_list, R.string.glyph_download_context_menu_remove);
                builder.addItem(R.string.download_delete_button, R.string.glyph_download_context_menu_delete);
                // The popup does not dismiss itself on selection, and the gate is locked once it
                // is shown.
                builder.options.autoDismiss = false;
                builder.show();
                interactionGate.lock();
                return;
            }
            case R.id.download_icon:
                // Tapping the icon toggles selection directly, without checking the gate.
                selection.toggle(download.downloadId);
                break;
            case R.id.share_via_file_sharing:
                if (interactionGate.isLocked() || download == null) {
                    return;
                }
                DownloadsAdapter shareAdapter = (DownloadsAdapter) actionListener;
                // Only completed items are shared, but the gate is locked either way.
                if (download.isCompleted()) {
                    AppContext.getFileSharer().shareFileWithQr(shareAdapter.listView.getContext(), null, download.location);
                }
                interactionGate.lock();
                break;
            default:
                return;
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // Returns false before bind, so the press is not consumed.
        if (download == null) {
            return false;
        }
        // Returning true consumes the long press, so no click follows.
        selection.toggle(download.downloadId);
        return true;
    }

    public final void setClickableFocusable(View view, boolean enabled) {
        view.setClickable(enabled);
        view.setFocusable(enabled);
        // A disabled child mirrors the row's state, so it highlights with the row rather than on
        // its own.
        view.setDuplicateParentStateEnabled(!enabled);
    }

    public final Context getContext() {
        return this.itemView.getContext();
    }

}
