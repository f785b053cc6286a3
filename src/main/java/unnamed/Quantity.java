/*
 * Self-typed comparable value contract with sign, zero and negativity checks, a rounding and unit,
 * and two-operand add and combine.
 */
package unnamed;

public interface Quantity<T extends Quantity<T>> extends Comparable<T> {
    boolean isZero();

    int getSign();

    FieldType getRounding();

    MessageBuilder add(MessageBuilder augend, Message augmentedAssignment);

    FieldType3 getUnit();

    boolean isNegative();

    GeneratedMessage2 combine(GeneratedMessage2 subtrahend, GeneratedMessage2 minuend);
}
