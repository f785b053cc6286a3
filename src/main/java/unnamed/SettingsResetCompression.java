/*
 * An installer step that resets compression to AUTO, first clearing the suspended flag. It always
 * reports SUCCESS.
 */
package unnamed;

import android.content.Context;

import com.opera.android.settings.SettingsManager;

public class SettingsResetCompression implements Installer<Installer.Options> {
    @Override
    public Installer.Result install(Context context, Installer.Options options) {
        SettingsManager.CompressionMode compressionMode = SettingsManager.CompressionMode.AUTO;
        SettingsManager manager = PreferenceStore2.getSettingsManager();
        SettingsManager.CompressionMode currentMode = manager.getCompressionMode();
        // A mode that is already AUTO or NO_COMPRESSION is left untouched. Any other mode is
        // replaced.
        if (!(currentMode == compressionMode || currentMode == SettingsManager.CompressionMode.NO_COMPRESSION)) {
            manager.setCompressionSuspended(false);
            manager.setCompressionMode(compressionMode);
        }
        return Installer.Result.SUCCESS;
    }
}
