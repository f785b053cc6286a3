/*
 * Formatter node that also tracks items in an ItemList, dropping an item from that list after the
 * superclass detaches it; copy returns a clone of this class.
 */
package unnamed;

public class CleanupContainer extends AbstractFormatter {
	public final ItemList items = new ItemList();

	public CleanupContainer(Context2 context, String msgId, Options options) {
		super(context, null, options);
	}

	@Override
	public void detachItem(FormatNode item) {
		super.detachItem(item);
		items.remove(item);
	}

	@Override
	public CleanupContainer clone() {
		return (CleanupContainer) super.clone();
	}

	@Override
	public FormatNode copy() {
		return clone();
	}
}
