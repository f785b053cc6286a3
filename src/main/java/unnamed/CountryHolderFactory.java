package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * Singleton two-argument factory that builds a CountryHolder from the CountryRepository looked up
 * through the receiver.
 */
public final class CountryHolderFactory extends fs9 implements nr9 {
    public static final CountryHolderFactory INSTANCE = new CountryHolderFactory();

    public CountryHolderFactory() {
        super(2);
    }

    @Override
    public Object x(Object first, Object second) {
        taa receiver = (taa) first;
        oaa args = (oaa) second;
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        Intrinsics.checkNotNullParameter(args, "it");
        return new CountryHolder((CountryRepository) receiver.b(qs9.a(CountryRepository.class), null, null));
    }
}
