/*
 * Content view holder whose delegate is a NativeAdViewHolder, either built here from the view,
 * click tracker and position, or passed in ready-made.
 */
package unnamed;

import android.view.View;

public class RecyclerViewHolder extends ContentViewHolder {
	public RecyclerViewHolder(View view, ClickTracker clickTracker, int position) {
		super(view, new NativeAdViewHolder(view, clickTracker, position));
	}

	public RecyclerViewHolder(View view, NativeAdViewHolder holder) {
		super(view, holder);
	}
}
