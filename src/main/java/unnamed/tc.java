package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Maps a layout to the data binding made for it. */
public abstract class tc {
    /** The binding of the layout whose root is view, or null when the layout has none. */
    public abstract ViewDataBinding b(vc component, View view, int layoutId);

    /** The binding of a merge layout from its top-level views, or null when it has none. */
    public abstract ViewDataBinding c(vc component, View[] views, int layoutId);
}
