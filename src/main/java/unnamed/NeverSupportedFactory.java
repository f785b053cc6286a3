package unnamed;

/** Factory class for types which are never supported by this utility. */
public final class NeverSupportedFactory implements MessageInfoProvider {

    @Override
    public boolean isSupported(Class<?> protoClass) {
        return false;
    }

    @Override
    public MessageInfo messageInfoFor(Class<?> messageClass) {
        // isSupported is always false, so no caller should ever reach this.
        throw new IllegalStateException("This should never be called.");
    }
}
