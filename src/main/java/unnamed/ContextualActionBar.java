/*
 * Drives one action bar view and, through parent, a second bar bound with it. bind finds the bar's
 * view by id inside a given root, then applies title, icon, arrow, colors and click handling,
 * attaches the mode's close button and action views, and finally binds the parent against the same
 * root. unbind drops every cached view, including those held by the mode, so a later bind looks
 * them up and rebuilds the actions. While active is true the bar reads its mode from the parent,
 * and finishTransition clears that flag and cross-fades between the two bars' views.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.opera.android.OperaThemeManager;
import com.opera.android.custom_views.LayoutDirectionLinearLayout;
import com.opera.android.custom_views.StylingImageButton;
import com.opera.android.custom_views.StylingImageView;
import com.opera.android.custom_views.StylingTextView;
import com.opera.mini.pro.R;

public class ContextualActionBar {

    public final View.OnClickListener clickListener;
    /**
     * In bind, true wires clickListener to the icon on the contextual bar or to the title
     * otherwise; false hides the arrow and disables the title.
     */
    public final boolean clickable;
    public boolean darkTheme;
    /**
     * Id of this bar's view inside the root passed to bind; it also decides isContextual.
     */
    public final int viewId;
    /**
     * True when the background came from backgroundColor or from the layout; applyBackground then
     * leaves the view alone.
     */
    public boolean hasBackground;
    /**
     * Must be set whenever active is true, because getActiveMode and finishTransition both read it
     * without a null check.
     */
    public ContextualActionBar parent;
    public int titleRes;
    /**
     * -1 means bind applies no icon resource.
     */
    public int iconResource = -1;
    public ContextualMode mode;
    /**
     * Null keeps the layout's background; a value is painted in bind and sets hasBackground.
     */
    public Integer backgroundColor;
    /**
     * Null keeps layout colors; a value tints the title text, the arrow and, on the contextual
     * bar, the icon.
     */
    public Integer textColor;
    public LayoutDirectionLinearLayout titleContainer;
    public StylingImageButton iconButton;
    public StylingImageButton iconDivider;
    public View rootView;
    public boolean arrowVisible = true;
    /**
     * While true, getActiveMode reads the parent's mode instead of this bar's own.
     */
    public boolean active;
    public boolean showCloseArrow;
    public boolean menuEnabled;
    public Resources resources;
    /**
     * Read from resources in bind and stays 0 until the first bind.
     */
    public int animationDuration;
    /**
     * Animations from the last startTransition, kept so the next call can cancel them.
     */
    public AnimationPair transition;
    public ContextualMode.ModeCallback modeCallback;

    public ContextualActionBar(int titleRes, View.OnClickListener clickListener, boolean clickable, int viewId) {
        this.titleRes = titleRes;
        this.clickListener = clickListener;
        this.clickable = clickable;
        this.viewId = viewId;
    }

    public boolean isModeShown() {
        // Requires getActiveMode to be non-null; isModeVisible is the variant that returns false
        // instead.
        return getActiveMode().isShowing();
    }

    public PopupMenu createMenu(Context context, PopupMenu.DialogListener menuListener, boolean isOnScreen) {
        // The listener is created first because the bar's constructor takes it, and is pointed
        // back at the bar only afterwards.
        ContextualMode.ContextualModeBar.BarListener barListener = new ContextualMode.ContextualModeBar.BarListener();
        ContextualMode.ContextualModeBar contextualBar = new ContextualMode.ContextualModeBar(context, menuListener, barListener, isOnScreen);
        barListener.item = contextualBar;
        // Replaces this bar's mode, so the next bind attaches the new bar, which also receives the
        // current callback.
        mode = contextualBar;
        contextualBar.listener = modeCallback;
        return contextualBar.popupMenu;
    }

    public final void startTransition(ContextualActionBar fromBar, ContextualActionBar toBar) {
        // Listeners are detached before cancelling, so stopping the previous pair does not reach
        // its end listeners.
        if (transition != null) {
            transition.showAnimation.setAnimationListener(null);
            transition.showAnimation.cancel();
            transition.hideAnimation.setAnimationListener(null);
            transition.hideAnimation.cancel();
            transition = null;
        }
        View mainContainer = fromBar.rootView;
        View contextualContainer = toBar.rootView;

        // fromBar's mode becomes clickable and toBar's does not, matching which view fades in.
        if (fromBar.mode != null) {
            fromBar.mode.setClickableState(true);
        }

        if (toBar.mode != null) {
            toBar.mode.setClickableState(false);
        }

        // fromBar's view fades from 0 to 1 and toBar's from 1 to 0 over animationDuration; both
        // end listeners get toBar's view, with false for the fade-in and true for the fade-out.
        AlphaAnimation showAnimation = new AlphaAnimation(0f, 1f);
        showAnimation.setDuration(animationDuration);
        AnimationEndListener model = new AnimationEndListener(contextualContainer, false);
        showAnimation.setAnimationListener(model);
        showAnimation.setInterpolator(Interpolators2.fadeIn);
        mainContainer.setVisibility(View.VISIBLE);
        mainContainer.startAnimation(showAnimation);

        AlphaAnimation hideAnimation = new AlphaAnimation(1f, 0f);
        hideAnimation.setDuration(animationDuration);
        hideAnimation.setAnimationListener(new AnimationEndListener(contextualContainer, true));
        hideAnimation.setInterpolator(Interpolators2.fadeOut);
        contextualContainer.setVisibility(View.VISIBLE);
        contextualContainer.startAnimation(hideAnimation);

        transition = new AnimationPair(showAnimation, hideAnimation);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findViewById2(int id) {
        // The cast is unchecked, so a wrong view type fails only where the caller uses the result.
        return (V) rootView.findViewById(id);
    }

    public View findViewInContainer(int id) {
        // Null while the mode has no actions container, as before the first bind or after unbind;
        // mode itself must be set.
        ViewGroup contextualActionsContainer = mode.container;
        return contextualActionsContainer != null ? contextualActionsContainer.findViewById(id) : null;
    }

    public final ImageView getIcon() {
        // Looked up once and cached; unbind clears the cache.
        if (iconButton == null) {
            iconButton = rootView.findViewById(R.id.actionbar_cab_icon);
        }
        return iconButton;
    }

    /**
     * Returns null when the chosen mode is not a ContextualModeBar, for example the plain
     * ContextualMode created by setMode.
     */
    public final ContextualMode.ContextualModeBar getActiveMode() {
        ContextualMode.ContextualModeBar contextualModeBar = null;
        if (active) {
            ContextualMode mainMode = parent.mode;
            if (mainMode instanceof ContextualMode.ContextualModeBar) {
                contextualModeBar = (ContextualMode.ContextualModeBar) mainMode;
            }
        } else {
            ContextualMode mode = this.mode;
            if (mode instanceof ContextualMode.ContextualModeBar) {
                contextualModeBar = (ContextualMode.ContextualModeBar) mode;
            }
        }
        return contextualModeBar;
    }

    public ImageView getModeView() {
        return mode.getMenuButton();
    }

    public LayoutDirectionLinearLayout getTitleContainer() {
        if (titleContainer == null) {
            titleContainer = (LayoutDirectionLinearLayout) rootView.findViewById(R.id.actionbar_title);
        }
        return titleContainer;
    }

    public StylingTextView getTitleView() {
        return getTitleContainer().findViewById(R.id.actionbar_title_text);
    }

    public void finishTransition() {
        // Does nothing unless active; clearing the flag first makes getActiveMode fall back to
        // this bar's own mode.
        if (!active) {
            return;
        }

        active = false;

        if (parent.mode != null) {
            parent.mode.isShowing();
        }

        // This bar is fromBar, so its view fades in and the parent's view fades out.
        startTransition(this, parent);
    }

    public final boolean isContextual() {
        return viewId == R.id.actionbar_contextual;
    }

    public boolean isModeVisible() {
        ContextualMode.ContextualModeBar modeBar = getActiveMode();
        return modeBar != null && modeBar.isShowing();
    }

    public void bind(View rootView, LayoutInflater layoutInflater) {
        // The bar's view is found by viewId inside the given root; the same root goes to the
        // parent later, so each bar looks up its own id in it.
        this.rootView = rootView.findViewById(viewId);
        this.resources = this.rootView.getResources();
        this.animationDuration = resources.getInteger(R.integer.action_bar_mode_animation_duration);

        // 0 means no title resource, keeping the layout's title text.
        if (titleRes != 0) {
            setTitleRes(titleRes);
        }

        AppUtils2.initDisplay();
        // A layout background drawable also counts as having a background, so only bars with
        // neither get the theme color from applyBackground.
        if (backgroundColor != null) {
            hasBackground = true;
            this.rootView.setBackgroundColor(backgroundColor);
        } else {
            hasBackground = this.rootView.getBackground() != null;
        }
        applyBackground();

        if (textColor != null) {
            getTitleView().setTextColor(textColor);
            ((StylingImageView) getTitleContainer().findViewById(R.id.actionbar_arrow)).setColorFilter(textColor);

            if (isContextual()) {
                getIcon().setColorFilter(textColor);
            }
        }

        // Theme and dark-mode changes re-run applyBackground, which changes nothing while
        // hasBackground is set.
        OperaThemeManager.setThemeListener(this.rootView, new OperaThemeManager.ViewThemeListener(this.rootView) {
            @Override
            public void applyTheme(View view) {
                applyBackground();
            }

            @Override
            public void onDarkThemeChanged(boolean dark) {
                applyBackground();
            }
        });

        // The contextual bar shows its icon in a separate button with a divider and clears the
        // title's start drawable; both views are hidden when the button has no drawable at the
        // end.
        if (isContextual()) {
            ImageView icon = getIcon();
            if (iconDivider == null) {
                iconDivider = this.rootView.findViewById(R.id.actionbar_cab_icon_divider);
            }
            ImageView iconDivider = this.iconDivider;
            setIcon(0);
            setArrowVisible(arrowVisible);
            if (iconResource != -1) {
                icon.setImageResource(iconResource);
            }
            if (icon.getDrawable() == null) {
                icon.setVisibility(View.GONE);
                iconDivider.setVisibility(View.GONE);
            } else {
                icon.setVisibility(View.VISIBLE);
                iconDivider.setVisibility(View.VISIBLE);
            }
        } else {
            // Other bars put the icon into the title's start drawable instead.
            if (iconResource != -1) {
                setIcon(iconResource);
            }
            setArrowVisible(arrowVisible);
        }

        // Only the glyph changes; whether the arrow shows is still decided by arrowVisible and the
        // clickable branch below.
        if (showCloseArrow) {
            ((StylingImageView) getTitleContainer().findViewById(R.id.actionbar_arrow)).setImageResource(R.string.glyph_actionbar_close);
        }

        if (clickable) {
            // A clickable contextual bar takes clicks on its icon, and its title loses arrow,
            // start icon and background and is disabled.
            if (isContextual()) {
                getIcon().setOnClickListener(clickListener);
                setArrowVisible(false);
                setIcon(0);
                getTitleContainer().setBackgroundResource(0);
                getTitleContainer().setEnabled(false);
            } else {
                getTitleContainer().setOnClickListener(clickListener);
            }
        } else {
            // A bar that is not clickable gets the same stripped, disabled title and no listener
            // anywhere.
            setArrowVisible(false);
            setIcon(0);
            getTitleContainer().setBackgroundResource(0);
            getTitleContainer().setEnabled(false);
        }

        /* Attach the mode to this bar: close button, action views and their text sizes */
        if (mode != null) {
            // The title's font metrics set the size of the action texts below.
            Paint.FontMetrics fontMetrics = getTitleView().getPaint().getFontMetrics();
            mode.anchorView = this.rootView;
            ImageView closeButton = mode.getMenuButton();
            if (mode.iconResId != null) {
                ((StylingImageButton) closeButton).setTintColor(mode.iconResId);
            }
            if (mode.clickListener != null) {
                closeButton.setVisibility(View.VISIBLE);
                closeButton.setOnClickListener(mode.clickListener);
                // A positive id replaces the close button image with that glyph; 0 keeps the
                // layout's image.
                if (mode.id > 0) {
                    closeButton.setImageDrawable(GlyphDrawableLoader.loadGlyphDrawable(mode.anchorView.getContext(), mode.id));
                }
            } else {
                closeButton.setVisibility(View.GONE);
            }
            // Actions are added only while the mode has no container, which holds after
            // construction and after unbind, so a repeated bind without unbind does not add them
            // twice.
            if (mode.container == null) {
                ViewGroup actionsContainer = (ViewGroup) mode.anchorView.findViewById(R.id.actionbar_actions);
                mode.container = actionsContainer;
                if (actionsContainer != null) {
                    if (mode.listener != null) {
                        Integer actionTint = mode.iconResId;
                        // A mode callback here is assumed to be a ModeActionsBinder; any other
                        // type throws ClassCastException.
                        ModeActionsBinder callback = (ModeActionsBinder) mode.listener;
                        for (ModeActionsBinder.ActionItem action : callback.actionsProvider.getActions(layoutInflater.getContext(), callback.target)) {
                            View actionView = action.createView(actionsContainer, layoutInflater);
                            // -1 keeps the id the created view already has.
                            if (action.id != -1) {
                                actionView.setId(action.id);
                            }
                            actionView.setVisibility(View.VISIBLE);
                            actionView.setEnabled(action.enabled);
                            // Actions without a listener lose their background as well as their
                            // click handling.
                            if (action.clickListener != null) {
                                actionView.setOnClickListener(action.clickListener);
                            } else {
                                actionView.setBackgroundResource(0);
                            }
                            if (actionView instanceof StylingImageView && actionTint != null) {
                                ((StylingImageView) actionView).setTintColor(actionTint);
                            }
                            actionsContainer.addView(actionView);
                        }
                    }
                    if (fontMetrics != null) {
                        // Ascent is negative, so ascent -30 with descent 8 gives 30 - 8 = 22 for
                        // TextSizeUpdater.
                        int textHeight = (int) (-fontMetrics.ascent - fontMetrics.descent);
                        ViewUtils.forEachViewOfType(mode.container, TextView.class, new TextSizeUpdater(mode, textHeight));
                    }
                }
            }
            // This uses the mode's dark flag from before the refresh below, and the menu button is
            // updated again once darkTheme has been read.
            boolean modeDarkTheme = mode.darkTheme;
            if (mode.menuButton != null) {
                mode.menuButton.onPrivateModeChanged(modeDarkTheme);
            }
        }

        // The parent is bound against the same outer root, not against this bar's view.
        if (parent != null) {
            parent.bind(rootView, layoutInflater);
        }

        // Theme state is read after the parent has been bound, then copied into the mode and its
        // menu button.
        darkTheme = OperaThemeManager.isDarkTheme();
        if (titleContainer != null) {
            getTitleView().refreshDrawableState();
        }

        if (mode != null) {
            mode.darkTheme = darkTheme;
            if (mode.menuButton != null) {
                mode.menuButton.onPrivateModeChanged(darkTheme);
            }
        }
        if (this.rootView != null) {
            applyBackground();
        }
    }

    public void unbind() {
        // Clears the view references of this bar, of its mode and, recursively, of its parent, so
        // the next bind looks them up again.
        rootView = null;

        if (mode != null) {
            mode.anchorView = null;
            mode.container = null;
            mode.menuButton = null;
        }

        if (parent != null) {
            parent.unbind();
        }

        titleContainer = null;
        iconButton = null;
        iconDivider = null;
    }

    /** Runs the bar's own action, as a tap on its icon or title does. */
    public void handleAction() {
        if (clickListener != null) {
            // The listener receives rootView, which is null after unbind.
            clickListener.onClick(rootView);
        }
    }

    public boolean dismissMode() {
        // Returns the active bar mode's isShowing result, or false when there is no such mode.
        ContextualMode.ContextualModeBar activeMode = getActiveMode();
        if (activeMode != null) {
            return activeMode.isShowing();
        }
        return false;
    }

    public void setTitleRes(int stringResource) {
        getTitleView().setText(stringResource);
    }

    public void setTitle(CharSequence s) {
        getTitleView().setText(s);
    }

    public void setArrowVisible(boolean visible) {
        getTitleContainer().findViewById(R.id.actionbar_arrow_container)
                .setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 0 clears the title's start drawable; other ids are loaded with the bound view's context, so
     * the bar must be bound first.
     */
    public void setIcon(int iconResId) {
        Drawable iconDrawable = null;
        if (iconResId != 0) {
            iconDrawable = AppCompatResources.getDrawable(rootView.getContext(), iconResId);
        }

        getTitleView().setStartEndDrawables(iconDrawable, null, true);
    }

    public void stopMode() {
        getActiveMode().isShowing();
    }

    public final void applyBackground() {
        // Bars with their own background are left as they are; others get the theme's primary
        // color, which needs a bound rootView.
        if (hasBackground) {
            return;
        }

        int backgroundColor = OperaThemeManager.primaryColor;
        AppUtils2.initDisplay();
        rootView.setBackgroundColor(backgroundColor);
    }

    public ContextualActionBar setModeCallback(ContextualMode.ModeCallback modeCallback) {
        this.modeCallback = modeCallback;
        // Creates a plain mode with no close icon or listener to hold the callback, or gives the
        // callback to the existing mode; returns this for chaining.
        if (mode == null) {
            mode = new ContextualMode(0, null);
        }
        mode.listener = modeCallback;
        return this;
    }

    public ContextualActionBar setMode(int closeButtonIcon, View.OnClickListener closeButtonClickListener) {
        ContextualMode contextualMode = new ContextualMode(closeButtonIcon, closeButtonClickListener);
        // The current callback carries over, so setMode and setModeCallback work in either order.
        contextualMode.listener = modeCallback;
        mode = contextualMode;
        return this;
    }

    public static final class AnimationPair {

        public final Animation showAnimation;
        public final Animation hideAnimation;

        public AnimationPair(Animation showAnimation, Animation hideAnimation) {
            this.showAnimation = showAnimation;
            this.hideAnimation = hideAnimation;
        }
    }
}
