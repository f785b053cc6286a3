/*
 * Reads and writes a view's transition alpha, falling back to plain alpha when the call is missing
 * at runtime. The first NoSuchMethodError clears the shared static flag, so every later get or set
 * goes straight to plain alpha. saveAlpha and clearSavedAlpha do nothing here.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.View;

public class ViewAlphaCompat extends ViewHelper {
    // Cleared once the platform turns out to lack transition alpha; plain alpha is used from then on.
    public static boolean useTransitionAlpha = true;

    @Override
    @SuppressLint("NewApi")
    public float getTransitionAlpha(View view) {
        if (useTransitionAlpha) {
            try {
                return view.getTransitionAlpha();
            } catch (NoSuchMethodError exception) {
                // After clearing the flag, this call falls through and returns plain alpha instead
                // of failing.
                useTransitionAlpha = false;
            }
        }
        return view.getAlpha();
    }

    @Override
    @SuppressLint("NewApi")
    public void setTransitionAlpha(View view, float alpha) {
        if (useTransitionAlpha) {
            try {
                view.setTransitionAlpha(alpha);
                return;
            } catch (NoSuchMethodError exception) {
                // The alpha is still applied through setAlpha below, so the failing call loses
                // nothing.
                useTransitionAlpha = false;
            }
        }
        view.setAlpha(alpha);
    }

    @Override
    public void saveAlpha(View view) {
    }

    @Override
    public void clearSavedAlpha(View view) {
    }
}
