/*
 * Background task that, when a config flag is on, applies analytics data to the context only if a
 * class lookup on the context's class loader succeeds.
 */
package unnamed;

import android.content.Context;

public final class ClassLoaderCheckTask implements Runnable {
    public final Context context;

    public ClassLoaderCheckTask(ComponentHelper componentHelper, Context context) {
        this.context = context;
    }

    @Override // java.lang.Runnable
    public final void run() {
        boolean z;
        Context context = this.context;
        // Prefs are initialized before the flag key on PrefsHelper is used.
        PrefsHelper.initialize(context);
        if (ConfigBridge.instance.flags.get(PrefsHelper.classCheckFlag).booleanValue()) {
            z = false;
            try {
                context.getClassLoader().loadClass("");
                // Reached only if loadClass did not throw; a ClassNotFoundException leaves z false
                // and skips the apply step.
                z = true;
            } catch (ClassNotFoundException unused) {
            }
            if (z) {
                ComponentHelper.apply(context, AnalyticsService.create(context, null, null, null, null).data);
            }
        }
    }
}
