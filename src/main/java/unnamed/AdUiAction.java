package unnamed;

/**
 * What happened to an ad on screen, as an AdUiEvent reports it: it got filled into its slot, it
 * was shown, or it was clicked.
 */
public enum AdUiAction {
    FILLED,
    SHOWN,
    CLICKED
}
