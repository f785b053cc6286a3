/*
 * Turns a related-clips JSON response into list items for an ItemsListener2, and reports any
 * request error to the listener as onFailed.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RelatedClipsCallback extends JsonResponseCallback
{
  public final BlockContentItem controller;
  public final ItemsListener2 listener;
  
  public RelatedClipsCallback(BlockContentItem controller, ItemsListener2 listener)
  {
    this.controller = controller;
    this.listener = listener;
  }
  
  @Override
  public void onError(boolean failed, String message)
  {
    this.listener.onFailed();
  }
  
  @Override
  public void onSuccess(HttpResponse response, JSONObject json)
    throws JSONException
  {
    // Parse the JSON response and build the list items from it
    ArticleFeed relatedClips = ArticleFeed.fromJson(json);
    // An empty card list is treated as a parse failure by throwing JSONException. The cast throws
    // ClassCastException if the returned list is not an ArrayList.
    List<AbstractRequest> items = controller.cardFactory.buildCardsFromResponse(relatedClips, controller.title);
    if (((ArrayList<AbstractRequest>) items).isEmpty()) {
      throw new JSONException("empty related clips");
    }
    // The logger receives the items and the response's experiments before the listener sees the
    // items.
    this.controller.logger.onItemsUpdated(items);
    this.controller.logger.setExperiments(relatedClips.experiments);
    this.listener.onItems(items);
  }
}
