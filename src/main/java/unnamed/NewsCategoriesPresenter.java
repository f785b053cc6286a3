/*
 * Publishes two streams of NewsCategories, one with what the current source supports and one with
 * what is selected, taken from a settings backend built for that source. The constructor and
 * onSourceChanged build the backend with createBackend and then call updateCategories, which
 * registers the backend's store listener and pushes a snapshot to both subjects. After that, the
 * two listener fields push fresh values whenever the store changes. A source change removes the
 * old listener before the new backend is made, so only the current store feeds the subjects; a
 * source without a backend yields None on both streams.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import kotlin.jvm.internal.DefaultConstructorMarker;
import java.util.List;

/**
 * Publishes the supported and the selected news categories of the current news source.
 */
public final class NewsCategoriesPresenter implements NewsBackendProvider.SourceListener {

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {}
    }

    /**
     * Compared by reference in onSourceChanged, so only a different instance triggers a rebuild.
     */
    public AdSize newsSource;
    public final NewsFacade newsFacade;
    /**
     * Receives the full category list of the current backend, or None when there is no backend or
     * its store holds no value yet.
     */
    public final BroadcastSubject<NewsCategories> supportedCategoriesSubject;
    public final BroadcastSubject<NewsCategories> selectedCategoriesSubject;

    public NewsCategoriesPresenter(AdSize _newsSource, NewsFacade newsFacade) {

        this.newsSource = _newsSource;
        this.newsFacade = newsFacade;
        this.supportedCategoriesSubject = new BroadcastSubject<>();
        this.selectedCategoriesSubject = new BroadcastSubject<>();
        // The backend must exist before updateCategories reads it. Instance field initializers run
        // before the constructor body, so the listener fields declared further down are already
        // set when createBackend passes them on.
        this.currentBackend = createBackend(this.newsSource);
        updateCategories();
    }

    /**
     * Null when the source has no backend; otherwise it pairs a store with the listener registered
     * on it.
     */
    public SettingsBackend<? extends Object> currentBackend;

    @Override
    public void onSourceChanged(AdSize newNewsSource) {
        // For the same instance nothing is removed, rebuilt or published again.
        if (newNewsSource != this.newsSource) {
            if (this.currentBackend != null) {
                // Removing first keeps the previous store from pushing categories of the old
                // source into the subjects.
                this.currentBackend.store.listeners.remove(this.currentBackend.listener);
            }
            this.newsSource = newNewsSource;
            this.currentBackend = createBackend(newNewsSource);
            updateCategories();
        }
    }

    public final SettingsBackend<? extends Object> createBackend(AdSize newsSource) {
        SettingsBackend<? extends Object> backend;
        // Only ordinals 1 and 2 get a backend; every other ordinal, including 0, yields null and
        // so publishes None.
        switch (newsSource.ordinal()) {
            case 1:
                DiscoverFeed recsysBackend = this.newsFacade.getRecSysFeed();
                // Pairs the feed's state store with the listener that updateCategories will add to
                // it.
                backend = new SettingsBackend.Recsys(
                        recsysBackend.getState(),
                        this.recsysSettingsListener);
                break;
            case 2:
                NewsFeedController newsFeedBackend = this.newsFacade.getNewsFeedBackend();
                backend = new SettingsBackend.NewsFeed(
                        newsFeedBackend.getCategoryResult(),
                        this.newsFeedSettingsListener);
                break;
            default:
                backend = null;
                break;
        }
        return backend;
    }

    public final void updateCategories() {
        if (this.currentBackend != null) {
            ((SettingsBackend) this.currentBackend).store.listeners.add(this.currentBackend.listener);
        }

        SettingsBackend<? extends Object> backend = this.currentBackend;
        NewsCategories supported;
        if (backend instanceof SettingsBackend.Recsys) {
            ContentFilterState settings = ((SettingsBackend.Recsys) backend).store.value;
            // A store with no value yet publishes None until its listener fires with loaded
            // settings.
            if (settings != null) {
                supported = new NewsCategories.Recsys((Collection) settings.allItems, settings.source);
            } else {
                supported = NewsCategories.None.INSTANCE;
            }
        } else if (backend instanceof SettingsBackend.NewsFeed) {
            FeedDescriptor settings = ((SettingsBackend.NewsFeed) backend).store.value;
            if (settings != null) {
                supported = new NewsCategories.NewsFeed(settings.sections, settings.settings);
            } else {
                supported = NewsCategories.None.INSTANCE;
            }
        } else {
            supported = NewsCategories.None.INSTANCE;
        }
        // Supported is published before selected here, for both backend kinds.
        this.supportedCategoriesSubject.onNext(supported);

        SettingsBackend<? extends Object> backend2 = this.currentBackend;
        NewsCategories selected;
        if (backend2 instanceof SettingsBackend.Recsys) {
            ContentFilterState settings = ((SettingsBackend.Recsys) backend2).store.value;
            if (settings != null) {
                selected = new NewsCategories.Recsys((Collection) settings.matchedItems, settings.source);
            } else {
                selected = NewsCategories.None.INSTANCE;
            }
        } else if (backend2 instanceof SettingsBackend.NewsFeed) {
            FeedDescriptor settings = ((SettingsBackend.NewsFeed) backend2).store.value;
            if (settings != null) {
                selected = new NewsCategories.NewsFeed(settings.selectedSections, settings.settings);
            } else {
                selected = NewsCategories.None.INSTANCE;
            }
        } else {
            selected = NewsCategories.None.INSTANCE;
        }
        this.selectedCategoriesSubject.onNext(selected);
    }

    public final LazyStore.Listener<ContentFilterState> recsysSettingsListener = new LazyStore.Listener() {
        @Override
        public void onChanged(Object obj) {
            // Selected is published before supported here, the reverse of the order in
            // updateCategories.
            ContentFilterState update = (ContentFilterState) obj;
            // These checks throw as soon as the update or any field read from it is null, so no
            // null collection or region reaches a subscriber.
            Intrinsics.checkNotNullParameter(update, "settings");
            BroadcastSubject<NewsCategories> selected = selectedCategoriesSubject;
            Collection<Category> collection = (Collection) update.matchedItems;
            Intrinsics.checkNotNullExpressionValue(collection, "settings.enabledCategories");
            KeyValue keyValue = update.source;
            Intrinsics.checkNotNullExpressionValue(keyValue, "settings.languageRegion");
            selected.onNext(new NewsCategories.Recsys(collection, keyValue));

            BroadcastSubject<NewsCategories> supported = supportedCategoriesSubject;
            Collection<Category> collection2 = (Collection) update.allItems;
            Intrinsics.checkNotNullExpressionValue(collection2, "settings.supportedCategories");
            KeyValue keyValue2 = update.source;
            Intrinsics.checkNotNullExpressionValue(keyValue2, "settings.languageRegion");
            supported.onNext(new NewsCategories.Recsys(collection2, keyValue2));
        }
    };

    public final LazyStore.Listener<FeedDescriptor> newsFeedSettingsListener = new LazyStore.Listener() {
        @Override
        public void onChanged(Object obj) {
            // Mirrors the recsys listener, but selected and supported come from selectedSections
            // and sections, and the region from the settings field.
            FeedDescriptor update = (FeedDescriptor) obj;
            Intrinsics.checkNotNullParameter(update, "settings");
            BroadcastSubject<NewsCategories> selected = selectedCategoriesSubject;
            Collection<FeedSection> collection = update.selectedSections;
            Intrinsics.checkNotNullExpressionValue(collection, "settings.selectedCategories");
            KeyValue keyValue = update.settings;
            Intrinsics.checkNotNullExpressionValue(keyValue, "settings.languageRegion");
            selected.onNext(new NewsCategories.NewsFeed(collection, keyValue));

            BroadcastSubject<NewsCategories> supported = supportedCategoriesSubject;
            List<FeedSection> list = update.sections;
            Intrinsics.checkNotNullExpressionValue(list, "settings.supportedCategories");
            KeyValue keyValue2 = update.settings;
            Intrinsics.checkNotNullExpressionValue(keyValue2, "settings.languageRegion");
            supported.onNext(new NewsCategories.NewsFeed(list, keyValue2));
        }
    };
}
