/*
 * Declares what a card implementation does to a CardViewHost: setup from background color, radius
 * and elevations, radius access, padding updates, a static init step, and max elevation and min
 * width queries.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;

public interface CardViewImpl {

    void initialize(CardViewHost cardView, Context context, ColorStateList backgroundColor, float radius,
                    float elevation, float maxElevation);

    float getRadius(CardViewHost cardView);
    void setRadius(CardViewHost cardView, float radius);

    void updatePadding(CardViewHost cardView);

    void initStatic();
    float getMaxElevation(CardViewHost cardView);
    float getMinWidth(CardViewHost cardView);
}
