package unnamed;

import androidx.lifecycle.LiveData;

import java.util.List;

/**
 * The sent tab's file callbacks: the files sent so far, with the same selection handling as the
 * received tab.
 */
public class SentTabListener extends ReadingListCallbacks {

    public SentTabListener(TabPagerAdapter3 presenter) {
        super(presenter);
    }

    @Override
    public LiveData<List<DownloadItem2>> getFiles() {
        return presenter.fragmentFactory.otherItems;
    }
}
