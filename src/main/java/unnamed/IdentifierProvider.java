package unnamed;

import java.util.EnumMap;
import java.util.Map;

/**
 * Hands out the identifiers that requests carry (advertising id, hashed user id, the ids of the
 * messaging and attribution services). getId answers null for an id that no source has given,
 * and callers leave that id out.
 */
public class IdentifierProvider {

    public enum IdentifierType {
        ADVERTISING_ID,
        HASHED_OPERA_MINI_UID,
        LEANPLUM_USER_ID,
        LEANPLUM_APP_ID,
        LEANPLUM_FCM_TOKEN,
        APPS_FLYER_ID
    }

    public final Map<IdentifierType, String> ids = new EnumMap<>(IdentifierType.class);

    /** Creates the shared provider ahead of its first use (run off the main thread at start). */
    public static void initialize() {
        AppContext.getIdentifierProvider();
    }

    public synchronized String getId(IdentifierType type) {
        return ids.get(type);
    }
}
