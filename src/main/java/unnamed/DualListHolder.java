/*
 * Holds two independent mutable lists of the same element type, each starting empty.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class DualListHolder<T> {
  public final List<T> primary = new ArrayList<>();
  public final List<T> secondary = new ArrayList<>();
}
