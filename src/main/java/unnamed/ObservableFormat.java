package unnamed;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;

/**
 * A scope of the dependency container: its definitions, and the instances of its singles. get
 * makes a factory's instance anew on every call and a single's once; a definition is handed this
 * scope and the lookup's parameters (an empty ArgsHolder2 when there are none).
 */
public final class ObservableFormat {
    public final String id;
    public final BeanRegistry beanRegistry = new BeanRegistry();
    private final Map<BeanDefinition<?>, Object> instances = new HashMap<>();

    public ObservableFormat(String id) {
        this.id = id;
    }

    public <T> T get(KClass<?> type, Qualifier qualifier, Function0<?> parameters) {
        BeanDefinition<?> definition = beanRegistry.find(type, qualifier);
        if (definition == null) {
            throw new IllegalStateException("No definition found for " + type
                    + (qualifier == null ? "" : " with qualifier " + qualifier));
        }
        if (definition.kind == BindingScope.Factory) {
            return (T) create(definition, parameters);
        }
        synchronized (instances) {
            Object instance = instances.get(definition);
            if (instance == null) {
                instance = create(definition, parameters);
                instances.put(definition, instance);
            }
            return (T) instance;
        }
    }

    /** Makes the singles whose options ask for them when the modules load. */
    public void createEagerInstances() {
        for (BeanDefinition<?> definition : beanRegistry.definitions.values()) {
            if (definition.kind == BindingScope.Single && definition.options.strictMode) {
                get(definition.primaryType, definition.qualifier, null);
            }
        }
    }

    private Object create(BeanDefinition<?> definition, Function0<?> parameters) {
        ArgsHolder2 values = parameters != null ? (ArgsHolder2) parameters.invoke() : new ArgsHolder2();
        return definition.definition.invoke(this, values);
    }
}
