package unnamed;

import java.util.EnumMap;
import java.util.Map;

/**
 * Hands out the identifiers that requests carry (advertising id, hashed user id, the ids of the
 * messaging and attribution services). Each source reports its id here once it knows it; until
 * then getId answers null and callers leave the id out.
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

    /** Records the id a source reports; null forgets it. */
    public synchronized void setId(IdentifierType type, String id) {
        if (id == null) {
            ids.remove(type);
        } else {
            ids.put(type, id);
        }
    }
}
