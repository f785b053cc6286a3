package unnamed;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * View helpers that work the same on every platform level the app runs on; they hand over to
 * {@link ViewCompat}.
 */
public final class ExternalAppChecker {

    private ExternalAppChecker() {
    }

    public static int getLayoutDirection(View view) {
        return ViewCompat.getLayoutDirection(view);
    }

    public static boolean isAttachedToWindow(View view) {
        return ViewCompat.isAttachedToWindow(view);
    }

    public static boolean isLaidOut(View view) {
        return ViewCompat.isLaidOut(view);
    }

    public static String getTransitionName(View view) {
        return ViewCompat.getTransitionName(view);
    }

    public static void setTransitionName(View view, String name) {
        ViewCompat.setTransitionName(view, name);
    }

    /** Names the view for shared element transitions. */
    public static void setViewName(View view, String name) {
        ViewCompat.setTransitionName(view, name);
    }

    public static void setTranslationX(View view, float value) {
        view.setTranslationX(value);
    }

    public static void setElevation(View view, float elevation) {
        ViewCompat.setElevation(view, elevation);
    }

    public static void setBackground(View view, Drawable background) {
        ViewCompat.setBackground(view, background);
    }

    public static void setImportantForAccessibility(View view, int mode) {
        ViewCompat.setImportantForAccessibility(view, mode);
    }

    public static void setPadding(View view, int left, int top, int right, int bottom) {
        ViewCompat.setPaddingRelative(view, left, top, right, bottom);
    }

    public static void setClipBounds(View view, Rect clipBounds) {
        ViewCompat.setClipBounds(view, clipBounds);
    }

    public static Rect getClipBounds(View view) {
        return ViewCompat.getClipBounds(view);
    }

    public static void requestApplyInsets(View view) {
        ViewCompat.requestApplyInsets(view);
    }

    /** Redraws the view on the next animation frame. */
    public static void scheduleRedraw(View view) {
        ViewCompat.postInvalidateOnAnimation(view);
    }

    /** Whether the whole view is on screen: shown, and not clipped by its parents or the window. */
    public static boolean isViewVisible(View view) {
        Rect visible = new Rect();
        return view.isShown() && view.getGlobalVisibleRect(visible)
                && visible.width() == view.getWidth() && visible.height() == view.getHeight();
    }

    /** Whether the view takes the window insets, that is, fits system windows. */
    public static boolean shouldApply(View view) {
        return ViewCompat.getFitsSystemWindows(view);
    }

    /** Views are only touched on the main thread. */
    public static void validateView(View view) {
        if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
            throw new IllegalStateException("View used off the main thread");
        }
    }

    /** An ad opens a link in its in-app web view only while the ad is on a window. */
    public static boolean canOpenInApp(View view) {
        return ViewCompat.isAttachedToWindow(view);
    }
}
