package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ClassNameCache {
    public static final Map<KClassRef<?>, String> nameCache = new ConcurrentHashMap<>();

    /**
     * Two threads may both compute the name on a first miss; both store the same value, so this is
     * harmless.
     */
    public static final String getClassName(KClassRef<?> cls) {
        String result = nameCache.get(cls);
        if (result != null) {
            return result;
        }
        String name = CoroutineBuilders.getJavaClass(cls).getName();
        Map<KClassRef<?>, String> map = nameCache;
        map.put(cls, name);
        return name;
    }
}
