/*
 * Fluent builder interface: each setter returns the builder, so selection, the click listener and
 * the country data can be set in one chained expression.
 */
package unnamed;

import android.view.View;

public interface ActionBuilder {
    ActionBuilder setSelected(boolean selected);

    ActionBuilder setOnClickListener(View.OnClickListener onClickListener);

    ActionBuilder setCountry(Country country);

    ActionBuilder setCountryName(CharSequence charSequence);
}
