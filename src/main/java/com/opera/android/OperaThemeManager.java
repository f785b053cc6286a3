/*
 * Resolves the current theme's colors and tints into shared static fields and applies them to
 * activities and views. loadThemeColors fills every color field from a Resources.Theme; the static
 * initializer runs it once at class load, and refreshActivityTheme, applyTheme and updateNightMode
 * run it again whenever the style changes. The style id comes from getThemeResId, which reads
 * privateMode, nightMode and the stored theme settings, so those must be updated before any
 * reload. Views opt into restyling by implementing ThemeListener or by having a ViewThemeListener
 * tagged with setThemeListener; refreshViewTheme and ThemeAttachListener call them only when the
 * view's last recorded theme id differs from the current one.
 */
package com.opera.android;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import com.opera.android.custom_views.StylingTextView;
import com.opera.android.settings.SettingsManager;
import com.opera.mini.pro.R;

import java.lang.ref.WeakReference;

import unnamed.AppContext;
import unnamed.AppUtils;
import androidx.core.content.ContextCompat;
import unnamed.EventBus;
import unnamed.PreferenceStore2;
import unnamed.ThemeBackgrounds;
import unnamed.TintHelper;
import unnamed.TintManager;
import unnamed.ViewUtils;

public class OperaThemeManager {

    /**
     * Night state from the system configuration, written by updateNightMode and
     * onConfigurationChanged; it only matters when the theme mode is AUTO, through
     * isDarkThemeSelected.
     */
    public static boolean nightMode;

    /**
     * These colors, like the fields below, are overwritten by each loadThemeColors call, so a
     * reader always sees the colors of the last theme loaded.
     */
    public static int accentColor;
    public static int primaryColor;
    public static int statusBarColor;
    public static int flatButtonColor;
    public static int surfaceColor;
    public static int iconColor;
    public static int textColorStrong;
    public static int textHighColor;
    public static int borderColor;
    public static int accentOnDarkColor;
    public static int accentOnLightColor;
    public static int hintPopupColor;
    public static int disabledColor;

    // Tab gallery colors
    public static volatile int tabBgTopColor;
    public static volatile int tabBgBottomColor;
    public static volatile int tabPrivateBgTopColor;
    public static volatile int tabPrivateBgBottomColor;
    /**
     * Volatile so that a thread other than the one running loadThemeColors sees each new value,
     * though the gallery fields are written one at a time and not as a group. privateOverlayAlpha
     * is the alpha channel of a color resource divided by 255, so it lies between 0 and 1; an
     * alpha of 51 gives 0.2.
     */
    public static volatile float privateOverlayAlpha;
    public static int tabOverlayColor;
    public static boolean privateMode;

    // Tab bar colors: the selected tab takes the primary color, the others a darker shade. The
    // default red light theme draws its tabs with a drawable instead.
    public static int tabColor;
    public static int selectedTabColor;
    public static boolean useDrawableTabs;

    // Icon tints: the strong text color, or the muted icon color, turning to the accent color
    // while focused, activated or pressed.
    public static ColorStateList primaryTint;
    /**
     * Both lists are rebuilt at the end of loadThemeColors from textColorStrong, iconColor and
     * accentColor.
     */
    public static ColorStateList secondaryTint;

    /**
     * Computed on each call from the current accent color, so it follows theme reloads without
     * being cached.
     */
    public static int getAccentTint() {
        return AppUtils.withAlpha(accentColor, 25);
    }

    /**
     * Whether loadThemeColors has given the accent color a value.
     */
    public static boolean hasAccentColor() {
        return accentColor != 0;
    }

    /**
     * Private mode wins over the light or dark choice. For example, with privateMode true and the
     * DARK mode selected, the result is still appTheme.privateStyle.
     */
    public static int getThemeResId() {
        SettingsManager.AppTheme appTheme = PreferenceStore2.getSettingsManager().getAppTheme();
        return privateMode
                ? appTheme.privateStyle
                : isDarkThemeSelected() ? appTheme.darkStyle : appTheme.lightStyle;
    }

    /**
     * The ripple is the white_12 color on dark styles, which include private mode, and black_12
     * otherwise.
     */
    public static ColorStateList getHighlightColorStateList(Context context) {
        int rippleColor = isDarkStyle()
                ? ContextCompat.getColor(context, R.color.white_12)
                : ContextCompat.getColor(context, R.color.black_12);
        return TintHelper.highlightStateList(rippleColor, flatButtonColor);
    }

    /**
     * Builds the same list as getThemeTextColor, inline.
     */
    public static void setSurfaceTextColor(TextView tv) {
        Context context = tv.getContext();
        tv.setTextColor(TintHelper.textStateList(
                textColorStrong, ContextCompat.getColor(context, R.color.black_26),
                textColorStrong, ContextCompat.getColor(context, R.color.white_26)));
    }

    /**
     * A disabled checkbox ignores the selected flag, and only an enabled, selected one takes the
     * accent color. Dark styles use the light checkbox colors so that they contrast with a dark
     * background.
     */
    public static int checkboxColor(Context context, boolean selected, boolean enabled) {
        if (enabled) {
            return selected ? accentColor
                            : ContextCompat.getColor(context,
                                    isDarkStyle() ? R.color.theme_checkbox_light
                                                  : R.color.theme_checkbox_dark);
        } else {
            return ContextCompat.getColor(context,
                    isDarkStyle() ? R.color.theme_checkbox_light_disabled
                            : R.color.theme_checkbox_dark_disabled);
        }
    }

    public static void styleOutlineButton(StylingTextView button) {
        // Since && binds tighter than ||, this is dark when the dark theme is selected, or when
        // the button is tinted and private mode is on; a button that is not tinted stays light in
        // private mode.
        boolean dark = button.tintEnabled && OperaThemeManager.privateMode
                || OperaThemeManager.isDarkThemeSelected();
        AppUtils.applyButtonStyle(button, OperaThemeManager.accentColor,
                R.drawable.button_outline_bg, !dark, R.dimen.outline_button_corner_radius);
        button.setTextColor(OperaThemeManager.accentColor);
    }

    public static void setFloatingButtonBackground(View button) {
        // The flag passed on is whether the background color itself is light.
        int bg = OperaThemeManager.flatButtonColor;
        AppUtils.applyButtonStyle(button, bg, R.drawable.floating_button_bg,
                AppUtils.isLightColor(bg), R.dimen.floating_button_corner_radius);
    }

    /**
     * loadThemeColors writes indexes 0, 1 and 2, so the variant enum must keep at least three
     * values, or the load throws ArrayIndexOutOfBoundsException.
     */
    public static final ColorStateList buttonHighlightColors[] =
            new ColorStateList[ThemeBackgrounds.ThemeVariant.values().length];

    // Load the colors of the current theme with the application context.
    static {
        // This needs AppContext.context to be set already, so the class must not load before
        // attachBaseContext. A new Theme object is used so the application's own theme is left
        // unchanged.
        Context context = AppContext.context;
        // At class load privateMode and nightMode still hold their default false, so in AUTO mode
        // the first colors come from the light style until updateNightMode or
        // onConfigurationChanged sets the night state.
        Resources.Theme theme = context.getResources().newTheme();
        theme.applyStyle(getThemeResId(), false);
        loadThemeColors(context, theme);
    }

    /**
     * Defines an interface for listening to theme events.
     */
    public interface ThemeListener {
        /**
         * Called when private mode changes.
         *
         * @param isDark Whether private mode is now enabled.
         */
        void onDarkThemeChanged(boolean isDark);

        /**
         * Called when the theme has changed since it was last applied.
         */
        void onThemeRefresh();
    }

    /**
     * A view that restyles itself when the theme or private mode changes.
     */
    public interface ThemeChangeListener {
        /**
         * Implemented by a view that restyles itself when the theme changes.
         */
        void onThemeChanged();

        /**
         * Empty by default, so an implementer that ignores private mode needs only onThemeChanged.
         */
        default void onPrivateModeChanged(boolean isPrivate) {
        }
    }

    /**
     * Defines an interface for listening to, and acting on, a theme event applied to a particular
     * view.
     */
    public abstract static class ViewThemeListener implements ThemeListener {

        /**
         * A weak reference, so the listener does not keep its view alive; once the view is
         * collected, onThemeRefresh returns without doing anything.
         */
        private final WeakReference<View> viewRef;

        public ViewThemeListener(View v) {
            // This attach listener finds the listener only through the tag, so setThemeListener
            // must also be called, or a reattached view will not refresh through it.
            v.addOnAttachStateChangeListener(new ThemeAttachListener());
            this.viewRef = new WeakReference<>(v);
        }

        /**
         * Applies the theme to the provided View.
         *
         * @param v The View to apply the theme to.
         */
        public abstract void applyTheme(View v);

        @Override
        public final void onThemeRefresh() {
            View v = viewRef.get();
            // The view may already have been collected.
            if (v == null) return;

            applyTheme(v);
        }
    }

    public static void setThemeListener(View v, ViewThemeListener listener) {
        // One listener per view: a second call replaces the first. The tag is read by
        // ThemeAttachListener, refreshViewTheme and dispatchPrivateMode.
        v.setTag(R.id.theme_listener_tag_key, listener);
    }

    public static void updateNightMode(Activity activity) {
        int nightModeFlags =
                activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // nightMode has to be set before getThemeResId runs, because in AUTO mode the style id
        // depends on it.
        nightMode = nightModeFlags == Configuration.UI_MODE_NIGHT_YES;
        activity.setTheme(getThemeResId());
        refreshActivityTheme(activity);
    }

    /**
     * Whether the dark theme is chosen, leaving private mode aside.
     */
    public static boolean isDarkTheme() {
        // Same result as isDarkThemeSelected.
        return isDarkThemeSelected();
    }

    /**
     * The strong text color of the theme, faded when disabled.
     */
    public static ColorStateList getThemeTextColor(Context context) {
        return TintHelper.textStateList(
                textColorStrong, ContextCompat.getColor(context, R.color.black_26),
                textColorStrong, ContextCompat.getColor(context, R.color.white_26));
    }

    /**
     * An edit field's line: neutral for the theme, the accent color while focused, activated or
     * pressed (as SpinnerButton draws its line).
     */
    public static ColorStateList getThemeColorStateList(Context context) {
        // Uses the dark theme choice alone, so in private mode with a light theme the line stays
        // black_38.
        int lineColor = ContextCompat.getColor(context, isDarkTheme() ? R.color.white_50 : R.color.black_38);
        return TintHelper.createTintList(lineColor, accentColor);
    }

    public static boolean isDarkStyle() {
        // True for a dark theme or for private mode; most of the light and dark color choices in
        // loadThemeColors use this.
        return isDarkThemeSelected() || privateMode;
    }

    /**
     * The order matters: the new style is set, the colors are reloaded from it, the tint caches
     * are dropped so that later tints use the new colors, every view under the decor view is
     * refreshed, and only then is the event posted. Views that are detached at this time are not
     * walked; they refresh when ThemeAttachListener sees them attached again.
     */
    public static void applyTheme(Activity activity) {
        SettingsManager settings = PreferenceStore2.getSettingsManager();
        SettingsManager.AppTheme appTheme = settings.getAppTheme();
        activity.setTheme(getThemeResId());
        refreshActivityTheme(activity);
        TintManager.get().tintListsByContext = null;
        TintManager.FILTER_CACHE.evictAll();

        ViewUtils.forEachViewOfType(activity.getWindow().getDecorView(), View.class,
                OperaThemeManager::refreshViewTheme);
        EventBus.dispatchEvent(new OperaThemeManager.ThemeChangedEvent(appTheme));
    }

    public static boolean isDarkThemeSelected() {
        SettingsManager settings = PreferenceStore2.getSettingsManager();
        SettingsManager.ThemeMode themeMode = settings.getAppThemeMode();
        // In AUTO mode the system night state decides; otherwise only DARK counts as dark. For
        // example, LIGHT gives false even when nightMode is true.
        return themeMode == SettingsManager.ThemeMode.AUTO
                ? nightMode : themeMode == SettingsManager.ThemeMode.DARK;
    }

    public static void refreshActivityTheme(Activity activity) {
        // Colors come from the activity's own theme, so setTheme must come first to take effect.
        loadThemeColors(activity, activity.getTheme());

        int sdk = Build.VERSION.SDK_INT;
        // Task descriptions exist only from Lollipop on. From P the constructor takes an icon
        // resource id, where 0 means no icon; earlier versions take a null Bitmap. Either way only
        // the primary color is set, with no label.
        if (sdk >= Build.VERSION_CODES.LOLLIPOP) {
            activity.setTaskDescription(sdk >= Build.VERSION_CODES.P
                    ? new ActivityManager.TaskDescription(null, 0, primaryColor)
                    : new ActivityManager.TaskDescription(null, null, primaryColor));
        }
    }

    public static class ThemeAttachListener implements View.OnAttachStateChangeListener {

        @Override
        public void onViewAttachedToWindow(View v) {
            int themeId = getThemeResId();
            Integer tagValue = (Integer) v.getTag(R.id.last_known_theme_id_tag_key);
            // A view without the tag counts as never themed, so its first attach always refreshes,
            // because resource ids are never -1.
            int lastKnownTheme = (tagValue == null) ? -1 : tagValue;
            if (lastKnownTheme != themeId) {
                if (v instanceof ThemeListener) {
                    ((ThemeListener) v).onThemeRefresh();
                }

                ThemeListener listener = (ThemeListener) v.getTag(R.id.theme_listener_tag_key);
                if (listener != null) {
                    listener.onThemeRefresh();
                }

                // Recording the id means a later attach under the same theme does nothing.
                v.setTag(R.id.last_known_theme_id_tag_key, themeId);
            }
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
        }
    }

    /**
     * Does the same check as ThemeAttachListener, but for views that are attached now. Calling it
     * twice for one theme refreshes the view only once.
     */
    public static void refreshViewTheme(View v) {
        int themeId = getThemeResId();
        Integer tagValue = (Integer) v.getTag(R.id.last_known_theme_id_tag_key);
        int lastKnownTheme = (tagValue == null) ? -1 : tagValue;
        if (lastKnownTheme != themeId) {
            if (v instanceof ThemeListener) {
                ((ThemeListener) v).onThemeRefresh();
            }

            ThemeListener listener = (ThemeListener) v.getTag(R.id.theme_listener_tag_key);
            if (listener != null) {
                listener.onThemeRefresh();
            }

            v.setTag(R.id.last_known_theme_id_tag_key, themeId);
        }
    }

    /**
     * The order of steps matters: primaryColor has to be resolved before the tab colors are
     * blended from it, accentColor before the third highlight list, and textColorStrong and
     * iconColor before the tint lists at the end. One TypedValue is reused for every attribute.
     */
    public static void loadThemeColors(Context context, Resources.Theme theme) {
        TypedValue typedValue = new TypedValue();
        theme.resolveAttribute(R.attr.colorAccent, typedValue, true);
        accentColor = typedValue.data;

        theme.resolveAttribute(R.attr.colorPrimary, typedValue, true);
        primaryColor = typedValue.data;

        theme.resolveAttribute(R.attr.colorPrimaryDark, typedValue, true);
        statusBarColor = typedValue.data;

        theme.resolveAttribute(R.attr.colorFlatButton, typedValue, true);
        flatButtonColor = typedValue.data;

        theme.resolveAttribute(R.attr.colorAccentOnDark, typedValue, true);
        accentOnDarkColor = typedValue.data;

        theme.resolveAttribute(R.attr.colorAccentOnLight, typedValue, true);
        accentOnLightColor = typedValue.data;

        theme.resolveAttribute(R.attr.colorHintPopup, typedValue, true);
        hintPopupColor = typedValue.data;

        SettingsManager.AppTheme appTheme = PreferenceStore2.getSettingsManager().getAppTheme();
        // Only the red light theme takes fixed gallery colors. Any other theme blends the primary
        // color with black at alpha 153 of 255 (60%) for the top and 51 (20%) for the bottom.
        if (appTheme == SettingsManager.AppTheme.RED && !isDarkThemeSelected()) {
            tabBgTopColor = ContextCompat.getColor(context, R.color.tab_gallery_bg_top_normal);
            tabBgBottomColor = ContextCompat.getColor(context, R.color.tab_gallery_bg_bottom_normal);
        } else {
            tabBgTopColor = AppUtils.blendColors(primaryColor, Color.argb(153, 0, 0, 0));
            tabBgBottomColor = AppUtils.blendColors(primaryColor, Color.argb(51, 0, 0, 0));
        }
        selectedTabColor = primaryColor;
        tabColor = AppUtils.blendColors(primaryColor, Color.argb(51, 0, 0, 0));
        useDrawableTabs = appTheme == SettingsManager.AppTheme.RED && !isDarkStyle();

        // On dark styles the private gallery reuses the normal gallery colors, and only the
        // overlay differs.
        if (isDarkStyle()) {
            tabPrivateBgTopColor = tabBgTopColor;
            tabPrivateBgBottomColor = tabBgBottomColor;
            privateOverlayAlpha = Color.alpha(ContextCompat.getColor(context,
                            R.color.tab_gallery_private_overlay_eclipse)) / 255.0f;
            tabOverlayColor = ContextCompat.getColor(context, R.color.white_23);
        } else {
            tabPrivateBgTopColor = ContextCompat.getColor(context, R.color.tab_gallery_bg_top_private);
            tabPrivateBgBottomColor = ContextCompat.getColor(context, R.color.tab_gallery_bg_bottom_private);
            privateOverlayAlpha = Color.alpha(ContextCompat.getColor(context,
                            R.color.tab_gallery_private_overlay)) / 255.0f;
            tabOverlayColor = ContextCompat.getColor(context, R.color.black_8);
        }
        // The condition is the same as !isDarkStyle(), so icons are black_54 only for a light
        // theme that is not private.
        iconColor = ContextCompat.getColor(context, !(isDarkThemeSelected() || privateMode)
                ? R.color.black_54 : R.color.white_70);

        // Private mode wins here as well, picking its own surface over the dark or light one.
        surfaceColor = ContextCompat.getColor(context, privateMode ? R.color.theme_private_surface :
                (isDarkThemeSelected() ? R.color.theme_dark_surface : R.color.theme_light_surface));

        buttonHighlightColors[0] =
                ContextCompat.getColorStateList(context, R.color.button_highlight_selector);
        buttonHighlightColors[1] =
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.button_highlight_light));
        buttonHighlightColors[2] =
                ColorStateList.valueOf(AppUtils.withAlpha(accentColor, 66));

        // On dark styles these colors switch to their light variants, so they contrast with the
        // background.
        disabledColor = isDarkStyle()
                ? ContextCompat.getColor(context, R.color.white_12)
                : ContextCompat.getColor(context, R.color.black_12);
        borderColor = isDarkStyle()
                ? ContextCompat.getColor(context, R.color.theme_border_light)
                : ContextCompat.getColor(context, R.color.theme_border_dark);
        textHighColor = isDarkStyle()
                ? ContextCompat.getColor(context, R.color.text_light_high)
                : ContextCompat.getColor(context, R.color.text_dark_high);
        textColorStrong = isDarkStyle()
                ? ContextCompat.getColor(context, R.color.white)
                : ContextCompat.getColor(context, R.color.black);
        primaryTint = TintHelper.createTintList(textColorStrong, accentColor);
        secondaryTint = TintHelper.createTintList(iconColor, accentColor);
    }

    /** Primary text: the strong text color, faded when disabled. */
    public static void themeTextView(TextView tv) {
        tv.setTextColor(getThemeTextColor(tv.getContext()));
    }

    /** Secondary text: the muted icon color, faded when disabled. */
    public static void themeSecondaryTextView(TextView tv) {
        Context context = tv.getContext();
        tv.setTextColor(TintHelper.textStateList(
                iconColor, ContextCompat.getColor(context, R.color.black_26),
                iconColor, ContextCompat.getColor(context, R.color.white_26)));
    }

    /** A secondary view, such as a separator, is filled with the border color. */
    public static void themeSecondaryView(View v) {
        v.setBackgroundColor(borderColor);
    }

    /** Text in the strong text color, and its start and end drawables in the muted icon color. */
    public static void themeStylingTextView(StylingTextView tv) {
        tv.setTextColor(getThemeTextColor(tv.getContext()));
        tv.setTintColor(iconColor);
    }

    /**
     * Same as setSurfaceTextColor, but with the flat button color as the text color.
     */
    public static void setThemedTextColor(TextView tv) {
        Context context = tv.getContext();
        tv.setTextColor(TintHelper.textStateList(
                flatButtonColor, ContextCompat.getColor(context, R.color.black_26),
                flatButtonColor, ContextCompat.getColor(context, R.color.white_26)));
    }

    public static void setThemedBackground(View v) {
        // The view's context is wrapped in the current style id, so the background resolves
        // against the current theme even if the view's own context theme is older.
        v.setBackground(ThemeBackgrounds.create(
                new ContextThemeWrapper(v.getContext(), getThemeResId())));
    }

    /**
     * Carries the new private mode state; enabled is true when private mode turns on.
     */
    public static class PrivateModeChangedEvent {

        public final boolean enabled;

        public PrivateModeChangedEvent(boolean enabled) {
            this.enabled = enabled;
        }

    }

    public static class ThemeChangedEvent {

        public ThemeChangedEvent(SettingsManager.AppTheme newTheme) {
        }

    }

    public static void onConfigurationChanged(final Activity activity, Configuration newConfig) {
        // Despite its name, this holds whether the new configuration is in night mode, not whether
        // the night state changed.
        boolean nightModeChanged = (newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK) ==
                Configuration.UI_MODE_NIGHT_YES;

        SettingsManager settings = PreferenceStore2.getSettingsManager();
        if (settings.getAppThemeMode() == SettingsManager.ThemeMode.AUTO) {
            // In AUTO mode the theme is reapplied only when the night state actually flips, so
            // other configuration changes cost nothing.
            if (nightModeChanged != nightMode) {
                nightMode = nightModeChanged;
                applyTheme(activity);
            }
        } else {
            // In the other modes the night state is still recorded, so that a later switch to AUTO
            // starts from the current value.
            nightMode = nightModeChanged;
        }
    }

    /**
     * Notifies only this one view, first itself and then its tagged listener; it does not walk its
     * children, so a caller that wants a whole tree must walk it.
     */
    public static void dispatchPrivateMode(boolean enabled, View child) {
        if (child instanceof ThemeListener) {
            ((ThemeListener) child).onDarkThemeChanged(enabled);
        }

        ThemeListener listener = (ThemeListener) child.getTag(R.id.theme_listener_tag_key);
        if (listener != null) {
            listener.onDarkThemeChanged(enabled);
        }
    }

}
