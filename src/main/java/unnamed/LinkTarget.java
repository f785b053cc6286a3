package unnamed;

/**
 * The answer recorded for a reader mode prompt (field 0 of PageLink): not shown, cancelled or
 * accepted.
 */
public enum LinkTarget {
    NOT_SHOWN,
    CANCEL,
    OK
}
