/*
 * Protocol-buffer-style message with one repeated field, rules, whose elements are JsonValueType.
 * A static block builds the default instance and registers it in
 * GeneratedMessage.defaultInstanceMap. dynamicMethod serves the generated runtime: it maps the
 * requested operation through MethodSwitchMap.cases. Depending on the result it returns a new
 * instance, a builder, the RawMessageInfo schema, the default instance, a shared parser created on
 * first use, the byte 1, or null.
 */
package unnamed;

public final class ProtoMessage2 extends GeneratedMessage<ProtoMessage2, ProtoMessage2.Builder> implements MessageOrBuilder {
    public static final class Builder
            extends GeneratedMessage.MessageBuilder<ProtoMessage2, ProtoMessage2.Builder>
            implements MessageOrBuilder {
        public Builder(MethodSwitchMap marker) {
            // A builder always starts from the registered default instance. The marker argument is
            // ignored.
            super(ProtoMessage2.DEFAULT_INSTANCE);
        }
    }
    public static final ProtoMessage2 DEFAULT_INSTANCE;
    public static volatile MessageFactory<ProtoMessage2> parser;
    public ProtoList<JsonValueType> rules;

    static {
        ProtoMessage2 siSubscriptionSettings = new ProtoMessage2();
        DEFAULT_INSTANCE = siSubscriptionSettings;
        GeneratedMessage.defaultInstanceMap.put(ProtoMessage2.class, siSubscriptionSettings);
    }

    public ProtoMessage2() {
        // Every new message starts with the shared empty list, and the cast only changes its
        // static element type.
        rules = (ProtoList<JsonValueType>) (ProtoList) ProtoArrayList.EMPTY_LIST;
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke, Object arg0, Object arg1) {
        // methodToInvoke counts from one, so a value of 1 reads cases[0]. Zero, or a value past
        // the table's end, throws ArrayIndexOutOfBoundsException.
        switch (MethodSwitchMap.cases[methodToInvoke - 1]) {
            case 1:
                return new ProtoMessage2();
            case 2:
                return new Builder(null);
            case 3: {
                Object[] objects = new Object[]{"", JsonValueType.class};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
            }
            case 4:
                return DEFAULT_INSTANCE;
            case 5: {
                MessageFactory parser = ProtoMessage2.parser;
                // Double-checked locking on the volatile parser field. A thread that sees it
                // non-null sees a fully built parser, and the second check inside the lock stops
                // two threads from each creating one.
                if (parser == null) {
                    synchronized (ProtoMessage2.class) {
                        parser = ProtoMessage2.parser;
                        if (parser == null) {
                            parser = new GeneratedMessage.LazyParser<>(DEFAULT_INSTANCE);
                            ProtoMessage2.parser = parser;
                        }
                    }
                }
                return parser;
            }
            case 6:
                return (byte) (1);
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
