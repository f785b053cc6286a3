/*
 * Media view that shows each creative by removing any existing children and binding it to a new
 * DummyView.
 */
package unnamed;

import android.content.Context;

import com.opera.ad.MediaView;

/** Dummy media view implementation. */
public class DummyMediaView extends MediaView {
	public DummyMediaView(Context context) {
		super(context, null);
	}

	@Override public void showCreative(AdData creative, AdFormat adType) {
		if (getChildCount() > 0) {
			removeAllViews();
		}
		bindCreative(new DummyView(getContext()), creative);
		String msg = "Dummy mediaview current creative type: " + adType;
	}
}
