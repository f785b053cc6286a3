package unnamed;

/**
 * Stand-in for the video player library's DRM session manager: prepared with its media source and
 * released with it.
 */
public interface DrmSessionManager<T> {
    /** For content without DRM: nothing to prepare or release. */
    DrmSessionManager<Object> DUMMY = new DrmSessionManager<Object>() {
        @Override
        public void prepare() {
        }

        @Override
        public void release() {
        }
    };

    void prepare();

    void release();
}
