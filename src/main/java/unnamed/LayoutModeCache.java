package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The file browser's layout mode per folder path. The map is shared by every browser, so a
 * reopened browser finds the mode a folder was left in.
 */
public class LayoutModeCache {
    public static final Map<String, Integer> modes = new HashMap<>();

    public void put(String path, int mode) {
        modes.put(path, mode);
    }
}
