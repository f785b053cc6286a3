/*
 * Compound button that shows one child view per download state and switches between them, with or
 * without animation. State.fromDownload maps a download item to a state. setState picks the child
 * view for that state and enables the button only if the state is in enabledStates. It then either
 * switches visibility at once or plays a hide animation on the old view followed by a show
 * animation on the new one. Paused and Downloading share the progress circle, whose glyph, colours
 * and scale updateProgressCircle sets from the current state.
 */
package com.opera.android.downloads;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import com.opera.android.OperaThemeManager;
import com.opera.android.custom_views.ProgressCircle;
import com.opera.mini.pro.R;

import java.util.EnumSet;
import java.util.Set;

import unnamed.AppContext;
import androidx.core.content.ContextCompat;
import unnamed.DownloadItem;
import unnamed.GlyphDrawableLoader;
import unnamed.Interpolators;
import unnamed.TextBadgeDrawable;

/**
 * A button that visualizes a download's state.
 */
public class MediaDownloadControlButton extends FrameLayout {
    public enum State {
        NotStarted,
        Pending,
        Paused,
        Downloading,
        Downloaded,
        Failed;

        /**
         * Gets a State instance for the specified download.
         */
        public static State fromDownload(DownloadItem download) {
            if (download == null) return NotStarted;

            switch (download.state) {
                case IN_PROGRESS: return Downloading;
                case PAUSED:
                    boolean isPending = !download.confirmed
                            || AppContext.getDownloadManager().isQueued(download)
                            || download.isPausedBySystem();
                    return isPending ? Pending : Paused;
                case FAILED: return Failed;
                case COMPLETED: return download.location.isRoot() ? Downloaded : NotStarted;
            }
            throw new IllegalStateException();
        }
    }

    /**
     * Starts empty, so the button stays disabled and unclickable until setEnabledStates lists the
     * current state.
     */
    public Set<State> enabledStates = EnumSet.noneOf(State.class);
    public State state = State.NotStarted;
    /**
     * The running hide-then-show set, or null when idle; its own end listener clears it.
     */
    public Animator currentAnimator;

    public MediaDownloadControlButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.media_download_control_button, this,
                true);
    }

    public void cancelAnimation() {
        if (currentAnimator != null) currentAnimator.cancel();
    }

    public final Animator createAlphaAnimator(View view, float start, float end) {
        // The start alpha is applied at once, so a view about to fade in is invisible before the
        // first frame. Fades run 250 ms with the default interpolator.
        view.setAlpha(start);

        ValueAnimator animator = ValueAnimator.ofFloat(start, end);
        animator.setDuration(250);
        animator.setInterpolator(Interpolators.DEFAULT);
        animator.addUpdateListener(
                valueAnimator -> view.setAlpha((float) valueAnimator.getAnimatedValue()));
        return animator;
    }

    public final Animator createShowAnimator(View view, State state) {
        // Pending and Downloaded views scale in from zero; every other state fades in.
        return (state == State.Pending || state == State.Downloaded)
                ? createScaleAnimator(view, 0, 1, Interpolators.SHOW)
                : createAlphaAnimator(view, 0, 1);
    }

    public final Animator createHideAnimator(View view, State state) {
        // Only the NotStarted view scales out; other states fade out.
        return (state == State.NotStarted)
                ? createScaleAnimator(view, 1, 0, Interpolators.HIDE)
                : createAlphaAnimator(view, 1, 0);
    }

    public final Animator createScaleAnimator(View view, float start, float end,
            Interpolator interpolator) {
        // As with fades, the start scale is applied at once, and both axes follow the same
        // animated value for 250 ms.
        view.setScaleX(start);
        view.setScaleY(start);

        ValueAnimator animator = ValueAnimator.ofFloat(start, end);
        animator.setDuration(250);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(valueAnimator -> {
            float value = (float) valueAnimator.getAnimatedValue();
            view.setScaleX(value);
            view.setScaleY(value);
        });
        return animator;
    }

    public static void resetViewState(MediaDownloadControlButton button, View view) {
        button.resetTransform(view);
    }

    /**
     * Restores full opacity and unit scale, undoing any partial animation left on the view.
     */
    public final void resetTransform(View view) {
        view.setAlpha(1);
        view.setScaleX(1);
        view.setScaleY(1);
    }

    public void setEnabledStates(Set<State> enabledStates) {
        this.enabledStates = enabledStates;

        // Checks the current state against the new set, so the change takes effect without a state
        // change.
        boolean enabled = enabledStates.contains(state);
        setEnabled(enabled);
        setClickable(enabled);
    }

    /**
     * Passes the value to the circle and sets its paused flag if it is not already set,
     * invalidating only in that case.
     */
    public void setProgress(float progress) {
        ProgressCircle progressCircle = findViewById(R.id.progress_circle);
        progressCircle.setProgress(progress);
        if (!progressCircle.paused) {
            progressCircle.paused = true;
            progressCircle.invalidate();
        }
    }

    public void setState(State state, boolean animate) {
        // Setting the same state again does nothing, even when animate differs.
        if (this.state == state) return;

        State oldState = this.state;
        this.state = state;

        final int newId = getStateViewId(state);
        final int oldId = getStateViewId(oldState);

        // Paused and Downloading use the same view, so switching between them leaves a running
        // animation alone. Otherwise the old set is cancelled, and its end listener clears
        // currentAnimator.
        if (oldId != newId && currentAnimator != null) {
            currentAnimator.cancel();
        }

        boolean enabled = enabledStates.contains(this.state);
        setEnabled(enabled);
        setClickable(enabled);

        if (!animate) {
            // Without animation, each child is shown or hidden directly, and transforms are reset
            // so no half-finished animation state remains.
            for (int i = 0, n = getChildCount(); i < n; i++) {
                View child = getChildAt(i);
                child.setVisibility(child.getId() == newId ? VISIBLE : INVISIBLE);
                resetTransform(child);
            }
            if (newId == R.id.progress_circle) {
                updateProgressCircle();
            }
        } else if (oldId == newId) {
            updateProgressCircle();
        } else {
            final View oldView = findViewById(oldId);
            final View newView = findViewById(newId);

            // The new view is made visible now, but createShowAnimator sets its alpha or scale to
            // 0, so it stays hidden until the hide phase ends.
            newView.setVisibility(VISIBLE);
            resetTransform(newView);

            // Example: going from Downloading to Downloaded fades the circle out over 250 ms, then
            // scales the completed view in over the next 250 ms, 500 ms in all.
            Animator hideAnimator = createHideAnimator(oldView, oldState);
            Animator showAnimator = createShowAnimator(newView, state);

            hideAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    oldView.setVisibility(INVISIBLE);
                    resetViewState(MediaDownloadControlButton.this, oldView);

                    // The circle is updated as the hide ends, so it already has the new state's
                    // look when its show animation starts.
                    if (newId == R.id.progress_circle) updateProgressCircle();
                }
            });

            currentAnimator = new AnimatorSet();
            currentAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    currentAnimator = null;
                }
            });
            ((AnimatorSet) currentAnimator).playSequentially(hideAnimator, showAnimator);
            currentAnimator.start();
        }
    }

    /**
     * Pending gets the pending glyph, the low icon colour for text and a 0.67 scale. Other states
     * get full scale and the high colour, with the download glyph for Paused and the paused glyph
     * otherwise, as for Downloading. The indicator always uses the low icon colour, and progress
     * is drawn in the theme accent colour.
     */
    public final void updateProgressCircle() {
        ProgressCircle progressCircle = findViewById(R.id.progress_circle);
        int pausedIcon, indicatorColor;
        float scale;
        if (state == State.Pending) {
            pausedIcon = R.string.glyph_media_downloads_pending;
            indicatorColor = R.color.theme_icon_color_low;
            scale = 0.67f;
        } else {
            pausedIcon = state == State.Paused ? R.string.glyph_progress_circle_download
                                               : R.string.glyph_progress_circle_paused;
            indicatorColor = R.color.theme_icon_color_high;
            scale = 1;
        }
        TextBadgeDrawable pausedIconDrawable =
                (TextBadgeDrawable) GlyphDrawableLoader.loadGlyphDrawable(getContext(), pausedIcon);
        progressCircle.pausedGlyph = pausedIconDrawable;
        progressCircle.invalidate();

        progressCircle.indicatorColors =
                ContextCompat.getColorStateList(getContext(), R.color.theme_icon_color_low);
        progressCircle.reloadStyles();

        progressCircle.textColors = ContextCompat.getColorStateList(getContext(), indicatorColor);
        progressCircle.reloadStyles();

        int accentColor = OperaThemeManager.accentColor;
        progressCircle.progressColors = null;
        progressCircle.progressColor = accentColor;

        progressCircle.setScaleX(scale);
        progressCircle.setScaleY(scale);
    }

    /**
     * Paused and Downloading share the progress circle; any state outside the switch yields -1,
     * which matches no child.
     */
    public final int getStateViewId(State state) {
        switch (state) {
            case NotStarted:
                return R.id.download;
            case Pending:
                return R.id.pending;
            case Paused:
            case Downloading:
                return R.id.progress_circle;
            case Downloaded:
                return R.id.completed;
            case Failed:
                return R.id.failed;
            default:
                return -1;
        }
    }
}
