/*
 * Predicate over an int type code.
 */
package unnamed;

public interface TypeCheck {
    boolean check(int type);
}
