/*
 * Builds one shared instance when the class loads. Its provider is made from an e32 around a new
 * yc2, and isEnabled returns the flag read from the zc2 that provider yields.
 */
package unnamed;

public final class FlagsProvider implements b32 {

    public static FlagsProvider instance;
    public final b32<zc2> provider;

    public static boolean isEnabled() {
        return ((zc2) FlagsProvider.instance.t()).t();
    }

    @Override
    public final Object t() {
        return (zc2) this.provider.t();
    }

    public FlagsProvider() {
        super();
        final yc2 flagsFactory = new yc2();
        final e32 singleInstanceSupplier = new e32<>(flagsFactory);
        this.provider = ok.x(singleInstanceSupplier);
    }

    static {
        FlagsProvider.instance = new FlagsProvider();
    }
}
