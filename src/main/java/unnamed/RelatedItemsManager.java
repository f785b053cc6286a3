/*
 * Feed section that inserts a "related to" card right after an article on request and records
 * which articles got one. insertRelatedCard builds the card from the article's related articles
 * through buildItems and relatedHelper, adds it to items and notifies listener. getRelatedItems
 * returns the built items without inserting anything. itemsCache is passed to every card's item
 * creation.
 */
package unnamed;

import android.content.res.Resources;

import com.opera.mini.pro.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RelatedItemsManager extends FeedItemsSection implements RelatedItemsSource {

    /**
     * Parents that have had a card inserted; containsRelated checks this list.
     */
    public final List<ListItem2> relatedParents;
    public final CompositeLifecycle itemsCache;
    public final RelatedItemsHelper relatedHelper;

    public RelatedItemsManager(FeedHost host, ViewHolderFactory viewHolderFactory, Presenter presenter,
            ListItemHelper listItemHelper) {
        super(host, presenter);
        this.itemsCache = new CompositeLifecycle();
        this.relatedParents = new ArrayList<>();
        this.relatedHelper = new RelatedItemsHelper(listItemHelper, viewHolderFactory);
    }

    @Override
    public boolean containsRelated(ListItem2 item) {
        return relatedParents.contains(item);
    }

    @Override
    public void insertRelatedCard(ListItem2 parent) {
        ArticleListItem articleItem = (ArticleListItem) parent;
        // The parent must still be in items; otherwise nothing is inserted.
        int parentIndex = items.indexOf(articleItem);
        if (parentIndex < 0) {
            return;
        }
        int relatedIndex = parentIndex + 1;
        ContentItem2 relatedCard = null;
        ArticleItem old = articleItem.article;
        List rawArticles = old.relatedArticles;
        if (rawArticles != null) {
            // A card needs at least two related articles; an article with one gets no card.
            if (rawArticles.size() > 1) {
                // Copies the list before buildItems, so the article's own list is not passed on.
                List relatedArticles = new ArrayList<>(rawArticles);
                List<ListItem2> filteredArticles = buildItems(relatedArticles);
                // If buildItems filters out every article, no card is made.
                if (!filteredArticles.isEmpty()) {
                    Resources resources = AppContext.context.getResources();
                    // Fills the newsfeed_related_to template with the article's title.
                    String title = String.format(
                            resources.getString(R.string.newsfeed_related_to), old.title);
                    int type = relatedHelper.getDisplayType(rawArticles);
                    List<ListItem2> itemList = relatedHelper.createItems(filteredArticles, itemsCache);
                    relatedCard = new ContentItem2(host, title, itemList,
                            type, old.origin);
                }
            }
        }
        if (relatedCard != null) {
            // The card goes directly after its parent; e.g. a parent at index 4 puts the card at
            // 5, and listener hears of one item inserted at 5.
            items.add(relatedIndex, relatedCard);
            relatedParents.add(articleItem);
            listener.onItemsInserted(relatedIndex, Collections.singletonList(relatedCard));
        }
    }

    @Override
    public List<ListItem2> getRelatedItems(ListItem2 item) {
        ArticleListItem articleItem = (ArticleListItem) item;
        List relatedItems = articleItem.article.relatedArticles;
        // Returns null, not an empty list, when the article has no related list; unlike
        // insertRelatedCard, a single related article is still built.
        if (relatedItems == null) {
            return null;
        }
        List result = new ArrayList<>(relatedItems);
        return buildItems(result);
    }

}
