/*
 * Builds a Schema for a message class on first request and keeps it in a per-class concurrent
 * cache. The MessageInfo from the default factory decides the variant: message-set wire format,
 * lite or full, and syntax 1 or another syntax value. Both schemaFor overloads end in the
 * class-based one.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Creates and caches the {@link Schema} of each message class.
 */
public final class MessageSchemaRegistry {
    public static final MessageSchemaRegistry INSTANCE =  new MessageSchemaRegistry();

    public final SchemaFactory schemaFactory;

    public MessageSchemaRegistry() {
        this.schemaFactory = new DefaultSchemaFactory();
    }

    public final <T> Schema<T> schemaFor(Class<T> type) {
        ProtoInternal.checkNotNull(type, "messageType");
        ConcurrentMap<Class<?>, Schema<?>> schemaCache = this.schemaCache;
        Schema<T> schema = (Schema<T>) schemaCache.get(type);
        if (schema == null) {
            // The factory is cast to DefaultSchemaFactory to reach its infoFactory, which supplies
            // the class's MessageInfo.
            DefaultSchemaFactory factory = (DefaultSchemaFactory) schemaFactory;
            SchemaUtils.checkMessageClass(type);
            MessageInfo info = factory.infoFactory.messageInfoFor(type);
            // Message-set classes get a MessageSetSchema. Lite classes use the lite unknown-field
            // and extension schemas, while the others need the full extension schema and throw
            // IllegalStateException when it is null.
            if (info.isMessageSetWireFormat()) {
                if (LiteMessage.class.isAssignableFrom(type)) {
                    schema = new MessageSetSchema<>(SchemaUtils.liteUnknownFieldSchema, ExtensionSchemas.lite,
                            info.getDefaultInstance());
                } else {
                    UnknownFieldSchema unknownFieldSchema = SchemaUtils.unknownFieldSchema;
                    ExtensionSchema extensionSchema = ExtensionSchemas.full;
                    if (extensionSchema == null) {
                        throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
                    }
                    schema = new MessageSetSchema<>(unknownFieldSchema, extensionSchema, info.getDefaultInstance());
                }
            } else if (LiteMessage.class.isAssignableFrom(type)) {
                // Lite classes with syntax 1 get the lite extension schema; any other syntax value
                // passes null for it.
                if (info.syntax() == 1) {
                    schema = MessageSchemaImpl.newSchema(type, info, NewInstanceSchemas.lite, ListFieldSchema.lite,
                            SchemaUtils.liteUnknownFieldSchema, ExtensionSchemas.lite, MapFieldSchemas.lite);
                } else {
                    schema = MessageSchemaImpl.newSchema(type, info, NewInstanceSchemas.lite, ListFieldSchema.lite,
                            SchemaUtils.liteUnknownFieldSchema, null, MapFieldSchemas.lite);
                }
            } else if (info.syntax() == 1) {
                NewInstanceSchema newInstanceSchema = NewInstanceSchemas.full;
                ListFieldSchema listFieldSchema = ListFieldSchema.full;
                UnknownFieldSchema unknownFieldSchema = SchemaUtils.unknownFieldSchema;
                ExtensionSchema extensionSchema = ExtensionSchemas.full;
                if (extensionSchema == null) {
                    throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
                }
                schema = MessageSchemaImpl.newSchema(type, info, newInstanceSchema, listFieldSchema,
                        unknownFieldSchema, extensionSchema, MapFieldSchemas.full);
            } else {
                // Non-lite classes with a syntax other than 1 use the proto3 unknown-field schema
                // and no extension schema.
                schema = MessageSchemaImpl.newSchema(type, info, NewInstanceSchemas.full, ListFieldSchema.full,
                        SchemaUtils.proto3UnknownFieldSchema, null, MapFieldSchemas.full);
            }
            ProtoInternal.checkNotNull(type, "messageType");
            ProtoInternal.checkNotNull(schema, "schema");
            // If another thread cached a schema for this class first, putIfAbsent returns it and
            // the one just built is dropped, so every caller gets the same instance.
            Schema<T> previous = (Schema<T>) schemaCache.putIfAbsent(type, schema);
            return previous != null ? previous : schema;
        }
        return schema;
    }

    public final <T> Schema<T> schemaFor(T message) {
        // Uses the runtime class, so a subclass instance gets the subclass's schema; a null
        // message throws NullPointerException here.
        return schemaFor((Class<T>) message.getClass());
    }

    /** Stores the schema of each class. */
    public final ConcurrentMap<Class<?>, Schema<?>> schemaCache = new ConcurrentHashMap<>();
}
