package unnamed;

import android.os.IBinder;

/**
 * Stand-in for the Play services proxy of IMediationResponseMetadata in another process.
 */
public class MediationResponseMetadataProxy extends BinderProxyBase implements MediationResponseMetadata {
    public MediationResponseMetadataProxy(IBinder remote) {
        super(remote, "com.google.android.gms.ads.internal.mediation.client.IMediationResponseMetadata");
    }
}
