/*
 * Before the map is frozen, replaces the value of each entry whose TreeNode key reports isEmpty
 * with an unmodifiable view of its List. Both the array entries and the overflow entries are
 * wrapped. The parent's makeImmutable then runs. If the map is already immutable, the wrapping is
 * skipped and only the parent call is made.
 */
package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class ImmutableFieldMap extends SmallSortedMap2 {

  public ImmutableFieldMap(int minSize) {
    super(minSize, null);
  }

  @Override
  public final void makeImmutable() {
    if (!isImmutable) {
      for (int i = 0; i < getNumArrayEntries(); i++) {
        Map.Entry entry = getArrayEntryAt(i);
        if (((TreeNode) entry.getKey()).isEmpty()) {
          entry.setValue(Collections.unmodifiableList((List) entry.getValue()));
        }
      }
      for (Map.Entry entry : getOverflowEntries()) {
        if (((TreeNode) entry.getKey()).isEmpty()) {
          entry.setValue(Collections.unmodifiableList((List) entry.getValue()));
        }
      }
    }
    super.makeImmutable();
  }
}
