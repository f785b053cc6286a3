/*
 * Callback interface handed a list of ContentItem objects through onItemsReady.
 */
package unnamed;

import java.util.List;

public interface ItemsListener {
  void onItemsReady(List<ContentItem> items);  
}
