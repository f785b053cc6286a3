package unnamed;

import kotlin.reflect.KClass;

/**
 * One binding of a module: the class and qualifier it is found under, the lambda that builds the
 * instance from the scope and the parameters, and whether one instance is kept or a new one made
 * on each lookup.
 */
public final class BeanDefinition<T> {
    public final Qualifier qualifier;
    public final Qualifier scopeQualifier;
    public final KClass<?> primaryType;
    public TwoArgFunction definition;
    public BindingScope kind;
    public final DefinitionOptions options = new DefinitionOptions();

    public BeanDefinition(Qualifier qualifier, Qualifier scopeQualifier, KClass<?> primaryType) {
        this.qualifier = qualifier;
        this.scopeQualifier = scopeQualifier;
        this.primaryType = primaryType;
    }
}
