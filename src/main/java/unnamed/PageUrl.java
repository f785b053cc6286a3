package unnamed;

/**
 * How the user left a browser-problems dialog (BrowserProblemsManager.DialogEvent, posted by
 * the temporary "disable data savings" popup); NONE means no dialog was involved. The stats
 * tracker stores it in its browser-problems dialog record. The callers name no wire values for
 * the answers, so it is not a wire enum yet.
 */
public enum PageUrl {
    NONE,
    ACCEPTED,
    DECLINED,
    DISMISSED,
    CANCELED
}
