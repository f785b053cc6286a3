package unnamed;

import com.opera.android.OperaMainActivity;

/** Marks find in page as the overlay open over the page of the activity. */
public class FindInPageOverlay {
    public final OperaMainActivity activity;

    public FindInPageOverlay(OperaMainActivity activity) {
        this.activity = activity;
    }
}
