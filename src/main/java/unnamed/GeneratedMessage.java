package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The base of the generated lite messages. Each message type answers the requests of
 * {@link #dynamicMethod} (numbered as {@link RequestOrdinalMap} lists them) and registers its
 * default instance in {@link #defaultInstances}.
 */
public abstract class GeneratedMessage<M extends GeneratedMessage<M, B>, B extends GeneratedMessage.Builder<M, B>> {
    public static final Map<Class<?>, GeneratedMessage<?, ?>> defaultInstances = new ConcurrentHashMap<>();

    public abstract Object dynamicMethod(int method, Object arg0, Object arg1);

    @SuppressWarnings("unchecked")
    public final B createBuilder() {
        return (B) dynamicMethod(2, null, null);
    }

    /**
     * The parser a message type keeps in its PARSER field; it parses into copies of the default
     * instance it is given.
     */
    public static class DefaultParser<M extends GeneratedMessage<M, ?>> implements MessageParser<M> {
        public final M defaultInstance;

        public DefaultParser(M defaultInstance) {
            this.defaultInstance = defaultInstance;
        }
    }

    /**
     * Builds one message in place. Once frozen, the next change first copies the message, so a
     * message handed out earlier is left as it was.
     */
    public abstract static class Builder<M extends GeneratedMessage<M, B>, B extends Builder<M, B>> {
        public final M defaultInstance;
        public M instance;
        public boolean frozen;

        @SuppressWarnings("unchecked")
        protected Builder(M defaultInstance) {
            this.defaultInstance = defaultInstance;
            this.instance = (M) defaultInstance.dynamicMethod(1, null, null);
        }

        @SuppressWarnings("unchecked")
        public void copyOnWrite() {
            M copy = (M) instance.dynamicMethod(1, null, null);
            try {
                for (Field field : instance.getClass().getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        field.set(copy, field.get(instance));
                    }
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            instance = copy;
        }
    }
}
