/*
 * A MessageInfoProvider that supports no class; because isSupported is always false,
 * messageInfoFor throws if it is called.
 */
package unnamed;

public final class NoOpFactory implements MessageInfoProvider {
    public NoOpFactory() {
    }

    @Override
    public final boolean isSupported(Class<?> cls) {
        return false;
    }

    @Override
    public final MessageInfo messageInfoFor(Class<?> cls) {
        throw new IllegalStateException("This should never be called.");
    }
}
