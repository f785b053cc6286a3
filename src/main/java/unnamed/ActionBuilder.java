package unnamed;

import android.view.View;

/**
 * Each setter returns the builder, so calls can be chained.
 */
public interface ActionBuilder {
    ActionBuilder setCancelable(boolean cancelable);

    ActionBuilder setClickAction(View.OnClickListener onClickListener);

    ActionBuilder setModel(Country country);

    ActionBuilder setTitle(CharSequence charSequence);
}
