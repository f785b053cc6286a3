/*
 * Drives the startup install screen. While installation runs, two stacked loading rows show status
 * messages; on error or success, the code swaps headers, failure views and the logo's colour. The
 * top row shows the current message, the bottom row slides up with showAnimation, and rows leave
 * with hideAnimation. The listener classes and the LoadingAnimationTask posted 2000 ms after
 * progress starts are all handed this animator and its public fields messageIndex,
 * useWelcomeMessage and timerCancelled. showSuccess only records a completion action, which
 * finishTransition runs after hiding the header and the top row. Visibility changes use 750 ms
 * fades, with fade-ins delayed 166 ms.
 */
package com.opera.android.startup.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.opera.mini.pro.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AnimUtils;
import unnamed.AnimationUtils2;
import unnamed.AppUtils;
import unnamed.FloatAnimationListener;
import unnamed.InstallLayoutAnimator;
import unnamed.InstallMessagesAnimationListener;
import unnamed.InstallMessagesHideListener;
import unnamed.InstallStateListener;
import unnamed.LoadingAnimationTask;
import unnamed.MainThread;
import unnamed.ViewScaleAnimation;

public class InstallMessagesLayoutAnimator extends InstallLayoutAnimator {
    public final View rootView;
    public final ImageView logoView;
    public final LogoColorAnimator logoAnimator;
    public final View headerMain;
    public final View subHeader;
    public final View headerFailure;
    public final TextView statusText;
    public final View failureIcon;
    public final View suggestOfaView;
    public final View secondaryView;
    public final LoadingActionView loadingTop;
    public final LoadingActionView loadingBottom;
    public final AnimationSet showAnimation;
    public final AnimationSet hideAnimation;
    public final InstallStateListener stateListener;
    /**
     * Seven status strings, resolved once into messages in the constructor; messageIndex picks the
     * one shown.
     */
    public final List<Integer> messageIds = Arrays.asList(new Integer[] { R.string.configuring_adblocker, R.string.setting_mediadownload, R.string.checking_network, R.string.configuring_datasaving, R.string.connecting_ainews, R.string.preparing_saveoffline, R.string.preparing_nightmode});

    public final List<String> messages;
    public final Runnable autoHideRunnable;

    public String welcomeMessage;


    /**
     * Read from a resource and shared by the show and hide animation sets.
     */
    public int animDuration;
    public int messageIndex = 0;

    /**
     * When set, both loading rows show welcomeMessage with their icon hidden, instead of a status
     * message.
     */
    public boolean useWelcomeMessage;
    /**
     * completionPending, animateOnComplete and completionAction are recorded by showSuccess;
     * finishTransition reads the last two.
     */
    public boolean completionPending;
    /**
     * Set by hideLoadingViews and cleared when progress starts or resumes.
     */
    public boolean timerCancelled;

    public boolean animateOnComplete;
    public Runnable completionAction;

    public InstallMessagesLayoutAnimator(View root, InstallStateListener stateListener, TextView statusText, View secondaryView) {
        super(root, R.id.error_message);
        this.rootView = root;
        this.stateListener = stateListener;
        this.logoView = (ImageView)root.findViewById(R.id.opera_logo);
        this.logoAnimator = new LogoColorAnimator(this.logoView);
        this.statusText = statusText;
        this.failureIcon = root.findViewById(R.id.failure_icon);
        this.suggestOfaView = root.findViewById(R.id.suggest_ofa);
        this.secondaryView = secondaryView;
        this.headerMain = root.findViewById(R.id.header_main);
        this.headerFailure = root.findViewById(R.id.header_failure);
        this.subHeader = root.findViewById(R.id.sub_header);
        this.loadingTop = (LoadingActionView)root.findViewById(R.id.loading_action_top);
        this.loadingBottom = (LoadingActionView)root.findViewById(R.id.loading_action_bottom);
        // The bottom row starts without its done indicator.
        this.loadingBottom.doneBg.setVisibility(View.INVISIBLE);
        this.loadingBottom.doneGlyph.setVisibility(View.INVISIBLE);
        this.loadingTop.loadingAnimation = new ViewScaleAnimation(this.loadingTop.loadingIcon, 0.55F, 0.8F, 300);
        Context context = root.getContext();
        this.animDuration = context.getResources().getInteger(R.integer.loading_actions_anim_durations);
        AnimationSet showSet = new AnimationSet(true);
        float actionHeight = context.getResources().getDimension(R.dimen.loading_action_height);
        // Distance from the bottom action to the top action, in multiples of the action height
        float travel = (context.getResources().getDimension(R.dimen.bottom_loading_action_marginTop) + actionHeight) / actionHeight;
        // Type 1 is RELATIVE_TO_SELF, so the row moves up by travel times its own height. With a
        // 40 px action height and a 20 px margin, travel is 1.5, so the row rises 60 px into the
        // top row's place while fading in from 0.2.
        TranslateAnimation showTranslate = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 0.0F, 1, -travel);
        AlphaAnimation showAlpha = new AlphaAnimation(0.2F, 1.0F);
        showSet.addAnimation(showTranslate);
        showSet.addAnimation(showAlpha);
        showSet.setAnimationListener(new InstallMessagesAnimationListener(this));
        showSet.setInterpolator(new AccelerateDecelerateInterpolator());
        showSet.setDuration((long)this.animDuration);
        this.showAnimation = showSet;
        AnimationSet hideSet = new AnimationSet(true);
        // Hiding moves a row up by one of its own heights while it fades to transparent.
        TranslateAnimation hideTranslate = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 0.0F, 1, -1.0F);
        AlphaAnimation hideAlpha = new AlphaAnimation(1.0F, 0.0F);
        hideSet.addAnimation(hideTranslate);
        hideSet.addAnimation(hideAlpha);
        hideSet.setAnimationListener(new InstallMessagesHideListener(this));
        hideSet.setInterpolator(new AccelerateDecelerateInterpolator());
        hideSet.setDuration((long)this.animDuration);
        this.hideAnimation = hideSet;
        // Posted 2000 ms after showProgress or resume, and removed again by hideLoadingViews.
        this.autoHideRunnable = new LoadingAnimationTask(this);
        // Message texts are fetched from resources once, here, in messageIds order.
        this.messages = AppUtils.mapAll(this.messageIds, (id) -> {
            return context.getResources().getString(id.intValue());
        });
        this.welcomeMessage = context.getResources().getString(R.string.welcome_to_mini);
    }

    @Override
    public void showSuccess(Runnable action, boolean animate) {
        this.completionPending = true;
        this.completionAction = action;
        this.animateOnComplete = animate;
    }

    @Override
    public void hideProgress() {
        this.hideLoadingViews();
    }

    @Override
    public void showError(View.OnClickListener listener, String message, String buttonText, boolean showSuggestOfa, boolean animated) {
        // The error state is applied first without animation, so that the measurement reflects the
        // final error layout.
        this.applyState(listener, message, buttonText, showSuggestOfa, false);
        View root = this.rootView;
        int unspecifiedSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Re-measure at the current width with unconstrained height, to get the height the error
        // layout needs.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getMeasuredWidth(), View.MeasureSpec.EXACTLY), unspecifiedSpec);
        // stateListener must be a StartupLayout, or this cast throws.
        boolean tooTall = root.getMeasuredHeight() > ((StartupLayout)this.stateListener).contentAvailableHeight;
        if(tooTall) {
            // When the error content does not fit, the logo is dropped to make room and the
            // failure icon is not shown; reset makes the logo visible again.
            hideView(this.logoView, false);
        } else {
            // The content fits: reapply with the requested animation and turn the logo to its
            // progress-0 look, either instantly or over 750 ms.
            this.applyState(listener, message, buttonText, showSuggestOfa, animated);
            showView(this.failureIcon, animated);
            if(!animated) {
                this.logoAnimator.setProgress(0.0F);
            } else {
                this.logoAnimator.createProgressAnimator(false).start();
            }
        }

    }

    @Override
    public void setProgress(float progress) {
    }

    @Override
    public void showProgress() {
        this.timerCancelled = false;
        this.showLoadingTop();
        // The auto-hide task runs after 2000 ms unless hideLoadingViews removes it first.
        MainThread.postDelayed(this.autoHideRunnable, 2000L);
    }

    @Override
    public void resume() {
        // Same sequence as showProgress, so resuming restarts the timer from zero.
        this.timerCancelled = false;
        this.showLoadingTop();
        MainThread.postDelayed(this.autoHideRunnable, 2000L);
    }

    @Override
    public void reset() {
        // Restores the normal layout instantly. A visible logo gets its full colour back, and a
        // logo that showError hid is made visible again.
        if(this.secondaryView != null) {
            showView(this.secondaryView, false);
        }

        showView(this.headerMain, false);
        showView(this.subHeader, false);
        hideView(this.failureIcon, false);
        hideView(this.headerFailure, false);
        this.statusText.setVisibility(View.INVISIBLE);
        hideView(this.suggestOfaView, false);
        if(this.logoView.getVisibility() == View.VISIBLE) {
            this.logoAnimator.setProgress(1.0F);
        } else {
            this.logoView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public List<Animator> getTransitionAnimators() {
        // Fade-outs start at once and fade-ins after 166 ms; the caller decides how to start the
        // returned animators.
        ArrayList<Animator> animators = new ArrayList<>();
        animators.add(this.createFadeAnimator(this.failureIcon, false));
        animators.add(this.createFadeAnimator(this.headerFailure, false));
        animators.add(this.createFadeAnimator(this.statusText, false));
        animators.add(this.createFadeAnimator(this.suggestOfaView, false));
        // Header and logo fade back in only when the logo is visible, the same condition
        // reset uses.
        if(this.logoView.getVisibility() == View.VISIBLE) {
            animators.add(this.logoAnimator.createProgressAnimator(true));
            if(this.secondaryView != null) {
                animators.add(this.createFadeAnimator(this.secondaryView, true));
            }

            animators.add(this.createFadeAnimator(this.headerMain, true));
            animators.add(this.createFadeAnimator(this.subHeader, true));
        }

        return animators;
    }

    public static void showBottomMessage(InstallMessagesLayoutAnimator animator) {
        if(animator.useWelcomeMessage) {
            // With the welcome message the icon is hidden, so only the text slides up.
            animator.loadingBottom.iconContainer.setVisibility(View.GONE);
        }

        animator.loadingBottom.setVisibility(View.VISIBLE);
        animator.loadingBottom.messageText.setText(animator.useWelcomeMessage ?animator.welcomeMessage:animator.messages.get(animator.messageIndex));
        animator.loadingBottom.startAnimation(animator.showAnimation);
    }

    public final void showLoadingTop() {
        // The top row uses the same text source as the bottom row: the welcome text or messages at
        // messageIndex.
        this.loadingTop.messageText.setText(this.useWelcomeMessage ?this.welcomeMessage:this.messages.get(this.messageIndex));
        if(this.useWelcomeMessage) {
            this.loadingTop.iconContainer.setVisibility(View.GONE);
        } else {
            LoadingActionView top = this.loadingTop;
            top.loadingIcon.setVisibility(View.VISIBLE);
            top.doneGlyph.setVisibility(View.INVISIBLE);
            FloatAnimationListener animation = top.loadingAnimation;
            // The scale animation starts only if it is not already running, so repeated calls do
            // not restart it.
            if(animation.animator == null) {
                animation.start(animation.duration);
            }
        }

        this.loadingTop.setVisibility(View.VISIBLE);
    }

    public final void hideLoadingViews() {
        // Removing the callback and setting timerCancelled stop the pending cycle; then running
        // animations are cleared and both rows become invisible. hideProgress and onDestroy both
        // route here.
        MainThread.mainHandler.removeCallbacks(this.autoHideRunnable);
        this.timerCancelled = true;
        this.loadingBottom.clearAnimation();
        this.loadingTop.clearAnimation();
        this.loadingTop.loadingAnimation.cancel();
        this.loadingBottom.setVisibility(View.INVISIBLE);
        this.loadingTop.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDestroy() {
        this.hideLoadingViews();
    }

    public void finishTransition() {
        // Fades these views out if showSuccess asked for animation, otherwise hides them at once,
        // then runs the stored action if one was given.
        hideView(this.headerMain, this.animateOnComplete);
        hideView(this.subHeader, this.animateOnComplete);
        hideView(this.loadingTop, this.animateOnComplete);
        if(this.completionAction != null) {
            this.completionAction.run();
        }

    }

    public static void hideView(View view, boolean animated) {
        if(!animated) {
            // An instant hide uses GONE; an animated hide fades over 750 ms with no delay.
            view.setVisibility(View.GONE);
        } else {
            AnimUtils.animateVisibility(view, false, 750, 0);
        }

    }

    public static void showView(View view, boolean animated) {
        if(!animated) {
            // An instant show also resets alpha to 1, in case an earlier fade left the view
            // transparent.
            view.setVisibility(View.VISIBLE);
            view.setAlpha(1.0F);
        } else {
            AnimUtils.animateVisibility(view, true, 750, 166);
        }

    }

    public final Animator createFadeAnimator(View view, boolean fadeIn) {
        // A fade-in first makes the view visible at alpha 0, so it does not appear at full opacity
        // before the 166 ms delay ends.
        if(fadeIn) {
            view.setVisibility(View.VISIBLE);
            view.setAlpha(0.0F);
        }

        return AnimationUtils2.createAlphaAnimator(view, fadeIn?0.0F:1.0F, fadeIn?1.0F:0.0F, 750L, fadeIn ? 166L : 0L);
    }

    /**
     * Switches to the error state: the title and button text are bound, the secondary view and
     * normal headers are hidden, the failure header is shown, and the suggestion view is shown
     * only when requested.
     */
    public final void applyState(View.OnClickListener listener, String title, String buttonText, boolean showSuggestOfa, boolean animated) {
        bindTextView(this.titleView, null, title, animated);
        if(this.secondaryView != null) {
            hideView(this.secondaryView, animated);
        }

        hideView(this.headerMain, animated);
        hideView(this.subHeader, animated);
        showView(this.headerFailure, animated);
        bindTextView(this.statusText, listener, buttonText, animated);
        if(showSuggestOfa) {
            showView(this.suggestOfaView, animated);
        }

    }

    public static class LogoColorAnimator {
        public final ImageView imageView;
        public final ColorMatrix saturationMatrix = new ColorMatrix();
        /**
         * A 4x5 colour matrix in row order: indexes 0, 6 and 12 scale red, green and blue, indexes
         * 4, 9 and 14 are their offsets, and index 18 keeps alpha at 1.
         */
        public final float[] colorValues;
        public final ColorMatrix tempMatrix;

        public LogoColorAnimator(ImageView imageView) {
            this.colorValues = new float[]{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F};
            this.tempMatrix = new ColorMatrix();
            this.imageView = imageView;
            this.colorValues[18] = 1.0F;
        }

        public Animator createProgressAnimator(boolean forward) {
            // Forward runs from 0 to 1 (restoring colour), otherwise from 1 to 0, each over 750
            // ms.
            return ObjectAnimator.ofFloat(this, "progress", new float[]{forward?0.0F:1.0F, forward?1.0F:0.0F}).setDuration(750L);
        }

        @Keep
        public void setProgress(float progress) {
            Drawable drawable = this.imageView.getDrawable();
            // At full progress the filter is removed rather than replaced by an identity matrix.
            if(progress == 1.0F) {
                drawable.setColorFilter(null);
            } else {
                this.saturationMatrix.setSaturation(progress);
                // Progress 0 gives scale 0.5 and offset ceil(127.5) = 128, so each channel becomes
                // c/2 + 128 at zero saturation. Progress 0.5 gives scale 0.75 and offset
                // ceil(63.75) = 64.
                float scale = 1.0F - (1.0F - progress) / 2.0F;
                this.colorValues[0] = this.colorValues[6] = this.colorValues[12] = scale;
                float offset = (float)((int)Math.ceil((double)((0.5F - progress / 2.0F) * 255.0F)));
                this.colorValues[4] = this.colorValues[9] = this.colorValues[14] = offset;
                this.tempMatrix.set(this.colorValues);
                // postConcat applies the scale-and-offset matrix first and the saturation matrix
                // after it.
                this.tempMatrix.postConcat(this.saturationMatrix);
                drawable.setColorFilter(new ColorMatrixColorFilter(this.tempMatrix));
            }

        }
    }
}
