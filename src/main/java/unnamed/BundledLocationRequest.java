/*
 * An ad request whose constructor passes every argument to AdRequestInfo except size, which it
 * accepts but does not forward.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

public class BundledLocationRequest extends AdRequestInfo {

	public BundledLocationRequest(Context context, String mAdUnitId,
			Bundle adMobIds, Bundle parameters, boolean isTablet,
			Location location, int version, int pubId, String opsUrl,
			AdSizeValue size, String mobclients) {
		super(context, mAdUnitId, adMobIds, parameters, isTablet, location,
				version, pubId, opsUrl, mobclients);
	}

}
