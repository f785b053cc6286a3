/*
 * Callback receiving the set of followed publisher entries whenever it changes.
 */
package unnamed;

import java.util.Set;

public interface ItemsChangeListener {

    public void onItemsChanged(Set<CardInfo> followedPublisherIds);

}
