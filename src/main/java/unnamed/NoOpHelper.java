/*
 * Offers an accept method that ignores the ExtensionItem it is given.
 */
package unnamed;

public final class NoOpHelper {
    public static void accept(ExtensionItem item) {}
}
