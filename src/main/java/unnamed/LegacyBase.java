/*
 * Deprecated abstract Descriptor subclass whose only member is an empty Marker interface.
 */
package unnamed;

@Deprecated
public abstract class LegacyBase extends Descriptor {
   public interface Marker {
   }
}
