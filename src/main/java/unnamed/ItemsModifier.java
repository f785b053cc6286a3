/*
 * Callback that changes a list of ChangeSource items through the ListIterator it is given.
 */
package unnamed;

import java.util.ListIterator;

public interface ItemsModifier {

    void modifyItems(ListIterator<ChangeSource> items);
}
