package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Presents one native ad in its own view; the survey card hosts that view.
 */
public class NativeAdPresenter {
    public final View view;

    public NativeAdPresenter(View view) {
        this.view = view;
    }

    /** The card hosting the view left the list: the view is let go so another card can host it. */
    public void onViewDetached() {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
