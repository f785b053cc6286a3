/*
 * Handles messages laid out as MessageSet items, where each item is a group holding a type id in
 * field 2 and message bytes in field 3. Parsing keeps each item as a length-delimited unknown
 * field numbered by its type id. Sizing counts those fields as whole items and adds an entry size
 * for each extension. Writing emits the extensions first and the unknown fields after them.
 * Equality, hashing, merging and sizing look at the extension FieldSet2 only when hasExtensions is
 * true.
 */
package unnamed;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

// Schema for messages that use the MessageSet wire format; extensions are read-only here.
public final class MessageSetSchema<T> implements MessageSchema<T> {
  public final MessageInfo<?, ?> descriptor;
  public final boolean hasExtensions;
  public final ExtensionSchema<?> extensionSchema;

  public MessageSetSchema(
      MessageInfo<?, ?> descriptor, ExtensionSchema<?> extensionSchema, StreamCodec factory) {
    this.descriptor = descriptor;
    // This flag is fixed at construction and controls the extension steps in isEqual, hashCodeOf,
    // mergeFrom and serializedSize.
    this.hasExtensions = factory instanceof GeneratedMessageBase.ExtendableMessage;
    this.extensionSchema = extensionSchema;
    this.factory = factory;
  }

  public final StreamCodec factory;

  @Override
  public final T newInstance() {
    // The builder comes from the factory's type adapter, and the cast requires that adapter to be
    // a GeneratedMessageBase.Builder.
    return (T) ((GeneratedMessageBase.Builder) factory.getTypeAdapter()).buildPartial();
  }

  @Override
  public final boolean isEqual(T message, T other) {
    // Unknown fields are compared first, so a mismatch there returns false without reading any
    // extensions.
    UnknownFieldSetLite unknownFields = ((GeneratedMessageBase) message).unknownFields;
    if (!unknownFields.equals(((GeneratedMessageBase) other).unknownFields)) {
      return false;
    }
    if (hasExtensions) {
      FieldSet2 extensions1 = ((GeneratedMessageBase.ExtendableMessage) message).extensions;
      FieldSet2 extensions2 = ((GeneratedMessageBase.ExtendableMessage) other).extensions;
      return extensions1.equals(extensions2);
    }
    return true;
  }

  @Override
  public final int hashCodeOf(T message) {
    int hashCode = ((GeneratedMessageBase) message).unknownFields.hashCode();
    if (hasExtensions) {
      FieldSet2 fieldSet = ((GeneratedMessageBase.ExtendableMessage) message).extensions;
      // Mixes in the extension hash; for example, an unknown-field hash of 1 and an extension hash
      // of 2 give 1 * 53 + 2 = 55.
      hashCode = (hashCode * 53) + fieldSet.hashCode();
    }
    return hashCode;
  }

  @Override
  public final void mergeFrom(T message, T other) {
    ContinuationUnsafe.mergeUnknown(descriptor, message, other);
    if (hasExtensions) {
      ContinuationUnsafe.mergeExtensions(extensionSchema, message, other);
    }
  }

  @Override
  public final void makeImmutable(T message) {
    ((GeneratedMessageBase) message).unknownFields.isMutable = false;
    // This cast is not guarded by hasExtensions, so the message must be an ExtendableMessage; the
    // isImmutable flag keeps the field map from being frozen twice.
    FieldSet2 extensions = ((GeneratedMessageBase.ExtendableMessage) message).extensions;
    if (!extensions.isImmutable) {
      extensions.fields.makeImmutable();
      extensions.isImmutable = true;
    }
  }

  @Override
  public final boolean isInitialized(T message) {
    // Only the extensions decide the result; unknown fields are never consulted.
    FieldSet2 extensions = ((GeneratedMessageBase.ExtendableMessage) message).extensions;
    return extensions.isInitialized();
  }

  private int getUnknownFieldsSerializedSize(UnknownFieldSetLite unknownFields) {
    // -1 marks a size that has not been computed yet; any other stored value is returned without
    // counting again.
    int size = unknownFields.memoizedSerializedSize;
    if (size == -1) {
      // Every unknown field is sized as a MessageSet item; the result is memoized.
      size = 0;
      for (int i = 0; i < unknownFields.count; i++) {
        // The low three bits of a tag hold the wire type, so shifting right by 3 recovers the type
        // id; for example, tag 802 gives 100.
        int fieldNumber = unknownFields.tags[i] >>> 3;
        ByteString2 value = (ByteString2) unknownFields.objects[i];
        // The field-1 tag is counted twice, once for the group's start tag and once for its end
        // tag.
        int itemTagsSize = CodedOutputStream2.computeTagSize(1) << 1;
        int typeIdSize = CodedOutputStream2.computeUInt32Size(2, fieldNumber) + itemTagsSize;
        size += CodedOutputStream2.computeBytesSize(3, value) + typeIdSize;
      }
      unknownFields.memoizedSerializedSize = size;
    }
    return size;
  }

  @Override
  public final int serializedSize(T message) {
    int size = 0;
    UnknownFieldSetLite unknownFields = ((GeneratedMessageBase) message).unknownFields;
    size += getUnknownFieldsSerializedSize(unknownFields);
    if (hasExtensions) {
      FieldSet2 extensions = ((GeneratedMessageBase.ExtendableMessage) message).extensions;
      int extensionsSize = 0;
      // Entries live in an array part and an overflow part, and both loops are needed to count all
      // of them.
      for (int i = 0; i < extensions.fields.getNumArrayEntries(); i++) {
        extensionsSize += FieldSet2.getMessageSetEntrySize(extensions.fields.getArrayEntryAt(i));
      }
      for (Iterator iterator = extensions.fields.getOverflowEntries().iterator(); iterator.hasNext();) {
        Map.Entry entry = (Map.Entry) iterator.next();
        extensionsSize += FieldSet2.getMessageSetEntrySize(entry);
      }
      size += extensionsSize;
    }
    return size;
  }

  @Override
  public final void mergeFromBytes(T message, byte[] data, int position, int limit, DecodeState registers)
          throws IOException {
    GeneratedMessageBase generatedMessage = (GeneratedMessageBase) message;
    UnknownFieldSetLite unknownFields = generatedMessage.unknownFields;
    // The shared DEFAULT_INSTANCE is swapped for a new set owned by this message before anything
    // is stored, so the default itself is left unchanged.
    if (unknownFields == UnknownFieldSetLite.DEFAULT_INSTANCE) {
      unknownFields = UnknownFieldSetLite.newInstance();
      generatedMessage.unknownFields = unknownFields;
    }
    while (position < limit) {
      position = StreamDecoder.decodeVarint32(data, position, registers);
      int tag = registers.intValue;
      // 11 is the start tag of a MessageSet item group.
      if (tag != 11) {
        // Outside an item group, length-delimited fields (wire type 2) are kept as unknown fields
        // and all other fields are skipped.
        if ((tag & 7) == 2) {
          position = StreamDecoder.decodeUnknown2(tag, data, position, limit, unknownFields, registers);
          continue;
        }
        position = StreamDecoder.skipField(tag, data, position, limit, registers);
        continue;
      }
      // Read the item group: type id (field 2) and message bytes (field 3).
      int extensionNumber = 0;
      ByteString2 rawBytes = null;
      // Reads inside the group until the end tag; if the data runs out first, the loop stops at
      // limit without having seen one.
      while (position < limit) {
        position = StreamDecoder.decodeVarint32(data, position, registers);
        tag = registers.intValue;
        // A type id must be a varint and a payload must be length-delimited; any other mix falls
        // through to the end-tag check and is then skipped.
        int fieldType = tag & 7;
        switch (tag >>> 3) {
          case 2:
            if (fieldType == 0) {
              position = StreamDecoder.decodeVarint32(data, position, registers);
              extensionNumber = registers.intValue;
              continue;
            }
            break;
          case 3:
            if (fieldType == 2) {
              position = StreamDecoder.decodeGroup(data, position, registers);
              rawBytes = (ByteString2) registers.objectValue;
              continue;
            }
            break;
          default:
            break;
        }
        // 12 is the end tag of the item group.
        if (tag == 12) {
          break;
        }
        position = StreamDecoder.skipField(tag, data, position, limit, registers);
      }

      // An item without a payload is dropped; an item without a type id is stored under number 0.
      if (rawBytes != null) {
        // Stored as a length-delimited unknown field under the item's type id.
        int combinedTag = extensionNumber << 3 | 2;
        unknownFields.storeField(combinedTag, rawBytes);
      }
    }

    // The outer loop exits only once position reaches limit or goes past it, so any difference
    // here means a field ran beyond the range.
    if (position != limit) {
      throw WireFormatException.invalidWireFormat();
    }
  }

  @Override
  public final void writeTo(T message, FieldWriter writer) throws IOException {
    Iterator<?> iterator = ((GeneratedMessageBase.ExtendableMessage) message).extensions.entrySetIterator();
    while (iterator.hasNext()) {
      Map.Entry<?, ?> entry = (Map.Entry<?, ?>) iterator.next();
      FieldDescriptor extension = (FieldDescriptor) entry.getKey();
      // Each extension has to be message-typed, with isZero and isNegative both false; otherwise
      // writing stops with an exception, even if earlier entries were already written.
      if (extension.getUnit() != FieldType3.MESSAGE
          || extension.isZero()
          || extension.isNegative()) {
        throw new IllegalStateException("Found invalid MessageSet item.");
      }
      // Lazy entries are written with their resolved value.
      if (entry instanceof LazyFieldEntry)
      {
        Object value = ((LazyField) ((LazyFieldEntry) entry).entry.getValue()).getValue();
        ((CodedStreamWriter) writer).writeObject(extension.getSign(), value);
      }
      else
      {
        ((CodedStreamWriter) writer).writeObject(extension.getSign(), entry.getValue());
      }
    }

    writeUnknownFieldsHelper(((GeneratedMessageBase) message).unknownFields, writer);
  }

  private void writeUnknownFieldsHelper(
          UnknownFieldSetLite unknownFields, FieldWriter writer)
          throws IOException {
    CodedStreamWriter out = (CodedStreamWriter) writer;
    for (int i = 0; i < unknownFields.count; i++) {
      // Each stored tag is shifted back to its type id, and the stored object is passed to
      // writeObject unchanged.
      out.writeObject(unknownFields.tags[i] >>> 3, unknownFields.objects[i]);
    }
  }
}
