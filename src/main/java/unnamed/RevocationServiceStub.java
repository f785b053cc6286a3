/*
 * Binder stub for the sign-in revocation service descriptor that dispatches two transaction codes
 * on the concrete RevocationServiceImpl after a caller check. Code 2 clears the sign-in manager's
 * state. Code 1 connects an API client with the saved sign-in options, then either revokes access
 * for a saved account or clears the default account. Any other code returns false, leaving the
 * transaction unhandled.
 */
package unnamed;

import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import java.util.List;

public abstract class RevocationServiceStub extends BaseBinder implements IInterface {
	public RevocationServiceStub() {
		super("com.google.android.gms.auth.api.signin.internal.IRevocationService");
	}

	@Override
	public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		if (code != 1) {
			if (code != 2) {
				return false;
			} else {
				// The cast means the stub only works as a RevocationServiceImpl, and the caller
				// check runs before any state is touched.
				RevocationServiceImpl service = (RevocationServiceImpl) this;
				service.enforceGooglePlayCaller();
				GoogleSignInManager.getInstance(service.context).clear();
				return true;
			}
		} else {
			RevocationServiceImpl service = (RevocationServiceImpl) this;
			service.enforceGooglePlayCaller();
			SignInStorage storage = SignInStorage.getInstance(service.context);
			GoogleSignInAccount account = storage.getSavedAccount();
			// Without a saved account the default sign-in options are used, and they only
			// configure the connection used to clear the default account.
			GoogleSignInOptions options = GoogleSignInOptions.DEFAULT_SIGN_IN;
			if (account != null) {
				options = storage.getSavedOptions();
			}

			ApiClient.Builder builder = new ApiClient.Builder(service.context);
			ApiDescriptor api;
			Checks.checkNotNull(api = AuthApis.SIGN_IN_API, "Api must not be null");
			Checks.checkNotNull(options, "Null options are not permitted for this Api");
			builder.apiOptions.put(api, options);
			List scopes;
			builder.scopes.addAll(scopes = api.clientBuilder.buildScopes(options));
			builder.requiredScopes.addAll(scopes);
			ApiClient client = builder.build();

			try {
				// If the connection fails, nothing is revoked or cleared, yet the method still
				// reports the transaction as handled.
				if (client.blockingConnect().isSuccess()) {
					if (account != null) {
						((SignInApiImpl) AuthApis.SIGN_IN_CLIENT).revokeAccess(client);
						return true;
					}

					client.clearDefaultAccount();
				}
			}
			finally {
				// Runs on every path, including the early return after revoking.
				client.disconnect();
			}

			return true;
		}
	}
}
