/*
 * Marks message-or-builder types that may also be cloned with Object.clone.
 */
package unnamed;

public interface Duplicable extends MessageOrBuilder, Cloneable {
}
