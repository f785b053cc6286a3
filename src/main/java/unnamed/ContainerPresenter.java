/*
 * Abstract speed-dial view holder for favorite items; subclasses supply how the holder refreshes
 * itself.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

public abstract class ContainerPresenter<T extends FavoriteItem> extends SpeedDialViewHolder2 {

    public ContainerPresenter(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    public abstract void refresh();
}
