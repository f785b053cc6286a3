package unnamed;

import android.content.res.Resources;

import java.util.Comparator;

/**
 * Orders browser items with folders first.
 */
public class BrowserItemComparator<I extends BrowserItems.BrowserItem> implements Comparator
{
	public final Resources mResources;

	public BrowserItemComparator(Resources resources)
	{
		mResources = resources;
	}

	/**
	 * Names compare with String.compareTo, which is case-sensitive, so uppercase names sort before
	 * lowercase ones.
	 */
	@Override
	public int compare(Object o1, Object o2)
	{
		BrowserItems.BrowserItem f1 = (BrowserItems.BrowserItem) o1;
		BrowserItems.BrowserItem f2 = (BrowserItems.BrowserItem) o2;
		BrowserItems.BrowserItem.ItemType t1 = BrowserItems.BrowserItem.ItemType.FOLDER;
		String lhs = f1.getDisplayName(mResources);
		String rhs = f2.getDisplayName(mResources);
		// Folders come before other items; items of the same kind sort by name.
		return ((f1.getType() == t1) == (f2.getType() == t1)) ? lhs.compareTo(rhs) : (f1.getType() == t1 ? -1 : 1);
	}
}
