package unnamed;

import android.os.IBinder;

/**
 * The window of a view, told by its window token (before API 18).
 */
public class WindowInfoLegacy implements WindowInfo {
    public final IBinder token;

    public WindowInfoLegacy(IBinder token) {
        this.token = token;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof WindowInfoLegacy && ((WindowInfoLegacy) o).token == token;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(token);
    }
}
