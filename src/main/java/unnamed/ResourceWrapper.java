/*
 * Only rejects a null Resources with NullPointerException; nothing is kept.
 */
package unnamed;

import android.content.res.Resources;

public class ResourceWrapper {
    public ResourceWrapper(Resources base) {
        if (base == null) throw new NullPointerException();
    }
}
