package unnamed;

public final class DefaultProvider implements Provider {
    public static final Provider INSTANCE = new DefaultProvider();
}
