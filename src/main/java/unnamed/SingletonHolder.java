/*
 * Lazily creates one shared PackageInfoHelper. The holder instance's monitor guards creation, so
 * concurrent first calls build it once.
 */
package unnamed;

import android.content.Context;

public class SingletonHolder
{
    public static SingletonHolder INSTANCE;
    public PackageInfoHelper cache;
    
    static {
        SingletonHolder.INSTANCE = new SingletonHolder();
    }
    
    public SingletonHolder() {
        this.cache = null;
    }
    
    public static PackageInfoHelper getInstance(Context context) {
        synchronized (SingletonHolder.INSTANCE) {
            if (SingletonHolder.INSTANCE.cache == null) {
                // The application context is preferred when one exists. The helper then never
                // keeps the caller's context unless that context has no application context.
                if (context.getApplicationContext() != null) {
                    context = context.getApplicationContext();
                }
                SingletonHolder.INSTANCE.cache = new PackageInfoHelper(context);
            }
            return SingletonHolder.INSTANCE.cache;
        }
    }
}
