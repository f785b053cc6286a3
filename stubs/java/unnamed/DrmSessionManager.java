package unnamed;

/**
 * Stand-in for the video player library's DRM session manager: prepared with its media source and
 * released with it.
 */
public interface DrmSessionManager<T> {
    void prepare();

    void release();
}
