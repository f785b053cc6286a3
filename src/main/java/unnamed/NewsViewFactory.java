/*
 * Holds the view pool, a name prefix, and the header, loader, footer, empty state, error and
 * settings button delegates used to build news list sources. createSpinner gives a single-node
 * source for the spinner layout. wrapWithDecorators puts a given source behind a news list source,
 * wraps that in a decorated source, and places it after a news header source in one composite.
 * getCacheKey derives the key from namePrefix, "_" and "news".
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.opera.mini.pro.R;

import java.util.Arrays;

public class NewsViewFactory {

    public final RecyclerView.RecycledViewPool viewPool;
    public final String namePrefix;

    public final ItemStateController headerFactory;
    public final EmptyPlaceholder loaderFactory;
    public final ObserverList footerFactory;
    public final VideoPlayer emptyStateFactory;
    public final Activity2 errorFactory;
    public final RectUpdateListener settingsButtonAnimateDelegate;

    public NewsViewFactory(RecyclerView.RecycledViewPool viewPool, String namePrefix,
                           ItemStateController headerFactory,
                           EmptyPlaceholder loaderFactory,
                           ObserverList footerFactory,
                           VideoPlayer emptyStateFactory,
                           Activity2 errorFactory,
                           RectUpdateListener settingsButtonAnimateDelegate) {
        this.viewPool = viewPool;
        this.namePrefix = namePrefix;
        this.headerFactory = headerFactory;
        this.loaderFactory = loaderFactory;
        this.footerFactory = footerFactory;
        this.emptyStateFactory = emptyStateFactory;
        this.errorFactory = errorFactory;
        this.settingsButtonAnimateDelegate = settingsButtonAnimateDelegate;
    }

    public ChildSource createSpinner() {
        return new SingleNodeChain(R.layout.discover_spinner);
    }

    public ChildSource wrapWithDecorators(ChildSource source) {
        // The NewsListSource receives this factory, so the list it builds can reach the pool and
        // delegates held here.
        final DecoratedSource cameraSource = new DecoratedSource(new NewsListSource(this, source));
        final CompositeDataSource decoSources = new CompositeDataSource();
        // The header source comes first and the wrapped news list second, which sets their order
        // in the composite.
        decoSources.setChildren(Arrays.asList(
                new NewsHeaderSource(),
                cameraSource
        ), null);
        return decoSources;
    }

    public final String getCacheKey() {
        return StringUtils.concat(new StringBuilder(), namePrefix, "_", "news");
    }

}
