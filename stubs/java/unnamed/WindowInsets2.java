package unnamed;

import android.view.WindowInsets;

import androidx.core.graphics.Insets;

/**
 * Stand-in for AndroidX's compat window insets: the system window insets of a view, which
 * listeners read, replace and pass on. Replacing gives a new object; an instance never changes.
 */
public final class WindowInsets2 {
    /** The inset values, as one Insets object. */
    public static final class Values {
        public final Insets systemWindow;

        Values(Insets systemWindow) {
            this.systemWindow = systemWindow;
        }

        public Insets getInsets() {
            return systemWindow;
        }
    }

    public final Values insets;
    public final boolean consumed;

    public WindowInsets2(int left, int top, int right, int bottom, boolean consumed) {
        this.insets = new Values(Insets.of(left, top, right, bottom));
        this.consumed = consumed;
    }

    /** The system window insets of the platform's insets. */
    public WindowInsets2(WindowInsets platform) {
        this(platform.getSystemWindowInsetLeft(), platform.getSystemWindowInsetTop(),
                platform.getSystemWindowInsetRight(), platform.getSystemWindowInsetBottom(),
                platform.isConsumed());
    }

    public int getSystemWindowInsetLeft() {
        return insets.systemWindow.left;
    }

    public int getSystemWindowInsetTop() {
        return insets.systemWindow.top;
    }

    public int getSystemWindowInsetRight() {
        return insets.systemWindow.right;
    }

    public int getSystemWindowInsetBottom() {
        return insets.systemWindow.bottom;
    }

    public int getLeft() {
        return getSystemWindowInsetLeft();
    }

    public int getTop() {
        return getSystemWindowInsetTop();
    }

    public int getRight() {
        return getSystemWindowInsetRight();
    }

    public int getBottom() {
        return getSystemWindowInsetBottom();
    }

    public int getBottomInset() {
        return getSystemWindowInsetBottom();
    }

    public boolean isConsumed() {
        return consumed;
    }

    public WindowInsets2 replaceSystemWindowInsets(int left, int top, int right, int bottom) {
        return new WindowInsets2(left, top, right, bottom, consumed);
    }

    public WindowInsets2 replaceInsets(int left, int top, int right, int bottom) {
        return replaceSystemWindowInsets(left, top, right, bottom);
    }
}
