/*
 * Wraps an IBinder, handing the auth service interface descriptor to its BinderInterface
 * superclass.
 */
package unnamed;

import android.os.IBinder;

public final class AuthServiceProxy extends BinderInterface implements BinderInterface2 {
  public AuthServiceProxy(IBinder iBinder) {
    super(iBinder, "com.google.android.gms.auth.api.internal.IAuthService");
  }

}
