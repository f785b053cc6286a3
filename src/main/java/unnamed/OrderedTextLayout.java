/*
 * Cue carrying an index that decides its sort order, with higher indices first.
 */
package unnamed;

import android.text.Layout;

/**
 * A cue that is ordered by its index field, highest index first.
 */
public final class OrderedTextLayout extends Cue implements Comparable {

	public final int index;
	
	public OrderedTextLayout(CharSequence text, Layout.Alignment align, float spacingMult,
			int spacingAdd, int lineHeight, float maxWidth, int maxLines, float minWidth,
			boolean includePad, int ellipsize, int index) {
		
		super(text, align, spacingMult, spacingAdd, lineHeight, maxWidth, maxLines, minWidth, includePad,
				ellipsize);
		
		this.index = index;
	}

	@Override
	public int compareTo(Object another) {
		OrderedTextLayout o = (OrderedTextLayout)another;
		// Reversed order: this index 5 against another index 3 returns -1, so this one sorts
		// first; equal indices tie.
		return (o.index < index) ? -1 : ((o.index > index) ? 1 : 0);
	}
	                      
}
