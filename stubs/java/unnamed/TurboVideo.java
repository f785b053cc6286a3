package unnamed;

/**
 * Stand-in for the compression proxy engine's video support. No video is wrapped by a proxy, so
 * there is no original URL to give back for a local path.
 */
public final class TurboVideo {
    private TurboVideo() {
    }

    public static String nativeUnwrapVideoUrl(String path) {
        return null;
    }
}
