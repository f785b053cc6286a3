/*
 * Holds the three inputs of a view model request: the scope class, a qualifier, and a lazily
 * called supplier of parameters.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;

public final class ViewModelParams {
    public final KClass<?> scope;
    public final Qualifier qualifier;
    public final Function0 parameters;

    public ViewModelParams(KClass<?> scope, Qualifier qualifier, Function0 parameters) {
        this.scope = scope;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }
}
