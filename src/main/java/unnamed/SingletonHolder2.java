/*
 * Holds a single SingletonHolder2 created once when the class initialises.
 */
package unnamed;

public final class SingletonHolder2 implements SingletonFactory {
    public static final SingletonFactory instance;

    static {
        instance = new SingletonHolder2();
    }
}
