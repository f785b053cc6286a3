package unnamed;

import java.util.Arrays;

/**
 * Identifies the clients of one API made with the same options; such clients share one
 * connection and one connection result.
 */
public final class ApiKey<O> {
    public final GoogleApi<O> api;
    public final O options;
    public final int hash;

    public ApiKey(GoogleApi<O> api, O options) {
        this.api = api;
        this.options = options;
        this.hash = Arrays.hashCode(new Object[]{api, options});
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ApiKey)) {
            return false;
        }
        ApiKey<?> other = (ApiKey<?>) obj;
        return api == other.api && (options == null ? other.options == null : options.equals(other.options));
    }

    @Override
    public int hashCode() {
        return hash;
    }
}
