/*
 * Generated message type holding a list of longs and an int limit. The static block creates the
 * default instance and registers it in GeneratedMessage.defaultInstanceMap when the class loads.
 * dynamicMethod maps n through LongListMessageMethods.ordinals and then either creates an instance
 * or a builder, or returns schema info, the default instance, the lazily created parser, a byte 1
 * or null; any other mapping throws. The accessors read longValues, which starts as the shared
 * LongValueList.EMPTY.
 */
package unnamed;

public final class LongListMessage extends GeneratedMessage<LongListMessage, LongListMessage.Builder> implements MessageOrBuilder {
    public static final LongListMessage DEFAULT_INSTANCE;
    public static volatile MessageFactory<LongListMessage> parser;

    static {
        LongListMessage newMessage = new LongListMessage();
        DEFAULT_INSTANCE = newMessage;
        GeneratedMessage.defaultInstanceMap.put(LongListMessage.class, newMessage);
    }

    public int bitField;
    public int limit;
    public ValueList longValues = LongValueList.EMPTY;

    @Override
    public final Object dynamicMethod(int n, Object object, Object object2) {
        MessageFactory localParser;
        switch (LongListMessageMethods.ordinals[n - 1]) {
            case 1:
                return new LongListMessage();
            case 2:
                return new Builder(null);
            case 3:
                Object[] fields = {"", "", ""};
                LongListMessage defaultInstance = DEFAULT_INSTANCE;
                return new RawMessageInfo(defaultInstance, "", fields);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Double-checked locking: parser is volatile, so a thread that sees it non-null
                // sees a fully built parser, and the second read inside the lock keeps two threads
                // from both creating one.
                localParser = parser;
                if (localParser == null) {
                    synchronized (LongListMessage.class) {
                        localParser = parser;
                        if (localParser == null) {
                            localParser = new GeneratedMessage.LazyParser<>(LongListMessage.DEFAULT_INSTANCE);
                            parser = localParser;
                        }
                    }
                }

                return localParser;
            case 6:
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * Casts longValues to LongValueList and reads its backing array directly, after checkIndex has
     * been called with the index.
     */
    public final long getLongAt(int paramInt) {
        LongValueList values = (LongValueList) this.longValues;
        values.checkIndex(paramInt);

        return values.values[paramInt];
    }

    public final int getLimit() {
        return this.limit;
    }

    public final int getLongCount() {
        return this.longValues.size();
    }

    public LongListMessage() {
    }

    /**
     * Both constructors start from DEFAULT_INSTANCE; the second ignores its argument, which lets
     * dynamicMethod build one with null.
     */
    public static final class Builder extends GeneratedMessage.MessageBuilder<LongListMessage, LongListMessage.Builder> implements MessageOrBuilder {
        public Builder() {
            super(LongListMessage.DEFAULT_INSTANCE);
        }

        public Builder(LongListMessageMethods methods) {
            super(LongListMessage.DEFAULT_INSTANCE);
        }
    }
}
