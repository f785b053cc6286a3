package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the order of the news pages as the user left it, one row a page.
 */
public class SavePageOrderAction implements CompletableAction {
    public final CategoryDataSource dataSource;
    public final List<DiscoverItemBase> pages;

    public SavePageOrderAction(CategoryDataSource dataSource, List<DiscoverItemBase> pages) {
        this.dataSource = dataSource;
        this.pages = new ArrayList<>(pages);
    }

    @Override
    public void run() {
        List<PositionedPageEntry> entries = new ArrayList<>(pages.size());
        for (int i = 0; i < pages.size(); i++) {
            entries.add(new PositionedPageEntry(new PageEntry(pages.get(i).getId()), i));
        }
        dataSource.pagesOrderDao.insertEntries(entries);
    }
}
