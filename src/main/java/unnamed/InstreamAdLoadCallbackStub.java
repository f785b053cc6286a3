/*
 * Base for the local side of a binder callback interface; asInterface turns an IBinder into an
 * InstreamAdLoadCallback.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public abstract class InstreamAdLoadCallbackStub extends BinderStub implements InstreamAdLoadCallback {
  public static InstreamAdLoadCallback asInterface(IBinder iBinder) {
    if (iBinder == null) return null;
    IInterface iInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.instream.client.IInstreamAdLoadCallback");
    // An in-process binder yields its own object directly; any other binder is wrapped in a proxy.
    return iInterface instanceof InstreamAdLoadCallback ? (InstreamAdLoadCallback) iInterface : new InstreamAdLoadCallbackProxy(iBinder);
  }

  protected InstreamAdLoadCallbackStub() {
    super((String) null);
  }
}
