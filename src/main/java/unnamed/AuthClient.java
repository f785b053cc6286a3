/*
 * Client for a Binder-bound auth service. It gives the base ServiceClient the service descriptor,
 * start action, minimum APK version and an initially empty extras bundle. It decides from the
 * client settings whether any scopes apply and wraps the bound IBinder as a service interface.
 */
package unnamed;

import com.google.android.gms.common.api.GoogleApiClient;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashSet;

public final class AuthClient extends ServiceClient {
  public final Bundle extras;

  public AuthClient(Context context, Looper looper, ClientSettings settings, DefaultTaskCallback callback, GoogleApiClient.ConnectionCallbacks connectedListener, GoogleApiClient.OnConnectionFailedListener failedListener) {
    super(context, looper, 16, settings, connectedListener, failedListener);
    // Only a null callback is accepted; passing any callback makes construction throw before
    // extras is assigned.
    if(callback != null) {
      throw new NoSuchMethodError();
    } else {
      this.extras = new Bundle();
    }
  }

  @Override
  public final String getServiceDescriptor() {
    return "com.google.android.gms.auth.api.internal.IAuthService";
  }

  @Override
  public final String getStartServiceAction() {
    return "com.google.android.gms.auth.service.START";
  }

  @Override
  public final int getMinApkVersion() {
    return 12451000;
  }

  @Override
  public final Bundle getExtras() {
    return this.extras;
  }

  @Override
  public final boolean hasRequiredScopes() {
    ClientSettings settings = this.clientSettings;
    boolean result;
    // A missing account, or one with an empty name, yields false without looking at any scopes.
    if(TextUtils.isEmpty(settings.account == null?null:settings.account.name)) {
      result = false;
    } else {
      Api api = ProxyApiConstants.PROXY_API;
      AccountRequest.ScopeHolder holder = (AccountRequest.ScopeHolder)settings.scopeHolders.get(api);
      // When the proxy API has a non-empty scope set, it is merged with allScopes. Because that
      // set is non-empty, the union is non-empty too, so this branch always yields true.
      if(holder != null && !holder.scopes.isEmpty()) {
        HashSet scopes = new HashSet(settings.allScopes);
        scopes.addAll(holder.scopes);
        result = scopes.isEmpty() ^ true;
      } else {
        result = settings.allScopes.isEmpty() ^ true;
      }
    }

    return result;
  }

  @Override
  public final IInterface createServiceInterface(IBinder binder) {
    Object service;
    if(binder == null) {
      service = null;
    } else {
      IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.auth.api.internal.IAuthService");
      // A local interface of the expected type is used as is; any other binder is wrapped in a
      // proxy.
      if(localInterface instanceof BinderInterface2) {
        service = (BinderInterface2)localInterface;
      } else {
        service = new AuthServiceProxy(binder);
      }
    }

    return (IInterface)service;
  }
}
