/*
 * Unsupported-operation error that carries the missing Feature; its message is "Missing " followed
 * by the feature's string form, so a null feature gives "Missing null".
 */
package unnamed;

import com.google.android.gms.common.Feature;

public final class MissingFeatureException extends UnsupportedOperationException {
    public final Feature feature;

    public MissingFeatureException(Feature feature) {
        this.feature = feature;
    }

    @Override
    public final String getMessage() {
        String valueOf = String.valueOf(feature);
        return StringUtils.concat(valueOf.length() + 8, "Missing ", valueOf);
    }
}
