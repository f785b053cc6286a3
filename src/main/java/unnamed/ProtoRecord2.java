/*
 * A protobuf-lite style message with a name, a label, a timestamp, a score and a repeated list of
 * nested ProtoRecord2 items. Builder setters mutate a wrapped instance, calling copyOnWrite first
 * when isBuilt is set. The static setters write a field and set its presence bit. dynamicMethod
 * answers the message runtime's requests for instances, builders, schema and parser. The static
 * block registers DEFAULT_INSTANCE in defaultInstanceMap, which newBuilder and both Builder
 * constructors rely on.
 */
package unnamed;

public final class ProtoRecord2 extends ProtoMessageBase<ProtoRecord2, ProtoRecord2.Builder> implements MessageAccessor {
    public static final ProtoRecord2 DEFAULT_INSTANCE;
    /**
     * Volatile so the double-checked lazy creation in dynamicMethod publishes a fully built parser
     * to other threads.
     */
    public static volatile MessageFactory<ProtoRecord2> PARSER;
    /**
     * Presence bitmask: 1 name, 2 label, 4 timestamp, 16 score; the has* accessors test these
     * bits.
     */
    public int zzc;
    public String zze = "";
    public String zzd = "";
    public double zzh;
    public long zzf;
    public float zzg;
    /**
     * Starts as the shared EmptyList and is swapped for a mutable copy the first time an item is
     * added.
     */
    public ProtoList<ProtoRecord2> zzi = (ProtoList<ProtoRecord2>) (ProtoList) EmptyList.INSTANCE;

    public static final class Builder extends ProtoMessageBase.MessageBuilder<ProtoRecord2, Builder> implements MessageAccessor {
        public Builder() {
            super(ProtoRecord2.DEFAULT_INSTANCE);
        }

        public Builder(MethodSwitchMap methodSwitchMap) {
            super(ProtoRecord2.DEFAULT_INSTANCE);
        }

        /**
         * Each setter clears isBuilt after copyOnWrite, so only the first change after a build
         * triggers a copy.
         */
        public final Builder setName(String str) {
            if (isBuilt) {
                copyOnWrite();
                isBuilt = false;
            }
            ProtoRecord2.setName(instance, str);
            return this;
        }

        public final Builder setLabel(String str) {
            if (isBuilt) {
                copyOnWrite();
                isBuilt = false;
            }
            ProtoRecord2.setLabel(instance, str);
            return this;
        }

        public final Builder setTimestamp(long j) {
            if (isBuilt) {
                copyOnWrite();
                isBuilt = false;
            }
            ProtoRecord2 protoRecord2 = instance;
            protoRecord2.zzc |= 4;
            protoRecord2.zzf = j;
            return this;
        }

        public final Builder setScore(double d) {
            if (isBuilt) {
                copyOnWrite();
                isBuilt = false;
            }
            ProtoRecord2 protoRecord2 = instance;
            protoRecord2.zzc |= 16;
            protoRecord2.zzh = d;
            return this;
        }

        /**
         * The item list is replaced by a mutable copy when it is not modifiable, such as the
         * initial EmptyList, and only then appended to.
         */
        public final Builder addAllItems(Iterable<? extends ProtoRecord2> iterable) {
            if (isBuilt) {
                copyOnWrite();
                isBuilt = false;
            }
            ProtoRecord2 protoRecord2 = instance;
            ProtoList<ProtoRecord2> protoList = protoRecord2.zzi;
            if (!protoList.isModifiable()) {
                protoRecord2.zzi = ProtoMessageBase.mutableCopy(protoList);
            }
            ProtoMessage5.addAll(iterable, protoRecord2.zzi);
            return this;
        }
    }

    public final String getName() {
        return this.zzd;
    }

    public final boolean hasLabel() {
        return (this.zzc & 2) != 0;
    }

    public final String getLabel() {
        return this.zze;
    }

    public final boolean hasTimestamp() {
        return (this.zzc & 4) != 0;
    }

    public final long getTimestamp() {
        return this.zzf;
    }

    public final boolean hasScore() {
        return (this.zzc & 16) != 0;
    }

    public final double getScore() {
        return this.zzh;
    }

    public final int getItemCount() {
        return this.zzi.size();
    }

    @Override
    public final Object dynamicMethod(int i, Object obj, Object obj2) {
        // The runtime's operation code is translated through MethodSwitchMap.map[i - 1]. Cases 1
        // to 7 return a new message, a new builder, schema info, the default instance, the shared
        // parser, the byte 1, and null; any other code throws.
        switch (MethodSwitchMap.map[i - 1]) {
            case 1:
                return new ProtoRecord2();
            case 2:
                return new Builder(null);
            case 3:
                return new RawSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", "", ProtoRecord2.class});
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                MessageFactory<ProtoRecord2> parser = PARSER;
                if (parser == null) {
                    synchronized (ProtoRecord2.class) {
                        // The second read inside the lock makes two racing threads end up with the
                        // same parser.
                        parser = PARSER;
                        if (parser == null) {
                            parser = new ProtoMessageBase.LazyParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case 6:
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * A null message hits throw null and a null string fails on getClass, both before any field or
     * bit changes.
     */
    public static void setName(ProtoRecord2 protoRecord2, String str) {
        if (protoRecord2 != null) {
            str.getClass();
            protoRecord2.zzc |= 1;
            protoRecord2.zzd = str;
            return;
        }
        throw null;
    }

    public static void setLabel(ProtoRecord2 protoRecord2, String str) {
        if (protoRecord2 != null) {
            str.getClass();
            protoRecord2.zzc |= 2;
            protoRecord2.zze = str;
            return;
        }
        throw null;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    static {
        ProtoRecord2 protoRecord2 = new ProtoRecord2();
        DEFAULT_INSTANCE = protoRecord2;
        ProtoMessageBase.defaultInstanceMap.put(ProtoRecord2.class, protoRecord2);
    }

    /**
     * Like addAllItems, the list is copied to a mutable one before the first add.
     */
    public static void addItem(ProtoRecord2 protoRecord2, ProtoRecord2 protoRecord22) {
        if (protoRecord2 != null) {
            protoRecord22.getClass();
            ProtoList<ProtoRecord2> protoList = protoRecord2.zzi;
            if (!protoList.isModifiable()) {
                protoRecord2.zzi = ProtoMessageBase.mutableCopy(protoList);
            }
            protoRecord2.zzi.add(protoRecord22);
            return;
        }
        throw null;
    }

    /**
     * Resets to the same empty list used as the initial value instead of clearing in place, so the
     * next add makes a fresh mutable copy.
     */
    public static void clearItems(ProtoRecord2 protoRecord2) {
        if (protoRecord2 != null) {
            protoRecord2.zzi = (ProtoList<ProtoRecord2>) (ProtoList) EmptyList.INSTANCE;
            return;
        }
        throw null;
    }
}
