package unnamed;

/**
 * Stand-in for the video player library's DRM session, held by a sample queue while it reads
 * protected samples.
 */
public interface DrmSession {
    void release();
}
