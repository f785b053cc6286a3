package unnamed;

/**
 * Which cookies from the server the browser takes: a cookie marked as deleted (state -1) or
 * already expired removes the browser's copy; any other is set.
 */
public class SyncPolicy {

    public boolean isRemoval(Cookie cookie, long now) {
        return cookie.state == -1 || (cookie.expiry > 0 && cookie.expiry <= now);
    }
}
