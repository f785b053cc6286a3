/*
 * Builds an ad config from the stored context and the request's config, then hands it to the
 * remote ads service.
 */
package unnamed;

import android.content.Context;
import android.os.RemoteException;

public class AdLoader3 {
    public final RemoteAdsService adService;

    public final Context context;

    public AdLoader3(Context ctx, RemoteAdsService service) {
        context = ctx;
        adService = service;
    }

    public void loadAd(AdRequest request) {
        AdRequestConfig config = request.a;
        try {
            //这里调用远程的某个具体请求
            adService.setAdRequest(AdConfig3.from(context, config));
        } catch (RemoteException e) {
            // A failed remote call is only logged, and the caller gets no error back.
            Logger5.error("Failed to load ad.", e);
        }
    }
}
