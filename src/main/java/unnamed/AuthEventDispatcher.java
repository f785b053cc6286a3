/*
 * Callback type that hands a phone-auth listener an event with any number of arguments.
 */
package unnamed;

import com.google.firebase.auth.PhoneAuthProvider;

public interface AuthEventDispatcher {
    void dispatch(PhoneAuthProvider.a listener, Object... args);
}
