/*
 * Animatable Property exposing an ImageView's image matrix. get copies the view's matrix into one
 * reused Matrix, so each returned value is overwritten by the next get call.
 */
package unnamed;

import android.graphics.Matrix;
import android.util.Property;
import android.widget.ImageView;

public class ImageMatrixProperty extends Property {

    public final Matrix matrix = new Matrix();

    public ImageMatrixProperty() {
        super(Matrix.class, "imageMatrixProperty");
    }

    @Override
    public Object get(Object object) {
        ImageView view = (ImageView) object;
        matrix.set(view.getImageMatrix());
        return matrix;
    }

    @Override
    public void set(Object object, Object value) {
        ((ImageView) object).setImageMatrix((Matrix) value);
    }
}
