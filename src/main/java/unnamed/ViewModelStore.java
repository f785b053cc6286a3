package unnamed;

import java.util.HashMap;

/**
 * The view models of one owner, by key. A model put under a key that already holds one replaces
 * it; the factory that does so tells the old one it is cleared.
 */
public class ViewModelStore {
    public final HashMap<String, KeyValueHolder> map = new HashMap<>();
}
