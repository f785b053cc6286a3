/*
 * Holds one shared instance of an AbstractBase subclass that adds no members.
 */
package unnamed;

public final class EmptyHolder4 extends AbstractBase {
    public static final EmptyHolder4 instance = new EmptyHolder4();
}
