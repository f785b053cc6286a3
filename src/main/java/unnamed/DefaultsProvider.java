package unnamed;

import java.util.Map;

/**
 * Supplies default values, by key, for settings that may be overridden remotely.
 */
public interface DefaultsProvider {
    Map<String, Object> getDefaults();
}
