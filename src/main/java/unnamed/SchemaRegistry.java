/*
 * A process-wide cache of message schemas keyed by class. The constructor picks a schema factory
 * once: it tries the named class by reflection and falls back to the default factory. schemaFor
 * then builds a schema through that factory only when the cache has no entry for the class.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class SchemaRegistry {
    public static final SchemaRegistry INSTANCE = new SchemaRegistry();

    public final ConcurrentMap<Class<?>, MessageSchema<?>> schemaCache = new ConcurrentHashMap<>();

    public final ClassTypeAdapters schemaFactory;

    public SchemaRegistry() {
        // Prefer the Android proto3 factory when it is on the classpath, otherwise use the default one.
        String[] factoryClassNames = {"com.google.protobuf.AndroidProto3SchemaFactory"};
        ClassTypeAdapters factory = null;
        for (String className : factoryClassNames) {
            factory = null;
            try {
                // Any failure, such as the class being absent or having no public no-arg
                // constructor, just leaves the factory null.
                factory = (ClassTypeAdapters) Class.forName(className).getConstructor().newInstance();
            } catch (Throwable e) {
            }
            if (factory != null) {
                break;
            }
        }
        schemaFactory = factory == null ? new DefaultSchemaFactory() : factory;
    }

    public final <T> MessageSchema<T> schemaFor(Class<T> messageType) {
        ProtoUtils.checkNotNullWithMessage(messageType, "messageType");
        MessageSchema<T> schema = (MessageSchema<T>) schemaCache.get(messageType);
        if (schema == null) {
            schema = schemaFactory.typeAdapter(messageType);
            ProtoUtils.checkNotNullWithMessage(messageType, "messageType");
            ProtoUtils.checkNotNullWithMessage(schema, "schema");
            // When two threads miss at once, putIfAbsent keeps the first stored schema and the
            // other thread returns that one, so all callers share one instance per class.
            final MessageSchema<T> prev = (MessageSchema<T>) schemaCache.putIfAbsent(messageType, schema);
            if (prev != null) {
                schema = prev;
            }
        }
        return schema;
    }

    /**
     * Uses the runtime class, so a null object throws NullPointerException.
     */
    public final <T> MessageSchema<T> schemaForObject(T object) {return (MessageSchema<T>) schemaFor(object.getClass());}

}
