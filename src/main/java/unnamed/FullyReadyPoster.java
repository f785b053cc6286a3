package unnamed;

import com.opera.android.MainActivityFullyReadyEvent;
import com.opera.android.OperaMainActivity;

public class FullyReadyPoster implements Runnable {
    public final OperaMainActivity.StartupTask holder;

    public FullyReadyPoster(OperaMainActivity.StartupTask startupTask) {
        holder = startupTask;
    }

    /**
     * Posts the ready event with the startup state, the activity's current intent and the activity
     * itself.
     */
    @Override
    public void run() {
        OperaMainActivity.StartupTask startupTask = holder;
        EventBus.post(new MainActivityFullyReadyEvent(startupTask.state, startupTask.activity.getIntent(), holder.activity));
    }
}
