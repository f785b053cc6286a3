package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;

public final class StatefulShapeDrawable extends ShapeDrawable {
    public final ColorStateList colorStateList;

    public StatefulShapeDrawable(Shape shape, ColorStateList colorStateList) {
        super(shape);
        this.colorStateList = colorStateList;
    }

    @Override
    public boolean isStateful() {
        // Always stateful, so state changes always reach onStateChange.
        return true;
    }

    @Override
    public boolean onStateChange(int[] stateSet) {
        boolean superChanged = super.onStateChange(stateSet);
        // States missing from the list give color 0. The return value reflects both the
        // superclass and the color change.
        int oldColor = getPaint().getColor();
        getPaint().setColor(colorStateList.getColorForState(stateSet, 0));
        return superChanged || getPaint().getColor() != oldColor;
    }
}
