/*
 * Pairs a stream codec with schema info built from the codec's class and the given string and
 * objects. Indexed queries read the info's flags: flags 3 give index 1 and enabled, flags 2 give
 * index 2 and enabled.
 */
package unnamed;

public final class MessageSchemaWrapper implements Indexed {
    public final SchemaInfo messageInfo;
    public final StreamCodec message;

    public MessageSchemaWrapper(StreamCodec message, String str, Object[] objArr) {
        this.message = message;
        this.messageInfo = new SchemaInfo(message.getClass(), str, objArr);
    }

    @Override // unnamed.Indexed
    public final int getIndex() {
        return (this.messageInfo.flags & 1) == 1 ? 1 : 2;
    }

    @Override // unnamed.Indexed
    public final boolean isEnabled() {
        return (this.messageInfo.flags & 2) == 2;
    }

    @Override // unnamed.Indexed
    public final StreamCodec getSource() {
        return this.message;
    }
}
