package unnamed;

/**
 * Stand-in for the compression proxy engine's request interceptor. There is no engine, so the
 * interceptor is never enabled and the proxy is set to direct mode.
 */
public final class TurboInterceptor {
    public static boolean interceptorEnabled;

    private TurboInterceptor() {
    }
}
