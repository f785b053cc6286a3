/*
 * A protobuf-lite message with a string label, a long timestamp and a bit field. Its generic
 * operations go through dynamicMethod, which maps each 1-based method index through
 * DynamicMethodMap.CASES to a case and returns a new instance, a builder, schema info, the shared
 * default instance, a lazily created parser or fixed answers. The static block creates the default
 * instance and registers it with GeneratedMessageLite by class, and this has to happen before
 * builders or parsers are used.
 */
package unnamed;

public final class TaggedValueMessage extends GeneratedMessageLite<TaggedValueMessage, TaggedValueMessage.Builder> implements MessageLiteOrBuilder {
    public static final TaggedValueMessage DEFAULT_INSTANCE;
    public static volatile Parser<TaggedValueMessage> PARSER;
    public int bitField;
    public String label_ = "";
    public long timestamp_;

    static {
        TaggedValueMessage defaultInstance = new TaggedValueMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.zzd.put(TaggedValueMessage.class, defaultInstance);
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // The index is 1-based, so method 5 reads CASES[4]. Any case value outside 1 to 7 throws
        // UnsupportedOperationException.
        switch (DynamicMethodMap.CASES[method - 1]) {
            case 1:
                return new TaggedValueMessage();
            case 2:
                return new Builder(null);
            case 3:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                Parser<TaggedValueMessage> parser = PARSER;
                // Double-checked creation: PARSER is volatile, and it is read again inside the
                // lock so that two racing threads cannot each create a parser.
                if (parser == null) {
                    synchronized (TaggedValueMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case 6:
                // A fixed byte 1 is returned for this case in every instance.
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static final class Builder extends GeneratedMessageLite.Builder<TaggedValueMessage, Builder> implements MessageLiteOrBuilder {
        /**
         * The marker argument is ignored. Each builder starts from the shared default instance.
         */
        public Builder(DynamicMethodMap marker) {
            super(TaggedValueMessage.DEFAULT_INSTANCE);
        }
    }
}
