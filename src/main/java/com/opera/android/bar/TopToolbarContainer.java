/*
 * Slides the browser's top toolbar container in and out and reports each change to the current
 * controller's visibility listener and to the EventBus. setToolbarVisible is the core: it works
 * out the target visibility and Y translation (hidden still leaves the page progress bar peeking),
 * then either applies them at once or runs a ValueAnimator that reports how much of the action bar
 * is visible while it moves. Find mode and the progress bar state feed into that target, so
 * setFindMode and the progress bar shape the next setToolbarVisible call. The bar view must be
 * attached before heights or visibility are set.
 */
package com.opera.android.bar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import com.opera.android.OperaThemeManager;
import com.opera.android.browser.BrowserFindOperation;
import com.opera.android.custom_views.PageLoadingProgressBar;
import com.opera.android.settings.SettingsManager;
import com.opera.mini.pro.R;

import unnamed.ConfigHolder2;
import unnamed.EventBus;
import unnamed.HostState;
import unnamed.PreferenceStore2;
import unnamed.RuntimeMethodAnnotation;
import unnamed.ToolbarState;
import unnamed.TrackInfo;

/**
 * Animates showing and hiding the top toolbar (action bar) of the browser
 * and passes visibility change events to the visibility controller.
 */
public class TopToolbarContainer extends FrameLayout {
    /**
     * Wait before a slide animation starts, in milliseconds.
     */
    private static final int SLIDE_ANIMATION_START_DELAY_MS = 30;
    public final Interpolator defaultInterpolator =
            new AccelerateDecelerateInterpolator();

    public View mBarView;
    public PageLoadingProgressBar mProgressBar;
    public int mActionBarHeight;
    public boolean mInFindMode;
    public boolean mTabBarShown;
    public boolean mFindActive;
    /**
     * Extra pixels added to the hidden translation so more of the container stays on screen while
     * the progress bar shows. The hide offset reports subtract it from the height.
     */
    public int mProgressOffset;
    public ActionBar mActionBar;

    // Target state of the currently running slide animation.
    public boolean mTargetShown;
    public int mTargetTranslationY;

    public ValueAnimator mSlideAnimator;
    public ConfigHolder2 mController;

    // These values override the default animation duration and interpolator when set.
    public int mAnimationDuration = 0;
    public Interpolator mInterpolator = null;


    /**
     * Records whether a find is in progress (any action but CANCEL) and then refreshes
     * ToolbarState the same way refreshToolbarState does.
     */
    public class FindOperationHandler {
        @RuntimeMethodAnnotation
        public void onFindOperation(BrowserFindOperation operation) {
            mFindActive = operation.action
                    != BrowserFindOperation.FindAction.CANCEL;
            boolean enabled = ToolbarState.current.enabled;
            if (enabled) {
                ToolbarState.update(false);
            } else {
                ToolbarState.reset(false);
            }
        }
    }

    public TopToolbarContainer(Context context, AttributeSet attrs) {
        super(context, attrs);    }

    /** The page loading bar under the action bar, in the theme's colours (the current tab's load moves it). */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mProgressBar = findViewById(R.id.progress_bar);
        mProgressBar.setColors(OperaThemeManager.primaryColor, OperaThemeManager.accentColor);
    }

    /**
     * False in find mode, before inflation assigns the progress bar, and while the progress sits
     * at an endpoint.
     */
    public final boolean isProgressBarShown() {
        return (!mInFindMode && mProgressBar != null &&
                !mProgressBar.isProgressAtEndpoint());
    }


    public void resetLayoutHeight() {
        // Checked here because isTabletLayout dereferences the settings manager without a check.
        if (PreferenceStore2.getSettingsManager() == null) {
            throw new NullPointerException();
        }
        mTabBarShown = isTabletLayout();
        int actionBarHeight = getResources().getDimensionPixelSize(R.dimen.action_bar_height);
        // Tablet layout stacks the tab bar under the action bar, e.g. 56 px + 40 px gives a 96 px
        // bar.
        if (mTabBarShown) {
            actionBarHeight += getResources().getDimensionPixelSize(R.dimen.tab_bar_height);
        }
        setActionBarHeight(actionBarHeight);
    }

    /** The stored app layout (a tablet's default) is the tablet one: tab bar, bar buttons, tab menu. */
    public static boolean isTabletLayout() {
        return PreferenceStore2.getSettingsManager().getIntSetting("app_layout") == SettingsManager.AppLayout.TABLET.ordinal();
    }

    /**
     * Completion event. It reaches the listener and the EventBus (Options second flag false) only
     * when a controller and its visibility listener both exist.
     */
    public final void dispatchVisibility(boolean shown, int actionBarHeight) {
        if (mController == null) return;
        if (shown) {
            TrackInfo listener = ((HostState) mController).visibilityListener;
            if (listener != null) {
                listener.onShown(actionBarHeight);
                EventBus.dispatchEvent(new ConfigHolder2.Options(true, false));
            }
        } else {
            TrackInfo listener = ((HostState) mController).visibilityListener;
            if (listener != null) {
                listener.onHidden(actionBarHeight);
                EventBus.dispatchEvent(new ConfigHolder2.Options(false, false));
            }
        }
    }

    /**
     * Start event, paired with dispatchVisibility. Options carries true as its second flag here to
     * mark the start of a change.
     */
    public final void dispatchAnimationEvent(boolean shown, int actionBarHeight,
                                        boolean immediate, TrackInfo.TrackInfoEntry source) {
        if (mController == null) return;
        if (shown) {
            TrackInfo listener = ((HostState) mController).visibilityListener;
            if (listener != null) {
                listener.onShowStarted(immediate, actionBarHeight, source);
                EventBus.dispatchEvent(new ConfigHolder2.Options(true, true));
            }
        } else {
            TrackInfo listener = ((HostState) mController).visibilityListener;
            if (listener != null) {
                listener.onHideStarted(immediate, actionBarHeight);
                EventBus.dispatchEvent(new ConfigHolder2.Options(false, true));
            }
        }
    }

    public void setController(ConfigHolder2 controller) {
        // Same controller: returning keeps setVisible from toggling it off and back on.
        if (mController == controller) {
            return;
        }

        if (mController != null) {
            ((HostState) mController).setVisible(false);
        }
        if (controller != null) {
            ((HostState) controller).setVisible(true);
        } else {
            // With no new controller the toolbar is forced shown immediately. mController still
            // holds the previous controller here, so its listener receives these events.
            setToolbarVisible(true, true, TrackInfo
                    .TrackInfoEntry.CONTROLLER_SET);
        }

        mController = controller;
    }

    public static boolean isProgressShown(TopToolbarContainer s) {
        return s.isProgressBarShown();
    }

    /**
     * mBarView must already be set, because its layout params are changed without a null check.
     */
    public void setActionBarHeight(int actionBarHeight) {
        mActionBarHeight = actionBarHeight;

        ViewGroup.LayoutParams params = mBarView.getLayoutParams();
        params.height = actionBarHeight;
        mBarView.setLayoutParams(params);

        if (mController != null) {
            TrackInfo listener = ((HostState) mController).visibilityListener;
            if (listener != null) {
                listener.onHeightChanged(mActionBarHeight);
            }
        }
    }

    public void setToolbarVisible(final boolean show, boolean immediate,
                                  final TrackInfo.TrackInfoEntry source) {
        // Find mode always keeps the bar hidden, whatever the caller asks for.
        final boolean shown = show && !mInFindMode;
        final int visibility = shown || isProgressBarShown() ? VISIBLE : GONE;
        // In find mode the bar goes INVISIBLE rather than GONE, so it keeps its layout space.
        final int barVisibility = shown ? VISIBLE : (mInFindMode ? INVISIBLE : GONE);
        final int height = getMeasuredHeight();

        final int translation;
        if (shown) {
            translation = 0;
        } else {
            // Hidden translation moves the container up by its full height minus the progress bar
            // and mProgressOffset, e.g. height 150, progress bar 6, offset 0 gives -144, so 6 px
            // stay visible.
            translation = -height
                    + (isProgressBarShown()
                    ? (getResources().getDimensionPixelSize(
                    R.dimen.progress_bar_height)
                    + mProgressOffset)
                    : 0);
        }

        // If we've got an animation to the same state, don't reset that.
        if (mSlideAnimator != null && mTargetShown == shown
                && mTargetTranslationY == translation) {
            return;
        }

        // Cancelling raises the old animator's cancel callback, so its end listener skips applying
        // the stale end state.
        if (mSlideAnimator != null) {
            mSlideAnimator.cancel();
            mSlideAnimator = null;
        }

        // Immediate path sends the start and finished events around a direct jump to the final
        // state.
        if (immediate) {
            dispatchAnimationEvent(shown, mActionBarHeight, immediate, source);
            setVisibility(visibility);
            mBarView.setVisibility(barVisibility);
            setTranslationY(translation);

            dispatchVisibility(shown, mActionBarHeight);
            return;
        }

        // Zero duration or a null interpolator means use the resource duration or the default
        // easing.
        final int duration =
                mAnimationDuration == 0 ? getResources().getInteger(
                        R.integer.action_bar_show_animation_duration) :
                        mAnimationDuration;
        Interpolator interpolator =
                mInterpolator != null ? mInterpolator : defaultInterpolator;

        final int startTranslation;
        // A gone container starts from fully hidden; otherwise from its current position.
        if (getVisibility() == GONE) {
            // Hiding a container that is already GONE does nothing and sends no events.
            if (!shown) {
                return;
            }
            startTranslation = -height;
            setVisibility(View.VISIBLE);
        } else {
            startTranslation = (int) getTranslationY();
        }

        dispatchAnimationEvent(shown, mActionBarHeight, immediate, source);
        // When hiding, the bar takes its end visibility before the slide. When showing, it waits
        // for the animation end.
        if (!shown) {
            mBarView.setVisibility(barVisibility);
        }

        // Nothing to animate, so the final state is applied and reported at once.
        if (startTranslation == translation) {
            setVisibility(visibility);
            mBarView.setVisibility(barVisibility);
            dispatchVisibility(shown, mActionBarHeight);
            return;
        }

        mSlideAnimator = ValueAnimator.ofInt(startTranslation, translation);
        setTranslationY(startTranslation);
        mSlideAnimator.setInterpolator(interpolator);
        mSlideAnimator.setDuration(duration);
        mSlideAnimator.setStartDelay(SLIDE_ANIMATION_START_DELAY_MS);

        final int endVisibility = visibility;
        final int endBarVisibility = barVisibility;

        mSlideAnimator.addUpdateListener(new ValueAnimator
                .AnimatorUpdateListener() {
            private int lastIndex = -1;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Offset reports tell the listener how many pixels of the action bar are visible.
                // Showing with bar height 56 and translationY -20 gives 56 - 20 = 36. Positions
                // further up than the bar height report nothing (-1).
                int translationY = (int) animation.getAnimatedValue();

                setTranslationY(translationY);

                int curY =  Math.abs(translationY);
                int type;
                if (shown) {
                    if (curY <= mActionBarHeight) {
                        type = mActionBarHeight - curY;
                    } else {
                        type = -1;
                    }
                } else {
                    // Hiding measures against the height minus mProgressOffset, clamped at 0. With
                    // height 56, offset 0 and curY 20, the report is 36.
                    int max = height - mProgressOffset;
                    if (curY >= (max - mActionBarHeight)) {
                        type = Math.max(0, max - curY);
                    } else {
                        type = -1;
                    }
                }
                // lastIndex keeps the same offset from being reported twice in a row.
                if (mController != null && type >= 0 && lastIndex != type) {
                    TrackInfo listener = ((HostState) mController).visibilityListener;
                    if (listener != null) {
                        listener.onOffsetChanged(type);
                    }
                    lastIndex = type;
                }
            }
        });

        mSlideAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A cancelled run was replaced by a newer setToolbarVisible call, so it must not
                // overwrite that call's state or clear mSlideAnimator.
                if (cancelled) {
                    return;
                }
                if (shown) {
                    mBarView.setVisibility(endBarVisibility);
                } else {
                    // With no progress bar left, the container ends GONE, so its translation is
                    // reset to 0. Otherwise it stays at the peek position.
                    if (!isProgressShown(TopToolbarContainer.this)) {
                        setTranslationY(0);
                    }
                }
                setVisibility(endVisibility);
                dispatchVisibility(shown, mActionBarHeight);
                mSlideAnimator = null;
            }
        });

        // Recorded before start so a repeat call with the same target returns early instead of
        // restarting.
        mTargetShown = shown;
        mTargetTranslationY = translation;
        mSlideAnimator.start();
    }

    /**
     * Only the flag changes the bar's state. The toolbar moves on the next setToolbarVisible call,
     * which reads mInFindMode.
     */
    public void setFindMode(boolean enterFindMode, int animationDuration) {
        if (mInFindMode == enterFindMode) {
            return;
        }

        mInFindMode = enterFindMode;

        ActionBar actionBar = mActionBar;
        if (actionBar != null) {
            if (enterFindMode) {
                actionBar.omniBarBackground.animate().alpha(0.0f)
                        .setDuration(animationDuration).start();
            } else {
                // Leaving find mode fades the omnibar background back in, then hands off to the
                // action bar's own alpha animation.
                actionBar.omniBarBackground
                        .animate()
                        .alpha(1.0f)
                        .setInterpolator(new DecelerateInterpolator())
                        .setDuration(animationDuration)
                        .withEndAction(() -> actionBar.animateBackgroundAlpha()).start();
            }
        }

        refreshToolbarState();
    }

    /**
     * Enabled state gets update(false), and otherwise reset(false), so the toolbar state is
     * refreshed either way.
     */
    private void refreshToolbarState() {
        if (ToolbarState.current.enabled) {
            ToolbarState.update(false);
        } else {
            ToolbarState.reset(false);
        }
    }
}
