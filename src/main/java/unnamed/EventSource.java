/*
 * Abstract base keeping a copy-on-write list of writeMediaBlock listeners and an enabled flag;
 * subclasses define dispatch.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class EventSource {
  public CopyOnWriteArrayList<writeMediaBlock> listeners;
  public boolean enabled;

  public EventSource(boolean enabled) {
    this.listeners = new CopyOnWriteArrayList<writeMediaBlock>();
    this.enabled = enabled;
  }

  public abstract void dispatch();
}
