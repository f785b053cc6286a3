package unnamed;

import java.util.List;

/** The list that shows a search's results, page by page. */
public interface SearchAdapter {
    List getItems();

    void setItems(List items);

    void appendItems(List items);

    void onLoadFinished();

    void onPageLoaded(boolean hasMore, boolean animate);
}
