/*
 * Abstraction over an SQLite database opened through a Factory from a Configuration2. The
 * configuration holds the context, name, callback and a no-backup-directory flag. The Callback
 * carries the schema version, must implement onUpgrade, and can delete a database file by name.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.Closeable;
import java.io.File;

public interface SupportDatabase extends Closeable {

    public static abstract class Callback {
        public final int version;

        public Callback(int i) {
            this.version = i;
        }

        public final void deleteDatabase(String name) {
            // The ":memory:" name, matched without regard to case, and blank names map to no file,
            // so nothing is deleted. Any exception thrown by the delete is swallowed.
            if (!(name.equalsIgnoreCase(":memory:") || name.trim().length() == 0)) {
                try {
                    SQLiteDatabase.deleteDatabase(new File(name));
                } catch (Exception ignored) {
                }
            }
        }

        public abstract void onUpgrade(DatabaseHandle db, int oldVersion, int newVersion);
    }

    public static class Configuration2 {
        public final Context context;
        public final String name;
        public final Callback callback;
        public final boolean useNoBackupDirectory;

        public Configuration2(Context context, String name, Callback callback, boolean useNoBackupDirectory) {
            this.context = context;
            this.name = name;
            this.callback = callback;
            this.useNoBackupDirectory = useNoBackupDirectory;
        }
    }

    public interface Factory {
        SupportDatabase create(Configuration2 configuration);
    }

    @Override
    void close();

    String getDatabaseName();

    DatabaseHandle getWritableDatabase();

    void setWriteAheadLoggingEnabled(boolean enabled);
}
