/*
 * Shows a reader-mode prompt (icons, label and button) as the content of a LoadingView, and fades
 * it away on request. attach inflates the layout once and adds it to the parent. show resets the
 * alphas and records the time. hide either clears the view at once or runs animateOut, whose fade
 * ends in hideImmediately. Three animator fields hold the running animations; every path cancels
 * and nulls them before starting new ones. Each change of visibility is posted as a
 * VisibilityChangedEvent on the EventBus. show, hide and detach use parent, so attach must run
 * first.
 */
package com.opera.android;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;

import com.opera.mini.pro.R;
import com.opera.android.browser.Browser;
import com.opera.android.custom_views.StylingButton;

import unnamed.ReaderModeClickListener;
import unnamed.EventBus;
import unnamed.Interpolators2;

public class ReaderModeLoadingViewContent implements LoadingView.LoadingController {
    public LoadingView parent;
    public View rootView;
    public View iconView;
    public View speedIconView;
    public View labelView;
    public StylingButton readerModeButton;
    public ViewPropertyAnimator alphaAnimator;
    public AnimatorSet scaleAnimatorSet;
    public Animator fadeAnimator;
    public boolean dismissed;
    /**
     * Wall-clock milliseconds of the last show call; animateOut measures the delayed fade's
     * remaining start delay from it.
     */
    public long shownTime;

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public void load(String url, Browser.NavigationSource source) {
    }

    @Override
    public void show(boolean notify) {
        shownTime = System.currentTimeMillis();
        dismissed = false;
        // A pending fade is cancelled first: its end listener hides the view, which the lines
        // below show again.
        cancelFadeAnimator();
        // Both calls are needed: hideImmediately leaves the parent INVISIBLE, and a completed fade
        // leaves its alpha at 0.
        parent.setVisibility(View.VISIBLE);
        parent.setAlpha(1f);
        // The children's alpha is reset as well, so no earlier fade carries over into this
        // showing.
        speedIconView.setAlpha(1f);
        labelView.setAlpha(1f);
        readerModeButton.setAlpha(1f);

        // Posted after the view is made visible and opaque, so listeners see the final state.
        EventBus.dispatchEvent(new VisibilityChangedEvent(true));
    }

    @Override
    public void hide(boolean animate, boolean delayed) {
        // Cancelling an Android animator also runs its end listener, so a pending fade's listener
        // may call hideImmediately just before the direct call here.
        if (!animate) {
            cancelFadeAnimator();
            hideImmediately();
            return;
        }

        animateOut(delayed);
    }

    @Override
    public void attach(LoadingView parent) {
        // The layout is inflated only on the first attach and kept across detach, so later
        // attaches re-add the same views to the new parent. Passing false to inflate leaves the
        // adding to addView below.
        if (rootView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            rootView = inflater.inflate(com.opera.mini.pro.R.layout.loading_view_reader_mode_content, parent, false);
            iconView = rootView.findViewById(R.id.icon);
            speedIconView = rootView.findViewById(com.opera.mini.pro.R.id.icon_speed);
            labelView = rootView.findViewById(com.opera.mini.pro.R.id.label);
            readerModeButton = rootView.findViewById(com.opera.mini.pro.R.id.reader_mode_button);
            readerModeButton.setOnClickListener(new ReaderModeClickListener(this));
        }

        this.parent = parent;
        parent.addView(rootView);
    }

    @Override
    public void detach() {
        // The animators are cancelled while parent is still set: cancelling the fade runs its end
        // listener, which calls hideImmediately and needs parent. Clearing parent first would make
        // that call fail.
        if (alphaAnimator != null) {
            alphaAnimator.cancel();
            alphaAnimator = null;
        }

        if (scaleAnimatorSet != null) {
            scaleAnimatorSet.cancel();
            scaleAnimatorSet = null;
        }

        cancelFadeAnimator();

        parent.removeView(rootView);
        parent = null;
    }

    /**
     * Does nothing when no fade is pending; otherwise cancels it (which runs its end listener) and
     * drops the reference.
     */
    public final void cancelFadeAnimator() {
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
            fadeAnimator = null;
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so the parent keeps its place in layout. It leaves the
     * parent's alpha where the fade put it, and show restores it. The icon's alpha, scale and
     * translation are put back to their rest values so the next showing starts from there.
     */
    public final void hideImmediately() {
        parent.setVisibility(View.INVISIBLE);

        if (scaleAnimatorSet != null) {
            scaleAnimatorSet.cancel();
            scaleAnimatorSet = null;
        }

        if (alphaAnimator != null) {
            alphaAnimator.cancel();
            alphaAnimator = null;
        }

        iconView.setAlpha(1f);
        iconView.setScaleX(1f);
        iconView.setScaleY(1f);
        iconView.setTranslationX(0);
        iconView.setTranslationY(0);

        EventBus.dispatchEvent(new VisibilityChangedEvent(false));
    }

    /**
     * A 200 ms fade of any given view. The animator is kept in no field, so none of the cancel
     * paths in this class reach it.
     */
    public final void fadeOut(View view) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        anim.setDuration(200);
        anim.setInterpolator(Interpolators2.STANDARD);
        anim.start();
    }

    public final void animateOut(boolean delayed) {
        cancelFadeAnimator();
        // When delayed, keep the view shown for at least three seconds in total.
        long delay = delayed ? Math.max(0, 3000 - (System.currentTimeMillis() - shownTime)) : 0;
        // Example for the delay: shown at t=1000, hide called delayed at t=2200 gives 3000 - 1200
        // = 1800 ms of start delay. After 3500 ms shown, max clamps the delay to 0. When not
        // delayed, the fade starts at once and lasts 100 ms.
        fadeAnimator = ObjectAnimator.ofFloat(parent, "alpha", 1f, 0f);
        fadeAnimator.setStartDelay(delay);
        fadeAnimator.setDuration(100);
        fadeAnimator.setInterpolator(Interpolators2.STANDARD);
        // The field is nulled before hideImmediately runs, so a later cancelFadeAnimator does not
        // touch a finished animator. The listener also runs when the fade is cancelled.
        fadeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                fadeAnimator = null;
                hideImmediately();
            }
        });
        fadeAnimator.start();

        // Only when an icon scale animation is already running is it swapped for one that fades
        // the icon out and grows it to 2.5x. Single-value ofFloat starts from each property's
        // current value, so the motion continues without a jump. No duration is set, so the
        // animator default applies.
        if (scaleAnimatorSet != null && scaleAnimatorSet.isStarted()) {
            scaleAnimatorSet.cancel();
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(iconView, "alpha", 0f);
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(iconView, "scaleX", 2.5f);
            ObjectAnimator animator3 = ObjectAnimator.ofFloat(iconView, "scaleY", 2.5f);
            animator1.setInterpolator(Interpolators2.STANDARD);
            animator2.setInterpolator(Interpolators2.STANDARD);
            animator3.setInterpolator(Interpolators2.STANDARD);
            scaleAnimatorSet = new AnimatorSet();
            scaleAnimatorSet.playTogether(animator1, animator2, animator3);
            scaleAnimatorSet.start();
        }
    }

    public static class SwitchToReaderModeEvent {
    }

    /**
     * Posted with true by show and with false by hideImmediately.
     */
    public static class VisibilityChangedEvent {
        public final boolean visible;

        public VisibilityChangedEvent(boolean visible) {
            this.visible = visible;
        }
    }
}
