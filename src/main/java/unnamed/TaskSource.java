package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.common.api.Status;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;

/**
 * Settles the task for one sign-in request. A null status means success; otherwise the status
 * becomes an exception.
 */
public final class TaskSource<ResultT, CallbackT> {
  // Request of this task source
  public final BaseSignInTask<ResultT, CallbackT> request;
  // Completion source that receives the outcome of the request
  public final TaskCompletionSource<ResultT> completionSource;

  public TaskSource(
      BaseSignInTask<ResultT, CallbackT> request,
      TaskCompletionSource<ResultT> completionSource) {
    this.request = request;
    this.completionSource = completionSource;
  }

  /**
   * Precedence when status is non-null: multi-factor proof first, then credential, then the plain
   * status. The result is ignored in every failure branch.
   */
  public final void complete(ResultT result, Status status) {
    // A null completion source fails here, before any branch runs.
    Preconditions2.checkNotNull(completionSource, "completion source cannot be null");

    // If status is available, the task fails with an exception
    if (status != null) {
      BaseSignInTask<ResultT, CallbackT> request = this.request;

      // A multi-factor proof is present
      if (request.proof != null) {
        TaskCompletionSource<ResultT> completionSource = this.completionSource;
        // The exception is built against the auth instance of the request's own app, not the
        // default one.
        FirebaseAuth instance = FirebaseAuth.getInstance(request.app);
        // The callback is only passed on for reauthentication operations
        MultiFactorAuthException exception = AuthExceptionMapper.toMultiFactorException(instance, request.proof,
            !"reauthenticateWithCredential".equals(request.getOperationName())
            && !"reauthenticateWithCredentialWithData".equals(this.request.getOperationName())
            ? null : this.request.callback);

        // Each call settles the task exactly once, either with an exception or with the result.
        completionSource.setException(exception);
      } else  {
        // Handle other exceptions

        AuthCredential credential = request.credential;

        // With a credential present, fail with a credential-specific exception
        if (credential != null) {
          TaskCompletionSource<ResultT> completionSource = this.completionSource;
          // The credential exception also carries the request's session info and verification id.
          NonEmptyMessageException exception = AuthExceptionMapper.
              toCredentialException(status, credential, request.sessionInfo, request.verificationId);
          completionSource.setException(exception);
        } else {

          // Handle other errors

          TaskCompletionSource<ResultT> completionSource = this.completionSource;
          // Used when there is neither a proof nor a credential.
          NonEmptyMessageException exception = AuthExceptionMapper.toException(status);
          completionSource.setException(exception);
        }
      }
    } else {
      // If there are no exceptions complete task
      completionSource.setResult(result);
    }
  }
}
