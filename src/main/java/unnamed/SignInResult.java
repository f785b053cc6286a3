package unnamed;

import com.google.android.gms.internal.firebase_auth.zzff;
import com.google.firebase.auth.FirebaseUser;

/** Callback for an auth result together with the signed-in user. */
public interface SignInResult {
  /**
   * The result and the user come in a single call, so they always arrive together.
   */
  void onAuthResult(zzff result, FirebaseUser firebaseUser);
}
