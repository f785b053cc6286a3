/*
 * Wraps an email credential in a request and runs it as an auth task named sendSignInLinkToEmail.
 * f() builds a user from c and k, passes it with j to e.a, sets v and completes g with an
 * AuthResult wrapping that user, and u() builds the remote call.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

import com.google.android.gms.common.Feature;
import com.google.android.gms.internal.firebase_auth.zzds;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.EmailAuthCredential;
import com.google.firebase.auth.internal.zzj;
import com.google.firebase.auth.internal.zzp;

public final class EmailLinkSendTask extends BaseSignInTask<AuthResult, SignInResult> {
    public final zzds request;

    public EmailLinkSendTask(EmailAuthCredential emailAuthCredential) {
        super(2);
        // A null credential fails here with a NullPointerException, before the request is built.
        Preconditions.checkNotNull(emailAuthCredential, "credential cannot be null");
        this.request = new zzds(emailAuthCredential);
    }

    @Override 
    public final void f() {
        zzp user = AuthUtils.buildUser(this.c, this.k);
        this.e.a(this.j, user);
        zzj authResult = new zzj(user);
        this.v = true;
        this.g.a(authResult, null);
    }

    @Override 
    public final String t() {
        return "sendSignInLinkToEmail";
    }

    @Override 
    public final TaskApiCall<AuthClient2, AuthResult> u() {
        TaskApiCall.Builder builder = TaskApiCall.a();
        builder.b = false;
        // The migration feature is listed only when both t and u are false; otherwise no features
        // are set.
        builder.c = !this.t && !this.u ? new Feature[]{FirebaseAuthFeatures.authAidlMigrationFeature} : null;
        builder.a = new RemoteDiscoveryCallback(this);
        return builder.a();
    }
}
