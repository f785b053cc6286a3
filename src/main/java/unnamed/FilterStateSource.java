/*
 * Each load gets a StateLoad that subscribes to the category loader as soon as it is built. Its
 * first result is copied into a ContentFilterState and handed to the loader helper. An
 * invalidation from the category loader invalidates this whole source. Cancelling, or a first
 * result, marks the load done, so later results are ignored.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The discover feed's category filter: the categories listed for the edition and the checked
 * ones, as the category loader has them. It follows that loader.
 */
public class FilterStateSource extends DataSource3<ContentFilterState> implements CategoryProvider {
    public final CategoryDataLoader dataLoader;
    public final CategoryLoader categoryLoader;

    public FilterStateSource(SettingsStore settings, CategoryDataLoader dataLoader, CategoryLoader categoryLoader) {
        super(settings);
        this.dataLoader = dataLoader;
        this.categoryLoader = categoryLoader;
    }

    @Override
    public LoaderCallback createLoaderCallback(LoaderHelper<ContentFilterState> loaderHelper) {
        // A new callback for every load, so each one holds its own subscription.
        return new StateLoad(loaderHelper);
    }

    public class StateLoad implements LoaderCallback {
        public final LoaderHelper<ContentFilterState> helper;
        public boolean done;

        public StateLoad(LoaderHelper<ContentFilterState> helper) {
            this.helper = helper;
            // Subscribing here ties the subscription to the callback's life until cancel undoes
            // it.
            categoryLoader.subscribe(this);
        }

        @Override
        public void cancel() {
            done = true;
            categoryLoader.unsubscribe(this);
        }

        @Override
        public void onInvalidated() {
            FilterStateSource.this.invalidate();
        }

        @Override
        public void onResult(Object result) {
            // Only the first result counts, and one arriving after cancel is dropped as well.
            if (done) {
                return;
            }
            done = true;
            CategoryResult categories = (CategoryResult) result;
            // A null result is passed on as null. Otherwise the lists are copied, so later changes
            // to the loader's lists do not reach this state. The third value is left null.
            helper.setResult(categories == null ? null : new ContentFilterState(categories.loadResult.response.locale,
                    new ArrayList<SourceKey>(categories.allCategories), null,
                    new ArrayList<SourceKey>(categories.checkedCategories), categories.updateSource));
        }
    }
}
