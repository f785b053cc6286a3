/*
 * Message schema info over an encoded info string whose leading chars hold the flags; getSyntax
 * reads bit 0 of those flags and isMessageSetWireFormat reads bit 1.
 */
package unnamed;

public final class RawMessageInfo2 implements MessageSchemaInfo {

    public final LiteMessage schema;

    public final String info;
    public final Object[] objects;
    public final int flags;

    public RawMessageInfo2(LiteMessage schema, String info, Object[] objects) {
        this.schema = schema;
        this.info = info;
        this.objects = objects;
        char firstChar = info.charAt(0);
        // A first char below 0xD800 is the whole flags value. Otherwise each char from 0xD800 up
        // adds its low 13 bits at the next 13-bit shift, and the first char below 0xD800 ends the
        // value. For example, chars 0xD801 then 0x0002 give 0x1801 | (2 << 13) = 0x5801.
        if (firstChar < 0xD800) {
            this.flags = firstChar;
            return;
        }
        int result = firstChar & 0x1FFF;
        int shift = 13;
        int index = 1;
        char c;
        while ((c = info.charAt(index++)) >= 0xD800) {
            result |= (c & 0x1FFF) << shift;
            shift += 13;
        }
        this.flags = result | (c << shift);
    }

    @Override
    public final int getSyntax() {
        if ((flags & 0x1) == 0x1) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public final boolean isMessageSetWireFormat() {
        return (flags & 0x2) == 0x2;
    }

    @Override
    public final LiteMessage getDefaultInstance() {
        return schema;
    }

}
