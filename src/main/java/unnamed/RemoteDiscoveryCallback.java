/*
 * Runs a send for the given EmailLinkSendTask: it stores a TaskSource pairing the task with the
 * completion source, then calls the client's API with the task's callbacks.
 */
package unnamed;

import android.os.RemoteException;

public final class RemoteDiscoveryCallback implements AuthOperation {
  public final EmailLinkSendTask task;

  public RemoteDiscoveryCallback(EmailLinkSendTask task) {
    this.task = task;
  }

  @Override
  public final void execute(Object obj, Object obj2) throws RemoteException {
    EmailLinkSendTask task = this.task;
    // The arguments must be an AuthClient2 and a TaskCompletionSource1. Link-flow mode sends only
    // request.value; otherwise the whole request is sent.
    AuthClient2 client = (AuthClient2) obj;
    TaskCompletionSource1 taskCompletionSource = (TaskCompletionSource1) obj2;
    task.taskSource = new TaskSource<>(task, taskCompletionSource);
    if (task.useLinkFlow) {
      client.getApiClient().sendLinkFlowRequest(task.request.value, task.callbacks);
    } else {
      client.getApiClient().sendRequest(task.request, task.callbacks);
    }
  }
}
