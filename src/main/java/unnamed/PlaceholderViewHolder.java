package unnamed;

import android.view.View;

/** Ad row that shows the fixed placeholder view while no ad fills the slot. */
public class PlaceholderViewHolder extends ViewHolderBase {
    public PlaceholderViewHolder(View view) {
        super(view);
    }
}
