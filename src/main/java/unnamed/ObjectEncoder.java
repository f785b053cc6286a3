/*
 * Encoder type whose output goes through a ValueWriter.
 */
package unnamed;

public interface ObjectEncoder<T> extends Encoder<T, ValueWriter> {
}
