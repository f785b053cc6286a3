/*
 * Protocol-buffer-lite style message holding a namespace string and a repeated list of
 * KeyValueEntry items. One default instance is made in the static block and registered under this
 * class in LiteMessage's shared default-instance map. dynamicMethod answers the runtime by
 * operation ordinal with field layout, new instances, builders, the default instance and a shared
 * parser that is created lazily.
 */
package unnamed;

public final class KeyValueNamespace extends LiteMessage<KeyValueNamespace, KeyValueNamespace.Builder> implements Initializable {
    public static final KeyValueNamespace DEFAULT_INSTANCE;
    public static volatile MessageParser<KeyValueNamespace> PARSER;
    public String namespace_;
    public ProtoInternal.ProtoList<KeyValueEntry> keyValue_;

    public static final class Builder extends LiteMessage.Builder<KeyValueNamespace, KeyValueNamespace.Builder> implements Initializable {
        public Builder(MessageAccessor accessor) {
            super(KeyValueNamespace.DEFAULT_INSTANCE);
        }
    }

    static {
        KeyValueNamespace defaultInstance = new KeyValueNamespace();
        DEFAULT_INSTANCE = defaultInstance;
        // Registered in the same static block that creates it, so the map holds it whenever this
        // class has been initialized.
        LiteMessage.defaultInstanceMap.put(KeyValueNamespace.class, defaultInstance);
    }

    public KeyValueNamespace() {
        this.namespace_ = "";
        // Starts from the shared empty list instead of allocating one, so a new message has no
        // entries.
        this.keyValue_ = (ProtoInternal.ProtoList<KeyValueEntry>) (ProtoInternal.ProtoList) ProtoArrayList.EMPTY;
    }

    @Override
    public final Object dynamicMethod(LiteMessage.Operation operation, Object arg0, Object arg1) {
        switch(operation.ordinal()) {
        case 0:
            return (byte)1;
        case 1:
            return null;
        case 2:
            // Names the bit field and both data fields, then the element class of the repeated
            // field.
            Object[] fieldInfo = new Object[]{"bitField0_", "namespace_", "keyValue_", KeyValueEntry.class};
            return new MessageInfo(DEFAULT_INSTANCE, "", fieldInfo);
        case 3:
            return new KeyValueNamespace();
        case 4:
            return new KeyValueNamespace.Builder(null);
        case 5:
            return DEFAULT_INSTANCE;
        case 6:
            MessageParser<KeyValueNamespace> parser = PARSER;
            // The volatile PARSER lets threads skip the lock once it is set; the re-read under the
            // class lock makes sure racing threads build only one parser.
            if (parser == null) {
                synchronized(KeyValueNamespace.class) {
                    parser = PARSER;
                    if (parser == null) {
                        parser = new LiteMessage.DefaultParser<>(DEFAULT_INSTANCE);
                        PARSER = parser;
                    }
                }
            }

            return parser;
        default:
            // Ordinals above 6 have no answer and are rejected.
            throw new UnsupportedOperationException();
        }
    }
}
