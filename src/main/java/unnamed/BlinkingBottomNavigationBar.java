/*
 * Builds a bottom navigation bar from an inflated layout and wires each button's clicks to the
 * NavigationButtonsViewModel held in presenter. Callers push button state in through the update
 * and set methods. Click handlers read presenter and the stored back, forward and home actions
 * when they fire, so presenter must be assigned before the first click, and each update changes
 * what the next click passes on. Two animations are kept as state: a blink AnimatorSet stored on
 * the home button, and reloadAnimator, which spins the forward button's drawable. Touches are
 * offered to a NavbarGestureHandler both while intercepting and when nothing else handles them.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;

import com.opera.android.OperaMainActivity;
import com.opera.android.OperaMenuOperation;
import com.opera.android.TabsMenuOperation;
import com.opera.android.bar.BlinkingIconView;
import com.opera.android.bar.NavbarActionEvent;
import com.opera.android.custom_views.PrivateLinearLayout;
import com.opera.android.custom_views.StylingImageButton;
import com.opera.android.custom_views.StylingImageView;
import com.opera.android.custom_views.TabCountButton;
import com.opera.mini.pro.R;

public class BlinkingBottomNavigationBar extends PrivateLinearLayout {
    /**
     * Loaded once and passed to every applyTo call, so the back, forward and home icons share one
     * tint list.
     */
    public final ColorStateList iconTint;
    public final StylingImageButton backButton;
    public final StylingImageView forwardButton;
    public final BlinkingIconView homeButton;
    public final StylingImageButton menuButton;
    public final View fullscreenButton;
    public final StylingImageButton hypeButton;
    /**
     * Created during field initialisation, before the constructor body runs; the constructor later
     * replaces its listener.
     */
    public NavbarGestureHandler gestureDetector = new NavbarGestureHandler(getContext());
    /**
     * Non-null from the start of a forward-button spin until a cancel here clears it;
     * updateReloadAnimation starts a new spin only while it is null.
     */
    public ValueAnimator reloadAnimator;
    /**
     * Never assigned in this class, yet every click handler dereferences it, so it must be set
     * before the bar receives input.
     */
    public NavigationButtonsViewModel presenter;
    /**
     * Each action is null until its update method runs, and the listeners read it at click time
     * rather than capturing it when they are attached.
     */
    public ToolbarAction forwardAction;
    public ToolbarAction backAction;
    public ToolbarAction homeAction;

    public BlinkingBottomNavigationBar(Context context) {
        super(context, null, 0);
        // Inflating with this as the root makes the layout's views children of the bar, which is
        // why the findViewById calls below find them.
        LinearLayout.inflate(getContext(), R.layout.bottom_navigation_bar_blinking_search, this);
        ColorStateList d = ContextCompat.getColorStateList(context, R.color.button_image_color);
        // Dereferences the list so that a missing colour resource fails here with a
        // NullPointerException instead of at a later tint.
        d.getClass();
        this.iconTint = d;
        StylingImageButton stylingImageButton = (StylingImageButton) findViewById(R.id.bottom_navigation_bar_back_button);
        this.backButton = stylingImageButton;
        stylingImageButton.setEnabled(true);
        this.backButton.setOnClickListener(DebouncedClickListener.throttle(e -> this.presenter.onBackSelected(this.backAction)));
        // The long-press popup anchors on the button while the bar is visible and falls back to
        // the main frame when it is not.
        this.backButton.setOnLongClickListener(e -> this.presenter.onBackLongClick(this.backAction, getVisibility() == View.VISIBLE ? this.backButton : getMainFrame()));
        View findViewById = findViewById(R.id.bottom_navigation_bar_fullscreen_button);
        this.fullscreenButton = findViewById;
        findViewById.setOnClickListener(DebouncedClickListener.throttle(this::onFullscreenClick));
        StylingImageButton stylingImageButton2 = (StylingImageButton) findViewById(R.id.bottom_navigation_bar_opera_menu_button);
        this.menuButton = stylingImageButton2;
        stylingImageButton2.setOnClickListener(DebouncedClickListener.throttle(this::onMenuClick));
        TabCountButton tabCountButton = (TabCountButton) findViewById(R.id.bottom_navigation_bar_tab_count_button);
        tabCountButton.setTabCountSource(AppContext.getTabManager());
        tabCountButton.setOnClickListener(DebouncedClickListener.throttle(this::onTabsClick));
        // Returning true consumes the long press, so no click follows it.
        tabCountButton.setOnLongClickListener(e -> {
            this.presenter.showPageInfo();
            return true;
        });
        StylingImageView stylingImageView = (StylingImageView) findViewById(R.id.bottom_navigation_bar_forward_button);
        this.forwardButton = stylingImageView;
        stylingImageView.setEnabled(true);
        this.forwardButton.setOnClickListener(DebouncedClickListener.throttle(e -> this.presenter.onForwardSelected(this.forwardAction)));
        this.forwardButton.setOnLongClickListener(e -> this.presenter.onForwardLongClick(this.forwardAction, getVisibility() == View.VISIBLE ? this.forwardButton : getMainFrame()));
        BlinkingIconView blinkingIconView = (BlinkingIconView) findViewById(R.id.bottom_navigation_bar_home_button);
        this.homeButton = blinkingIconView;
        blinkingIconView.setOnClickListener(DebouncedClickListener.throttle(e -> this.presenter.onOverflowSelected(this.homeAction)));
        StylingImageButton stylingImageButton3 = (StylingImageButton) findViewById(R.id.bottom_navigation_bar_hype_button);
        this.hypeButton = stylingImageButton3;
        stylingImageButton3.setOnClickListener(DebouncedClickListener.throttle(this::onHypeClick));
        this.gestureDetector.listener = new ListenerStub(null);
    }

    /**
     * Searches from the root view, so it can reach a view outside this bar; it returns null if the
     * root holds no main_frame.
     */
    public final View getMainFrame() {
        return getRootView().findViewById(R.id.main_frame);
    }

    public void onFullscreenClick(View view) {
        // Enters fullscreen on the activity's controller first, then reports the FULLSCREEN action
        // on the EventBus when the presenter has a button config.
        NavigationButtonsViewModel navigationButtonsViewModel = this.presenter;
        ((OperaMainActivity) navigationButtonsViewModel.navigationState.activity).fullscreenController.enterFullscreen();
        if (navigationButtonsViewModel.buttonConfig != null) {
            NavbarAction action = NavbarAction.FULLSCREEN;
            EventBus.dispatchEvent(new NavbarActionEvent(action));
            return;
        }
        throw null;
    }

    public void onMenuClick(View view) {
        // The menu operation is dispatched before the MENU action event, and both depend on
        // navigationState being set.
        NavigationButtonsViewModel navigationButtonsViewModel = this.presenter;
        OperaMenuOperation operaMenuOperation = new OperaMenuOperation();
        if (navigationButtonsViewModel.navigationState != null) {
            EventBus.dispatchEvent(operaMenuOperation);
            if (navigationButtonsViewModel.buttonConfig != null) {
                NavbarAction action = NavbarAction.MENU;
                EventBus.dispatchEvent(new NavbarActionEvent(action));
                return;
            }
            throw null;
        }
        throw null;
    }

    public void onTabsClick(View view) {
        // Same order as onMenuClick: the tabs operation goes out first, then the TABS action
        // event.
        NavigationButtonsViewModel navigationButtonsViewModel = this.presenter;
        TabsMenuOperation tabsMenuOperation = new TabsMenuOperation();
        if (navigationButtonsViewModel.navigationState != null) {
            EventBus.dispatchEvent(tabsMenuOperation);
            if (navigationButtonsViewModel.buttonConfig != null) {
                NavbarAction action = NavbarAction.TABS;
                EventBus.dispatchEvent(new NavbarActionEvent(action));
                return;
            }
            throw null;
        }
        throw null;
    }

    public boolean onInterceptTouchEvent(MotionEvent e) {
        // The gesture handler sees every touch before the child buttons do; once it claims one,
        // Android routes the rest of the gesture to onTouchEvent here and cancels it for the
        // child.
        if (this.gestureDetector.handleTouchEvent(e)) {
            return true;
        }
        return super.onInterceptTouchEvent(e);
    }

    public boolean onTouchEvent(MotionEvent e) {
        // Short-circuits, so the gesture handler gets the event only when the layout's own
        // handling declines it.
        return super.onTouchEvent(e) || this.gestureDetector.handleTouchEvent(e);
    }

    public void onHypeClick(View view) {
        this.presenter.showDialogEvents.setValue(HypeSdkInitializer.ResultState.Success.INSTANCE);
    }

    public class ListenerStub implements NavbarGestureHandler.Listener {
        public ListenerStub(ClearAnimatorListener listener) {
        }
    }

    /**
     * The first flag turns blinking on and the second picks the start delay; a null pair or a
     * false first flag cancels and clears any running blink.
     */
    public final void updateBlinking(BooleanPair booleanPair) {
        if (booleanPair != null && booleanPair.first) {
            boolean longDelay = booleanPair.second;
            // An existing animator is left running, so repeated calls with the flag on never
            // restart or stack the blink.
            if (homeButton.animator == null) {
                ValueAnimator scaleAnimator = ValueAnimator.ofFloat(1.0f, 0.75f, 1.0f);
                scaleAnimator.setInterpolator(new OvershootInterpolator());
                scaleAnimator.setDuration(750L);
                scaleAnimator.addUpdateListener(animation -> homeButton.applyScaleAnimation(animation));
                ValueAnimator firstAnimator = homeButton.createPulseAnimator((first, second) -> homeButton.setFillState(first, second));
                ValueAnimator secondAnimator = homeButton.createPulseAnimator((first, second) -> homeButton.setStrokeState(first, second));
                secondAnimator.setStartDelay(350L);
                AnimatorSet set = new AnimatorSet();
                set.addListener(new BlinkAnimatorListener(homeButton));
                // Both pulses start when the scale ends, and the stroke pulse waits a further 350
                // ms on its own delay. With longDelay true, the scale starts at 2500 ms, ends at
                // 3250 ms, and the stroke pulse starts at 3600 ms.
                set.play(firstAnimator).with(secondAnimator).after(scaleAnimator);
                set.setStartDelay(longDelay ? 2500L : 500L);
                homeButton.animator = set;
                set.start();
            }
        } else {
            Animator animator = homeButton.animator;
            if (animator != null) {
                animator.cancel();
                homeButton.animator = null;
            }
        }
    }

    public final void updateBackButton(ValueHolder2 state) {
        // The disabled look comes from privateMode rather than setEnabled, so the button, enabled
        // in the constructor, stays clickable.
        state.applyTo(this.backButton, this.iconTint);
        this.backButton.setHasCircle(state.hasCircle);
        boolean inactive = !state.enabled;
        // refreshDrawableState runs only when privateMode actually flips.
        if (inactive != backButton.privateMode) {
            backButton.privateMode = inactive;
            backButton.refreshDrawableState();
        }
        this.backAction = state.action;
    }

    public final void setHypeVisible(Boolean bool) {
        this.hypeButton.setVisibility(bool.booleanValue() ? View.VISIBLE : View.GONE);
    }

    public final void updateForwardButton(ValueHolder2 state) {
        state.applyTo(this.forwardButton, this.iconTint);
        // Wraps whatever drawable the button holds after applyTo in a LevelRotateDrawable;
        // updateReloadAnimation spins only a drawable of that type, so this call must come before
        // a spin can start.
        this.forwardButton.setImageDrawable(new LevelRotateDrawable(this.forwardButton.getDrawable()));
        this.forwardButton.setHasCircle(state.hasCircle);
        boolean inactive = !state.enabled;
        if (inactive != forwardButton.privateMode) {
            forwardButton.privateMode = inactive;
            forwardButton.refreshDrawableState();
        }
        this.forwardAction = state.action;
    }

    public final void setFullscreenVisible(boolean visible) {
        // 0 and 8 are View.VISIBLE and View.GONE, and a layout pass is requested only when the
        // visibility actually changes.
        int i = visible ? 0 : 8;
        if (this.fullscreenButton.getVisibility() != i) {
            this.fullscreenButton.setVisibility(i);
            requestLayout();
        }
    }

    public final void updateHomeButton(ValueHolder2 state) {
        // Unlike back and forward, home uses setEnabled, so a disabled home button ignores clicks.
        state.applyTo(this.homeButton, this.iconTint);
        this.homeButton.setEnabled(state.enabled);
        this.homeAction = state.action;
    }

    public final void updateReloadAnimation(Boolean bool) {
        // Spins only while the forward slot holds RELOAD; any other action cancels the spin at
        // once and clears it.
        if (ToolbarAction.RELOAD.equals(this.forwardAction)) {
            // Only Boolean.TRUE starts a spin; false and null both take the wind-down branch.
            if (Boolean.TRUE.equals(bool)) {
                if (this.reloadAnimator == null) {
                    boolean isRtl = ViewUtils.isRtl(this.forwardButton);
                    Drawable drawable = this.forwardButton.getDrawable();
                    if (drawable instanceof LevelRotateDrawable) {
                        ValueAnimator valueAnimator = this.reloadAnimator;
                        if (valueAnimator != null) {
                            valueAnimator.cancel();
                            this.reloadAnimator = null;
                        }
                        // Right-to-left layouts spin the other way, from 0 to -360 degrees.
                        float f = isRtl ? -360.0f : 360.0f;
                        LevelRotateDrawable rotateDrawable = (LevelRotateDrawable) drawable;
                        rotateDrawable.fromDegrees = 0.0f;
                        rotateDrawable.toDegrees = f;
                        // Reapplies the current level so the new degree range takes effect before
                        // the animator first changes it.
                        rotateDrawable.onLevelChange(rotateDrawable.getLevel());
                        // Sweeps the drawable level across its full range of 0 to 10000, one
                        // rotation for each 500 ms cycle.
                        ValueAnimator ofInt = ObjectAnimator.ofInt(drawable, "level", 0, 10000);
                        this.reloadAnimator = ofInt;
                        ofInt.setInterpolator(new LinearInterpolator());
                        this.reloadAnimator.setDuration(500);
                        // -1 is ValueAnimator.INFINITE and 1 is RESTART, so each cycle begins
                        // again at level 0.
                        this.reloadAnimator.setRepeatCount(-1);
                        this.reloadAnimator.setRepeatMode(1);
                        this.reloadAnimator.addListener(new ClearAnimatorListener(this));
                        this.reloadAnimator.start();
                    }
                }
            } else {
                ValueAnimator valueAnimator2 = this.reloadAnimator;
                if (valueAnimator2 != null) {
                    // Limits the repeats instead of cancelling, so the spin runs to its end rather
                    // than stopping where a cancel would leave it.
                    valueAnimator2.setRepeatCount(1);
                }
            }
        } else {
            ValueAnimator valueAnimator3 = this.reloadAnimator;
            if (valueAnimator3 != null) {
                valueAnimator3.cancel();
                this.reloadAnimator = null;
            }
        }
    }
}
