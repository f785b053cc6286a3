/*
 * Checked exception with no message or cause, and only a no-argument constructor.
 */
package unnamed;

public class WrappedException5 extends Exception {

    public WrappedException5() {
    }
}
