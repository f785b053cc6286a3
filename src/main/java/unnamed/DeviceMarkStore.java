/*
 * Keeps a device mark string. It is a random id held in a hidden file on external storage and
 * cached in shared preferences under "device-mark", or else one of the marks "no access", "no
 * storage" or "invalid id". The constructor reads the cached mark off the main thread. Only when
 * the cached mark is absent or "no access" and storage is available does it call
 * loadOrRequestMark. That method either starts markTask, when write permission is held, or records
 * "no access" and waits for permission. Grants come back through onResult or the request callback,
 * which call loadOrRequestMark again.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Environment;

import androidx.annotation.Nullable;

import com.opera.mini.pro.R;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.UUID;

public class DeviceMarkStore implements PermissionManager.PermissionCallback {
    public static DeviceMarkStore instance;

    /**
     * Starts equal to "no access", so a first storeDeviceMark("no access") writes nothing to
     * preferences.
     */
    public String deviceMark = "no access";
    /**
     * One task instance shared by every call. loadOrRequestMark does not start it while its status
     * is RUNNING.
     */
    public final AsyncTask<Void, Void, String> markTask = new AsyncTask<Void, Void, String>() {

        @Nullable
        @Override
        protected String doInBackground(Void... nothing) {
            final String path = Environment.getExternalStorageDirectory().getPath() + "/.m";
            try {
                // readIdFile throws FileNotFoundException only when the file is missing. That case
                // falls through to creating a new id, while other read failures come back as null.
                return readIdFile(path);
            } catch (FileNotFoundException e) {
                // No id file yet: create one holding a fresh random id.
                final String id = UUID.randomUUID().toString();
                // The stored line is the 36-character UUID text plus a newline, and readIdFile
                // reads back exactly those first 36 characters.
                final String line = id + "\n";
                BufferedWriter writer = null;
                try {
                    writer = new BufferedWriter(new FileWriter(path));
                    writer.write(line, 0, line.length());
                    writer.close();
                    return id;
                } catch (IOException ignored) {
                    // A failed write returns null, which onPostExecute turns into "no storage".
                    return null;
                } finally {
                    if (writer != null) {
                        try {
                            writer.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        }

        // Reads the 36-character id; a missing file is reported as FileNotFoundException.
        @Nullable
        private String readIdFile(String path) throws FileNotFoundException {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(path));
                final char[] idChars = new char[36];
                // A random UUID prints as 32 hex digits and 4 hyphens, which is 36 characters. A
                // shorter file, for example one of 10 characters, gives "invalid id".
                if (reader.read(idChars) == idChars.length) {
                    return new String(idChars);
                } else {
                    return "invalid id";
                }
            } catch (IOException e) {
                // Other I/O errors are swallowed and end at the null return below.
                if (e instanceof FileNotFoundException)
                    throw ((FileNotFoundException) e);
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(@Nullable String s) {
            // Runs on the main thread, so deviceMark and the preferences are updated there.
            if (s != null) {
                storeDeviceMark(s);
            } else {
                storeDeviceMark("no storage");
            }
        }
    };

    public DeviceMarkStore() {
        AsyncTasks.execute(new AsyncTask<Void, Void, String>() {
            @Nullable
            @Override
            protected String doInBackground(Void... nothing) {
                final SharedPreferences preferences =
                        AppContext.context.getSharedPreferences(
                                DiscoverSettingsKey.GENERAL.prefName, Context.MODE_PRIVATE);
                return preferences.getString("device-mark", null);
            }

            @Override
            protected void onPostExecute(@Nullable String s) {
                // A cached "no access" counts as not yet known, so a later start retries once
                // permission may have been granted.
                if (s == null || s.equals("no access")) {
                    if (MediaScanner.isStorageAvailable()) {
                        loadOrRequestMark();
                    } else {
                        storeDeviceMark("no storage");
                    }
                } else {
                    deviceMark = s;
                }
            }
        }, new Void[0]);
    }

    @Override
    public void onResult(boolean granted) {
        // A denial leaves this callback registered, so a later grant still reaches it.
        if (granted) {
            @Nullable
            final ListenerList<PermissionManager.PermissionCallback> writeQueue =
                    AppContext.getPermissionManager().callbacks
                            .get(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (writeQueue != null) {
                // This callback is registered under both write and read permissions. Removing it
                // from both lists keeps one grant from loading the mark twice.
                writeQueue.removeListener(this);
            }
            @Nullable
            final ListenerList<PermissionManager.PermissionCallback> readQueue =
                    AppContext.getPermissionManager().callbacks
                            .get(Manifest.permission.READ_EXTERNAL_STORAGE);
            if (readQueue != null) {
                readQueue.removeListener(this);
            }
            loadOrRequestMark();
        }
    }

    public final void loadOrRequestMark() {
        if (markTask.getStatus() == AsyncTask.Status.RUNNING)
            return;
        final PermissionManager permissionManager = AppContext.getPermissionManager();
        if (!permissionManager.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Records the current state before waiting, so the mark reads "no access" until a
            // grant arrives.
            storeDeviceMark("no access");
            // With neither permission held, it only registers for both results and makes no
            // request here. With read held but not write, it asks for write and shows the
            // missing-storage message.
            if (!permissionManager.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                permissionManager.addCallback(Manifest.permission.WRITE_EXTERNAL_STORAGE, this);
                permissionManager.addCallback(Manifest.permission.READ_EXTERNAL_STORAGE, this);
            } else {
                AppContext.getPermissionManager().requestPermission(Manifest.permission
                        .WRITE_EXTERNAL_STORAGE, new unnamed.PermissionCallback() {
                    @Override
                    public void onPermissionResult(boolean granted) {
                        if (granted) {
                            loadOrRequestMark();
                        }
                    }
                }, R.string.missing_storage_permission);
            }
        } else {
            AsyncTasks.execute(markTask, new Void[0]);
        }
    }

    public final void storeDeviceMark(String mark) {
        // An unchanged mark skips the preference write. apply() saves in the background.
        if (!mark.equals(deviceMark)) {
            deviceMark = mark;
            final SharedPreferences preferences =
                    AppContext.context.getSharedPreferences(
                            DiscoverSettingsKey.GENERAL.prefName, Context.MODE_PRIVATE);
            preferences.edit().putString("device-mark", mark).apply();
        }
    }
}
