/*
 * Generated message class holding two repeated fields, zze of Summary and zzf of SecondaryItem,
 * plus int and boolean fields. Loading the class registers the default instance zzi in
 * GeneratedMessage.zzd. dynamicMethod answers the runtime's requests for new instances, builders,
 * schema info, the default instance and a lazily created parser. The static set helpers copy a
 * non-modifiable list before writing into it.
 */
package unnamed;

public final class MessageListProto extends GeneratedMessage<MessageListProto, MessageListProto.Builder> implements MessageOrBuilder {
    public static volatile MessageFactory<MessageListProto> zzj;
    public static final MessageListProto zzi = new MessageListProto();
    public int zzc;
    public int zzd;
    public boolean zzg;
    public boolean zzh;
    /**
     * Both repeated fields start as the shared EMPTY list, which is replaced by a mutable copy
     * before the first write.
     */
    public ProtoList<Summary> zze = (ProtoList<Summary>) (ProtoList) ProtoArrayList2.EMPTY;
    public ProtoList<SecondaryItem> zzf = (ProtoList<SecondaryItem>) (ProtoList) ProtoArrayList2.EMPTY;

    static {
        GeneratedMessage.zzd.put(MessageListProto.class, zzi);
    }

    public static void setSecondaryAt(MessageListProto message, final int n, final SecondaryItem item) {
        // Dereferencing item makes a null item fail with NullPointerException before the list is
        // touched.
        item.getClass();
        ProtoList<SecondaryItem> zzf = message.zzf;
        // A non-modifiable list may be shared, like the EMPTY default, so it is copied before set.
        if (!zzf.isModifiable()) {
            message.zzf = GeneratedMessage.mutableCopy(zzf);
        }
        message.zzf.set(n, item);
    }

    public static void setPrimaryAt(MessageListProto message, final int n, final Summary item) {
        item.getClass();
        ProtoList<Summary> zze = message.zze;
        // Same copy-before-write rule as setSecondaryAt, applied to zze.
        if (!zze.isModifiable()) {
            message.zze = GeneratedMessage.mutableCopy(zze);
        }
        message.zze.set(n, item);
    }

    @Override
    public final Object dynamicMethod(final int i, final Object o, final Object o2) {
        // The method code i is mapped through ProtoMethodMap.INDEX at position i - 1; an unmapped
        // result throws UnsupportedOperationException.
        switch (ProtoMethodMap.INDEX[i - 1]) {
            case 1: {
                return new MessageListProto();
            }
            case 2: {
                return new Builder(null);
            }
            case 3: {
                // The Summary and SecondaryItem classes give the runtime the element types of the
                // two repeated fields.
                Object[] os = {"", "", "", Summary.class, "", SecondaryItem.class, "", ""};
                MessageListProto zzi = MessageListProto.zzi;
                return new SchemaInfo(zzi,
                        "",
                        os);
            }
            case 4: {
                return MessageListProto.zzi;
            }
            case 5: {
                // Double-checked creation: zzj is volatile and is set under the class lock, so at
                // most one parser is stored and other threads see it fully built.
                MessageFactory parser = MessageListProto.zzj;
                if (parser == null) {
                    synchronized (MessageListProto.class) {
                        parser = MessageListProto.zzj;
                        if (parser == null) {
                            parser = new GeneratedMessage.LazyParser<>(MessageListProto.zzi);
                            MessageListProto.zzj = parser;
                        }
                    }
                }
                return parser;
            }
            case 6: {
                return (byte) 1;
            }
            case 7: {
                return null;
            }
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static final class Builder extends GeneratedMessage.MessageBuilder<MessageListProto, Builder> implements MessageOrBuilder {
        public Builder() {
            // Starts from the default instance zzi.
            super(MessageListProto.zzi);
        }

        public Builder(ProtoMethodMap methodMap) {
            super(MessageListProto.zzi);
        }
    }
}
