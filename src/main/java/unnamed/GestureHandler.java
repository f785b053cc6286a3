package unnamed;

/**
 * Taps on a video, as its controls report them.
 */
public final class GestureHandler {
    private GestureHandler() {
    }

    /** Hears taps on a video; returns true when the tap was handled. */
    public interface GestureListener {
        boolean onTap();

        boolean onDoubleTap();
    }
}
