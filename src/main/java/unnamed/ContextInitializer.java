/*
 * On construction, checks that the app is not deleted and only then builds a ContextHolder from
 * its application context.
 */
package unnamed;

import android.content.Context;

public final class ContextInitializer extends Initializer {

    public ContextInitializer(FirebaseApp app, ComponentRegistry componentRegistry) {
        super();
        Object lock = ContextHolder.LOCK;
        app.checkNotDeleted();
        Context applicationContext = app.applicationContext;
        // constructed only for its side effects
        new ContextHolder(applicationContext);
    }
}
