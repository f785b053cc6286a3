/*
 * Names a list of Integer values and adds no members.
 */
package unnamed;

public interface IntegerValueSource extends ProtoList<Integer> {
}
