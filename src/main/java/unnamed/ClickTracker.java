/*
 * Declares two constants, NORMAL and CAROUSEL_RELATED, with no fields or behaviour.
 */
package unnamed;

public enum ClickTracker {
    NORMAL,
    CAROUSEL_RELATED
}
