/*
 * An API call that reports which Play services features a request needs and whether it can serve
 * that request.
 */
package unnamed;

import com.google.android.gms.common.Feature;

public abstract class RequiredFeatureCall extends ApiCall {
    public RequiredFeatureCall(int value) {
        super(value);
    }

    public abstract Feature[] getRequiredFeatures(ApiManager.ApiRequestInfo<?> info);
    public abstract boolean isAvailableFor(ApiManager.ApiRequestInfo<?> info);
}
