/*
 * Runnable that sets compression to OBML mode with compression not suspended, then loads the
 * stored URL in the given tab as a UI link navigation. The file upload hook passed to the
 * constructor is not kept.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.opera.android.browser.Browser;
import com.opera.android.settings.SettingsManager;

import java.net.URL;

public class OpenUrlTask implements Runnable {

    @NonNull
    public final Tab tab;
    @NonNull
    public final URL url;

    public OpenUrlTask(@NonNull FileUploadHook fileUploadHook,
                @NonNull Tab tab,
                @NonNull URL url) {
        this.tab = tab;
        this.url = url;
    }

    @Override
    public void run() {
        SettingsManager settings = PreferenceStore2.getSettingsManager();
        SettingsManager.CompressionMode mode = SettingsManager.CompressionMode.OBML;
        settings.setCompressionSuspended(false);
        settings.setCompressionMode(mode);

        tab.loadUrl(url.toExternalForm(), null, Browser.NavigationSource.UiLink);
    }

}
