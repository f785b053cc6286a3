/*
 * Client for the Firebase Dynamic Links service: it gives the base class API id 131, the interface
 * descriptor, the start action and a minimum APK version, and turns the bound IBinder into a
 * service interface.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class FirebaseDynamicLinksClient extends ServiceClient {

  public FirebaseDynamicLinksClient(Context context, Looper looper,
      ClientSettings settings, ApiClient.ConnectedListener connectedListener,
      ApiClient.FailedListener failedListener) {
    super(context, looper, 131, settings, connectedListener, failedListener);
  }

  @Override
  public final String getServiceInterfaceDescriptor() {
    return "com.google.firebase.dynamiclinks.internal.IDynamicLinksService";
  }

  @Override
  public final String getStartServiceAction() {
    return "com.google.firebase.dynamiclinks.service.START";
  }

  @Override
  public final int getMinApkVersion() {
    return 12451000;
  }

  /**
   * A null binder yields null; a local interface that is a DynamicLinksService is returned
   * directly, and anything else is wrapped in a ServiceProxy around the binder.
   */
  @Override
  public final IInterface createServiceInterface(IBinder iBinder) {
    if (iBinder == null) {
      return null;
    }
    IInterface queryLocalInterface = iBinder
        .queryLocalInterface("com.google.firebase.dynamiclinks.internal.IDynamicLinksService");
    return queryLocalInterface instanceof DynamicLinksService
        ? (DynamicLinksService) queryLocalInterface
        : new ServiceProxy(iBinder);
  }

}
