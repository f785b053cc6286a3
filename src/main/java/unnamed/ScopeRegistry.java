package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The container's scopes by id.
 */
public final class ScopeRegistry {
    public final Map<String, ObservableFormat> scopes = new HashMap<>();
}
