package unnamed;

import android.content.Context;

/**
 * A file in the app's private files folder that holds one JSON document. Readers and writers
 * lock on this object.
 */
public final class JsonFileStore {
    public final Context context;
    public final String fileName;

    public JsonFileStore(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }
}
