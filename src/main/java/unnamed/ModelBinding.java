/*
 * Empty generic type over a self-bounded MessageType M and a type T.
 */
package unnamed;

public final class ModelBinding<M extends MessageType<M>, T> {
}
