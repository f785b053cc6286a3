/*
 * Message classes for a client log record that holds a session id, a message id, a repeated list
 * of touch details and a target, with nested position, target and touch types and two numbered
 * enums. Each message class keeps a default instance registered in Codec.defaultInstanceMap. Each
 * one answers the generic runtime through dispatch, which maps an operation code to a new
 * instance, a builder, schema info, the default instance or a lazily built parser. parseFrom ties
 * these together: it gets a message object from dispatch, lets the schema registry merge the bytes
 * into it, and checks the result before returning it.
 */
package unnamed;

import java.io.IOException;

public final class ClientLogMessage extends Codec<ClientLogMessage, ClientLogMessage.Builder> implements SessionSource {
    /**
     * Shared empty prototype: every builder here starts from it and dispatch's case 4 returns it.
     */
    public static final ClientLogMessage DEFAULT_INSTANCE;
    /**
     * Built lazily by dispatch's case 5; volatile, so a parser published under the class lock is
     * seen fully by threads that skip the lock.
     */
    public static volatile ProtoMessageType<ClientLogMessage> PARSER = null;
    public int bitField0;
    /**
     * Starts as the shared empty immutable list, cast to the element type, so a new message
     * allocates no list of its own.
     */
    public ProtoList<TouchDetails> touchDetails = (ProtoList<TouchDetails>) (ProtoList) ImmutableArrayList.EMPTY;
    public String sessionId = "";
    public String messageId = "";
    /**
     * Left null by construction, unlike the string fields.
     */
    public TargetInfo targetInfo;

    static {
        // The default instance has to exist before any builder or parser is made, since both take
        // DEFAULT_INSTANCE; the map entry makes it retrievable by class.
        ClientLogMessage clientLogMessage = new ClientLogMessage();
        DEFAULT_INSTANCE = clientLogMessage;
        Codec.defaultInstanceMap.put(ClientLogMessage.class, clientLogMessage);
    }

    /**
     * Parses the whole byte array as one message; read, truncation and required-field failures all
     * surface as ProtoParseException.
     */
    public static ClientLogMessage parseFrom(byte[] bytes) throws ProtoParseException {
        Codec codec = DEFAULT_INSTANCE;
        int length = bytes.length;
        ExtensionRegistry2 extensionRegistry = ExtensionRegistry2.getInstance();
        // Obtains the object to fill through dispatch with operation code 4, which SWITCH_MAP
        // translates to one of the cases below.
        Codec codec2 = (Codec) codec.dispatch(4, null, null);
        try {
            // The schema merges bytes 0 to length into codec2 and then freezes it; extension
            // lookups go through the shared registry wrapped in TrackedState.
            BinaryStreamReader binaryStreamReader = MessageSchemaRegistry.INSTANCE.schemaFor(codec2);
            binaryStreamReader.mergeFrom(codec2, bytes, 0, length, new TrackedState(extensionRegistry));
            binaryStreamReader.makeImmutable(codec2);
            // A nonzero cached hash after parsing ends with a bare RuntimeException rather than
            // ProtoParseException.
            if (codec2.memoizedHashCode != 0) {
                throw new RuntimeException();
            }
        } catch (IOException e) {
            // Unwraps a ProtoParseException carried as the cause so callers see the original;
            // other I/O errors are rewrapped with only their message.
            if (e.getCause() instanceof ProtoParseException) {
                throw ((ProtoParseException) e.getCause());
            }
            throw new ProtoParseException(e.getMessage());
        } catch (IndexOutOfBoundsException unused) {
            throw ProtoParseException.truncated();
        }
        // Required-field check after a successful merge; only the message text of
        // UninitializedException is carried over, not the exception itself.
        if (!codec2.isInitialized()) {
            RuntimeException uninitialized = new UninitializedException();
            throw new ProtoParseException(uninitialized.getMessage());
        }
        return (ClientLogMessage) codec2;
    }

    /**
     * The operation code is shifted to a zero-based index into WireTypeMap.SWITCH_MAP, and the
     * value found there picks the case. A code of 0 or less, or past the array's end, throws
     * ArrayIndexOutOfBoundsException before the switch; an unmapped value reaches the
     * UnsupportedOperationException default.
     */
    @Override
    public final Object dispatch(int method, Object firstArg, Object secondArg) {
        switch (WireTypeMap.SWITCH_MAP[method - 1]) {
            case 1:
                return new ClientLogMessage();
            case 2:
                return new Builder((WireTypeMap) null);
            case 3:
                // Schema info is built anew on each call from the default instance, an info string
                // and an object table that includes TouchDetails.class.
                return new RawMessageInfo2(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", TouchDetails.class, ""});
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Double-checked locking: the unlocked read serves every call after the first, and
                // the second read under the class lock stops two threads from both creating a
                // parser.
                ProtoMessageType<ClientLogMessage> protoMessageType = PARSER;
                if (protoMessageType == null) {
                    synchronized (ClientLogMessage.class) {
                        protoMessageType = PARSER;
                        if (protoMessageType == null) {
                            protoMessageType = new Codec.DefaultParser<>(DEFAULT_INSTANCE);
                            PARSER = protoMessageType;
                        }
                    }
                }
                return protoMessageType;
            case 6:
                // Returns the constant byte 1 for this operation without looking at any field.
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * Nested message holding an x and y integer pair, used as TargetInfo.position; it follows the
     * same default-instance, dispatch and parser pattern as the outer class.
     */
    public static final class PositionInfo extends Codec<PositionInfo, PositionInfo.Builder> implements SessionSource {
        public static final PositionInfo DEFAULT_INSTANCE;
        public static volatile ProtoMessageType<PositionInfo> PARSER = null;
        public int x;
        public int y;

        public static final class Builder extends Codec.BaseBuilder<PositionInfo, Builder> implements SessionSource {
            /**
             * The WireTypeMap argument is ignored; the builder always starts from the shared
             * default instance.
             */
            public Builder(WireTypeMap wireTypeMap) {
                super(PositionInfo.DEFAULT_INSTANCE);
            }
        }

        static {
            PositionInfo positionInfo = new PositionInfo();
            DEFAULT_INSTANCE = positionInfo;
            Codec.defaultInstanceMap.put(PositionInfo.class, positionInfo);
        }

        @Override
        public final Object dispatch(int method, Object firstArg, Object secondArg) {
            switch (WireTypeMap.SWITCH_MAP[method - 1]) {
                case 1:
                    return new PositionInfo();
                case 2:
                    return new Builder((WireTypeMap) null);
                case 3:
                    return new RawMessageInfo2(DEFAULT_INSTANCE, "", new Object[]{"", ""});
                case 4:
                    return DEFAULT_INSTANCE;
                case 5:
                    ProtoMessageType<PositionInfo> protoMessageType = PARSER;
                    if (protoMessageType == null) {
                        synchronized (PositionInfo.class) {
                            protoMessageType = PARSER;
                            if (protoMessageType == null) {
                                protoMessageType = new Codec.DefaultParser<>(DEFAULT_INSTANCE);
                                PARSER = protoMessageType;
                            }
                        }
                    }
                    return protoMessageType;
                case 6:
                    return (byte) 1;
                case 7:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }
    }

    /**
     * Nested message pairing a string id with a PositionInfo; its PARSER has no explicit
     * initializer but starts as null all the same.
     */
    public static final class TargetInfo extends Codec<TargetInfo, TargetInfo.Builder> implements SessionSource {
        public static final TargetInfo DEFAULT_INSTANCE;
        public static volatile ProtoMessageType<TargetInfo> PARSER;
        public String id = "";
        /**
         * Null until assigned, like the outer targetInfo field.
         */
        public PositionInfo position;

        static {
            TargetInfo targetInfo = new TargetInfo();
            DEFAULT_INSTANCE = targetInfo;
            Codec.defaultInstanceMap.put(TargetInfo.class, targetInfo);
        }

        @Override
        public final Object dispatch(int method, Object firstArg, Object secondArg) {
            switch (WireTypeMap.SWITCH_MAP[method - 1]) {
                case 1:
                    return new TargetInfo();
                case 2:
                    return new Builder((WireTypeMap) null);
                case 3:
                    return new RawMessageInfo2(DEFAULT_INSTANCE, "", new Object[]{"", ""});
                case 4:
                    return DEFAULT_INSTANCE;
                case 5:
                    ProtoMessageType<TargetInfo> protoMessageType = PARSER;
                    if (protoMessageType == null) {
                        synchronized (TargetInfo.class) {
                            protoMessageType = PARSER;
                            if (protoMessageType == null) {
                                protoMessageType = new Codec.DefaultParser<>(DEFAULT_INSTANCE);
                                PARSER = protoMessageType;
                            }
                        }
                    }
                    return protoMessageType;
                case 6:
                    return (byte) 1;
                case 7:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static final class Builder extends Codec.BaseBuilder<TargetInfo, Builder> implements SessionSource {
            public Builder(WireTypeMap wireTypeMap) {
                super(TargetInfo.DEFAULT_INSTANCE);
            }
        }
    }

    /**
     * Nested message with a touch type number, a pointer id, coordinates, pressure and a
     * millisecond timestamp, all held as plain ints.
     */
    public static final class TouchDetails extends Codec<TouchDetails, TouchDetails.Builder> implements SessionSource {
        public static final TouchDetails DEFAULT_INSTANCE;
        public static volatile ProtoMessageType<TouchDetails> PARSER = null;
        /**
         * An int rather than a TouchType, so any number fits, including ones that match no
         * constant.
         */
        public int touchType;
        public int pointerId;
        public int x;
        public int y;
        public int pressure;
        public int timestampMs;

        public static final class Builder extends Codec.BaseBuilder<TouchDetails, Builder> implements SessionSource {
            public Builder(WireTypeMap wireTypeMap) {
                super(TouchDetails.DEFAULT_INSTANCE);
            }
        }

        /**
         * UNRECOGNIZED stands for a number that no constant matches; its -1 is never returned by
         * getNumber.
         */
        public enum TouchType implements ProtocolEnum {
            TYPE_UNSPECIFIED(0),
            TYPE_START(1),
            TYPE_MOVE(2),
            TYPE_END(3),
            TYPE_CANCEL(4),
            UNRECOGNIZED(-1);
            
            public final int number;

            private TouchType(int i) {
                this.number = i;
            }

            @Override // unnamed.ProtocolEnum
            public final int getNumber() {
                // Only UNRECOGNIZED is refused; for example TYPE_MOVE gives 2.
                if (this != UNRECOGNIZED) {
                    return this.number;
                }
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            }

            @Override
            public final String toString() {
                // Builds a debug string from the class name and identity hash, e.g.
                // <unnamed.ClientLogMessage$TouchDetails$TouchType@1b6d3586 number=3
                // name=TYPE_END>; UNRECOGNIZED leaves out the number because getNumber would
                // throw.
                StringBuilder sb = new StringBuilder("<");
                sb.append(TouchType.class.getName());
                sb.append('@');
                sb.append(Integer.toHexString(System.identityHashCode(this)));
                if (this != UNRECOGNIZED) {
                    sb.append(" number=");
                    sb.append(getNumber());
                }
                sb.append(" name=");
                sb.append(name());
                sb.append('>');
                return sb.toString();
            }
        }

        static {
            TouchDetails touchDetails = new TouchDetails();
            DEFAULT_INSTANCE = touchDetails;
            Codec.defaultInstanceMap.put(TouchDetails.class, touchDetails);
        }

        @Override
        public final Object dispatch(int method, Object firstArg, Object secondArg) {
            switch (WireTypeMap.SWITCH_MAP[method - 1]) {
                case 1:
                    return new TouchDetails();
                case 2:
                    return new Builder((WireTypeMap) null);
                case 3:
                    return new RawMessageInfo2(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", ""});
                case 4:
                    return DEFAULT_INSTANCE;
                case 5:
                    ProtoMessageType<TouchDetails> protoMessageType = PARSER;
                    if (protoMessageType == null) {
                        synchronized (TouchDetails.class) {
                            protoMessageType = PARSER;
                            if (protoMessageType == null) {
                                protoMessageType = new Codec.DefaultParser<>(DEFAULT_INSTANCE);
                                PARSER = protoMessageType;
                            }
                        }
                    }
                    return protoMessageType;
                case 6:
                    return (byte) 1;
                case 7:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }
    }

    /**
     * Builder for the outer message; like the nested builders, it starts from DEFAULT_INSTANCE and
     * ignores its argument.
     */
    public static final class Builder extends Codec.BaseBuilder<ClientLogMessage, Builder> implements SessionSource {
        public Builder(WireTypeMap wireTypeMap) {
            super(ClientLogMessage.DEFAULT_INSTANCE);
        }
    }

    /**
     * Message kinds numbered 0 to 3, with UNRECOGNIZED handled as in TouchType: getNumber throws
     * and toString omits the number.
     */
    public enum MessageType implements ProtocolEnum {
        MESSAGE_TYPE_UNSPECIFIED(0),
        MESSAGE_TYPE_TOUCH(1),
        MESSAGE_TYPE_CLICK(2),
        MESSAGE_TYPE_REFRESH_NONCE(3),
        UNRECOGNIZED(-1);
        
        public final int number;

        private MessageType(int i) {
            this.number = i;
        }

        @Override // unnamed.ProtocolEnum
        public final int getNumber() {
            if (this != UNRECOGNIZED) {
                return this.number;
            }
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }

        @Override
        public final String toString() {
            StringBuilder sb = new StringBuilder("<");
            sb.append(MessageType.class.getName());
            sb.append('@');
            sb.append(Integer.toHexString(System.identityHashCode(this)));
            if (this != UNRECOGNIZED) {
                sb.append(" number=");
                sb.append(getNumber());
            }
            sb.append(" name=");
            sb.append(name());
            sb.append('>');
            return sb.toString();
        }
    }
}
