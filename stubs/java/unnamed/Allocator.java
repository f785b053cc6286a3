package unnamed;

/**
 * Stand-in for the video player library's sample-buffer allocator: what a media source hands its
 * periods to take buffers from. BufferPool is the one this program has.
 */
public interface Allocator {
}
