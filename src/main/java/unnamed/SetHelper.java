/*
 * apply takes a listener, a flag and a set, and returns without using them.
 */
package unnamed;

import java.util.Set;

public final class SetHelper {

  public static void apply(TaskCollection.Listener subscriptions, boolean state, Set elements) {
  }
}
