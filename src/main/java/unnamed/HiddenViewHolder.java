package unnamed;

import android.content.Context;
import android.view.View;

/**
 * Takes up a list position for an item without drawing anything.
 */
public class HiddenViewHolder<T extends ListItem> extends BindableViewHolder<T> {

    public HiddenViewHolder(Context context) {
        super(hiddenView(context));
    }

    // Creates an empty placeholder view that is never shown.
    private static View hiddenView(Context context) {
        View itemView = new View(context);
        // GONE rather than INVISIBLE, so the row takes no space in the layout.
        itemView.setVisibility(View.GONE);
        return itemView;
    }
}
