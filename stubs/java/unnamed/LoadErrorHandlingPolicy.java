package unnamed;

/**
 * Stand-in for the video player library's policy on load errors (retry delays, blacklisting),
 * passed through to the periods a source creates.
 */
public interface LoadErrorHandlingPolicy {
}
