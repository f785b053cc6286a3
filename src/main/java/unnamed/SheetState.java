package unnamed;

/**
 * How the download sheet ended, as its stats event reports it: closed without saving, saved
 * (then opened or shown in downloads), played, or failed.
 */
public enum SheetState {
    HIDDEN,
    SAVED,
    SAVED_AND_OPENED,
    SAVED_AND_SHOWN,
    PLAYING,
    ERROR
}
