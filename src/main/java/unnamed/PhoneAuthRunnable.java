/*
 * When run, hands the first pending callback of the nested task to the dispatcher, holding the
 * pendingCallbacks lock while it reads and dispatches; an empty list does nothing.
 */
package unnamed;

import com.google.firebase.auth.PhoneAuthProvider;

public final class PhoneAuthRunnable implements Runnable {
  public final AuthResultCallback task;
  public final AuthEventDispatcher handler;

  public PhoneAuthRunnable(AuthResultCallback task, AuthEventDispatcher handler) {
    this.task = task;
    this.handler = handler;
  }

  @Override
  public final void run() {
    synchronized (this.task.task.pendingCallbacks) {
      if (!this.task.task.pendingCallbacks.isEmpty()) {
        this.handler.dispatch((PhoneAuthProvider.a) this.task.task.pendingCallbacks.get(0));
      }
    }
  }
}
