/*
 * A shared two-argument function that builds a SelectCountryUseCase. It casts its first argument
 * to ObservableFormat, gets a SelectedCountryRepository from it, and ignores the second argument.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class DependencyFactory2 extends Lambda implements Function2 {
    public static final DependencyFactory2 INSTANCE = new DependencyFactory2();

    public DependencyFactory2() {
        // Arity 2 matches the two parameters of invoke.
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ObservableFormat $receiver = (ObservableFormat) o;
        return new SelectCountryUseCase((SelectedCountryRepository)$receiver.get(Reflection.getOrCreateKotlinClass(SelectedCountryRepository.class), null, null));
    }
}
