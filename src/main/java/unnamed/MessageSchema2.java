/*
 * Schema for message-set messages, whose content lives only in the unknown-field set and, when the
 * type is extendable, its extensions. Hash, equality, size and merge combine those two parts.
 * parseFrom reads wire data and keeps each message-set item (start group tag 11, type id in field
 * 2, payload in field 3, end group tag 12) as an unknown field keyed by type id. writeTo writes
 * the extensions, then the unknown fields, each as a message-set item. getSerializedSize caches
 * the unknown-field part on the Unknown object.
 */
package unnamed;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

public final class MessageSchema2<T> implements SchemaWriter<T> {

    public final UnknownFieldSchema<?, ?> unknownFieldSchema;
    public final boolean hasExtensions;
    public final ExtensionSerializer2<?> extensionSchema;
    public final SerializableEntry messageInfo;

    public MessageSchema2(
            UnknownFieldSchema<?, ?> unknownFieldSchema,
            ExtensionSerializer2<?> extensionSchema,
            SerializableEntry messageInfo) {
        this.unknownFieldSchema = unknownFieldSchema;
        // Extension handling in hash, size, equality and merge depends on this flag.
        this.hasExtensions = messageInfo instanceof Codec.ExtendableMessage;
        this.extensionSchema = extensionSchema;
        this.messageInfo = messageInfo;
    }

    @Override
    public T newInstance() {
        // New instances come from the builder given by messageInfo.getFooter(), via buildPartial.
        return (T) ((Codec.AbstractBuilder) messageInfo.getFooter()).buildPartial();
    }

    @Override
    public int hashCode(T message) {
        // Example: an unknown-field hash h and an extensions hash e give h * 53 + e; without
        // extensions the result is just h.
        int hashCode = ((Codec) message).unknownFields.hashCode();
        if (hasExtensions) {
            FieldSet<?> extensions = ((Codec.ExtendableMessage) message).extensions;
            hashCode = (hashCode * 53) + extensions.hashCode();
        }
        return hashCode;
    }

    /**
     * Freezes both the unknown fields and the extensions; this casts to ExtendableMessage with no
     * hasExtensions check.
     */
    @Override
    public void makeImmutable(T message) {
        ((Codec) message).unknownFields.isMutable = false;
        ((Codec.ExtendableMessage) message).extensions.makeImmutable();
    }

    @Override
    public boolean isInitialized(T message) {
        // Only the extensions decide whether the message is initialized.
        FieldSet<?> extensions = ((Codec.ExtendableMessage) message).extensions;
        return extensions.isInitialized();
    }

    @Override
    public int getSerializedSize(T message) {
        Unknown unknownFields = ((Codec) message).unknownFields;
        // -1 means not yet computed; the total is cached in memoizedSerializedSize below.
        int size = unknownFields.memoizedSerializedSize;
        if (size == -1) {
            size = 0;
            for (int i = 0; i < unknownFields.count; i++) {
                // Dropping the low 3 wire-type bits gives the type id; a stored tag of 802 yields
                // 100.
                int fieldNumber = unknownFields.tags[i] >>> 3;
                ByteString value = (ByteString) unknownFields.objects[i];
                // item start and end tags, type id and message bytes
                int tagsSize = CodedOutput.computeTagSize(1) << 1;
                int typeIdSize = CodedOutput.computeUInt32Size(2, fieldNumber) + tagsSize;
                size += CodedOutput.computeBytesSize(3, value) + typeIdSize;
            }
            unknownFields.memoizedSerializedSize = size;
        }
        if (hasExtensions) {
            FieldSet<?> extensions = ((Codec.ExtendableMessage) message).extensions;
            int extensionsSize = 0;
            // Extensions are held in array entries and overflow entries, and both are summed.
            for (int i = 0; i < extensions.fields.getNumArrayEntries(); i++) {
                extensionsSize += FieldSet.computeMessageSetSize(extensions.fields.getArrayEntryAt(i));
            }
            for (Iterator iterator = extensions.fields.getOverflowEntries().iterator(); iterator.hasNext();) {
                Map.Entry entry = (Map.Entry) iterator.next();
                extensionsSize += FieldSet.computeMessageSetSize(entry);
            }
            size += extensionsSize;
        }
        return size;
    }

    @Override
    public boolean equals(T message, T other) {
        // Unknown fields are compared first; extensions matter only when the type has them.
        if (!((Codec) message).unknownFields.equals(((Codec) other).unknownFields)) {
            return false;
        }
        if (hasExtensions) {
            FieldSet<?> messageExtensions = ((Codec.ExtendableMessage) message).extensions;
            FieldSet<?> otherExtensions = ((Codec.ExtendableMessage) other).extensions;
            return messageExtensions.equals(otherExtensions);
        }
        return true;
    }

    @Override
    public void mergeFrom(T message, T other) {
        // Unknown fields are merged every time; extensions only when the type is extendable.
        SchemaMerger.mergeUnknown(unknownFieldSchema, message, other);
        if (hasExtensions) {
            SchemaMerger.mergeExtensions(extensionSchema, message, other);
        }
    }

    @Override
    public void parseFrom(T message, byte[] data, int position, int limit, final TrackedState ctx)
            throws IOException {
        Unknown builder = ((Codec) message).unknownFields;
        // The shared default instance is replaced with a fresh one before anything is added to it.
        if (builder == Unknown.DEFAULT_INSTANCE) {
            builder = Unknown.newInstance();
            ((Codec) message).unknownFields = builder;
        }
        ((Codec.ExtendableMessage) message).makeImmutable();
        Codec.Extension<?, ?> extension = null;
        // decodeVarint32 leaves the decoded value in ctx.count and returns the position after it.
        while (position < limit) {
            position = Logger5.decodeVarint32(data, position, ctx);
            int typeId = ctx.count;
            // tag 11 starts a message set item
            if (typeId != 11) {
                // A length-delimited field outside an item is looked up as an extension by field
                // number; with no match it is kept as an unknown field. Any other wire type is
                // skipped.
                if ((typeId & 7) == 2) {
                    extension =
                            ctx.extensionTypeResolver.extensionsByNumber.get(
                                    new ExtensionLookup.Key(messageInfo, typeId >>> 3));
                    if (extension == null) {
                        position =
                                Logger5.parseUnknownField(
                                        typeId, data, position, limit, builder, ctx);
                    } else {
                        MessageSchemaRegistry registry = MessageSchemaRegistry.INSTANCE;
                        throw new NoSuchMethodError();
                    }
                } else {
                    position = Logger5.skipField(typeId, data, position, limit, ctx);
                }
            } else {
                // Reads one item: field 2 as a varint type id, field 3 as length-delimited bytes.
                // Any other field is skipped.
                int typeIdMessageSet = 0;
                ByteString rawBytes = null;
                while (position < limit) {
                    position = Logger5.decodeVarint32(data, position, ctx);
                    typeId = ctx.count;
                    int fieldNumber = typeId >>> 3;
                    int wireType = typeId & 7;
                    if (fieldNumber == 2) {
                        if (wireType == 0) {
                            position = Logger5.decodeVarint32(data, position, ctx);
                            typeIdMessageSet = ctx.count;
                            extension =
                                    ctx.extensionTypeResolver.extensionsByNumber.get(
                                            new ExtensionLookup.Key(messageInfo, typeIdMessageSet));
                            continue;
                        }
                    } else if (fieldNumber == 3) {
                        if (extension != null) {
                            MessageSchemaRegistry registry = MessageSchemaRegistry.INSTANCE;
                            throw new NoSuchMethodError();
                        }
                        if (wireType == 2) {
                            position = Logger5.decodeBytes(data, position, ctx);
                            rawBytes = (ByteString) ctx.tag;
                            continue;
                        }
                    }
                    // tag 12 ends the message set item
                    if (typeId == 12) {
                        break;
                    } else {
                        position = Logger5.skipField(typeId, data, position, limit, ctx);
                    }
                }
                if (rawBytes != null) {
                    // Stored under tag (typeId << 3) | 2; type id 100 becomes 802, which writeTo
                    // turns back into 100.
                    int tag = typeIdMessageSet << 3 | 2;
                    builder.add(tag, rawBytes);
                }
            }
        }
        // Parsing must stop exactly at limit; reading past it raises an invalid-wire-format error.
        if (position != limit) {
            throw ParseException2.invalidWireFormat();
        }
    }

    @Override
    public void writeTo(T message, ProtoWriterInterface proto) throws IOException {
        // Every extension must be message-typed and pass the isEmpty and isLeaf checks; one that
        // fails stops writing with IllegalStateException.
        FieldSet<?> extensions = ((Codec.ExtendableMessage) message).extensions;
        Iterator<?> iterator = extensions.iterator();
        while (iterator.hasNext()) {
            Map.Entry<?, Object> next = (Map.Entry<?, Object>) iterator.next();
            ExtensionDescriptor extension = (ExtensionDescriptor) next.getKey();
            if (extension.getChildren() != FieldType.MESSAGE
                    || extension.isEmpty()
                    || extension.isLeaf()) {
                throw new IllegalStateException(
                        "Found invalid MessageSet item.");
            }
            ((ProtoWriter) proto).writeMessageSetItem(extension.getPriority(),
                    next instanceof LazyEntry
                            ? ((LazyValue) ((LazyEntry) next).entry.getValue()).toByteString()
                            : next.getValue());
        }
        Unknown unknownFields = ((Codec) message).unknownFields;
        ProtoWriter writer = (ProtoWriter) proto;
        // Unknown fields come after the extensions, each written under its type id recovered from
        // the tag.
        for (int i = 0; i < unknownFields.count; i++) {
            writer.writeMessageSetItem(unknownFields.tags[i] >>> 3, unknownFields.objects[i]);
        }
    }

}
