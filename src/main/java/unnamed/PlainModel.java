/*
 * ValueModel that uses PlainValue for both of its type parameters.
 */
package unnamed;

public final class PlainModel extends ValueModel<PlainValue, PlainValue> {
}
