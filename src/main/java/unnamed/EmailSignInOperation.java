/*
 * Email and password sign-in task: the constructor validates the credentials and packs them into a
 * request, createCall builds the API call that a SignInCallback completes, and deliverResult turns
 * the stored response into a user, tells the user callback and completes the task with that user.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

import com.google.android.gms.common.Feature;
import com.google.android.gms.internal.firebase_auth.zzdq;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.internal.zzj;
import com.google.firebase.auth.internal.zzp;

public final class EmailSignInOperation extends BaseSignInTask<AuthResult, AuthCallback> {
  public final zzdq signInRequest;

  public EmailSignInOperation(String email, String password, String extra) {
    super(2);
    // A null or empty email or password throws here, before any request is built; the third value
    // is not checked.
    Preconditions.checkNotEmpty(email, "email cannot be null or empty");
    Preconditions.checkNotEmpty(password, "password cannot be null or empty");
    this.signInRequest = new zzdq(email, password, extra);
  }

  @Override
  public final void deliverResult() {
    zzp user = AuthUtils.createUser(app, response);
    // The user callback hears about the sign-in before the task's completion is fulfilled.
    userCallback.onSignedIn(token, user);
    zzj callback = new zzj(user);

    // The completed flag is set before complete() is called, so it is already true once the result
    // is delivered.
    this.completed = true;
    this.completion.complete(callback, null);
  }

  @Override
  public final String getName() {
    return "signInWithEmailAndPassword";
  }

  @Override
  public final ApiCall<AuthClient2, AuthResult> createCall() {

    ApiCall.Builder builder = ApiCall.builder();

    builder.autoResolve = false;

    // Legacy or fallback calls declare no required features; all others require the Firebase Auth
    // feature.
    if (useLegacyCall || useFallback) {
      builder.features = null;
    } else {
      builder.features = new Feature[]{FirebaseAuthFeatures.REQUIRED_FEATURE};
    }

    builder.call = new SignInCallback(this);
    return builder.build();
  }
}
