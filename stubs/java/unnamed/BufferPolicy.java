package unnamed;

/**
 * Stand-in for the video player library's default load control (how much media to buffer).
 */
public class BufferPolicy implements LoadControl {
}
