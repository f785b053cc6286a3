/*
 * Keyed item that can put its differences into two given lists.
 */
package unnamed;

import java.util.List;

public interface ChangeSource {
   String getKey();

   void collectDiff(List<ChangeSource> first, List<ChangeSource> second);
}
