/*
 * Defines a generated message type with a timestamp, count, flag, name, label and four repeated
 * lists, plus a Builder that starts from the shared default instance. The framework calls
 * dynamicMethod with an operation code to get a new instance, a builder, schema info, the default
 * instance or a lazily created parser. The lists start as one shared immutable empty list, so the
 * static helpers replace a list rather than change it in place.
 */
package unnamed;

public final class ProfileMessage extends GeneratedMessage<ProfileMessage, ProfileMessage.Builder> implements MessageOrBuilder {
   /**
    * Volatile so the double-checked locking in dynamicMethod publishes a fully built parser to
    * other threads.
    */
   public static volatile MessageFactory<ProfileMessage> parser;
   public static final ProfileMessage DEFAULT_INSTANCE;
   public int bitField0;
   public long timestamp;
   public int count;
   public boolean enabled;
   public String name = "";
   public ProtoList<Entry> entries;
   public ProtoList<Thing> things;
   public ProtoList<Option> options;
   public String label;
   public ProtoList<ProtoMessage2> extras;

   public static final class Builder extends GeneratedMessage.MessageBuilder<ProfileMessage, Builder> implements MessageOrBuilder {
      public Builder() {
         super(ProfileMessage.DEFAULT_INSTANCE);
      }

      public Builder(MethodToInvokeMap unused) {
         super(ProfileMessage.DEFAULT_INSTANCE);
      }
   }

   @Override
   public final Object dynamicMethod(int method, Object arg0, Object arg1) {
      // The code is shifted down by one before lookup, so code 1 reads the first entry of
      // switchTable, and any code whose entry is not 1 to 7 throws UnsupportedOperationException.
      switch(MethodToInvokeMap.switchTable[method - 1]) {
         case 1:
            return new ProfileMessage();
         case 2:
            return new Builder((MethodToInvokeMap)null);
         case 3:
            Object[] objects = new Object[]{"", "", "", "", "", Entry.class, "", Thing.class, "", Option.class, "", "", "", ProtoMessage2.class};
            return new MessageSchemaInfo(DEFAULT_INSTANCE, "", objects);
         case 4:
            return DEFAULT_INSTANCE;
         case 5:
            MessageFactory result = parser;
            if (result == null) {
               // The second null check inside the lock makes sure that threads racing past the
               // first check create only one parser.
               synchronized(ProfileMessage.class) {
                  result = parser;
                  if (result == null) {
                     result = new GeneratedMessage.LazyParser<>(DEFAULT_INSTANCE);
                     parser = result;
                  }
               }
            }

            return result;
         case 6:
            return Byte.valueOf((byte)1);
         case 7:
            return null;
         default:
            throw new UnsupportedOperationException();
      }
   }

   static {
      // The default instance is created and registered in GeneratedMessage.defaultInstances once,
      // when the class loads, before any Builder can use it.
      ProfileMessage instance = new ProfileMessage();
      DEFAULT_INSTANCE = instance;
      GeneratedMessage.defaultInstances.put(ProfileMessage.class, instance);
   }

   public ProfileMessage() {
      // All four lists point to the same EmptyList.EMPTY, so writing to them needs a mutable copy
      // first.
      EmptyList empty = EmptyList.EMPTY;
      this.entries = empty;
      this.things = empty;
      this.options = empty;
      this.label = "";
      this.extras = empty;
   }

   public final boolean hasTimestamp() {
      boolean result;
      // Bit 0 of bitField0 records whether timestamp is present: for example, a bitField0 of 3
      // gives true and a bitField0 of 2 gives false.
      if ((this.bitField0 & 1) != 0) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public final long getTimestamp() {
      return this.timestamp;
   }

   public static void setItem(ProfileMessage message, int index, Thing value) {
      // Calling getClass() throws NullPointerException for a null value before the message is
      // changed.
      value.getClass();
      ProtoList<Thing> things = message.things;
      // A list that is not mutable, such as the shared empty list, is copied first, so set never
      // writes into a list that other messages share.
      if (!things.isMutable()) {
         message.things = GeneratedMessage.mutableCopy(things);
      }

      message.things.set(index, value);
   }

   public static void clearOptions(ProfileMessage message) {
      // This assigns the shared empty list instead of clearing the current one, so a list read
      // from the message earlier keeps its contents.
      message.options = (ProtoList<Option>)(ProtoList)EmptyList.EMPTY;
   }
}
