/*
 * Builds feed models for DiscoverFeedItem entries and reuses one recommendations section per cache
 * key and item from the app-wide registry. On a miss, createModel builds a NewsSection from the
 * item's source and the parent factory's view pool, header factory and loader factory, starts the
 * registry's monitor and registers the section. In both cases the parent's footer factory is
 * pointed at the section. withConfig delegates to createFeedItem.
 */
package unnamed;

import com.opera.android.recommendations.RecommendationsSection;

public class RecommendationsViewFactory extends FeedItemFactory
{

	public @Override boolean supports(DiscoverItemBase feedItem)
	{
		return feedItem instanceof DiscoverFeedItem;
	}

	@Override
	public ChildSource createModel(DiscoverItemBase feedItem,
	                               NewsViewFactory parentNewsViewFactory)
	{
		DiscoverFeedItem item = (DiscoverFeedItem) feedItem;
		NewsViewFactory factory = parentNewsViewFactory;

		var sectionRegistry = AppContext.getRecommendationsRegistry();

		var newsId = factory.getCacheKey();
		var cache = new SectionState(factory.viewPool, factory.headerFactory);
		var pageState = factory.loaderFactory;

		// The lookup uses the parent's cache key together with the item, so a repeat call for the
		// same pair returns the registered section.
		RecommendationsSection section = sectionRegistry.findSection(newsId, item);
		var newsViewState = sectionRegistry.getNewsViewState(item.source);
		if (section == null) {

			var context = new NewsSectionConfig(
					AppContext.getComponent(),
					item.source,
					new GotoEventHandler(AppContext.context),
					newsViewState,
					cache
			);

			section = new NewsSection(context, newsViewState);
			section.pageState = pageState;

			// The monitor is started only on the path that creates and registers a new section.
			sectionRegistry.monitor.start();
			sectionRegistry.register(newsId, section, item);
		}

		// Runs for found and new sections alike, so the footer always follows the section that is
		// returned.
		factory.footerFactory.setProvider(section);

		return section;
	}

	@Override
	public ChildSource withConfig(
			ChildSource feedItem,
			NewsViewFactory parentNewsViewFactory,
			ScrollListenerHost scrollHost,
			InFeedItemsHolder inFeedItems,
			boolean feedSettingsAvailable)
	{
		return createFeedItem(parentNewsViewFactory, feedItem, scrollHost, inFeedItems, feedSettingsAvailable);
	}
}
