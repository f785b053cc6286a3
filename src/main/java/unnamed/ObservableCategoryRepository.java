package unnamed;

import android.content.Context;
import android.database.ContentObserver;

import java.util.List;

/**
 * The stored news categories as a stream: the list on subscription and again each time the
 * category table changes, read on the repository's executor.
 */
public class ObservableCategoryRepository extends CategoryRepository {

    public ObservableCategoryRepository(Context context) {
        super(context);
    }

    public Observable2<List<Category>> observe() {
        return Observable2.from(observer -> {
            CompositeDisposable disposable = new CompositeDisposable();
            Runnable emit = () -> {
                if (!disposable.isDisposed()) {
                    observer.onNext(getStoredCategories());
                }
            };
            ContentObserver contentObserver = new ContentObserver(null) {
                @Override
                public void onChange(boolean selfChange) {
                    executor.execute(emit);
                }
            };
            disposable.add(new Disposable() {
                public boolean disposed;

                @Override
                public void dispose() {
                    if (!disposed) {
                        disposed = true;
                        context.getContentResolver().unregisterContentObserver(contentObserver);
                    }
                }

                @Override
                public boolean isDisposed() {
                    return disposed;
                }
            });
            observer.onSubscribe(disposable);
            context.getContentResolver().registerContentObserver(RecsysCategoryColumns.CATEGORY_URI, true, contentObserver);
            executor.execute(emit);
        });
    }
}
