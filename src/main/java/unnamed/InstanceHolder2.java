/*
 * Holds one static, mutable instance slot that starts out null.
 */
package unnamed;

public final class InstanceHolder2 {

    public static InstanceHolder2 instance;

}
