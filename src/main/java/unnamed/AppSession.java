package unnamed;

import java.util.UUID;

/** This run of the app, as the client info reports it: an id made at start, and its flags. */
public final class AppSession {
    public final String id = UUID.randomUUID().toString();
    public int flags;

    public String getId() {
        return id;
    }

    public int getFlags() {
        return flags;
    }
}
