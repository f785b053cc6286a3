package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The remote config defaults the app sets itself, next to RemoteConfigDefaults' URL keys. */
public final class LocalDefaults implements DefaultsProvider {
    public final Map<String, Object> defaults = new HashMap<>();

    @Override
    public Map<String, Object> getDefaults() {
        return defaults;
    }
}
