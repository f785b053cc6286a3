/*
 * Starts a sign-in-with-credential call on an auth client. It first sets a TaskSource that ties
 * the call to the given TaskCompletionSource, then sends the call's listener with either the
 * request payload alone or the whole request, as payloadOnly chooses. The arguments must be an
 * AuthClient2 and a TaskCompletionSource.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;
import android.os.RemoteException;

public final class ServiceCallback implements AuthOperation {
  public final SignInWithCredentialCall service;

  public ServiceCallback(SignInWithCredentialCall service) {
    this.service = service;
  }

  @Override
  public final void accept(Object ob1, Object ob2) throws RemoteException {
    SignInWithCredentialCall service = this.service;
    AuthClient2 client2 = (AuthClient2) ob1;
    TaskCompletionSource source2 = (TaskCompletionSource) ob2;
    service.taskSource = new TaskSource<>(service, source2);
    if (service.payloadOnly) {
      client2.getApiClient().sendPayload(service.request.payload, service.listener);
    } else {
      client2.getApiClient().sendRequest(service.request, service.listener);
    }
  }

}
