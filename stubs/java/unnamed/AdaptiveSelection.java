package unnamed;

/**
 * Stand-in for the video player library's adaptive track selection.
 */
public class AdaptiveSelection {

    /** Makes the adaptive selections the track selector uses. */
    public static class Factory {
    }
}
