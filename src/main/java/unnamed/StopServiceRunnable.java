/*
 * A Runnable that stops the held HintService through stopSelf each time it runs.
 */
package unnamed;

import com.opera.android.rateus.HintService;

public class StopServiceRunnable implements Runnable {
    public final HintService service;

    public StopServiceRunnable(HintService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.stopSelf();
    }

}
