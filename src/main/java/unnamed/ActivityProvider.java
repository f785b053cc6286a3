package unnamed;

import android.app.Activity;

/** Hands out the activity that is current now, or null when there is none. */
public interface ActivityProvider {
    Activity getActivity();
}
