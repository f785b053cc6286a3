/*
 * Controls a night mode dimming overlay added to the window manager and driven by settings. Each
 * updateOverlay call rereads the settings. When night mode is on, it applies changed brightness
 * and sunset values, adds the overlay view if it is missing, and turns night mode off if the
 * overlay reports that it should not dim. When night mode is off, it removes the view.
 * ScreenReceiver records when the screen went off, which isScreenOffTooLong uses, and the toast's
 * button turns night mode back on.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;
import android.view.View;
import android.view.WindowManager;

import com.opera.android.settings.SettingsManager;
import com.opera.android.toasts.Toast;
import com.opera.mini.pro.R;

public class NightModeController {
    public final Activity activity;
    public final BroadcastReceiver receiver = new ScreenReceiver();
    public final NightModeOverlay overlay = new NightModeOverlay();
    /**
     * Time in milliseconds when the screen went off; 0 means no off time is recorded.
     */
    public long screenOffTime;
    public boolean dimmed;

    public NightModeController(Activity activity) {
        this.activity = activity;
    }

    public class ScreenReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isScreenOff(NightModeController.this)) {
                // Ignore if the screen is off.
                return;
            }
            // Screen off records the current time and screen on clears it, so the ten-minute check
            // only counts an ongoing off period.
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                screenOffTime = System.currentTimeMillis();
            } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                screenOffTime = 0;
            }
        }
    }

    /**
     * Decided from the activity's decor view window being GONE, not from the display state.
     */
    public static boolean isScreenOff(NightModeController controller) {
        return controller.activity.getWindow().getDecorView().getWindowVisibility() == View.GONE;
    }

    public void updateOverlay(){
        SettingsManager sm = PreferenceStore2.getSettingsManager();
        if(sm.isNightMode()){
            SettingsManager current = PreferenceStore2.getSettingsManager();
            // Brightness comes from prefs, falling back to the defaults value and then to 0.0.
            float defaultBrightness = current.defaults.getFloat("night_mode_brightness", 0.0F);
            float brightness = current.prefs.getFloat("night_mode_brightness", defaultBrightness);
            // The layout is refreshed only when the value changed and a view exists. Before the
            // view is created the value is just stored, and the view picks it up from
            // createLayoutParams when it is added.
            if (overlay.brightness != brightness) {
                overlay.brightness = brightness;
                View overlayView = overlay.overlayView;
                if (overlayView != null) {
                    overlayView.invalidate();
                    overlay.windowManager.updateViewLayout(overlay.overlayView, overlay.createLayoutParams());
                }
            }
            boolean sunsetMode = current.getIntSetting("night_mode_sunset") != 0;
            if (overlay.sunsetMode != sunsetMode) {
                overlay.sunsetMode = sunsetMode;
                View overlayView = overlay.overlayView;
                if (overlayView != null) {
                    overlayView.invalidate();
                    overlay.windowManager.updateViewLayout(overlay.overlayView, overlay.createLayoutParams());
                }
            }
            Context applicationContext = activity.getApplicationContext();
            if (overlay.overlayView == null) {
                // If adding the view fails, both fields are reset to null, so a later call tries
                // again.
                try {
                    overlay.windowManager = (WindowManager) applicationContext.getSystemService("window");
                    NightModeOverlay.OverlayView overlayView = overlay.overlayView = overlay.new OverlayView(applicationContext);
                    overlay.windowManager.addView(overlayView, overlay.createLayoutParams());
                } catch (Exception e) {
                    overlay.windowManager = null;
                    overlay.overlayView = null;
                }
            }
            // This runs even if the view could not be added, and it turns night mode off through
            // the setting.
            if (!overlay.shouldDim()) {
                sm.setIntSetting("night_mode", 0);
            }
        }else{
            removeOverlay();
        }
    }

    /**
     * Does nothing when no overlay view is attached.
     */
    public final void removeOverlay() {
        NightModeOverlay.OverlayView overlayView = overlay.overlayView;
        if (overlayView != null) {
            overlay.windowManager.removeView(overlayView);
            overlay.overlayView = null;
        }
    }

    /**
     * For example, with the screen off since time T, this becomes true only after T + 600000 ms.
     * While the stored time is 0, it is false.
     */
    public final boolean isScreenOffTooLong() {
        // Whether the screen has been off for more than 10 minutes.
        return screenOffTime != 0 && System.currentTimeMillis() > screenOffTime + 10 * DateUtils.MINUTE_IN_MILLIS;
    }

    /**
     * Only acts while night mode is on. It turns night mode off and sets the ask-on-resume flag.
     */
    public final void resetNightModeAsk() {
        SettingsManager sm = PreferenceStore2.getSettingsManager();
        if (!sm.isNightMode()) {
            return;
        }
        sm.setIntSetting("night_mode", 0);
        sm.setIntSetting("night_mode_ask_on_resume", 1);
    }

    public final void showEnableToast() {
        final SettingsManager sm = PreferenceStore2.getSettingsManager();
        Toast toast = Toast.create(activity, R.string.night_mode_enable_toast);
        toast.setButton(R.string.night_mode_enable_toast_button, 0,
            new Toast.Listener() {
                @Override
                public void onHidden() {
                }

                @Override
                public boolean shouldShow() {
                    return ToastHelper.shouldShowToast(this);
                }

                @Override
                public boolean onButtonClicked() {
                    // Turns night mode on and applies the overlay at once.
                    sm.setIntSetting("night_mode", 1);
                    updateOverlay();
                    return true;
                }
            }
        );
        toast.show(false);
    }
}
