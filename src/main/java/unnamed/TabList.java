/*
 * Creates tabs for a browsing mode, opener, URL and navigation source. It also defines callbacks
 * for tab selection, state changes, removal and replacement.
 */
package unnamed;

import com.opera.android.browser.Browser;

public interface TabList {

	Tab createTab(Browser.BrowsingMode mode, Tab opener, boolean select, String url,
		Browser.NavigationSource source, String openerId);

	public interface Callbacks {
		public void onItemSelected(Tab item);

		public void onItemStateChanged(
		  Tab item, int flags, boolean selected);

		public void onItemRemoved(Tab item);

		public void onItemReplaced(Tab newItem, Tab oldItem);
	}
}
