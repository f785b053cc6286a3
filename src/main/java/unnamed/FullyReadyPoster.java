/*
 * Posts a MainActivityFullyReadyEvent carrying the startup task's state, its activity and that
 * activity's intent; the intent is read when the task runs, not when the poster is created.
 */
package unnamed;

import com.opera.android.MainActivityFullyReadyEvent;
import com.opera.android.OperaMainActivity;

public class FullyReadyPoster implements Runnable {
    public final OperaMainActivity.StartupTask holder;

    public FullyReadyPoster(OperaMainActivity.StartupTask startupTask) {
        holder = startupTask;
    }

    @Override
    public void run() {
        EventBus.post(new MainActivityFullyReadyEvent(holder.state, holder.activity.getIntent(), holder.activity));
    }
}
