/*
 * Re-exports Defaults.DEFAULT_KEY as a single static constant.
 */
package unnamed;

public final class DefaultsHolder {
    public static final PropertyKey defaultKey = Defaults.DEFAULT_KEY;
}
