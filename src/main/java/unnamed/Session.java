package unnamed;

import java.util.UUID;

/**
 * The app's current session: a random id made when it starts, and its flag bits.
 */
public final class Session {
    public final String id = UUID.randomUUID().toString();
    public int flags;

    public String getId() {
        return id;
    }

    public int getFlags() {
        return flags;
    }
}
