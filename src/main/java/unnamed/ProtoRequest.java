/*
 * Protocol-buffer style message holding a header, details, an enabled flag and a name, with
 * bitField0_ recording which fields are set. dynamicMethod answers the runtime's generic
 * operations by mapped index: it can return a new instance, a new builder, message info, the
 * default instance, the lazily created parser or a fixed byte.
 */
package unnamed;

public final class ProtoRequest
  extends
    GeneratedMessage<ProtoRequest, ProtoRequest.Builder>
  implements
    MessageOrBuilder
{
  /**
   * Presence bits: 1 for header, 2 for details and 8 for name.
   */
  public int bitField0_;
  public Header header_;
  public Details details_;
  public boolean enabled_;
  public String name_ = "";

  /**
   * Throws NullPointerException for a null message, and value.getClass() throws for a null value
   * before anything is changed.
   */
  public static void setName(ProtoRequest msg, String value)
  {
    if (msg == null) {
      throw new NullPointerException();
    } else {
      value.getClass();
      msg.bitField0_ |= 8;
      msg.name_ = value;
      return;
    }
  }

  public static final class Builder extends
    GeneratedMessage.MessageBuilder<ProtoRequest, ProtoRequest.Builder> implements
    MessageOrBuilder
  {
    public Builder()
    {
      super(ProtoRequest.DEFAULT_INSTANCE);
    }

    /**
     * The marker parameter is ignored, so both constructors start from the default instance.
     */
    public Builder(ProtoMethodMap marker)
    {
      super(ProtoRequest.DEFAULT_INSTANCE);
    }
  }

  @Override
  public final Object dynamicMethod(int operation, Object arg1, Object arg2)
  {
    // The operation number is first translated through the ordinals table, so the case labels are
    // mapped positions.
    switch (ProtoMethodMap.ordinals[operation - 1]) {
      case 1:
        return new ProtoRequest();

      case 2:
        return new ProtoRequest.Builder(null);

      case 3:
        Object[] objArr = {"", "", "", "", ""};

        ProtoRequest _instance = ProtoRequest.DEFAULT_INSTANCE;

        return new RawMessageInfo(_instance, "", objArr);


      case 4:
        return ProtoRequest.DEFAULT_INSTANCE;

      case 5:
        // PARSER is volatile, so a thread that sees it non-null also sees the built parser, and
        // the second check under the lock stops two threads from both creating one.
        MessageFactory<ProtoRequest> messageFactory = PARSER;
        if (messageFactory == null) {
          synchronized (ProtoRequest.class) {
            messageFactory = PARSER;
            if (messageFactory == null) {
              messageFactory =
                      new GeneratedMessage.LazyParser<>(ProtoRequest.DEFAULT_INSTANCE);
              PARSER = messageFactory;
            }
          }
        }
        return messageFactory;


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

  /**
   * Reads only the presence bit, not the field.
   */
  public final boolean hasHeader()
  {
    return (this.bitField0_ & 1) != 0;
  }

  /**
   * Never returns null: an unset header falls back to the default instance.
   */
  public final Header getHeader()
  {
    Header _value = this.header_;
    return _value == null ? Header.DEFAULT_INSTANCE : _value;
  }


  public final boolean hasDetails() {
    return (this.bitField0_ & 2) != 0;
  }

  public final Details getDetails() {
    Details details = this.details_;
    return details == null ? Details.DEFAULT_INSTANCE : details;
  }

  /**
   * Declared before the static block, so the default instance exists when it is registered in the
   * shared map.
   */
  public static final ProtoRequest DEFAULT_INSTANCE = new ProtoRequest();

  public static volatile MessageFactory<ProtoRequest> PARSER;

  static {
    GeneratedMessage.defaultInstanceMap.put(ProtoRequest.class, DEFAULT_INSTANCE);
  }
}
