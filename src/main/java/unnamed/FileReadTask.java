/*
 * Loads a JsonFileStore's file from app-private storage, decodes it as UTF-8 JSON and converts it
 * to a StoredState, returning null when the file is absent or is not valid JSON. It holds the
 * store's monitor for the whole read, so the read is serialized with any other code that
 * synchronizes on the same store.
 */
package unnamed;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

public final class FileReadTask implements Callable {

    public final JsonFileStore store;

    public FileReadTask(JsonFileStore store) {
        this.store = store;
    }

    @Override
    public Object call() throws IOException {
        synchronized (store) {
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = store.context.openFileInput(store.fileName);
                int available = fileInputStream.available();
                byte[] bytes = new byte[available];
                fileInputStream.read(bytes, 0, available);
                String json = new String(bytes, "UTF-8");
                return StoredState.fromJson(new JSONObject(json));
            } catch (JSONException | FileNotFoundException unused) {
                // A missing or unparsable file yields no result
                return null;
            } finally {
                // The finally block runs on every exit, including the null returns; an IOException
                // thrown by close() still reaches the caller.
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            }
        }
    }
}
