/*
 * View holder that only passes its view and parent to BaseNewsViewHolder.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public class ItemViewHolder extends BaseNewsViewHolder {

    public ItemViewHolder(View view, ViewGroup parent) {
        super(view, parent);
    }
}
