/*
 * Subclasses KeyValueHolder with a constructor that takes an Application and ignores it.
 */
package unnamed;

import android.app.Application;

public class AppBaseModule extends KeyValueHolder {
    public AppBaseModule(Application application) {}
}
