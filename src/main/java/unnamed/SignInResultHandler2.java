/*
 * Runs on a SignInCoordinator and applies a sign-in response to the coordinator's client. It
 * checks d1() on the response's ConnectionResult and on the nested resolve-account result.
 * Depending on those results, it either passes a ConnectionResult to the client's
 * onConnectionFailed or stores the resolved account accessor and scopes on the client. When it
 * returns normally, it calls coordinator.completion.complete() exactly once.
 */
package unnamed;

import com.google.android.gms.common.internal.IAccountAccessor;
import android.support.annotation.LoggingProperties;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.ResolveAccountResponse;
import com.google.android.gms.signin.internal.zak;

import java.util.Set;

public final class SignInResultHandler2 implements Runnable {
   public final SignInCoordinator coordinator;
   public final zak response;

   public SignInResultHandler2(final SignInCoordinator coordinator, final zak response) {
      this.coordinator = coordinator;
      this.response = response;
   }

   @Override
   public final void run() {
      SignInCoordinator coordinator = this.coordinator;
      zak response = this.response;
      if (coordinator == null) {
         // Throwing null raises a NullPointerException.
         throw null;
      } else {
         ConnectionResult signInResult = response.b;
         if (signInResult.d1()) {
            ResolveAccountResponse resolveResponse = response.c;
            ConnectionResult resolveResult = resolveResponse.c;
            if (!resolveResult.d1()) {
               String resultText = String.valueOf(resolveResult);
               StringUtils.format(resultText.length() + 48, "Sign-in succeeded with resolve account failure: ", resultText);
               new Exception();
               LoggingProperties.DisableLogging();
               // This cast assumes the coordinator's client is an ApiManager.Client; any other
               // type raises ClassCastException.
               ApiManager.Client failedClient = (ApiManager.Client) coordinator.client;
               failedClient.onConnectionFailed(resolveResult);
               // The early return is needed because the shared complete() call at the end would
               // otherwise run a second time.
               coordinator.completion.complete();
               return;
            } else {
               SignInClient3 signInClient = coordinator.client;
               IAccountAccessor accountAccessor = resolveResponse.c1();
               Set<Scope> scopes = coordinator.scopes;
               ApiManager.Client client = (ApiManager.Client) signInClient;
               if (client == null) {
                  throw null;
               }

               // The accessor and the scopes must both be non-null to be stored; if either is
               // missing, the client gets a ConnectionResult built with 4.
               if (accountAccessor != null && scopes != null) {
                  client.account = accountAccessor;
                  client.scopes = scopes;
                  // The account and scopes are stored even when the client is not connected, but
                  // the manager is told only when it is connected.
                  if (client.connected) {
                     client.manager.onAccountResolved(accountAccessor, scopes);
                  }
               } else {
                  new Exception();
                  LoggingProperties.DisableLogging();
                  client.onConnectionFailed(new ConnectionResult(4));
               }
            }
         } else {
            ((ApiManager.Client) coordinator.client).onConnectionFailed(signInResult);
         }

         // This single call completes both the stored-account path and the path where the
         // response's own result fails d1().
         coordinator.completion.complete();
      }
   }
}
