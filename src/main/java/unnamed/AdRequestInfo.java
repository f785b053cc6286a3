/*
 * Holds the extras bundle, metadata bundle and location of an ad request; the constructor keeps
 * only those three of its ten arguments and drops the rest.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

public class AdRequestInfo {

    public final Bundle extras;

    public final Bundle metadata;

    public final Location location;

    public AdRequestInfo(Context context, String str, Bundle extras, Bundle metadata, boolean z, Location location, int i, int i2, String str2, String str3) {
        this.extras = extras;
        this.metadata = metadata;
        this.location = location;
    }
}
