package unnamed;

import android.os.Bundle;

/**
 * The app's configuration bundle: the values its manifest declares as meta-data, loaded once per
 * process (see AppContext.getConfigBundleLazy).
 */
public final class ConfigBundle {
    public static ConfigBundle instance;

    public final Bundle values;

    public ConfigBundle(Bundle values) {
        this.values = values;
    }
}
