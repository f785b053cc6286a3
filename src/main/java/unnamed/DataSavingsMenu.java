/*
 * A start-gravity dropdown that builds the "off" data-savings option from a layout with an icon
 * slot and leaves every other option to DropdownPopup.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.opera.android.custom_views.StylingImageView;
import com.opera.mini.pro.R;

public class DataSavingsMenu extends DropdownPopup {

	public DataSavingsMenu(Context context, ItemSelectListener itemSelectListener, View dropdownAnchorView) {
		super(context, itemSelectListener, dropdownAnchorView, Gravity.START);
	}

	@Override
	public DropdownPopup addItemWithLabel(int i, String text, Object value) {
		if (i == R.string.data_savings_option_off) {
			View item = inflater.inflate(R.layout.spinner_dropdown_item_with_icon, content.itemContainer, false);
			// The view id is the label's string resource id and the tag carries the caller's
			// value, the same data the parent's items receive.
			item.setId(i);
			item.setTag(value);
			((TextView) item.findViewById(R.id.text)).setText(text);
			// Below Lollipop the icon is made visible and shows the security-warning glyph; on
			// later versions the icon stays as the layout defines it.
			if (!SystemUtils.isAtLeastLollipop()) {
				StylingImageView warningIcon = (StylingImageView) item.findViewById(R.id.icon);
				warningIcon.setVisibility(View.VISIBLE);
				warningIcon.setImageResource(R.string.glyph_data_savings_security_warning);
			}
			addItemView(item);
			return this;
		} else {
			super.addItemWithLabel(i, text, value);
			return this;
		}
	}
}
