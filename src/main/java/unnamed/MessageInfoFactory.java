/*
 * Supplies message info for generated message classes, with isSupported and messageInfoFor
 * applying the same GeneratedMessage subclass test. The info comes from the class's default
 * instance through dynamicMethod with code 3.
 */
package unnamed;

public final class MessageInfoFactory implements MessageInfoProvider {
    public static final MessageInfoFactory INSTANCE = new MessageInfoFactory();

    @Override
    public final boolean isSupported(Class<?> cls) {
        return GeneratedMessage.class.isAssignableFrom(cls);
    }

    @Override
    public final MessageInfo messageInfoFor(Class<?> cls) {
        if (!GeneratedMessage.class.isAssignableFrom(cls)) {
            String name = cls.getName();
            // An unsupported class fails with IllegalArgumentException naming it.
            throw new IllegalArgumentException(name.length() != 0 ? "Unsupported message type: ".concat(name) : new String("Unsupported message type: "));
        }
        try {
            return (MessageInfo) GeneratedMessage.defaultInstanceOf(cls.asSubclass(GeneratedMessage.class)).dynamicMethod(3, null, null);
        } catch (Exception e) {
            String name2 = cls.getName();
            throw new RuntimeException(name2.length() != 0 ? "Unable to get message info for ".concat(name2) : new String("Unable to get message info for "), e);
        }
    }
}
