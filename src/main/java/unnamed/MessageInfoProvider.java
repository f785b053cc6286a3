package unnamed;

/**
 * Tells whether it can describe a message class and gives that class's MessageInfo.
 */
public interface MessageInfoProvider {
    boolean isSupported(Class<?> cls);

    MessageInfo messageInfoFor(Class<?> cls);
}
