/*
 * Forwards each listener callback to a replaceable delegate under a shared lock, and does nothing
 * while no delegate is set. Chunk and resume events are also reported to the session's tracker.
 */
package unnamed;

public final class DelegatingListener extends ListenerBase {
  public final Object lock = new Object();
  public final AdLoader session;
  public ListenerBase delegate;

  public DelegatingListener(AdLoader session) {
    this.session = session;
  }

  @Override
  public void onStart() {
    synchronized (lock) {
      if (delegate != null) {
        delegate.onStart();
      }
    }
  }

  @Override
  public final void onChunk(int index) {
    // Tracking happens before the lock is taken and outside it, so it runs even when no delegate
    // is set.
    session.tracker.track(session.currentSession());
    synchronized (lock) {
      if (delegate != null) {
        delegate.onChunk(index);
      }
    }
  }

  @Override
  public void onStop() {
    synchronized (lock) {
      if (delegate != null) {
        delegate.onStop();
      }
    }
  }

  @Override
  public final void onResume() {
    session.tracker.track(session.currentSession());
    synchronized (lock) {
      if (delegate != null) {
        delegate.onResume();
      }
    }
  }

  @Override
  public void onFinish() {
    synchronized (lock) {
      if (delegate != null) {
        delegate.onFinish();
      }
    }
  }

}
