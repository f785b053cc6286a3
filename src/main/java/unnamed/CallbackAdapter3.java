/*
 * Player state-change stub that keeps only the client listener; the outer bridge is not stored.
 */
package unnamed;

public final class CallbackAdapter3 extends IPlayerStateChangeListener.Stub {
  public final Listeners.ClientListener listener;

  public CallbackAdapter3(EmbeddedPlayerBridge outer, Listeners.ClientListener listener) {
    this.listener = listener;
  }
}
