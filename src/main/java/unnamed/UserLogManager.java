/*
 * Keeps the user log for the current session. It is a no-op log until a session id is given and
 * custom log collection is enabled, and then a queue-file log in the provider's log directory.
 * Each resetSession closes the current log before choosing the next.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public class UserLogManager {
    public static final NoOpUserLog NO_OP = new NoOpUserLog();

    public final Context context;
    public UserLog userLog;
    public final FileDirProvider fileDirProvider;

    public UserLogManager(Context context, FileDirProvider fileDirProvider) {
        this.context = context;
        this.fileDirProvider = fileDirProvider;
        // Set before resetSession because resetSession closes the current log first.
        userLog = NO_OP;

        resetSession(null);
    }

    public UserLogManager(
            Context context,
            FileDirProvider dirProvider,
            String sessionId) {
        this.context = context;
        this.fileDirProvider = dirProvider;
        userLog = NO_OP;

        resetSession(sessionId);
    }

    public final void resetSession(String sessionId) {
        userLog.close();
        userLog = NO_OP;

        // A null id leaves logging off, so the two-argument constructor always ends with the no-op
        // log.
        if (sessionId == null) return;

        if (!CommonUtils.getBooleanResource(context, "com.crashlytics.CollectCustomLogs", true)) {
            return;
        }

        final String fileName = StringUtils.concat("crashlytics-userlog-", sessionId, ".temp");
        // The provider is cast to CrashHandler.LogDirProvider to get the directory; the file name
        // joins a fixed prefix, the session id and a .temp suffix.
        File file = new File(((CrashHandler.LogDirProvider) fileDirProvider).getLogDir(), fileName);
        userLog = new QueueFileUserLog(file, 65536);
    }

    public static final class NoOpUserLog implements UserLog {
        @Override
        public void close() {
        }

        @Override
        public byte[] readAsBytes() {
            return null;
        }

        @Override
        public void clear() {
        }

        @Override
        public void write(long x, String y) {
        }

        @Override
        public String readAsString() {
            return null;
        }
    }

    public interface FileDirProvider {
    }
}
