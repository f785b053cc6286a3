/*
 * A generated-style message class with two nested message fields and a bit field. Its static
 * initializer creates the default instance and registers it in Codec.defaultInstances, and the
 * Builder starts from that instance. setSecondNested stores the field and sets a bit in bitField.
 * dynamicMethod maps its method code through MethodCaseMap.CASES and returns new instances, a
 * builder, message info, the default instance or a lazily created shared parser.
 */
package unnamed;

public final class ProtoRecord extends Codec<ProtoRecord, ProtoRecord.Builder> implements SessionSource {

  /**
   * Bit value 2 is set by setSecondNested when secondNested is assigned.
   */
  public int bitField;
  public FirstNested firstNested;

  public static final ProtoRecord DEFAULT_INSTANCE;
  static {
    ProtoRecord defaultInstance = new ProtoRecord();
    DEFAULT_INSTANCE = defaultInstance;
    // DEFAULT_INSTANCE must be assigned before any Builder is made, because the Builder
    // constructor passes it to its base.
    Codec.defaultInstances.put(ProtoRecord.class, defaultInstance);
  }

  public SecondNested secondNested;

  public static final class Builder extends BuilderBase<ProtoRecord, Builder> implements SessionSource {
    public Builder() {
      super(DEFAULT_INSTANCE);
    }
  }

  public static void setSecondNested(ProtoRecord protoRecord, SecondNested secondNested) {
    if (protoRecord == null) {
      // Throwing null raises a NullPointerException.
      throw null;
    } else {

      // The getClass call throws NullPointerException for a null argument before any field or bit
      // is changed.
      secondNested.getClass();
      protoRecord.secondNested = secondNested;
      protoRecord.bitField |= 2;
    }
  }

  @Override
  public final Object dynamicMethod(
      int method, Object arg1, Object arg2) {
    // The method code is 1-based, so method 1 reads CASES[0].
    switch (MethodCaseMap.CASES[method - 1]) {
      case 1:
        return new ProtoRecord();
      case 2:
        return new Builder();
      case 3:
        Object[] objects = {"", "", ""};
        return new RawMessageInfo2(DEFAULT_INSTANCE, "", objects);
      case 4:
        return DEFAULT_INSTANCE;
      case 5:
        ProtoMessageType<ProtoRecord> parser =
            ProtoRecord.parser;
        if (parser == null) {
          // Double-checked locking: together with the volatile field, at most one parser is
          // created, and other threads see it once it is set.
          synchronized (ProtoRecord.class) {
            parser = ProtoRecord.parser;
            if (parser == null) {
              ProtoRecord.parser = parser = new Parser<>(DEFAULT_INSTANCE);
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

  public static volatile ProtoMessageType<ProtoRecord> parser;
}
