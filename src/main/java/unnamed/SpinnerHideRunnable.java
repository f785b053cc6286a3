/*
 * Hides a container's spinner by transitioning it to 0 and then setting its visibility to GONE.
 */
package unnamed;

import android.view.View;

import com.opera.android.custom_views.SpinnerContainer;

public class SpinnerHideRunnable implements Runnable {
    public final SpinnerContainer spinner;

    public SpinnerHideRunnable(SpinnerContainer spinner) {
        this.spinner = spinner;
    }

    @Override
    public void run() {
        spinner.spinner.transitionTo(0);
        spinner.spinner.setVisibility(View.GONE);
    }
}
