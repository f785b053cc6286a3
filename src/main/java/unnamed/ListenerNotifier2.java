/*
 * Runnable that, when run, delivers the stored result event to the EntryCallback held as the key
 * of a map entry.
 */
package unnamed;

import java.util.Map;

public final class ListenerNotifier2 implements Runnable {
  public final Map.Entry listenerEntry;
  public final ResultEvent event;

  public ListenerNotifier2(Map.Entry listenerEntry, ResultEvent event) {
    this.listenerEntry = listenerEntry;
    this.event = event;
  }

  @Override
  public void run() {
    ((EntryCallback) listenerEntry.getKey())
        .onResult(event);
  }
}
