package unnamed;

import android.view.Window;

/** The window the full-screen player runs in. */
public class WindowHelper {
    public final Window window;

    public WindowHelper(Window window) {
        this.window = window;
    }
}
