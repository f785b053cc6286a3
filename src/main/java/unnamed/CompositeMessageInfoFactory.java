package unnamed;

/**
 * This class is a composite factory which holds a set of {@link MessageInfoFactory}s.
 * {@link #messageInfoFor} returns the {@link MessageInfo} from the first factory that returns
 * true for {@link #isSupported} for the requested type.
 */
public final class CompositeMessageInfoFactory implements MessageInfoProvider {
    public MessageInfoProvider[] factories;

    public CompositeMessageInfoFactory(MessageInfoProvider... factories) {
        this.factories = factories;
    }

    /**
     * Asks the factories in array order and stops at the first match.
     */
    @Override
    public final boolean isSupported(Class<?> clazz) {
        for (MessageInfoProvider factory : this.factories) {
            if (factory.isSupported(clazz)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The first supporting factory wins, so factory order decides which one answers.
     */
    @Override
    public final MessageInfo messageInfoFor(Class<?> clazz) {
        for (MessageInfoProvider factory : this.factories) {
            if (factory.isSupported(clazz)) {
                return factory.messageInfoFor(clazz);
            }
        }
        // No factory matched; this includes an empty factory list.
        String valueOf = String.valueOf(clazz.getName());
        throw new UnsupportedOperationException(valueOf.length() != 0 ? "No factory is available for message type: ".concat(valueOf) : new String("No factory is available for message type: "));
    }
}
