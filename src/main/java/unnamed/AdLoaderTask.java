/*
 * Supplies three ways to get a search ad manager for one context, request and ad unit id: a direct
 * call to the owner's factory, a call through a remote AdsCreator, and a NoOpAdManager fallback
 * that is reported under the "search" label. All three read only the four fields fixed in the
 * constructor.
 */
package unnamed;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzum;

public final class AdLoaderTask extends AdsLoaderBase {
  public final AdsInitializer owner;
  public final Context context;
  public final zzum request;
  public final String adUnitId;

  public AdLoaderTask(AdsInitializer adLoadEventHandler, Context context, zzum adRequest, String str) {
    this.owner = adLoadEventHandler;
    this.context = context;
    this.request = adRequest;
    this.adUnitId = str;
  }

  @Override
  public final Object load()  throws RemoteException {
      return this.owner.adManagerFactory.createAdManager(context, request, adUnitId, null, 3);
  }

  @Override
  public final Object loadFromRemote(AdsCreator adApiLoader) throws RemoteException {
    // The context goes to the creator wrapped in an ObjectWrapper, not as a raw Context.
    return adApiLoader.createSearchAdManager(new ObjectWrapper<>(this.context), this.request, this.adUnitId, 201004000);
  }

  @Override
  public final Object createFallback() {
    Context context = this.context;
    AdsInitializer.reportFallback(context, "search");
    return new NoOpAdManager();
  }
}
