/*
 * Names two initial-load modes: one without recents and one with them.
 */
package unnamed;

public enum InitialLoadMode {
    INITIAL_LOAD_NO_RECENTS,
    INITIAL_LOAD_WITH_RECENTS;

    private InitialLoadMode() {
    }
}
