/*
 * Supplies a PermissionChecks object through a shared static instance. The constructor wraps a
 * SingleInstanceSupplier around a PassThrough using Checks.wrapSupplier. get delegates to that
 * wrapped supplier, and isEnabled casts the result and asks isGranted.
 */
package unnamed;

public final class FlagSupplier2 implements Supplier
{
    public final Supplier<PermissionChecks> source;
    public static FlagSupplier2 instance = new FlagSupplier2();

    public FlagSupplier2() {
        final PassThrough provider =
            new PassThrough();
        SingleInstanceSupplier temp = new SingleInstanceSupplier<>(provider);
        source = Checks.wrapSupplier(temp);
    }

    public static boolean isEnabled() {
        return ((PermissionChecks)instance.get()).isGranted();
    }

    @Override
    public final Object get() {
        return source.get();
    }
}
