/*
 * Imports stored settings records into the settings manager. applySettings passes itself to a
 * RecordStoreReader for the SETTINGS category as the record callback. For each recognised record,
 * onRecord writes the setting unless the user already has a preference under that key. Records
 * with unknown names are ignored. The statusbar and fullscreen records are only noted, and
 * applySettings combines them into one fullscreen mode afterwards. install wraps this and reports
 * FAILURE on an IOException.
 */
package unnamed;

import android.content.Context;

import com.opera.android.settings.SettingsManager;

import java.io.FileNotFoundException;
import java.io.IOException;

public class SettingsLoader implements Installer<Installer.Options>, RecordStoreReader.RecordCallback {
    public boolean statusBar = true;
    public boolean fullscreen = true;
    public boolean settingsChanged = false;

    /**
     * Reads the first four bytes as a big-endian int, so {0x00, 0x00, 0x01, 0x02} gives 258.
     * Masking with 0xFF stops negative bytes from sign-extending. Since the shifted parts never
     * overlap, adding them is the same as OR-ing them. Fewer than four bytes throws
     * ArrayIndexOutOfBoundsException.
     */
    public static int bytesToInt(byte[] data) {
        int i1 = 0xFF & data[3];
        int i2 = (0xFF & data[2]) << 8;
        int i3 = (0xFF & data[1]) << 16;
        int i4 = (0xFF & data[0]) << 24;
        return i3 + i4 + i2 + i1;
    }

    public static boolean hasUserOverride(String key) {
        // A key counts as user-set whenever it exists in the prefs, whatever its stored value.
        return PreferenceStore2.getSettingsManager().prefs.contains(key);
    }

    public final void applySettings(Context ctx) throws IOException, FileNotFoundException {
        RecordStoreReader reader = new RecordStoreReader(FeedCategory.Category.SETTINGS);
        reader.forEachRecord(ctx, this);
        // A mode is chosen only if a statusbar or fullscreen record arrived and no fullscreen
        // preference exists. Both flags start true, so a missing record counts as on.
        if (settingsChanged && !hasUserOverride("fullscreen")) {
            SettingsManager.FullscreenMode mode = null;
            // Status bar true with fullscreen false gives ENABLED_WITH_STATUS_BAR. Status bar
            // false gives DISABLED with fullscreen true, or ENABLED with fullscreen false. Both
            // true leaves mode null, so nothing is written.
            if (statusBar && !fullscreen) {
                mode = SettingsManager.FullscreenMode.ENABLED_WITH_STATUS_BAR;
            } else if (!statusBar) {
                mode = fullscreen ? SettingsManager.FullscreenMode.DISABLED : SettingsManager.FullscreenMode.ENABLED;
            }
            if (mode != null) {
                // The mode is stored by its ordinal, so the stored number depends on the order of
                // FullscreenMode's constants.
                PreferenceStore2.getSettingsManager().setIntSetting("fullscreen", mode.ordinal());
            }
        }
    }

    @Override
    public Installer.Result install(Context context, Installer.Options options) {
        try {
            // Only an IOException, including FileNotFoundException, maps to FAILURE. The
            // IllegalArgumentException for an unknown image quality reaches the caller.
            applySettings(context);
            return Installer.Result.SUCCESS;
        } catch (IOException e) {
            return Installer.Result.FAILURE;
        }
    }

    @Override
    public void onRecord(FeedCategory.Category type, String name, byte[] data) {
        // Looked up once per record because both text wrap record names share this key; other keys
        // are checked in their own branch.
        boolean textWrapOverride = hasUserOverride("text_wrap");

        if (name.equals("textwrap_2") && !textWrapOverride) {
            // The first data byte is read as a flag, nonzero meaning 1, so an empty data array
            // throws ArrayIndexOutOfBoundsException.
            PreferenceStore2.getSettingsManager().setIntSetting("text_wrap", data[0] != 0 ? 1 : 0);
        } else if (name.equals("textwrap") && !textWrapOverride) {
            PreferenceStore2.getSettingsManager().setIntSetting("text_wrap", data[0] != 0 ? 1 : 0);
        } else if (name.equals("load images") && !hasUserOverride("image_mode")) {
            boolean loadImages = data[0] != 0;
            // Only turning images off is imported; a nonzero byte leaves image_mode unchanged.
            if (!loadImages) {
                PreferenceStore2.getSettingsManager().setIntSetting("image_mode", 0);
            }
        } else if (name.equals("imagequality") && !hasUserOverride("image_mode")) {
            SettingsManager manager = PreferenceStore2.getSettingsManager();
            // The four-byte value must equal some ImageLevel's value. The match is stored by its
            // ordinal, and no match throws IllegalArgumentException.
            int value = bytesToInt(data);
            SettingsManager.ImageLevel level = null;
            for (SettingsManager.ImageLevel l : SettingsManager.ImageLevel.values()) {
                if (l.value == value) {
                    level = l;
                    break;
                }
            }
            if (level != null) {
                manager.setIntSetting("image_mode", level.ordinal());
            } else {
                throw new IllegalArgumentException("Unknown value");
            }
        } else if (name.equals("ssr") && !hasUserOverride("obml_single_column_view")) {
            boolean isEnabled = data[0] != 0;
            PreferenceStore2.getSettingsManager().setIntSetting("obml_single_column_view", isEnabled ? 1 : 0);
        } else if (name.equals("textsize")) {
            // The text size record is not imported.
        } else if (name.equals("odp enabled") && !hasUserOverride("start_page_tabs")) {
            boolean isEnabled = data[0] != 0;
            PreferenceStore2.getSettingsManager().setStartPageTabs(isEnabled ? SettingsManager.StartPageTabs.ALL : SettingsManager.StartPageTabs.SPEED_DIAL_ONLY);
        } else if (name.equals("protocol") && !hasUserOverride("obml_protocol")) {
            // The four-byte value is stored as is, with no mapping through an enum.
            int value = bytesToInt(data);
            PreferenceStore2.getSettingsManager().setIntSetting("obml_protocol", value);
        } else if (name.equals("cookies") && !hasUserOverride("accept_cookies")) {
            boolean isEnabled = data[0] != 0;
            SettingsManager.CookiesPolicy policy = isEnabled ? SettingsManager.CookiesPolicy.ENABLED : SettingsManager.CookiesPolicy.DISABLED;
            PreferenceStore2.getSettingsManager().setIntSetting("accept_cookies", policy.ordinal());
        } else if (name.equals("google analytics") && !hasUserOverride("ga_usage_statistics")) {
            boolean isEnabled = data[0] != 0;
            SettingsManager.UsageStatistics statistics = isEnabled ? SettingsManager.UsageStatistics.ENABLED : SettingsManager.UsageStatistics.DISABLED;
            PreferenceStore2.getSettingsManager().setIntSetting("ga_usage_statistics", statistics.ordinal());
        } else if (name.equals("statusbar")) {
            // Nothing is written here; applySettings reads this flag once the reader call returns.
            statusBar = data[0] != 0;
            settingsChanged = true;
        } else if (name.equals("fullscreen")) {
            fullscreen = data[0] != 0;
            settingsChanged = true;
        }
    }
}
