package unnamed;

import android.os.AsyncTask;

import java.util.List;

/**
 * Stores the user's category order off the main thread, then runs the callback on it.
 */
public class SaveCategoryOrderTask extends AsyncTask<Void, Void, Void> {

    public final CategoryRepository repository;
    public final List<Category> order;
    public final Runnable callback;

    public SaveCategoryOrderTask(CategoryRepository repository, List<Category> order, Runnable callback) {
        this.repository = repository;
        this.order = order;
        this.callback = callback;
    }

    @Override
    public Void doInBackground(Void... voids) {
        repository.setCategoryOrder(order);
        return null;
    }

    @Override
    public void onPostExecute(Void unused) {
        callback.run();
    }
}
