package unnamed;

import android.os.Bundle;
import android.util.SparseArray;

import java.util.List;

/**
 * Stores the extras of a notification's actions by action index.
 */
public final class ActionExtrasHelper {

    /** Null when no action has extras. */
    public static SparseArray<Bundle> buildActionExtrasMap(List<Bundle> actionExtrasList) {
        SparseArray<Bundle> map = null;
        for (int i = 0; i < actionExtrasList.size(); i++) {
            Bundle extras = actionExtrasList.get(i);
            if (extras != null) {
                if (map == null) {
                    map = new SparseArray<>();
                }
                map.put(i, extras);
            }
        }
        return map;
    }
}
