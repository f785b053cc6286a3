/*
 * Turns a publisher-recommendation JSON response into list items for the
 * PublisherRecommendationSource held by the load callback. onSuccess parses the feed and builds a
 * category title per category, plus one group item per publisher card that has media. It then
 * either replaces the whole list or, when appending, replaces only the items before the first
 * SectionDividerItem, sending remove and insert notices for each change. Success sets LOADED and
 * passes TRUE to the optional ResultCallback. An error passes FALSE and switches the source to
 * BROKEN only when the load is not an append.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the JSON response for a publisher recommendation page, for the load described by its
 * PublisherRecommendationSource.SectionsCallback.
 */
public class FeedResponseHandler extends JsonResponseCallback {

    public final BaseNewsRequest sectionParser;
    public final PublisherRecommendationSource.SectionsCallback loadCallback;

    public FeedResponseHandler(BaseNewsRequest sectionParser, PublisherRecommendationSource.SectionsCallback loadCallback) {
        this.sectionParser = sectionParser;
        this.loadCallback = loadCallback;
    }

    @Override
    public void onError(boolean complete, String message) {
        // If append is false the controller switches to BROKEN; if it is true the items already
        // shown are left as they are. The result callback, when present, receives FALSE.
        PublisherRecommendationSource.SectionsCallback loadCallback =
                this.loadCallback;
        if (!loadCallback.append) {
            loadCallback.source.setState(ChildSource.ControllerMode.BROKEN);
        }
        ResultCallback callback = loadCallback.callback;
        if (callback != null) {
            callback.onResult(Boolean.FALSE);
        }
    }

    @Override
    public void onSuccess(HttpResponse stripVideo, JSONObject response) throws JSONException {
        // getString throws JSONException when "title" is absent, so such a response leaves the
        // list, the state and the result callback untouched.
        String title = response.getString("title");
        ArticleFeed news = ArticleFeed.fromJson(response);
        // The returned list is cast to ArrayList and each entry to Playlist2, and every item in
        // a category to PublisherDetailCard. Any other type throws ClassCastException.
        List<AbstractRequest> list = sectionParser.itemParser.buildCardsFromResponse(news, null);
        PublisherRecommendationSource.SectionsCallback loadCallback2 =
                loadCallback;
        if (title != null) {
            TitledPage.TitleListener titleListener = loadCallback2.source.titleListener;
            if (titleListener != null) {
                titleListener.onTitleChanged(title);
            }
        }
        PublisherRecommendationSource controller = loadCallback2.source;
        boolean append = loadCallback2.append;
        ArrayList<ListItem2> items = new ArrayList<ListItem2>();
        for (int k = 0; k < ((ArrayList<AbstractRequest>) list).size(); k++) {
            Playlist2 category = (Playlist2) ((ArrayList<AbstractRequest>) list).get(k);
            String categoryTitle = category.title;
            items.add(new CategoryTitleItem(categoryTitle));
            for (NewsFeedItem feedItem : category.tracks) {
                PublisherDetailCard newsList = (PublisherDetailCard) feedItem;
                // A publisher without media items gets no group item, but its category's title
                // item has already been added.
                if (newsList.mediaItems.isEmpty()) {
                    continue;
                }
                int analyticSource = newsList.position;
                NewsFeedController feed = controller.feed;
                AppConfig pageType = AppConfig.PUBLISHER_RECOMMENDATION_PAGE;
                // The capacity covers the follow widget plus one presenter per media item; for
                // example, 3 media items give a capacity of 4.
                ArrayList<ListItem2> groupItems = new ArrayList<ListItem2>(newsList.mediaItems.size() + 1);
                CardInfo copy = CardInfo.copy(newsList.cardInfo, true);
                copy.extras.pageType = pageType;
                groupItems.add(new PublisherFollowWidget(copy, controller.feed,
                        PublisherFollowWidget.PlacementType.COMPOSITE_INNER_PUBLISHER));
                for (MediaItem item : newsList.mediaItems) {
                    groupItems.add(new InlineVideoPresenter(controller.feed, (VideoCard) item, controller.playerController,
                            controller.playbackSettings, null, null, null, pageType, false));
                }

                ItemListData data = new ItemListData(groupItems, null, controller.itemProvider);
                AlwaysAllowedPolicy policy = new AlwaysAllowedPolicy();
                items.add(new PublisherGroupItem(feed, newsList, new Renderer(data, null, policy), analyticSource));
            }

            // An append load uses only the first category and stops before any divider is added. A
            // full load adds one SectionDividerItem, after the first category only. For example,
            // three categories give title, groups, divider, title, groups, title, groups.
            if (append) {
                break;
            }
            if (k == 0) {
                items.add(new SectionDividerItem(controller));
            }
        }

        // When every category is empty, nothing in the current list changes, yet the state still
        // becomes LOADED and TRUE is reported.
        if (!items.isEmpty()) {
            if (append) {
                List<ListItem2> currentItems = controller.items;
                int indexFirstNonNewsList = -1;
                for (int x = 0; x < currentItems.size(); x++) {
                    if (currentItems.get(x) instanceof SectionDividerItem) {
                        indexFirstNonNewsList = x;
                        break;
                    }
                }
                // Replace only the items in front of the first divider.
                if (indexFirstNonNewsList != -1) {
                    // Example: the current list [A, B, divider, C] and new items [X, Y] become [X,
                    // Y, divider, C], with a remove notice for 2 items at 0 and then an insert at
                    // 0. If the current list has no divider, an append changes nothing.
                    controller.items.subList(0, indexFirstNonNewsList).clear();
                    controller.notifier.notifyRemoved(0, indexFirstNonNewsList);
                    controller.items.addAll(0, items);
                    controller.notifier.notifyInserted(0, items);
                }
            } else {
                // The size is read before clear so that the removal notice covers every old item.
                int size = controller.items.size();
                controller.items.clear();
                controller.notifier.notifyRemoved(0, size);
                controller.items.addAll(items);
                controller.notifier.notifyInserted(0, controller.items);
            }

        }

        loadCallback2.source.setState(ChildSource.ControllerMode.LOADED);
        ResultCallback callback = loadCallback2.callback;
        if (callback != null) {
            callback.onResult(Boolean.TRUE);
        }
    }
}
