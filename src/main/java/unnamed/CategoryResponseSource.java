/*
 * Turns each locale event from the language and region source into a CategoryResponse. Each loader
 * callback is a LocaleLoad that registers itself with localeSource and hands results to its
 * LoaderHelper. Once cancel sets its flag, later items and the completion are ignored.
 */
package unnamed;

/**
 * The news feed's category locales, taken from the language and region source: the selected
 * locale, and the default locale to translate category names into.
 */
public final class CategoryResponseSource extends DataSource3<CategoryResponse> {
    public final DataSource3<FeedEvent> localeSource;

    public CategoryResponseSource(SettingsStore settingsStore, DataSource3<FeedEvent> localeSource) {
        super(settingsStore);
        this.localeSource = localeSource;
    }

    @Override
    public LoaderCallback createLoaderCallback(LoaderHelper<CategoryResponse> loaderHelper) {
        // The same object is the listener given to localeSource and the callback returned to the
        // loader, so cancelling it through the loader also mutes its listener.
        LocaleLoad load = new LocaleLoad(loaderHelper);
        localeSource.request(load);
        return load;
    }

    public final class LocaleLoad implements LoaderCallback, ResultListener6<FeedEvent> {
        public final LoaderHelper<CategoryResponse> helper;
        public boolean cancelled;

        public LocaleLoad(LoaderHelper<CategoryResponse> helper) {
            this.helper = helper;
        }

        @Override
        public void onItem(FeedEvent event) {
            if (!cancelled) {
                // A null event yields a null result rather than a response with null locales.
                helper.setResult(event == null ? null : new CategoryResponse(event.locale, event.defaultLocale));
            }
        }

        @Override
        public void onDone() {
            if (!cancelled) {
                // When the locale source finishes, this source is invalidated so that its loaders
                // run again.
                invalidate();
            }
        }

        @Override
        public void cancel() {
            cancelled = true;
        }
    }
}
