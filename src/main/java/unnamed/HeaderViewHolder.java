/*
 * Shows a list header row by putting the bound NamedItem's name into the headerText view. The
 * constructor finds that view once, so each bind only sets text.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.opera.mini.pro.R;

public class HeaderViewHolder extends ViewHolderBase {

    public final TextView headerView;

    public HeaderViewHolder(View v) {
        super(v);
        headerView = v.findViewById(R.id.headerText);
    }

    @Override
    public void onItemBound(ListItem2 listItem) {
        NamedItem item = (NamedItem) listItem;
        headerView.setText(item.name);
    }

}
