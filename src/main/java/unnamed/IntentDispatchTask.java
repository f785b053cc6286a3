/*
 * Runnable that, when run, passes its intent and the registry's target to the registry's handler,
 * on whichever thread executes it.
 */
package unnamed;

import android.content.Intent;

public final class IntentDispatchTask implements Runnable {
    public final ServiceRegistry dispatcher;
    public final Intent intent;

    public IntentDispatchTask(ServiceRegistry serviceRegistry, Intent intent) {
        this.dispatcher = serviceRegistry;
        this.intent = intent;
    }

    @Override
    public final void run() {
        ServiceRegistry serviceRegistry = this.dispatcher;
        serviceRegistry.handler.handle(serviceRegistry.target, this.intent);
    }
}
