/*
 * Implements the codec for a protobuf-lite message in MessageSet wire form, where each extension
 * and unknown field is an item group holding a type id and raw message bytes. Hashing, equality,
 * merging and freezing combine the message's unknown fields with its extension set. The extension
 * part is used only when the default instance is extendable. Size, parsing and writing work in the
 * item-group encoding. Parsed payloads are kept as unknown fields keyed by type id, so
 * getSerializedSize and writeTo emit them again as items.
 */
package unnamed;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

public final class GeneratedMessageSchema<T> implements MessageCodec<T> {
    public final GenericBase<?, ?> unknownFieldSchema;

    /**
     * Set once from whether the default instance is extendable. It gates the extension part of
     * hashing, equality, size and merging.
     */
    public final boolean hasExtensions;

    public final ExtensionSchemaBase<?> extensionSchema;

    public final ClientChannel messageInfo;


    public GeneratedMessageSchema(GenericBase<?, ?> unknownFieldSchema,
    ExtensionSchemaBase<?> extensionSchema, ClientChannel messageInfo) {
        this.unknownFieldSchema = unknownFieldSchema;
        // throw null raises NullPointerException. Each such check casts a schema field to its
        // concrete class first, so a schema of another class fails with ClassCastException.
        if ((ExtensionSerializer) extensionSchema == null) {
            throw null;
        }
        hasExtensions = messageInfo instanceof GeneratedLiteMessage.ExtendableMessage;
        this.extensionSchema = extensionSchema;
        this.messageInfo = messageInfo;
    }

    @Override
    public final int computeHashCode(T message) {
        if ((SessionAdapter) unknownFieldSchema == null) {
            throw null;
        }
        // Mixes the two hashes with multiplier 53; e.g. unknown-fields hash 3 and extensions hash
        // 4 give 3 * 53 + 4 = 163.
        int hashCode = ((GeneratedLiteMessage) message).unknownFields.hashCode();
        if (this.hasExtensions) {
            if ((ExtensionSerializer) extensionSchema == null) {
                throw null;
            }

            hashCode = (hashCode * 53) +
                ((GeneratedLiteMessage.ExtendableMessage) message).extensions.hashCode();
        }
        return hashCode;

    }


    @Override
    public final void makeImmutable(T message) {
        if ((SessionAdapter) unknownFieldSchema == null) {
            throw null;
        }

        ((GeneratedLiteMessage) message).unknownFields.isMutable = false;
        if ((ExtensionSerializer) extensionSchema == null) {
            throw null;
        }

        ((GeneratedLiteMessage.ExtendableMessage) message).extensions.makeImmutable();
    }


    @Override
    public final boolean isInitialized(T message) {
        if ((ExtensionSerializer) extensionSchema == null) {
            throw null;
        }

        ExtensionFieldSet extensions = ((GeneratedLiteMessage.ExtendableMessage) message).extensions;
        // Only the extension set decides initialization.
        return extensions.isInitialized();
    }


    @Override
    public final int getSerializedSize(T message) {
        if ((SessionAdapter) unknownFieldSchema == null) {
            throw null;
        }


        UnknownFields unknownFields = ((GeneratedLiteMessage) message).unknownFields;
        // -1 marks a size not yet computed.
        int unknownFieldsSize = unknownFields.memoizedSerializedSize;
        // The unknown fields size is computed once and cached
        if (unknownFieldsSize == -1) {
            unknownFieldsSize = 0;
            for (int i = 0; i < unknownFields.count; i++) {
                int fieldNumber = unknownFields.tags[i] >>> 3;
                ByteString3 value = (ByteString3) unknownFields.objects[i];

                // Each item costs two group markers (the varint size of tag 8, field 1, counted
                // twice), plus the type id as field 2 and the payload as bytes field 3. Example:
                // field number 5 with a 10-byte value gives 2 + 2 + 12 = 16.
                int tagSize = CodedOutput.computeUInt32SizeNoTag(8) << 1;
                int headerSize = CodedOutput.computeUInt32Size(2, fieldNumber) + tagSize;
                unknownFieldsSize += CodedOutput.computeBytesSize(3, value) + headerSize;
            }
            unknownFields.memoizedSerializedSize = unknownFieldsSize;
        }
        int size = 0;
        size += unknownFieldsSize;
        if (this.hasExtensions) {
            if ((ExtensionSerializer) extensionSchema == null) {
                throw null;
            }

            ExtensionFieldSet extensions = ((GeneratedLiteMessage.ExtendableMessage) message).extensions;
            int extensionsSize = 0;
            // Both the array entries and the overflow entries of the extension map are summed, and
            // each is sized as a message set item.
            for (int i = 0; i < extensions.fields.getNumArrayEntries(); i++) {
                extensionsSize += ExtensionFieldSet.getMessageSetSerializedSize(extensions.fields.getArrayEntryAt(i));
            }
            for (Iterator iterator = extensions.fields.getOverflowEntries().iterator(); iterator.hasNext();) {
                Map.Entry entry = (Map.Entry) iterator.next();
                extensionsSize += ExtensionFieldSet.getMessageSetSerializedSize(entry);
            }
            size += extensionsSize;
        }

        return size;
    }


    @Override
    public final boolean messagesEqual(T message, T other) {
        SessionAdapter unknownFieldSchema = (SessionAdapter) this.unknownFieldSchema;

        if (unknownFieldSchema == null) {
            throw null;
        }
        UnknownFields unknownFields = ((GeneratedLiteMessage) message).unknownFields;
        if (unknownFieldSchema == null) {
            throw null;
        }
        // Unknown fields are compared first, and a mismatch returns false. A message that is not
        // extendable is equal as soon as its unknown fields match.
        if (!unknownFields.equals(((GeneratedLiteMessage) other).unknownFields)) {
            return false;
        }
        if (this.hasExtensions) {
            ExtensionSerializer extensionSchema = (ExtensionSerializer) this.extensionSchema;
            if (extensionSchema == null) {
                throw null;
            }

            ExtensionFieldSet extensions = ((GeneratedLiteMessage.ExtendableMessage) message).extensions;
            if (extensionSchema == null) {
                throw null;
            }

            return extensions.equals(((GeneratedLiteMessage.ExtendableMessage) other).extensions);
        }


        return true;
    }

    @Override
    public final void mergeFrom(T message, T other) {
        SchemaHelpers.mergeUnknownFields(this.unknownFieldSchema, message, other);
        if (this.hasExtensions) {
            SchemaHelpers.mergeExtensions(this.extensionSchema, message, other);
        }
    }



    @Override
    public final void mergeFromBytes(T message, byte[] data, int position, int limit, DecoderRegisters registers) throws IOException {
        GeneratedLiteMessage generatedMessage = (GeneratedLiteMessage) message;
        UnknownFields unknownFields = generatedMessage.unknownFields;
        // The shared default instance is not written to; a fresh UnknownFields is installed before
        // anything is stored.
        if (unknownFields == UnknownFields.DEFAULT_INSTANCE) {
            unknownFields = UnknownFields.newInstance();
            generatedMessage.unknownFields = unknownFields;

        }

        ((GeneratedLiteMessage.ExtendableMessage) message).ensureExtensionsAreMutable();
        GeneratedLiteMessage.GeneratedExtension extension = null;

        while (position < limit) {
            position = WireDecoder.decodeVarint32(data, position, registers);
            int tag = registers.int1;
            // Tag 11 is field 1 with wire type 3, which opens an item group. Other
            // length-delimited fields go to decodeUnknownField, and every other wire type is
            // skipped.
            if (tag != 11) {
                if ((tag & 7) == 2) {

                    ExtensionSchemaBase<?> extensionSchema = this.extensionSchema;
                    ExtensionLookup extensionRegistry = registers.extensionRegistry;
                    ClientChannel defaultInstance = this.messageInfo;

                    int fieldNumber = tag >>> 3;
                    if ((ExtensionSerializer) extensionSchema == null) {
                        throw null;
                    }
                    extension = extensionRegistry.extensionsByNumber.get(new ExtensionLookup.ObjectIntPair(defaultInstance, fieldNumber));
                    if (extension != null) {
                        SchemaRegistry schemaRegistry = SchemaRegistry.INSTANCE;
                        throw new NoSuchMethodError();
                    }
                    position = WireDecoder.decodeUnknownField(tag, data, position, limit, unknownFields, registers);
                    continue;
                }
                position = WireDecoder.skipField(tag, data, position, limit, registers);
                continue;
            }

            // Message set item: read the type id and the raw message bytes
            int typeId = 0;
            ByteString3 rawValue = null;
            // Inside a group, field 2 as a varint gives the type id and looks up its extension,
            // and field 3 as bytes gives the payload. Tag 12 (field 1, wire type 4) closes the
            // group, and every other field or wire type is skipped.
            while (position < limit) {
                position = WireDecoder.decodeVarint32(data, position, registers);
                int itemTag = registers.int1;
                int itemFieldNumber = itemTag >>> 3;
                int wireType = itemTag & 7;

                if (itemFieldNumber != 2) {
                    if (itemFieldNumber == 3) {
                        if (extension != null) {
                            SchemaRegistry schemaRegistry = SchemaRegistry.INSTANCE;
                            throw new NoSuchMethodError();
                        }
                        if (wireType == 2) {
                            position = WireDecoder.decodeBytes(data, position, registers);
                            rawValue = (ByteString3) registers.object1;
                            continue;
                        }
                    }
                } else if (wireType == 0) {
                    position = WireDecoder.decodeVarint32(data, position, registers);
                    typeId = registers.int1;

                    ExtensionSchemaBase<?> extensionSchema = this.extensionSchema;
                    ExtensionLookup extensionRegistry = registers.extensionRegistry;
                    ClientChannel defaultInstance = this.messageInfo;
                    if ((ExtensionSerializer) extensionSchema == null) {
                        throw null;
                    }

                    extension = extensionRegistry.extensionsByNumber.get(new ExtensionLookup.ObjectIntPair(defaultInstance, typeId));
                    continue;
                }
                if (itemTag == 12) {
                    break;
                }
                position = WireDecoder.skipField(itemTag, data, position, limit, registers);
            }
            // The payload is stored under a length-delimited tag built from the type id; e.g. type
            // id 100 gives 100 << 3 | 2 = 802. An item without field 3 stores nothing.
            if (rawValue != null) {
                unknownFields.storeField(typeId << 3 | 2, rawValue);
            }
        }
        // A field that ran past limit leaves position beyond it, which is reported as a parse
        // failure.
        if (position != limit) {
            throw InvalidInputException.parseFailure();
        }
    }

    @Override
    public final void writeTo(T message, FieldWriter writer) throws IOException {
        if ((ExtensionSerializer) extensionSchema == null) {
            throw null;
        }

        Iterator extensionIterator =
                ((GeneratedLiteMessage.ExtendableMessage) message).extensions.iterator();

        while (extensionIterator.hasNext()) {
            Map.Entry next = (Map.Entry) extensionIterator.next();
            ExtensionDescriptor descriptor = (ExtensionDescriptor) next.getKey();
            if (descriptor.getLiteJavaType() != JavaType.MESSAGE || descriptor.isRepeated() || descriptor.isPacked()) {
                throw new IllegalStateException("Found invalid MessageSet item.");
            }
            // A lazily parsed entry is written from its stored bytes through toByteString, not
            // from a value object.
            if (next instanceof LazyMessageEntry) {
                int number = descriptor.getNumber();
                ByteString3 value = ((LazyMessageField) ((LazyMessageEntry) next).entry.getValue()).toByteString();
                ((GenericObject3) writer).writeMessageSetItem(number, value);
                continue;
            }
            int number = descriptor.getNumber();
            Object value = next.getValue();
            ((GenericObject3) writer).writeMessageSetItem(number, value);
        }

        if ((SessionAdapter) unknownFieldSchema == null) {
            throw null;
        }
        UnknownFields unknownFields = ((GeneratedLiteMessage) message).unknownFields;
        if (unknownFields == null) {
            throw null;
        }
        GenericObject3 messageWriter = (GenericObject3) writer;
        if (messageWriter == null) {
            throw null;
        }
        // Shifting the tag right by 3 recovers the type id that mergeFromBytes stored it under.
        for (int i = 0; i < unknownFields.count; i++) {

            messageWriter.writeMessageSetItem(unknownFields.tags[i] >>> 3, unknownFields.objects[i]);

        }
    }


    @Override
    public final T newInstance() {
        // buildPartial on the default instance's builder returns an empty message without a
        // required-field check.
        return (T) ((GeneratedLiteMessage.MessageBuilder) this.messageInfo.newBuilderForType()).buildPartial();
    }
}
