/*
 * Creates a view holder for a parent ViewGroup and a view type number.
 */
package unnamed;

import android.view.ViewGroup;

public interface ItemProvider {
    ViewHolderBase createViewHolder(ViewGroup viewGroup, int viewType);
}
