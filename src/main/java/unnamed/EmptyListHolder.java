/*
 * A single shared UserAgentSpoofer built from EmptyList2.INSTANCE and EmptyListMapper.INSTANCE,
 * exposed as INSTANCE.
 */
package unnamed;

public final class EmptyListHolder extends UserAgentSpoofer {
   public static final EmptyListHolder INSTANCE = new EmptyListHolder();

   public EmptyListHolder() {
      super(EmptyList2.INSTANCE, EmptyListMapper.INSTANCE);
   }
}
