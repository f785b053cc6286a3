/*
 * Exposes one shared two-argument function. Its invoke casts both arguments and rejects null ones
 * through NullChecks. It then looks up each constructor argument from the receiver by its Kotlin
 * class, passing null for both remaining lookup parameters.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Factory that builds a CountrySelectionViewModel by pulling its four dependencies from the receiver.
 */
public final class ComponentFactory3 extends Lambda implements TwoArgFunction {
    public static final ComponentFactory3 INSTANCE = new ComponentFactory3();

    public ComponentFactory3() {
        // The arity 2 given to Lambda matches the two parameters of invoke.
        super(2);
    }

    @Override
    public Object invoke(Object observableFormat, Object argsHolder) {
        ObservableFormat receiver = (ObservableFormat) observableFormat;
        ArgsHolder2 parameters = (ArgsHolder2) argsHolder;
        NullChecks.checkParameter(receiver, "$receiver");
        // The second argument is only null-checked; nothing from it reaches the view model.
        NullChecks.checkParameter(parameters, "it");
        return new CountrySelectionViewModel((CountryInfoFactory) receiver.get(Reflection.getOrCreateKotlinClass(CountryInfoFactory.class), null, null), (SelectCountryUseCase) receiver.get(Reflection.getOrCreateKotlinClass(SelectCountryUseCase.class), null, null), (SelectedCountryHolder) receiver.get(Reflection.getOrCreateKotlinClass(SelectedCountryHolder.class), null, null), (NetworkDependency) receiver.get(Reflection.getOrCreateKotlinClass(NetworkDependency.class), null, null));
    }
}
