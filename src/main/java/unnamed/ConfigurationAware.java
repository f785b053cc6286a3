package unnamed;

import android.content.res.Configuration;

/** A view that adapts itself when the device configuration changes. */
public interface ConfigurationAware {
    void onConfigurationChanged(Configuration newConfig);
}
