/*
 * ContentViewHolder whose delegate is a ContentViewDelegate built from the same view, ad binder,
 * click tracker and int.
 */
package unnamed;

import android.view.View;

public class ViewBehavior extends ContentViewHolder {
    public ViewBehavior(View innerView, NativeAdBinder4 binder, ClickTracker tracker, int i) {
        super(innerView, new ContentViewDelegate(innerView, binder, tracker, i));
    }
}
