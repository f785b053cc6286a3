/*
 * Comparable quantities that can also be read as a double value.
 */
package unnamed;

public interface Measurable extends Comparable<Measurable> {
    double asDouble();
}
