/*
 * Supplies app-specific option tables for settings: for a key, getIntArraySetting gives the
 * integer values of its choices and getOptionLabelIds gives the string resource IDs of their
 * labels. Keys not handled here get null values, while their labels fall back to SettingsManager.
 */
package unnamed;

import com.opera.android.settings.SettingsManager;
import com.opera.mini.pro.R;

public class AppSettingsManager extends SettingsManager {
    @Override
    public int[] getIntArraySetting(String key) {
        if (key.equals("accept_cookies")) {
            return new int[]{1, 0};
        }
        if (key.equals("ga_usage_statistics")) {
            return new int[]{1, 0};
        }
        if (key.equals("personalized_ads")) {
            return new int[]{1, 0};
        }
        // app_layout is the only key here with three values, one of them -1.
        return key.equals("app_layout") ? new int[]{-1, 1, 2} : null;
    }

    @Override
    public int[] getOptionLabelIds(String key) {
        if (key.equals("accept_cookies")) {
            return new int[]{R.string.settings_cookies_disabled_button, R.string.settings_cookies_enabled_button};
        }
        if (key.equals("obml_text_size")) {
            // Low-density screens get a fourth, extra-large text size label.
            if (SettingsManager.isLowDensityScreen()) {
                return new int[]{R.string.settings_obml_text_size_small, R.string.settings_obml_text_size_medium, R.string.settings_obml_text_size_large, R.string.settings_obml_text_size_extra_large};
            }
            return new int[]{R.string.settings_obml_text_size_small, R.string.settings_obml_text_size_medium, R.string.settings_obml_text_size_large};
        } else if (key.equals("obml_protocol")) {
            return new int[]{R.string.settings_obml_protocol_http, R.string.settings_obml_protocol_socket_http};
        } else {
            if (key.equals("ga_usage_statistics")) {
                return new int[]{R.string.settings_usage_stats_disabled_button, R.string.settings_usage_stats_enabled_button};
            } else if (key.equals("personalized_ads")) {
                return new int[]{R.string.settings_usage_stats_disabled_button, R.string.settings_usage_stats_enabled_button};
            } else {
                return super.getOptionLabelIds(key);
            }
        }
    }
}
