/*
 * Defines a message with version, timestamp, a nested token and an account name fields, and a
 * nested token message with expiry, type and value fields. Static setters write one field and set
 * its presence bit in bitField0_; builders route their setters through them. dynamicMethod maps a
 * method number through RequestOrdinalMap to a case and returns a new instance, a builder, a
 * MessageLayout, the default instance or a lazily created shared parser. Two plain holders ride
 * along: a builder for ClientSettings and a set of scopes.
 */
package unnamed;

import android.accounts.Account;

import com.google.android.gms.common.api.Scope;

import java.util.Set;

public final class AccountRequest extends
    GeneratedMessage<AccountRequest, AccountRequest.Builder> implements
    MessageOrBuilder {
  /**
   * Created on first use by case 5 of dynamicMethod; volatile so a parser published by one thread
   * is seen fully by the others.
   */
  public static volatile MessageParser<AccountRequest> PARSER;
  public static final AccountRequest DEFAULT_INSTANCE = new AccountRequest();
  /**
   * Presence bits: 2 marks accountName_ and 8 marks token_, as set by the two setters below.
   */
  public int bitField0_;
  public int version_;
  public long timestamp_;
  public AccountRequest.TokenInfo token_;
  public String accountName_ = "";

  static {
    GeneratedMessage.defaultInstances.put(AccountRequest.class, DEFAULT_INSTANCE);
  }

  public static void setToken(AccountRequest request, AccountRequest.TokenInfo value) {
    // null check
    value.getClass();
    // Because getClass() throws NullPointerException on null, a null token leaves both the field
    // and bit 8 untouched.
    request.token_ = value;
    request.bitField0_ |= 8;
  }

  public static void setAccountName(AccountRequest request, String value) {
    // null check
    value.getClass();
    // Bit 2 is set only after the null check passes, so a failed call records no presence.
    request.bitField0_ |= 2;
    request.accountName_ = value;
  }

  @Override
  public final Object dynamicMethod(int method, Object arg0, Object arg1) {
    // method is 1-based, so method 1 reads ordinalMap[0]; any mapped value outside 1 to 7 falls to
    // the default branch and throws UnsupportedOperationException.
    switch (RequestOrdinalMap.ordinalMap[method - 1]) {
      case 1:
        return new AccountRequest();
      case 2:
        return new AccountRequest.Builder(null);
      case 3: {
        Object[] objects = {"", "", RequestTypeVerifier.INSTANCE, "", "", ""};
        return new MessageLayout(DEFAULT_INSTANCE,
            "",
            objects);
      }
      case 4:
        return DEFAULT_INSTANCE;
      case 5: {
        MessageParser<AccountRequest> parser = PARSER;
        // Double-checked locking: the unlocked read skips synchronizing once PARSER is set, and
        // the second read inside the lock keeps two racing threads from each creating a parser.
        if (parser == null) {
          synchronized (AccountRequest.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new GeneratedMessage.DefaultParser<>(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
      case 6:
        // Case 6 always returns the byte 1 and case 7 always returns null, whatever arg0 and arg1
        // are.
        return (byte) 1;
      case 7:
        return null;
      default:
        throw new UnsupportedOperationException();
    }
  }

  public static final class Builder extends
      GeneratedMessage.Builder<AccountRequest, AccountRequest.Builder> implements
      MessageOrBuilder {
    public Builder() {
      super(AccountRequest.DEFAULT_INSTANCE);
    }

    /**
     * The map argument is ignored; case 2 passes null here, and both constructors start from
     * DEFAULT_INSTANCE.
     */
    public Builder(RequestOrdinalMap map) {
      super(AccountRequest.DEFAULT_INSTANCE);
    }
  }

  public static final class ClientConfigBuilder {
    public Account account;
    public CompactSet<Scope> scopes;
    public String clientName;
    public String clientTag;
    public int flags = 0;
    public ConfigSnapshot options = ConfigSnapshot.EMPTY;

    public final ClientSettings build() {
      // Passes null as the third and fifth arguments and false as the last; flags stays 0 and
      // options ConfigSnapshot.EMPTY unless a caller assigns them before build.
      return new ClientSettings(account, scopes, null, flags, null, clientName, clientTag, options, false);
    }
  }

  public static final class ScopeHolder {
    public Set<Scope> scopes;
  }

  public static final class TokenInfo extends
      GeneratedMessage<AccountRequest.TokenInfo, AccountRequest.TokenInfo.Builder> implements
      MessageOrBuilder {
    public static volatile MessageParser<AccountRequest.TokenInfo> PARSER;
    public static final AccountRequest.TokenInfo DEFAULT_INSTANCE = new AccountRequest.TokenInfo();
    /**
     * Presence bits: 2 marks value_ and 4 marks type_; expiresAt_ has no setter here.
     */
    public int bitField0_;
    public long expiresAt_;
    public int type_;
    public String value_ = "";

    static {
      GeneratedMessage.defaultInstances.put(AccountRequest.TokenInfo.class, DEFAULT_INSTANCE);
    }

    public static AccountRequest.TokenInfo.Builder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }

    public static void setType(AccountRequest.TokenInfo info, ProtocolEnum type) {
      // Stores the enum's numeric value from getNumber(), not the enum itself; a null type throws
      // NullPointerException before bit 4 is set.
      info.type_ = type.getNumber();
      info.bitField0_ |= 4;
    }

    public static void setValue(AccountRequest.TokenInfo info, String value) {
      // null check
      value.getClass();
      info.bitField0_ |= 2;
      info.value_ = value;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
      // Same numbered dispatch as the outer message, but it creates TokenInfo objects and places
      // TokenTypeVerifier.INSTANCE last in the layout array.
      switch (RequestOrdinalMap.ordinalMap[method - 1]) {
        case 1:
          return new AccountRequest.TokenInfo();
        case 2:
          return new AccountRequest.TokenInfo.Builder(null);
        case 3: {
          Object[] objects = {"", "", "", "", TokenTypeVerifier.INSTANCE};
          return new MessageLayout(DEFAULT_INSTANCE,
              "",
              objects);
        }
        case 4:
          return DEFAULT_INSTANCE;
        case 5: {
          MessageParser<AccountRequest.TokenInfo> parser = PARSER;
          if (parser == null) {
            synchronized (AccountRequest.TokenInfo.class) {
              parser = PARSER;
              if (parser == null) {
                parser = new GeneratedMessage.DefaultParser<>(DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case 6:
          return (byte) 1;
        case 7:
          return null;
        default:
          throw new UnsupportedOperationException();
      }
    }

    public static final class Builder extends
        GeneratedMessage.Builder<AccountRequest.TokenInfo, AccountRequest.TokenInfo.Builder> implements
        MessageOrBuilder {
      public Builder() {
        super(AccountRequest.TokenInfo.DEFAULT_INSTANCE);
      }

      public Builder(RequestOrdinalMap map) {
        super(AccountRequest.TokenInfo.DEFAULT_INSTANCE);
      }

      public final AccountRequest.TokenInfo.Builder setType(ProtocolEnum type) {
        // When the builder is flagged frozen, copyOnWrite runs and the flag is cleared, so only
        // the first setter after freezing triggers it; the static setter then writes into instance
        // and sets bit 4.
        if (frozen) {
          copyOnWrite();
          frozen = false;
        }
        AccountRequest.TokenInfo.setType(instance, type);
        return this;
      }
    }
  }
}
