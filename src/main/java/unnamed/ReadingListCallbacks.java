/*
 * Works on the FileSharingViewModel that the presenter holds as fragmentFactory. The file list is
 * its newsItems. Opening a file removes it from selectedItems, while cancelling adds it back and
 * drops it from fileSelectionModel. Selecting a file that has an id starts deleteFileAsync. Every
 * change to selectedItems is followed by pushing LOCK on resultSubject.
 */
package unnamed;

import androidx.lifecycle.LiveData;

import java.util.List;

/**
 * Keeps the model's selected files in step with file events; only received files (TimedRequest3) are
 * handled.
 */
public class ReadingListCallbacks implements ReceivedFilesFragment.FileCallbacks {

    public final TabPagerAdapter3 presenter;

    public ReadingListCallbacks(TabPagerAdapter3 presenter) {
        this.presenter = presenter;
    }

    @Override
    public LiveData<List<DownloadItem2>> getFiles() {
        // Returns the model's LiveData itself, so observers see its later updates.
        return presenter.fragmentFactory.newsItems;
    }

    @Override
    public void onFileOpened(MediaEntry file) {
        if (file instanceof TimedRequest3) {
            unSelectFile((TimedRequest3) file);
        }
    }

    @Override
    public void onFileCancelled(MediaEntry file) {
        if (file instanceof TimedRequest3) {
            selectFile((TimedRequest3) file);
        }
    }

    @Override
    public void onFileSelected(MediaEntry fileItem) {
        if (fileItem instanceof TimedRequest3) {
            TimedRequest3 item = (TimedRequest3) fileItem;
            String id = item.id;
            if (id != null) {
                // Items without an id get no delete call, because the call is keyed by id.
                presenter.fragmentFactory.deleteFileAsync(id, item);
            }
        }
    }

    private void unSelectFile(TimedRequest3 file) {
        FileSharingViewModel media = presenter.fragmentFactory;
        media.selectedItems.remove(file);
        media.resultSubject.onNext(FileSharingViewModel.LOCK);
    }

    private void selectFile(TimedRequest3 file) {
        FileSharingViewModel media = presenter.fragmentFactory;
        media.selectedItems.add(file);
        media.resultSubject.onNext(FileSharingViewModel.LOCK);
        media.fileSelectionModel.remove(file);
    }
}
