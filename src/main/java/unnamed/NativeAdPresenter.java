package unnamed;

import android.view.View;

/**
 * Presents one native ad in its own view; the survey card hosts that view.
 */
public class NativeAdPresenter {
    public final View view;

    public NativeAdPresenter(View view) {
        this.view = view;
    }
}
