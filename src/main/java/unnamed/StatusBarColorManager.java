/*
 * Keeps the window's status bar color and icon darkness in step with app state, all through static
 * fields that every caller shares. Handlers in StatusEventHandler update flags such as
 * inTabGallery and attachedView, then call refreshStatusBar, which picks a target color and passes
 * it to animateStatusBarColor. Icon darkness goes through setDarkIcons or the override pair into
 * applyDarkIcons. window must be assigned before any of these run.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.opera.android.Dimmer;
import com.opera.android.OperaThemeManager;
import com.opera.android.browser.FullscreenModeChangedEvent;
import com.opera.android.settings.SettingChangedEvent;
import com.opera.android.settings.SettingsManager;
import com.opera.android.startpage.video.views.VideoFragment;
import com.opera.android.tabui.TabGalleryController;
import com.opera.mini.pro.R;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;
import androidx.core.content.ContextCompat;

public class StatusBarColorManager {
    /**
     * Animator currently moving the status bar color; it is cancelled and replaced whenever a new
     * color is applied.
     */
    public static ValueAnimator colorAnimator;
    /**
     * Source of the currently attached video, held weakly so it can still be collected; while
     * non-null it forces a black bar.
     */
    public static WeakReference<Object> attachedView;

    /**
     * While true, refreshStatusBar does nothing; lockAndAnimateColor sets it and unlockAndRefresh
     * clears it.
     */
    public static boolean colorLocked;
    public static Window window;
    /**
     * Fraction by which refreshStatusBar blends its chosen color toward black.
     */
    public static float dimProgress;
    public static float themeBlend;
    /**
     * While true, setDarkIcons only records the requested darkness in darkIcons and does not apply
     * it.
     */
    public static boolean darkIconsOverridden;
    public static boolean inTabGallery;
    /**
     * Set by applyDarkIcons when dark icons were requested but no method applied them;
     * refreshStatusBar then uses a translucent black bar.
     */
    public static boolean dimmed;
    public static boolean darkIcons;
    public static List<DimmerCallback> dimmers = new LinkedList<>();

    /**
     * Records the requested darkness even while an override is active, so restoreDarkIcons and
     * leaving fullscreen can apply it again.
     */
    public static void setDarkIcons(boolean dark) {
        darkIcons = dark;
        if (darkIconsOverridden) {
            return;
        }
        applyDarkIcons(dark);
    }

    public static void refreshStatusBar(int duration) {
        if (colorLocked) {
            return;
        }
        Context context = window.getContext();
        SettingsManager settingsManager = PreferenceStore2.getSettingsManager();
        int color = 0;
        int shadeColor = Color.argb(63, 0, 0, 0);
        if (settingsManager == null) {
            throw null;
        }
        // Checked in priority order: an attached video wins over the tab gallery, which wins over
        // dimming; otherwise color stays 0, which is fully transparent.
        if (attachedView != null) {
            color = Color.BLACK;
        } else if (inTabGallery) {
            // In the tab gallery the theme's tab top color is shaded with alpha-63 black, then
            // mixed with the private gallery color by themeBlend.
            int blendColors = AppUtils.blendColors(OperaThemeManager.tabBgTopColor, shadeColor);
            color = AppUtils.interpolateColor(blendColors, ContextCompat.getColor(context, R.color.system_status_bar_bg_tab_gallery_private), themeBlend);
        } else if (dimmed) {
            color = Color.argb(81, 0, 0, 0);
        }
        animateStatusBarColor(AppUtils.interpolateColor(color, Color.BLACK, dimProgress), duration);
    }

    public static void addDimmer(Dimmer dimmer) {
        // Below API 21 dimmers are not tracked, in line with animateStatusBarColor, which does
        // nothing there.
        if (!supportsStatusBarColor()) {
            return;
        }
        DimmerCallback callback = new DimmerCallback();
        dimmer.listener = callback;
        dimmers.add(callback);
    }

    public static final class DimmerCallback implements Dimmer.DimmerListener {
        public float alpha;
    }

    public static final class StatusEventHandler {
        public StatusEventHandler() {
        }

        @RuntimeMethodAnnotation
        public void onFullscreenChanged(FullscreenModeChangedEvent fullscreenModeChangedEvent) {
            // Leaving fullscreen applies the stored icon darkness again, unless an override is
            // active.
            if (!fullscreenModeChangedEvent.fullscreen) {
                setDarkIcons(darkIcons);
            }
        }

        @RuntimeMethodAnnotation
        public void onThemeChanged(OperaThemeManager.ThemeChangedEvent themeChangedEvent) {
            setDarkIcons(!OperaThemeManager.isDarkTheme());
            refreshStatusBar(0);
        }

        @RuntimeMethodAnnotation
        public void onPrivateModeChanged(OperaThemeManager.PrivateModeChangedEvent privateModeChangedEvent) {
            setDarkIcons(!OperaThemeManager.isDarkTheme() && !privateModeChangedEvent.enabled);
            refreshStatusBar(0);
        }

        @RuntimeMethodAnnotation
        public void onVideoAttachStateChanged(VideoFragment.OnAttachStateChangedEvent onAttachStateChangedEvent) {
            boolean changed = false;
            // Only the first attach is recorded, and a detach clears it only when it comes from
            // that same source; other events leave the bar untouched.
            if (onAttachStateChangedEvent.attached && attachedView == null) {
                attachedView = new WeakReference<>(onAttachStateChangedEvent.source);
                changed = true;
            } else if (!onAttachStateChangedEvent.attached && attachedView != null
                    && attachedView.get() == onAttachStateChangedEvent.source) {
                attachedView = null;
                changed = true;
            }
            if (changed) {
                refreshStatusBar(0);
            }
        }

        @RuntimeMethodAnnotation
        public void onZoomDown(TabGalleryController.OnZoomDownEvent onZoomDownEvent) {
            inTabGallery = true;
            // The tab gallery forces light icons and uses the event value as the duration of the
            // color animation.
            setOverrideDarkIcons(false);
            refreshStatusBar(onZoomDownEvent.value);
        }

        @RuntimeMethodAnnotation
        public void onZoomUp(TabGalleryController.OnZoomUpEvent onZoomUpEvent) {
            inTabGallery = false;
            // Drops the override so the darkness last passed to setDarkIcons is applied again.
            restoreDarkIcons();
            refreshStatusBar(onZoomUpEvent.value);
        }

        @RuntimeMethodAnnotation
        public void onSettingChanged(SettingChangedEvent navConfigEvent) {
            if (navConfigEvent.key.equals("app_layout")) {
                refreshStatusBar(0);
            }
        }

    }

    public static int getThemeStatusColor() {
        return OperaThemeManager.statusBarColor;
    }

    public static boolean supportsStatusBarColor() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static void setOverrideDarkIcons(boolean dark) {
        // The flag stays set until restoreDarkIcons, which keeps setDarkIcons from applying its
        // value.
        darkIconsOverridden = true;
        applyDarkIcons(dark);
    }

    public static void restoreDarkIcons() {
        darkIconsOverridden = false;
        applyDarkIcons(darkIcons);
    }

    public static void lockAndAnimateColor(int color, int duration) {
        colorLocked = true;
        animateStatusBarColor(color, duration);
    }

    public static void unlockAndRefresh(int i) {
        colorLocked = false;
        refreshStatusBar(i);
    }

    public static void applyDarkIcons(boolean dark) {
        boolean applied = false;
        int i = 0;
        // Vendor-specific flags for dark status bar icons on older MIUI and Flyme builds.
        if (DeviceVendor.isCurrent(DeviceVendor.XIAOMI)) {
            try {
                applied = true;
                Object obj = null;
                try {
                    obj = AppUtils2.getField(Class.forName("android.view.MiuiWindowManager$LayoutParams"), "EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                } catch (ClassNotFoundException e) {
                }
                // If the vendor class is missing, obj stays null, this unboxing throws, and the
                // catch below marks the attempt as not applied.
                int intValue = ((Integer) obj).intValue();
                if (dark) {
                    i = intValue;
                }
                // Passes the flag as the mask and either the flag or 0 as the value, so only that
                // bit is set or cleared.
                AppUtils2.invokeMethod(true, true, window, "setExtraFlags", new Class[]{Integer.TYPE, Integer.TYPE}, i, intValue);
            } catch (Throwable e) {
                applied = false;
            }
        } else if (DeviceVendor.isCurrent(DeviceVendor.MEIZU)) {
            try {
                WindowManager.LayoutParams attributes = window.getAttributes();
                int intValue2 = ((Integer) AppUtils2.getField(attributes, "MEIZU_FLAG_DARK_STATUS_BAR_ICON")).intValue();
                int intValue3 = ((Integer) AppUtils2.getField(attributes, "meizuFlags")).intValue();
                // Sets or clears the vendor bit within the existing vendor flags; applied reflects
                // whether the write succeeded, and a failing setAttributes is ignored.
                applied = AppUtils2.writeField(true, attributes, "meizuFlags", dark ? intValue2 | intValue3 : (~intValue2) & intValue3);
                try {
                    window.setAttributes(attributes);
                } catch (Exception e) {
                }
            } catch (Exception e) {
            }
        }
        // On API 23 and later the platform light-status-bar flag is toggled as well, and this
        // counts as applied whatever the vendor branch did.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
            if (dark) {
                systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                systemUiVisibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            window.getDecorView().setSystemUiVisibility(systemUiVisibility);
            applied = true;
        }
        dimmed = !applied && dark;
    }

    public static void animateStatusBarColor(final int color, int duration) {
        if (!supportsStatusBarColor()) {
            return;
        }
        ValueAnimator valueAnimator = colorAnimator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
            colorAnimator = null;
        }
        // When the bar already has the target color nothing runs, and the cancelled animator is
        // not replaced.
        final int statusBarColor = window.getStatusBarColor();
        if (statusBarColor != color) {
            if (duration == 0) {
                // This is FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, which the window needs before
                // setStatusBarColor takes effect.
                if ((window.getAttributes().flags & 0x80000000) == 0) {
                    window.addFlags(Integer.MIN_VALUE);
                }
                window.setStatusBarColor(color);
                return;
            }
            colorAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            colorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator2) {
                    // The start color is captured before the animation, so each frame mixes from
                    // it toward the target by the animated fraction.
                    int interpolateColor = AppUtils.interpolateColor(statusBarColor, color, ((Float) valueAnimator2.getAnimatedValue()).floatValue());
                    if ((StatusBarColorManager.window.getAttributes().flags & 0x80000000) == 0) {
                        StatusBarColorManager.window.addFlags(Integer.MIN_VALUE);
                    }
                    StatusBarColorManager.window.setStatusBarColor(interpolateColor);
                }
            });
            colorAnimator.setDuration((long) duration);
            colorAnimator.start();
        }
    }
}
