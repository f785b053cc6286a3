/*
 * Empty final class; FontStyle constructors take it as their callback parameter type.
 */
package unnamed;

public final class FontStyleCallback {
}
