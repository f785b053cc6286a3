/*
 * Switches a Window in and out of fullscreen by way of system UI visibility flags. There are two
 * strategies: an immersive one targeting KitKat that hides the status and navigation bars, and a
 * legacy one that uses low-profile mode plus the window's FLAG_FULLSCREEN. Subclasses supply the
 * flags and how to apply and clear them. The final base methods skip the work when the window is
 * null or already in the requested state, and post a FullscreenModeChangedEvent on EventBus for
 * each change.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.opera.android.browser.FullscreenModeChangedEvent;

public abstract class FullscreenController {
    /**
     * Must be assigned by a caller before anything takes effect, because every method does
     * nothing, or reports not fullscreen, while it is null.
     */
    public Window window;

    @TargetApi(Build.VERSION_CODES.KITKAT) public static class ImmersiveFullscreenController extends FullscreenController {
        public ImmersiveFullscreenController(FullscreenHost fullscreenHost) {
        }

        @Override
        public int getFullscreenFlags() {
            return View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }

        @Override
        public void setSystemUiFlags(Window window, int flags) {
            // Only the decor view's visibility flags are set here; the window's own flags are left
            // untouched.
            window.getDecorView().setSystemUiVisibility(flags);
        }

        @Override
        public void clearFullscreenFlags(Window window) {
            // Both subclasses restore exactly LAYOUT_STABLE plus LAYOUT_FULLSCREEN, which is the
            // value isFullscreen treats as not fullscreen, so the two must change together.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    public static class LegacyFullscreenController extends FullscreenController {
        public LegacyFullscreenController(FullscreenHost fullscreenHost) {
        }

        @Override
        public int getFullscreenFlags() {
            return View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }

        @Override
        public void setSystemUiFlags(Window window, int flags) {
            // Low-profile alone only dims the bars, so the window flag is what actually hides the
            // status bar in legacy mode.
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.getDecorView().setSystemUiVisibility(flags);
        }

        @Override
        public void clearFullscreenFlags(Window window) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public abstract void clearFullscreenFlags(Window window);

    public abstract int getFullscreenFlags();

    public abstract void setSystemUiFlags(Window window, int flags);

    public final void enterFullscreen() {
        applyFullscreenFlags(getFullscreenFlags());
    }

    public final void applyFullscreenFlags(int flags) {
        // Comparing with the current visibility avoids reapplying identical flags and dispatching
        // a duplicate event.
        if (this.window != null && this.window.getDecorView().getSystemUiVisibility() != flags) {
            setSystemUiFlags(this.window, flags);
            EventBus.dispatchEvent(new FullscreenModeChangedEvent(true));
        }
    }

    public final void exitFullscreen() {
        if (this.window != null && isFullscreen()) {
            clearFullscreenFlags(this.window);
            EventBus.dispatchEvent(new FullscreenModeChangedEvent(false));
        }
    }

    public boolean isFullscreen() {
        // Any visibility other than the exact stable-plus-layout-fullscreen pair counts as
        // fullscreen; for example, LOW_PROFILE alone does.
        return this.window != null && this.window.getDecorView().getSystemUiVisibility() != (View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }
}
