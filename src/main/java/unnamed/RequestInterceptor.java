package unnamed;

/**
 * An entry of a module's second list ({@link RequestConfig#interceptors}). No code adds one or
 * reads one, so it has no members.
 */
public interface RequestInterceptor {
}
