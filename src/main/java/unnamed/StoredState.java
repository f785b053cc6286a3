package unnamed;

import org.json.JSONObject;

/**
 * A state saved as JSON: {@link #toString()} gives the text that {@link #fromJson} reads back.
 */
public final class StoredState {
    public final JSONObject json;

    public StoredState(JSONObject json) {
        this.json = json;
    }

    public static StoredState fromJson(JSONObject json) {
        return new StoredState(json);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
