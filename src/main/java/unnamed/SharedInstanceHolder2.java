/*
 * Static slot for a shared instance; starts null and nothing here assigns it.
 */
package unnamed;

public final class SharedInstanceHolder2 {
    public static SharedInstanceHolder2 instance;
}
