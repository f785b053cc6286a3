package unnamed;

import android.content.SharedPreferences;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * What the cookie sync remembers between runs: whether it is on, the time of the last sync (ours
 * and the server's, in seconds) and the cookies the server sent last, so they are not sent back.
 * Each value is read on first use and kept; null means not read yet.
 */
public class SyncPreferences {
    public static final String LAST_RECEIVED_FILE = "last_received.cs";

    public final SharedPreferences preferences;
    public Boolean syncEnabled;
    public Long lastSyncTimestamp;
    public Long serverTimestamp;
    public Set<CookieKey> lastReceived;

    public SyncPreferences(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** The cookie keys stored in the named file of the app's files; empty when it is missing or unreadable. */
    public Set<CookieKey> readCookieSet(String fileName) {
        Set<CookieKey> keys = new HashSet<>();
        File file = new File(AppContext.context.getFilesDir(), fileName);
        if (!file.exists()) {
            return keys;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            int count = in.readInt();
            for (int i = 0; i < count; i++) {
                keys.add(new CookieKey(in.readUTF(), in.readUTF(), in.readUTF()));
            }
        } catch (IOException e) {
            keys.clear();
        }
        return keys;
    }

    public void writeCookieSet(String fileName, Set<CookieKey> keys) throws IOException {
        File file = new File(AppContext.context.getFilesDir(), fileName);
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeInt(keys.size());
            for (CookieKey key : keys) {
                out.writeUTF(key.domain);
                out.writeUTF(key.path);
                out.writeUTF(key.name);
            }
        }
    }

    /**
     * Records a finished sync: our request time and the server's time (seconds), and the cookies
     * it sent.
     */
    public void saveSyncState(long timestamp, long syncTime, List<Cookie> cookies) throws IOException {
        Set<CookieKey> keys = new HashSet<>();
        for (Cookie cookie : cookies) {
            keys.add(CookieKey.of(cookie));
        }
        writeCookieSet(LAST_RECEIVED_FILE, keys);
        lastReceived = keys;
        lastSyncTimestamp = timestamp;
        serverTimestamp = syncTime;
        preferences.edit()
                .putLong("last_sync_timestamp", timestamp)
                .putLong("last_server_timestamp", syncTime)
                .apply();
    }
}
