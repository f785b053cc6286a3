package unnamed;

import android.view.View;

/** Ad row that shows the fixed progress view while an ad loads. */
public class ProgressViewHolder extends ViewHolderBase {
    public ProgressViewHolder(View view) {
        super(view);
    }
}
