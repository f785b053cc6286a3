package unnamed;

public final class DefaultProvider implements Supplier3 {
    public static final Supplier3 INSTANCE = new DefaultProvider();
}
