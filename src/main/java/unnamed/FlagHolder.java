/*
 * Mutable holder of a single boolean flag, false until set, that implements Disposable2.
 */
package unnamed;

public final class FlagHolder implements Disposable2 {

    public boolean enabled;

    public FlagHolder() {
    }
}
