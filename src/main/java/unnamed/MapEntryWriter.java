/*
 * Extension schema for map entries keyed by extension descriptors. a returns the extension's field
 * number, and b writes the entry's value to a WireWriter with the call matching the extension's
 * declared field type. Most scalars go straight to the writer's output stream, while double, float
 * and the sint types use the writer's own methods. Group and message values look up a schema from
 * the shared registry by the value's runtime class. Field types not listed write nothing.
 */
package unnamed;

import java.io.IOException;
import java.util.Map;

public final class MapEntryWriter extends ExtensionSchema<GeneratedMessageBase.ExtensionInfo> {
    @Override
    public final int a(Map.Entry<?, ?> entry) {
        // The key must be an ExtensionInfo, otherwise the cast throws.
        return ((GeneratedMessageBase.ExtensionInfo) entry.getKey()).number;
    }

    // writes one extension value according to its field type
    @Override
    public final void b(FieldWriter writer, Map.Entry<?, ?> entry) throws IOException {
        // Each case casts the value to the boxed type of its field type, so a value of the wrong
        // class throws ClassCastException.
        GeneratedMessageBase.ExtensionInfo extension = (GeneratedMessageBase.ExtensionInfo) entry.getKey();
        switch (extension.type) {
            case DOUBLE:
                ((WireWriter) writer).writeDouble(extension.number, (Double) entry.getValue());
                break;
            case FLOAT:
                ((WireWriter) writer).writeFloat(extension.number, (Float) entry.getValue());
                return;
            case INT64:
                ((WireWriter) writer).output.writeUInt64(extension.number, (Long) entry.getValue());
                return;
            case UINT64:
                ((WireWriter) writer).output.writeUInt64(extension.number, (Long) entry.getValue());
                return;
            case INT32:
                ((WireWriter) writer).output.writeInt32(extension.number, (Integer) entry.getValue());
                return;
            case FIXED64:
                ((WireWriter) writer).output.writeFixed64(extension.number, (Long) entry.getValue());
                return;
            case FIXED32:
                ((WireWriter) writer).output.writeFixed32(extension.number, (Integer) entry.getValue());
                return;
            case BOOL:
                ((WireWriter) writer).output.writeBool(extension.number, (Boolean) entry.getValue());
                return;
            case UINT32:
                ((WireWriter) writer).output.writeUInt32(extension.number, (Integer) entry.getValue());
                return;
            case SFIXED32:
                ((WireWriter) writer).output.writeFixed32(extension.number, (Integer) entry.getValue());
                return;
            case SFIXED64:
                ((WireWriter) writer).output.writeFixed64(extension.number, (Long) entry.getValue());
                return;
            case SINT32:
                ((WireWriter) writer).writeSInt32(extension.number, (Integer) entry.getValue());
                return;
            case SINT64:
                ((WireWriter) writer).writeSInt64(extension.number, (Long) entry.getValue());
                return;
            case ENUM:
                ((WireWriter) writer).output.writeInt32(extension.number, (Integer) entry.getValue());
                return;
            case BYTES:
                ((WireWriter) writer).output.writeBytes(extension.number, (ByteString2) entry.getValue());
                return;
            case STRING:
                ((WireWriter) writer).output.writeString(extension.number, (String) entry.getValue());
                return;
            case GROUP: {
                Object value = entry.getValue();
                // The schema is chosen by the value's runtime class, so a null value fails at
                // getClass.
                Schema schemaFor = SchemaRegistry.INSTANCE.schemaFor(entry.getValue().getClass());
                ((WireWriter) writer).writeGroup(extension.number, value, schemaFor);
                return;
            }
            case MESSAGE: {
                Object value2 = entry.getValue();
                Schema schemaFor2 = SchemaRegistry.INSTANCE.schemaFor(entry.getValue().getClass());
                ((WireWriter) writer).writeMessage(extension.number, value2, schemaFor2);
                break;
            }
            // Any other field type writes nothing.
            default:
                break;
        }

    }

}
