package unnamed;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Set;

/**
 * Accepts the files of the sessions named in the given set.
 */
public final class InvalidSessionFileFilter implements FilenameFilter {
    public final SessionStore sessionStore;
    public final Set<String> invalidSessions;

    public InvalidSessionFileFilter(SessionStore sessionStore, Set<String> invalidSessions) {
        this.sessionStore = sessionStore;
        this.invalidSessions = invalidSessions;
    }

    @Override
    public boolean accept(File dir, String name) {
        return invalidSessions.contains(SessionStore.getSessionName(new File(dir, name)));
    }
}
