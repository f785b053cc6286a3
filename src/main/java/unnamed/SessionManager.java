/*
 * Session interface that returns Play services Tasks for reading the id, clearing the session and
 * fetching the user, plus a nested update callback.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

import java.util.List;

public interface SessionManager {
    Task<String> getId();

    Task<Void> clearSession();

    Task<AccountInfo2> fetchUser(boolean forceRefresh);

    interface UpdateListener {
        void onSessionUpdate(String source, String id, List<String> items);
    }
}
