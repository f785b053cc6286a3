/*
 * FirebaseAuth subclass that only passes the given app to the superclass constructor.
 */
package unnamed;

import com.google.firebase.auth.FirebaseAuth;

public final class CustomFirebaseAuth extends FirebaseAuth
{
  public CustomFirebaseAuth(FirebaseApp theApp)
  {
    super(theApp);
  }
}
