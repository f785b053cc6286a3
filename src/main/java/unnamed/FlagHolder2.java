/*
 * A mutable box for one boolean, false until set, shared by reference.
 */
package unnamed;

public class FlagHolder2 {
    public boolean value;
}
