/*
 * Runs the remote call that links an email-and-password credential to the owner operation's user.
 * It first stores on the owner a new result callback built from the task completion source. It
 * then picks one of two service calls by the owner's legacy flag. Both calls pass the credential's
 * two fields, the user's access token and the owner's callbacks.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;
import android.os.RemoteException;

import com.google.android.gms.internal.firebase_auth.zzcu;
import com.google.firebase.auth.EmailAuthCredential;

public final class EmailAuthExecutor implements AuthOperation {

    public final LinkEmailAuthCredentialOperation owner;

    public EmailAuthExecutor(LinkEmailAuthCredentialOperation owner){
        this.owner = owner;
    }

    @Override
    public final void execute(Object client, Object taskSource) throws RemoteException {

        LinkEmailAuthCredentialOperation owner = this.owner;

        AuthClient2 client1 = (AuthClient2) client;
        TaskCompletionSource taskCompletionSource2 = (TaskCompletionSource) taskSource;

        // The callback is replaced on every execute, before either service call is made.
        owner.resultCallback = new TaskSource<>(owner, taskCompletionSource2);

        // The legacy path passes the fields separately, while the other path wraps them in one
        // request object.
        if(owner.useLegacyApi) {
            AuthService service = client1.getService();
            EmailAuthCredential credential = owner.credential;
            service.linkEmailPassword(credential.a, credential.b, owner.user.getAccessToken(), owner.callbacks);
        } else {
            AuthService service = client1.getService();
            EmailAuthCredential credential = owner.credential;
            service.linkEmailPasswordRequest(new zzcu(credential.a, credential.b, owner.user.getAccessToken()), owner.callbacks);
        }
    }

}
