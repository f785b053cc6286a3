package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.view.View;

/**
 * View helpers for API 21: the matrix transforms go to the View methods, which exist there but
 * are hidden. If a device lacks them, the matrices are built by walking the parents instead.
 */
public class ViewUtilsApi21 extends ViewAlphaCompat {
    public static boolean useMatrixMethods = true;

    @SuppressLint("NewApi")
    public void transformMatrixToGlobal(View view, Matrix matrix) {
        if (useMatrixMethods) {
            try {
                view.transformMatrixToGlobal(matrix);
                return;
            } catch (NoSuchMethodError e) {
                useMatrixMethods = false;
            }
        }
        getMatrixFromRoot(view, matrix);
    }

    @SuppressLint("NewApi")
    public void transformMatrixToLocal(View view, Matrix matrix) {
        if (useMatrixMethods) {
            try {
                view.transformMatrixToLocal(matrix);
                return;
            } catch (NoSuchMethodError e) {
                useMatrixMethods = false;
            }
        }
        getMatrixToRoot(view, matrix);
    }
}
