package unnamed;

import android.os.AsyncTask;

import java.util.Set;

/**
 * Stores the checked categories and their source off the main thread, then runs the callback on
 * it.
 */
public class SaveCheckedCategoriesTask extends AsyncTask<Void, Void, Void> {

    public final CategoryRepository repository;
    public final Set<Category> checked;
    public final UpdateSource source;
    public final Runnable callback;

    public SaveCheckedCategoriesTask(CategoryRepository repository, Set<Category> checked, UpdateSource source, Runnable callback) {
        this.repository = repository;
        this.checked = checked;
        this.source = source;
        this.callback = callback;
    }

    @Override
    public Void doInBackground(Void... voids) {
        repository.setCheckedCategories(checked, source);
        return null;
    }

    @Override
    public void onPostExecute(Void unused) {
        callback.run();
    }
}
