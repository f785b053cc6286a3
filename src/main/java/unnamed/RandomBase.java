/*
 * An abstract class that declares no fields or methods at all.
 */
package unnamed;

public abstract class RandomBase {
}
