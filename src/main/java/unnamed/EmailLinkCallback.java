/*
 * Runs an email sign-in or account link through the auth client, using the credential, user and
 * callback held in a shared EmailAuthState. Before the call, it stores on that state a TaskSource
 * that pairs the state with the given completion source.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.internal.firebase_auth.zzds;
import com.google.firebase.auth.EmailAuthCredential;
import com.google.firebase.auth.FirebaseUser;

/**
 * Simple callback for email sign in/linking
 */
public final class EmailLinkCallback implements AuthOperation {

	public final EmailAuthState emailAuthState;

	public EmailLinkCallback(EmailAuthState emailAuthState) {
		this.emailAuthState = emailAuthState;
	}

	@Override
	public final void accept(Object client, Object source) {
		try {
			AuthClient2 authClient2 = (AuthClient2) client;
			TaskCompletionSource taskCompletionSource2 = (TaskCompletionSource) source;
			emailAuthState.taskSource = new TaskSource<>(emailAuthState, taskCompletionSource2);
			EmailAuthCredential emailAuthCredential = emailAuthState.credential;
			FirebaseUser firebaseUser = emailAuthState.user;
			// The credential is stamped with a value from the user and its e flag is set before
			// the request is built, so both changes are carried into the request.
			emailAuthCredential.d = firebaseUser.i1();
			emailAuthCredential.e = true;
			zzds request = new zzds(emailAuthCredential);
			// isLink chooses linkWithEmail, which receives only request.a; otherwise
			// signInWithEmail receives the whole request.
			if (emailAuthState.isLink) {
				authClient2.getApiClient().linkWithEmail(request.a, emailAuthState.callback);
			} else {
				authClient2.getApiClient().signInWithEmail(request, emailAuthState.callback);
			}
		} catch (Throwable thrown) {
			// Any failure, including a checked RemoteException, is rethrown unchanged; sneakyThrow
			// never returns, so this throw is never reached.
			throw sneakyThrow(thrown);
		}
	}

	// Rethrows checked exceptions (such as RemoteException) without declaring them.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
