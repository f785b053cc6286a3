package unnamed;

/**
 * Stand-in for the video player library's default load-error policy (its default retry delays).
 */
public final class DefaultLoadErrorHandlingPolicy implements LoadErrorHandlingPolicy {
}
