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

    /** The registered default instance of the type; loading the class registers it. */
    public static GeneratedMessage<?, ?> defaultInstanceOf(Class<?> type) {
        GeneratedMessage<?, ?> instance = defaultInstances.get(type);
        if (instance == null) {
            try {
                Class.forName(type.getName(), true, type.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("Class initialization cannot fail.", e);
            }
            instance = defaultInstances.get(type);
        }
        if (instance == null) {
            throw new IllegalStateException("No default instance for " + type.getName());
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    public final B createBuilder() {
        return (B) dynamicMethod(2, null, null);
    }

    /** A builder that starts from this message's values. */
    @SuppressWarnings("unchecked")
    public final B toBuilder() {
        B builder = createBuilder();
        builder.mergeFrom((M) this);
        return builder;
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

        /**
         * Merges the set fields of other in: lists are appended, maps added, nested messages
         * merged, and other fields that differ from the default overwrite this one's.
         */
        @SuppressWarnings({"unchecked", "rawtypes"})
        public B mergeFrom(M other) {
            if (frozen) {
                copyOnWrite();
                frozen = false;
            }
            try {
                for (Field field : instance.getClass().getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers())) {
                        continue;
                    }
                    field.setAccessible(true);
                    Object theirs = field.get(other);
                    Object mine = field.get(instance);
                    if (theirs instanceof java.util.List) {
                        if (!((java.util.List) theirs).isEmpty()) {
                            java.util.List merged = new java.util.ArrayList();
                            if (mine != null) {
                                merged.addAll((java.util.List) mine);
                            }
                            merged.addAll((java.util.List) theirs);
                            field.set(instance, merged);
                        }
                    } else if (theirs instanceof Map) {
                        if (!((Map) theirs).isEmpty()) {
                            Map merged = new java.util.LinkedHashMap();
                            if (mine != null) {
                                merged.putAll((Map) mine);
                            }
                            merged.putAll((Map) theirs);
                            field.set(instance, merged);
                        }
                    } else if (theirs instanceof GeneratedMessage && mine instanceof GeneratedMessage) {
                        GeneratedMessage.Builder nested = ((GeneratedMessage) mine).toBuilder();
                        field.set(instance, nested.mergeFrom((GeneratedMessage) theirs).build());
                    } else if (!java.util.Objects.equals(theirs, field.get(defaultInstance))) {
                        field.set(instance, theirs);
                    }
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            return (B) this;
        }

        /** The message built so far; later changes go to a copy. */
        public M build() {
            frozen = true;
            return instance;
        }
    }
}
