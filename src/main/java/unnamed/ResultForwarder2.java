/*
 * Forwards a sign-in completion to its SignInClient2 through the client's message handler. The
 * client is held only weakly, so a collected client makes the result drop silently. Otherwise a
 * SignInResultHandler wrapping the result is posted.
 */
package unnamed;

import android.os.Message;

import com.google.android.gms.signin.internal.zak;

import java.lang.ref.WeakReference;

public final class ResultForwarder2 extends SignInResultHolder {
    public final WeakReference<SignInClient2> hostRef;

    public ResultForwarder2(SignInClient2 client) {
        this.hostRef = new WeakReference<>(client);
    }

    @Override
    public final void onSignInComplete(zak zak_) {
        SignInClient2 client = this.hostRef.get();
        if (client == null) {
            return;
        } else {
            TaskHandler taskHandler = client.taskHandler;
            SignInResultHandler task = new SignInResultHandler(client, client, zak_);
            // obtainMessage(1, task) sets what to 1 and obj to the task; the handler processes it
            // later, not within this call.
            Message message = taskHandler.messageHandler.obtainMessage(1, task);
            taskHandler.messageHandler.sendMessage(message);
        }
    }
}
