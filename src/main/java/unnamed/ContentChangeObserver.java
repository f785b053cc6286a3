/*
 * A ContentObserver built with no Handler; subclasses supply the change callbacks.
 */
package unnamed;

import android.database.ContentObserver;

public class ContentChangeObserver extends ContentObserver {

    /**
     * Creates a content observer.
     */
    protected ContentChangeObserver() {
        super(null);
    }
}
