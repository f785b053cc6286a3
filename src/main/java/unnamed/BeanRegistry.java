package unnamed;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.reflect.KClass;

/**
 * The definitions of one scope by class and qualifier. A second definition under the same class
 * and qualifier replaces the first only when it is lenient; otherwise saving it throws.
 */
public final class BeanRegistry {
    public final Map<List<Object>, BeanDefinition<?>> definitions = new LinkedHashMap<>();

    public void save(BeanDefinition<?> definition) {
        List<Object> key = Arrays.asList(definition.primaryType, definition.qualifier);
        if (definitions.containsKey(key) && !definition.options.lenient) {
            throw new IllegalStateException("Already existing definition for " + definition.primaryType
                    + (definition.qualifier == null ? "" : " with qualifier " + definition.qualifier));
        }
        definitions.put(key, definition);
    }

    public BeanDefinition<?> find(KClass<?> type, Qualifier qualifier) {
        return definitions.get(Arrays.asList(type, qualifier));
    }
}
