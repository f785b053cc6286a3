/*
 * Turns a binder for the ad-loader-builder creator into an interface object. If the binder offers
 * a same-process implementation, that object is used; otherwise the binder is wrapped in a proxy.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public final class AdLoaderBuilderCreatorStub extends AdsClientLoader {

  public AdLoaderBuilderCreatorStub() {
    super("com.google.android.gms.ads.AdLoaderBuilderCreatorImpl");
  }

  @Override
  public final Object asInterface(IBinder iBinder) {
    IAdLoaderBuilderCreator creator;
    // A null binder gives null rather than a proxy around nothing.
    if (iBinder == null) {
      creator = null;
    } else {
      // A local interface comes back only when the binder's object lives in this process; the
      // proxy forwards calls across the binder instead.
      IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAdLoaderBuilderCreator");
      if (queryLocalInterface instanceof IAdLoaderBuilderCreator) {
        creator = (IAdLoaderBuilderCreator) queryLocalInterface;
      } else {
        creator = new AdLoaderBuilderCreatorProxy(iBinder);
      }
    }
    return creator;
  }

}
