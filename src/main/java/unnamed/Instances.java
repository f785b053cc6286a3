/*
 * Holds one shared Holder2, created when this class is first initialized.
 */
package unnamed;

public final class Instances {
    public static final Holder2 INSTANCE = new Holder2();
}
