package unnamed;

public final class DefaultSupplier extends fs9 implements yq9 {
    /**
     * This is a shared instance whose c() always returns vo9.a.
     */
    public static final DefaultSupplier INSTANCE = new DefaultSupplier();

    public DefaultSupplier() {
        super(0);
    }

    @Override
    public Object c() {
        return vo9.a;
    }
}
