/*
 * Service that reports its lifecycle to a TaskPoster, posting create, start, stop and destroy
 * events from the matching callbacks so observers of getSource follow the service.
 */
package unnamed;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class ServiceBase extends Service implements Source2 {

    public final TaskPoster lifecycleRegistry = new TaskPoster(this);

    @Override
    public Lifecycle2 getSource() {
        return lifecycleRegistry.worker;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding counts as a start, and no binder is returned to the client.
        lifecycleRegistry.post(Lifecycle2.Event.ON_START);
        return null;
    }

    @Override
    public void onCreate() {
        lifecycleRegistry.post(Lifecycle2.Event.ON_CREATE);
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // Stop is posted before destroy so observers see the two events in lifecycle order.
        lifecycleRegistry.post(Lifecycle2.Event.ON_STOP);
        lifecycleRegistry.post(Lifecycle2.Event.ON_DESTROY);
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        lifecycleRegistry.post(Lifecycle2.Event.ON_START);
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The platform's default onStartCommand calls onStart, which posts ON_START.
        return super.onStartCommand(intent, flags, startId);
    }

}
