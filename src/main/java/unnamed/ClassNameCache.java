/*
 * Memoises the JVM class name of each Kotlin KClass in one map shared by all callers.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

public final class ClassNameCache {
    public static final Map<KClass<?>, String> nameCache = new ConcurrentHashMap<>();

    public static final String getClassName(KClass<?> cls) {
        // Two threads missing at once may both compute the name; both store the same string, so
        // the race only repeats work.
        String result = nameCache.get(cls);
        if (result != null) {
            return result;
        }
        String name = JvmClassMappingKt.getJavaClass(cls).getName();
        nameCache.put(cls, name);
        return name;
    }
}
