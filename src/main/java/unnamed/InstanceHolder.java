/*
 * An abstract type that holds one shared, mutable static instance of itself.
 */
package unnamed;

public abstract class InstanceHolder {

    public static InstanceHolder instance;
}
