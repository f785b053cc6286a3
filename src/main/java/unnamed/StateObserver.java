/*
 * Registry of StateCheck listeners, each reporting whether it is visible and ready.
 */
package unnamed;

public interface StateObserver {
  public static interface StateCheck {
    public boolean isVisible();

    public boolean isReady();
  }

  public void addListener(StateCheck listener);

  public void removeListener(StateCheck listener);
}
