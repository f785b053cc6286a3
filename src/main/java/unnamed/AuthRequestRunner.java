/*
 * Runs one stored session request against an auth client. run casts its untyped arguments and
 * wraps the caller's task completion source into the request. It then starts the service call in
 * one of two ways, depending on the reauth flag: from the token alone, or from a zzcw request
 * object built from the token and use case.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;
import android.os.RemoteException;

import com.google.android.gms.internal.firebase_auth.zzcw;

public final class AuthRequestRunner
    implements AuthOperation
{

    public AuthRequestRunner(SessionAuth2 request)
    {
        this.request = request;
    }

    @Override
    public final void run(Object client, Object taskcompletionsource) throws RemoteException
    {
        SessionAuth2 request = this.request;
        AuthClient2 authClient = (AuthClient2) client;
        TaskCompletionSource taskSource = (TaskCompletionSource) taskcompletionsource;
        // The wrapper is stored on the request before either service call starts, so it is in
        // place whichever branch runs.
        request.taskSource = new TaskSource<>(request, taskSource);
        // Both branches pass the same token, use case and callback; only the shape of the call
        // differs.
        if (request.reauth) {
            authClient.getService().startWithToken(request.user.getToken(), request.useCase, request.cb);
            return;
        } else
        {
            authClient.getService().startWithRequest(new zzcw(request.user.getToken(), request.useCase), request.cb);
            return;
        }
    }

    public final SessionAuth2 request;
}
