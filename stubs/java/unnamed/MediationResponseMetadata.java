package unnamed;

import android.os.IInterface;

/**
 * Stand-in for the Play services binder interface IMediationResponseMetadata, handed to an ad
 * listener with a mediation response.
 */
public interface MediationResponseMetadata extends IInterface {
}
