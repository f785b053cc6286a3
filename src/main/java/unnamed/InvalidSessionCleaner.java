/*
 * Deletes the session files that InvalidSessionFileFilter accepts for sessions having at least one
 * part file matched by InvalidPartFileFilter. It scans the session directory twice: first
 * collecting session names from the matched part files, then, only if any were found, listing the
 * accepted session files and deleting each. Delete results are not checked.
 */
package unnamed;

import java.io.File;
import java.util.HashSet;

public class InvalidSessionCleaner implements Runnable {
    public final SessionStore sessionStore;

    public InvalidSessionCleaner(SessionStore sessionStore) {
        this.sessionStore = sessionStore;
    }

    @Override
    public void run() {
        SessionStore sessionStore = this.sessionStore;
        SessionStore.InvalidPartFileFilter partFileFilter = new SessionStore.InvalidPartFileFilter();
        File[] partFiles = SessionStore.listFiles(sessionStore.getSessionDirectory(), partFileFilter);
        // A set, so several bad part files from one session yield a single name.
        HashSet invalidSessions = new HashSet<>();
        for (File file : partFiles) {
            String message = "Found invalid session part file: " + file;
            invalidSessions.add(SessionStore.getSessionName(file));
        }
        if (!invalidSessions.isEmpty()) {
            InvalidSessionFileFilter sessionFileFilter = new InvalidSessionFileFilter(sessionStore, invalidSessions);
            File[] sessionFiles = SessionStore.listFiles(sessionStore.getSessionDirectory(), sessionFileFilter);
            for (File file : sessionFiles) {
                String message = "Deleting invalid session file: " + file;
                file.delete();
            }
        }
    }
}
