/*
 * Deprecated abstract descriptor that supplies a score as a boxed Double.
 */
package unnamed;

@Deprecated
public abstract class LegacyDoubleSource extends Descriptor {
    public abstract Double getScore();

    public interface Callback {
    }
}
