package unnamed;

import android.view.View;
import android.view.WindowId;

/**
 * The window of a view, told by its WindowId (API 18 and up).
 */
public class WindowInfoApi18 implements WindowInfo {
    public final WindowId windowId;

    public WindowInfoApi18(View view) {
        this.windowId = view.getWindowId();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof WindowInfoApi18 && java.util.Objects.equals(((WindowInfoApi18) o).windowId, windowId);
    }

    @Override
    public int hashCode() {
        return windowId == null ? 0 : windowId.hashCode();
    }
}
