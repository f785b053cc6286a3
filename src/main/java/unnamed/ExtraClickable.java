package unnamed;

import android.view.View;

/**
 * A view that calls an extra click listener on a confirmed single tap, beside its own click
 * handling.
 */
public interface ExtraClickable {
    void setExtraClickListener(View.OnClickListener listener);
}
