/*
 * Builds, as a Callable, a pair of API clients for the Firebase phone registration API: one using
 * the locally bundled auth module and one using the Play services module. call() probes both
 * module versions only while either cached value in SentinelValues is still -1, so later calls
 * reuse the stored versions. It then asks createProvider for a client on each side whose version
 * is non-zero; createProvider clones the options and sets the localModule flag on the copy. The
 * result bundles both clients, either of which may be null, with a LoggingConfig carrying the two
 * versions.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

import java.util.Collections;
import java.util.concurrent.Callable;

public final class FirebaseAuthLoader implements Callable {
	public final ApiKeyOptions options;
	public final Context context;

	public FirebaseAuthLoader(ApiKeyOptions options, Context context) {
		this.options = options;
		this.context = context;
	}

	public final ApiClient<ApiKeyOptions> createProvider(boolean localModule, Context context) {
		try {
			// The options are cloned so that setting localModule for one client does not change
			// the shared options or the other client.
			ApiOptions copy = (ApiKeyOptions) this.options.clone();
			copy.localModule = localModule;
			return new ApiClientWrapper<>(context,
					FirebasePhoneRegistrationApi.phoneRegistrationClientApi,
					copy,
					new ApiErrorMapper());
		} catch (Throwable thrown) {
			// Checked exceptions from clone() leave this method unwrapped through sneakyThrow.
			throw sneakyThrow(thrown);
		}
	}

	@Override
	public final Object call() throws Exception {
		if (SentinelValues.gmsModuleVersion == -1 || SentinelValues.authModuleVersion == -1) {
			int authVersion = DynamiteModule.getLocalVersion(this.context, "com.google.firebase.auth");
			int gmsVersion;
			// With no local auth module, the remote version is set to 1 without querying, so a gms
			// client is still built.
			if (authVersion == 0) {
				gmsVersion = 1;
			} else {
				int availability = PlayServicesAvailability.instance.getStatus(this.context, 12451000);
				// Any availability status other than 0 or 2 gives version 0, which later means no
				// gms client is created.
				gmsVersion = availability != 0 && availability != 2 ? 0
						: DynamiteModule.getRemoteVersion(this.context, "com.google.android.gms.firebase_auth");
			}

			SentinelValues.gmsModuleVersion = gmsVersion;
			SentinelValues.authModuleVersion = authVersion;
		}

		// A version of 0 on either side leaves that client null in the combination.
		ApiClient authClient = SentinelValues.authModuleVersion != 0 ? this.createProvider(true, this.context) : null;
		ApiClient gmsClient = SentinelValues.gmsModuleVersion != 0 ? this.createProvider(false, this.context) : null;

		LoggingConfig config = new LoggingConfig(SentinelValues.gmsModuleVersion,
				SentinelValues.authModuleVersion, Collections.emptyMap());
		return new ApiCombination<ApiKeyOptions>(gmsClient, authClient, config);
	}

	// Rethrows any throwable without wrapping it
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The unchecked cast to T lets a checked throwable leave without a throws clause; the
		// RuntimeException return type only lets callers write throw.
		throw (T) thrown;
	}
}
