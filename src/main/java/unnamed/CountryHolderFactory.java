/*
 * A two-argument Kotlin lambda shared as the single INSTANCE. It null-checks both arguments, then
 * asks the first one for a CountryRepository by its Kotlin class with two null arguments. The
 * second argument is not used past the null check. The repository it gets back is wrapped in a new
 * CountryHolder.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class CountryHolderFactory extends Lambda implements Function2 {
    public static final CountryHolderFactory INSTANCE = new CountryHolderFactory();

    public CountryHolderFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object first, Object second) {
        ObservableFormat receiver = (ObservableFormat) first;
        ArgsHolder2 args = (ArgsHolder2) second;
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        Intrinsics.checkNotNullParameter(args, "it");
        return new CountryHolder((CountryRepository) receiver.get(Reflection.getOrCreateKotlinClass(CountryRepository.class), null, null));
    }
}
