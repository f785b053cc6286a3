/*
 * Sorts browser items with folders first. Items on the same side of that split are ordered by
 * display name, which is looked up through the stored Resources on every comparison and compared
 * case-sensitively with String.compareTo.
 */
package unnamed;

import android.content.res.Resources;

import java.util.Comparator;

public class BrowserItemComparator<I extends BrowserItems.BrowserItem> implements Comparator
{
	public final Resources mResources;

	public BrowserItemComparator(Resources resources)
	{
		mResources = resources;
	}

	@Override
	public int compare(Object o1, Object o2)
	{
		// Both arguments must be BrowserItem instances, or the cast throws ClassCastException.
		BrowserItems.BrowserItem lhsItem = (BrowserItems.BrowserItem) o1;
		BrowserItems.BrowserItem rhsItem = (BrowserItems.BrowserItem) o2;
		BrowserItems.BrowserItem.ItemType folderType = BrowserItems.BrowserItem.ItemType.FOLDER;
		String lhs = lhsItem.getDisplayName(mResources);
		String rhs = rhsItem.getDisplayName(mResources);
		// Folders come before other items; items of the same kind sort by name.
		return ((lhsItem.getType() == folderType) == (rhsItem.getType() == folderType)) ? lhs.compareTo(rhs) : (lhsItem.getType() == folderType ? -1 : 1);
	}
}
