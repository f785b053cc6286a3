/*
 * Routes transition-related operations directly to the View methods of the same names, in place of
 * the ViewUtilsApi23 versions. These cover getting and setting transition alpha, setting
 * transition visibility, setting all four bounds at once, and transforming a matrix to and from
 * global coordinates.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;

public class ViewTransitionUtils extends ViewUtilsApi23 {

    @Override
    public float getTransitionAlpha(View view) {
        return view.getTransitionAlpha();
    }

    @Override
    public void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        // Sets all four edges in one call instead of through separate per-edge setters.
        view.setLeftTopRightBottom(left, top, right, bottom);
    }

    @Override
    public void setTransitionAlpha(View view, float alpha) {
        view.setTransitionAlpha(alpha);
    }

    @Override
    public void setTransitionVisibility(View view, int visibility) {
        view.setTransitionVisibility(visibility);
    }

    @Override
    public void transformMatrixToGlobal(View view, Matrix matrix) {
        view.transformMatrixToGlobal(matrix);
    }

    @Override
    public void transformMatrixToLocal(View view, Matrix matrix) {
        view.transformMatrixToLocal(matrix);
    }
}
