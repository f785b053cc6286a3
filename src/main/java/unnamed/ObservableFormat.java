package unnamed;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;

/**
 * Dependency scope: holds the definitions of the loaded modules and hands out instances by class
 * and qualifier. Single and scoped definitions keep the first instance they build; factory ones
 * build a new one on each lookup.
 */
public final class ObservableFormat {
    public final Map<String, BeanDefinition<?>> definitions = new HashMap<>();
    public final Map<String, Object> instances = new HashMap<>();

    /** Takes the definitions that modules registered, e.g. the listeners of each RequestConfig. */
    public ObservableFormat(Iterable<BeanDefinition<?>> registered) {
        for (BeanDefinition<?> definition : registered) {
            String key = key(definition.primaryType, definition.qualifier);
            if (definitions.containsKey(key) && !definition.options.lenient) {
                throw new IllegalStateException("Definition for " + key + " is already bound");
            }
            definitions.put(key, definition);
        }
        for (Map.Entry<String, BeanDefinition<?>> entry : definitions.entrySet()) {
            if (entry.getValue().options.strictMode) {
                get(entry.getValue().primaryType, entry.getValue().qualifier, null);
            }
        }
    }

    /**
     * Returns the instance bound to the class and qualifier. The parameters, when given, are
     * handed to the definition; without them it gets an empty ArgsHolder2.
     */
    public synchronized Object get(KClass<?> clazz, Qualifier qualifier, Function0 parameters) {
        String key = key(clazz, qualifier);
        BeanDefinition<?> definition = definitions.get(key);
        if (definition == null) {
            throw new IllegalStateException("No definition found for " + key);
        }
        if (definition.kind != BindingScope.Factory && instances.containsKey(key)) {
            return instances.get(key);
        }
        ArgsHolder2 args = parameters != null ? (ArgsHolder2) parameters.invoke() : new ArgsHolder2();
        Object instance = definition.definition.invoke(this, args);
        if (definition.kind != BindingScope.Factory) {
            instances.put(key, instance);
        }
        return instance;
    }

    private static String key(KClass<?> clazz, Qualifier qualifier) {
        String name = JvmClassMappingKt.getJavaClass(clazz).getName();
        return qualifier != null ? name + ":" + qualifier : name;
    }
}
