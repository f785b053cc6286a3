/*
 * Runnable that, when run, calls OperaMainActivity.runPendingTask for the activity given at
 * construction.
 */
package unnamed;

import com.opera.android.OperaMainActivity;

public class MainActivityTask implements Runnable {
    public final OperaMainActivity activity;

    public MainActivityTask(OperaMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        OperaMainActivity.runPendingTask(activity);
    }
}
