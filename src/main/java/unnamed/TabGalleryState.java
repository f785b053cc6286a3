/*
 * Decides whether the bottom bar container is shown and which of its two bars, navigation or
 * comment toolbar, is in front. Bus handlers in BarEventSubscriber and orientation callbacks feed
 * setMode, setFlag and updateVisibility; shouldShowNavigation turns currentMode, activeFlags, the
 * fullscreen setting and orientation into one target, and updateVisibility either sets view
 * visibility directly or slides container and toolbarContainerView through BarAnimator. A non-null
 * barAnimator.primaryAnimator marks a slide in progress, and the HeightListener, when set, gets
 * the height on non-animated changes and at the start of an animated hide.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.opera.android.SoftKeyboardVisibilityEvent;
import com.opera.android.bar.BottomToolBarContainer;
import com.opera.android.bar.CommentToolBar;
import com.opera.android.bar.EditCommentLayout;
import com.opera.android.browser.TabActivatedEvent;
import com.opera.android.browser.TabLoadingStateChangedEvent;
import com.opera.android.browser.TabNavigatedEvent;
import com.opera.android.news.comment.StartCommentToolbarEditOperation;
import com.opera.android.settings.SettingsManager;
import com.opera.mini.pro.R;

import java.util.EnumSet;
import java.util.Set;

public class TabGalleryState implements OrientationTracker.OrientationListener {
    /**
     * Its listeners list gets this object in the constructor, and its portrait field feeds
     * shouldShowNavigation.
     */
    public final OrientationTracker settingsSource;
    public final BarAnimator barAnimator;
    public final BottomToolBarContainer container;
    public final View toolbarContainerView;
    public final BlinkingBottomNavigationBar bottomNavigationBar;
    public final CommentToolBar commentToolBar;
    /**
     * Its softInputMode decides whether the soft keyboard may hide the bar.
     */
    public final SoftInputModeController settings;

    /**
     * Read only by resolveMode, where false turns the non-comment mode into NONE and so hides the
     * bar.
     */
    public boolean navigationEnabled = true;

    /**
     * Any flag present keeps the bar hidden; which flags are present also picks GONE or INVISIBLE
     * for the hidden bar.
     */
    public final Set<TabGalleryFlag> activeFlags = EnumSet.noneOf(TabGalleryFlag.class);
    /**
     * Starts as NAVIGATION, so a first setMode(NAVIGATION) returns at once without touching either
     * bar.
     */
    public ToolBarMode currentMode = ToolBarMode.NAVIGATION;
    /**
     * Null until assigned; while null, height changes are not reported.
     */
    public HeightListener listener;

    public TabGalleryState(BottomToolBarContainer container, View toolbarContainer,
                    OrientationTracker settingsSource, SoftInputModeController settings) {
        this.container = container;
        this.toolbarContainerView = toolbarContainer;
        this.settingsSource = settingsSource;
        this.settings = settings;
        // From here on every orientation change calls onOrientationChanged on this object.
        settingsSource.listeners.add(this);
        // The container is the primary view and toolbarContainer the secondary; both slide
        // together and only the secondary also fades.
        barAnimator = new BarAnimator(
                container, toolbarContainer,
                new BarAnimator.AnimationListener() {});
        // These casts require the container's layout to hold a BlinkingBottomNavigationBar and a
        // CommentToolBar under these ids.
        bottomNavigationBar = (BlinkingBottomNavigationBar) container.findViewById(R.id.bottom_navigation_bar);
        commentToolBar = (CommentToolBar) container.findViewById(R.id.comment_toolbar);
        // The subscriber's handlers drive mode, flags and visibility from bus events on
        // EventBus.DispatcherHolder.Main.
        EventBus.registerForStage(new BarEventSubscriber(), EventBus.DispatcherHolder.Main);
    }

    /**
     * The mode is COMMENT only on the news feed start page for a tab suspended or on its news
     * article; otherwise navigationEnabled picks NAVIGATION or NONE.
     */
    public static ToolBarMode resolveMode(TabGalleryState state, Tab tab) {
        final boolean shouldComment = AppUtils.isNewsFeedStartPage()
                && (tab.isSuspended2() || tab.isShowingNewsArticle());
        return shouldComment ? ToolBarMode.COMMENT
                : (state.navigationEnabled ? ToolBarMode.NAVIGATION : ToolBarMode.NONE);
    }

    /**
     * Swaps which bar is visible: hidden ends at alpha 0 and GONE, shown at alpha 1 and VISIBLE.
     */
    public final void crossFadeBars(final View hidden, final View shown, final boolean animate) {
        // Cancelling first stops running fades from changing alpha after the values are set
        // directly.
        if (!animate) {
            hidden.animate().cancel();
            shown.animate().cancel();
            hidden.setAlpha(0);
            hidden.setVisibility(View.GONE);
            shown.setAlpha(1);
            shown.setVisibility(View.VISIBLE);
            return;
        }

        // The outgoing bar fades for 250 ms and becomes GONE only when the fade ends, so it stays
        // laid out until then.
        hidden.animate()
                .alpha(0).setDuration(250).setStartDelay(0)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        hidden.setVisibility(View.GONE);
                    }
                })
                .withLayer()
                .start();

        // Brought to front so it draws over the outgoing bar; its fade starts at 175 ms and so
        // overlaps the last 75 ms of the fade out, from 175 to 250 ms.
        shown.bringToFront();
        shown.setVisibility(View.VISIBLE);

        shown.animate().alpha(1).setDuration(250).setStartDelay(175)
                .withLayer()
                .start();
    }

    @Override
    public void onOrientationChanged(boolean isLandscape) {
        // Orientation changes apply without animation; shouldShowNavigation reads
        // settingsSource.portrait.
        updateVisibility(false);
    }

    public final int getBarHeight() {
        return container.getResources().getDimensionPixelSize(R.dimen.bottom_navigation_bar_height);
    }

    public final int getTargetVisibility() {
        // KEYBOARD wins with GONE; otherwise TAB_GALLERY gives INVISIBLE, which keeps the layout
        // space, and anything else GONE. Example: flags {TAB_GALLERY, KEYBOARD} give GONE,
        // {TAB_GALLERY} alone gives INVISIBLE.
        if (activeFlags.contains(TabGalleryFlag.KEYBOARD)) {
            return View.GONE;
        }
        return activeFlags.contains(TabGalleryFlag.TAB_GALLERY) ? View.INVISIBLE : View.GONE;
    }

    public final void updateHeightListener(boolean visible) {
        if (listener == null) {
            return;
        }
        // Reports 0 when hidden and the full bar height when visible; the second argument is
        // always the full height and the third is the visible flag.
        int height = visible ? getBarHeight() : 0;
        listener.onHeightChanged(height, getBarHeight(), visible);
    }

    public final void setMode(ToolBarMode mode, boolean animate) {
        ToolBarMode oldMode = currentMode;
        // Repeating the current mode does nothing, not even a visibility update.
        if (oldMode == mode) {
            return;
        }

        currentMode = mode;

        // Visibility is updated before the bars are swapped, since entering or leaving NONE
        // changes shouldShowNavigation.
        updateVisibility(animate);

        // In NONE the bar is hidden, so both bars are left as they are.
        if (currentMode == ToolBarMode.NONE) {
            return;
        }

        // Coming from NONE the container was hidden, so the swap is instant. Example: NONE to
        // COMMENT with animate true swaps at once; NAVIGATION to COMMENT cross-fades.
        animate = animate && (oldMode != ToolBarMode.NONE);
        if (currentMode == ToolBarMode.NAVIGATION) {
            if (oldMode == ToolBarMode.COMMENT) {
                // Leaving COMMENT resets the comment editor before the navigation bar returns.
                commentToolBar.editCommentLayout.reset();
            }
            crossFadeBars(commentToolBar, bottomNavigationBar, animate);
        } else {
            crossFadeBars(bottomNavigationBar, commentToolBar, animate);
        }
    }

    public final void setFlag(TabGalleryFlag flag, boolean isSet) {
        // Setting a flag already set, or clearing one already clear, does nothing.
        if (activeFlags.contains(flag) == isSet) {
            return;
        }

        if (isSet) {
            activeFlags.add(flag);
        } else {
            activeFlags.remove(flag);
        }

        // Setting a flag hides the bar, so animateOnHide applies; clearing one can show it, so
        // animateOnShow applies. Example: KEYBOARD set hides without animation, KEYBOARD cleared
        // shows with animation.
        updateVisibility(isSet ? flag.animateOnHide : flag.animateOnShow);
    }

    /**
     * Example: NAVIGATION, no flags, fullscreen DISABLED and portrait give true; the same in
     * landscape gives true only when ToolbarState.current.enabled is set.
     */
    public boolean shouldShowNavigation() {
        // Hidden while the mode is NONE or any flag is active; otherwise shown unless the
        // fullscreen setting and orientation state rule it out and the feature flag is off.
        return (currentMode != ToolBarMode.NONE) && activeFlags.isEmpty() &&
                (((currentMode != ToolBarMode.NONE)
                        && (PreferenceStore2.getSettingsManager().getFullscreenMode() ==
                        SettingsManager.FullscreenMode.DISABLED)
                        && settingsSource.portrait)
                        || ToolbarState.current.enabled);
    }

    public final void updateVisibility(boolean animate) {
        final boolean shouldBeVisible = shouldShowNavigation();

        final boolean targetVisibility = shouldBeVisible;

        // Animate only if every active flag allows animating towards the target state.
        if (animate) {
            for (TabGalleryFlag flag : activeFlags) {
                // Any active flag makes shouldShowNavigation false, so the target here is always
                // hidden and animateOnHide decides; with KEYBOARD active the hide is instant.
                if (!(targetVisibility ? flag.animateOnShow : flag.animateOnHide)) {
                    animate = false;
                    break;
                }
            }
        }

        if (barAnimator.primaryAnimator != null) {
            // An animation is running; keep it if it already heads to the target state.
            if (barAnimator.shown == targetVisibility) {
                return;
            }
            // Both running slides are cancelled before new ones start toward the opposite state.
            barAnimator.secondaryAnimator.cancel();
            barAnimator.primaryAnimator.cancel();
        } else if (targetVisibility == (container.getVisibility() == View.VISIBLE)) {
            // No change
            updateHeightListener(targetVisibility);
            return;
        }
        if (!animate) {
            // Both views get the same value; a hidden bar uses getTargetVisibility.
            int visibility = targetVisibility ? View.VISIBLE : getTargetVisibility();
            container.setVisibility(visibility);
            toolbarContainerView.setVisibility(visibility);
            updateHeightListener(targetVisibility);
            return;
        }

        // An animated hide reports height 0 before sliding; an animated show reports nothing on
        // this path.
        if (!targetVisibility) {
            updateHeightListener(false);
        }

        int height = getBarHeight();
        // Example with a 56 px bar: showing slides from 56 to 0, up from below its place; hiding
        // slides from 0 to 56.
        int start = targetVisibility ? height : 0;
        int end = targetVisibility ? 0 : height;

        BarAnimator animator = barAnimator;
        // Recording the target lets a repeated request for the same state return early at the
        // running-slide check.
        animator.shown = targetVisibility;
        animator.primaryView.setTranslationY(start);
        animator.primaryView.setVisibility(View.VISIBLE);
        // A durationOverride of 0 means the resource default and a null interpolator means
        // AccelerateDecelerateInterpolator; both slides start after 30 ms.
        animator.primaryAnimator = animator.primaryView.animate()
                .setDuration(animator.durationOverride == 0 ? animator.defaultDuration : animator.durationOverride)
                .setStartDelay(30)
                .setInterpolator(animator.interpolator == null ? animator.defaultInterpolator : animator.interpolator)
                .translationY(end)
                .setListener(new FadeAnimationEndListener(animator));
        animator.primaryAnimator.start();

        animator.secondaryView.setTranslationY(start);
        // The secondary view also fades in from 0 when showing and out from 1 when hiding.
        animator.secondaryView.setAlpha(targetVisibility ? 0 : 1);
        animator.secondaryView.setVisibility(View.VISIBLE);
        animator.secondaryAnimator = animator.secondaryView.animate()
                .setDuration(animator.durationOverride == 0 ? animator.defaultDuration : animator.durationOverride)
                .setStartDelay(30)
                .setInterpolator(animator.interpolator == null ? animator.defaultInterpolator : animator.interpolator)
                .translationY(end)
                .alpha(targetVisibility ? 1 : 0)
                .setListener(new FadeAnimationEndListener2(animator));
        animator.secondaryAnimator.start();
    }

    /**
     * NONE makes shouldShowNavigation false; the other two pick which bar is in front.
     */
    public enum ToolBarMode {
        NONE,
        NAVIGATION,
        COMMENT
    }

    public enum TabGalleryFlag {
        /**
         * FULLSCREEN never animates; TAB_GALLERY always may; KEYBOARD may animate when the bar
         * returns but hides it instantly.
         */
        FULLSCREEN(false),

        TAB_GALLERY(true),
        KEYBOARD(true, false);

        // Whether the bar may animate when it is shown again after the flag is cleared.
        public final boolean animateOnShow;
        // Whether the bar may animate when it is hidden because the flag is set.
        public final boolean animateOnHide;

        TabGalleryFlag(boolean both) {
            this.animateOnShow = both;
            this.animateOnHide = both;
        }

        TabGalleryFlag(boolean animateOnShow, boolean animateOnHide) {
            this.animateOnShow = animateOnShow;
            this.animateOnHide = animateOnHide;
        }
    }

    /**
     * Receives the current height, the full bar height and, from updateHeightListener, whether the
     * bar is visible.
     */
    public interface HeightListener {
        void onHeightChanged(int height, int baseHeight, boolean animated);
    }

    /**
     * Holds the two sliding views and their running animations; updateVisibility reads a non-null
     * primaryAnimator as a slide in progress.
     */
    public static class BarAnimator {
        public final AnimationListener listener;
        public final Interpolator defaultInterpolator;
        public final View primaryView;
        public final int defaultDuration;
        public final View secondaryView;

        /**
         * Optional overrides: a null interpolator and a 0 duration fall back to the defaults.
         */
        public Interpolator interpolator;
        public int durationOverride;
        /**
         * Direction of the latest slide: true when sliding in.
         */
        public boolean shown;

        public ViewPropertyAnimator primaryAnimator;
        public ViewPropertyAnimator secondaryAnimator;

        public BarAnimator(View primaryView, View secondaryView, AnimationListener listener) {
            this.defaultInterpolator = new AccelerateDecelerateInterpolator();
            this.primaryView = primaryView;
            this.secondaryView = secondaryView;
            this.listener = listener;
            // The default duration comes from an integer resource, read once here.
            this.defaultDuration = primaryView.getResources().getInteger(R.integer.bottom_navigation_bar_anim_duration);
        }

        public interface AnimationListener {
        }
    }

    /**
     * Non-static so each handler works directly on the enclosing state.
     */
    public class BarEventSubscriber {

        @RuntimeMethodAnnotation
        public void onBarVisibility(BarVisibilityOperation operation) {
            // The operation only picks whether to animate; whether the bar shows still comes from
            // shouldShowNavigation.
            updateVisibility(!operation.hidden);
        }

        @RuntimeMethodAnnotation
        public void onStartCommentToolbarEdit(StartCommentToolbarEditOperation operation) {
            // Acts only in COMMENT mode; the keyboard is shown even when reply ids are missing.
            if (currentMode == ToolBarMode.COMMENT) {
                String newsId = operation.commentId;
                String entryId = operation.rootId;
                String userId = operation.userId;
                String userName = operation.userName;
                ViewUtils.showKeyboardFor(commentToolBar.editCommentLayout.commentEditText);
                // A reply hint and target are set only when comment, root and user ids are all
                // non-empty; otherwise the previous replyTarget is left unchanged.
                if (!TextUtils.isEmpty(newsId) && !TextUtils.isEmpty(entryId) && !TextUtils.isEmpty(userId)) {
                    EditCommentLayout layout = commentToolBar.editCommentLayout;
                    SyncUser replyUser = new SyncUser(userId, userName, null);
                    layout.setReplyHint(userName);
                    layout.replyTarget = new EditCommentLayout.ReplyTarget(newsId, entryId == null ? "" : entryId, replyUser);
                }
            }
        }

        @RuntimeMethodAnnotation
        public void onSoftKeyboardVisibility(SoftKeyboardVisibilityEvent event) {
            TabGalleryFlag flag = TabGalleryFlag.KEYBOARD;
            // Under ADJUST_RESIZE with the comment field unfocused, keyboard visibility sets or
            // clears KEYBOARD; typing a comment, or any other input mode, clears it so the bar
            // stays.
            if (settings.softInputMode == SoftInputModeController.SoftInputMode.ADJUST_RESIZE && !commentToolBar.editCommentLayout.commentEditText.hasFocus()) {
                setFlag(flag, event.visible);
            } else {
                setFlag(flag, false);
            }
        }

        @RuntimeMethodAnnotation
        public void onTabLoadingStateChanged(TabLoadingStateChangedEvent event) {
            // Loading changes of inactive tabs are ignored; mode changes here and on activation
            // are not animated, while navigation animates them.
            if (event.tab.isActive()) {
                setMode(TabGalleryState.resolveMode(TabGalleryState.this, event.tab), false);
            }
        }

        @RuntimeMethodAnnotation
        public void onTabNavigated(TabNavigatedEvent event) {
            if (event.tab.isActive()) {
                setMode(TabGalleryState.resolveMode(TabGalleryState.this, event.tab), true);
            }
        }

        @RuntimeMethodAnnotation
        public void onTabActivated(TabActivatedEvent event) {
            // Any activated tab sets the mode, without animation.
            setMode(TabGalleryState.resolveMode(TabGalleryState.this, event.tab), false);
        }
    }
}
