/*
 * Connects a start page recycler view to merged data sources: an ad list section and, when a
 * comment bar is given, a comments feed driven by that bar. The constructor builds the sources,
 * merges them into one adapter and starts the merged source's stable-id map. search swaps the ad
 * section's loader when the query changes, and refresh reloads the feed when the gate allows it.
 * Edits in the comment bar reset the feed's config and entries, then refresh.
 */
package unnamed;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.opera.android.bar.EditCommentLayout;
import com.opera.android.startpage.layout.feed_specific.StartPageRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles Start page search logic
 */

public class StartPageSearchController {

    /**
     * Gate checked by refresh; if no condition is supplied, refresh is always allowed.
     */
    public interface RefreshCondition {
        boolean canRefresh();
    }

    public final StartPageRecyclerView recyclerView;

    public final RefreshCondition refreshCondition;

    // Current search query
    public String query;

    // Comments feed presenter
    public CommentListPresenter feedController;

    public ItemStateController viewPool;

    public DelegateManager adapterConfig;

    // Comment bar
    public final EditCommentLayout comment;

    public final SectionPosition position;

    public final AdsFacade searchSource;

    public ListStateController listSection;

    public EditCommentLayout.CommentListener resultListener = new EditCommentLayout.CommentListener() {
        @Override
        public void onCommentChanged(StringRecord search) {
            CommentListPresenter controller = StartPageSearchController.this.feedController;
            controller.config = search;
            controller.clearEntries();
            StartPageSearchController.this.refresh();
        }
    };

    public boolean searchEnabled;

    public StartPageSearchController(StartPageRecyclerView recyclerView, RefreshCondition refreshCondition, EditCommentLayout comment, SectionPosition position, AdsFacade searchSource) {
        this.refreshCondition = refreshCondition;
        this.recyclerView = recyclerView;

        Context context = recyclerView.getContext();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(layoutManager);

        this.comment = comment;
        this.position = position;

        boolean searchMode = comment != null;
        // Holds the ad section, then the feed in comment mode; lastDataSource tracks whichever
        // source was added last.
        List<ChildSource> mergedSources = new ArrayList<>(3);
        ChildSource lastDataSource = null;

        // listSection has not been set yet during construction, so a new ad section is created
        // here every time.
        if (listSection == null) {
            ListStateController section = new ListStateController(new DetailPageAdLayouts(true));
            listSection = section;
        }
        if (listSection != null) {
            lastDataSource = listSection;
            mergedSources.add(listSection);
        }

        if (searchMode) {
            if (feedController == null) {
                // The presenter loads through the app-wide news feed article loader, and a
                // CommentsObserver registered on its notifier reports changes back to this
                // controller.
                CommentService component = AppContext.getNewsFacade().getNewsFeed().articleLoader;
                CommentListPresenter commentsPresenter = new CommentListPresenter(component);
                feedController = commentsPresenter;
                CommentsObserver contentListener = new CommentsObserver(this);
                commentsPresenter.notifier.observers.addObserver(contentListener);
            }

            ChildSource feedDataSource = feedController;
            if (feedDataSource != null) {
                mergedSources.add(feedDataSource);
                lastDataSource = feedDataSource;
            }
        }

        CompositeDataSource mergedDataSource = new CompositeDataSource();
        mergedDataSource.setChildren(mergedSources, lastDataSource);
        // adapterConfig is the merged source's stable-id map; it is shared with the item group and
        // started at the end of construction.
        adapterConfig = mergedDataSource.stableIdMap;

        if (feedController != null) {
            // The scroll listener and item decoration are added only in comment mode, because only
            // then does a feed exist.
            recyclerView.addOnScrollListener(feedController.scrollListener);
            recyclerView.addItemDecoration(new CommentItemDecoration(context));
        }

        if ((feedController != null) && (comment != null)) {
            // Links the feed and the comment bar in both directions: the presenter keeps the bar,
            // and an input listener bound to the presenter is registered on the bar's item
            // actions.
            feedController.editLayout = comment;
            CommentListPresenter commentsPresenter = feedController;
            CommentInputListener searchListener = new CommentInputListener(commentsPresenter);
            commentsPresenter.editListener = searchListener;
            commentsPresenter.editLayout.itemActionListeners.add(searchListener);

            EditCommentLayout searchBar = comment;
            EditCommentLayout.CommentListener listener = resultListener;
            // Newly registered listeners get the current comment right away
            if (searchBar.commentListeners.addObserver(listener)) {
                StringRecord content = searchBar.currentComment;
                listener.onCommentChanged(content);
            }
        }

        viewPool = new ItemStateController();
        recyclerView.setAdapter(new StartPageItemsAdapter(mergedDataSource, mergedDataSource.getPrimaryAdapter(), new ItemGroup(viewPool, adapterConfig)));

        if (adapterConfig != null) {
            adapterConfig.onStart();
        }

        this.searchSource = searchSource;
    }

    public void resetPending() {
        if (listSection == null) return;
        ListStateController section = listSection;
        // Only an attached section is detached; observers are told one row was removed if an item
        // was shown, and zero rows otherwise.
        if (section.attached) {
            section.attached = false;
            section.observers.notifyRemoved(0, (section.currentItem != null) ? 1 : 0);
        }
    }

    // Search
    public void search(String q, String pageType) {
        if (listSection == null) return;
        FilterHolder source = listSection.dataSource;
        // Returns early while the current loader's request is pending, or while a real
        // non-placeholder ad is shown, so neither is replaced partway through.
        if ((source != null && (((AdLoader2) source).request).isPending()))
            return;

        AdMobAd current = listSection.currentItem;
        if (current != null && !(current instanceof PlaceholderTypes))
            return;
        String host = AppUtils.extractHost(q);
        // A query with no extractable host falls back to an empty host string.
        if (host == null) host = "";

        // Source is only replaced when the query changed
        if (!AppUtils2.equalsNullSafe(query, q)) {
            query = q;

            ListStateController section = listSection;
            SectionPosition pos = position;
            AdLoader2 newSource;
            // TOP sections load by host alone; other positions also pass the page type to a
            // URL-based loader.
            if (pos == SectionPosition.TOP) {
                newSource = searchSource.createAdLoader(host, section.fragmentCallbacks, pos);
            } else {
                newSource = searchSource.createUrlAdLoader(host, pageType, section.fragmentCallbacks, pos);
            }

            ListStateController updated = listSection;
            updated.dataSource = newSource;
            // A new loader replaces the current item with a placeholder for that loader; with no
            // loader, the old item is detached and, if the section is attached, one removed row is
            // reported.
            if (newSource != null) {
                updated.replaceItem(updated.listener.createPlaceholder(newSource));
            } else {
                AdMobAd oldItem = updated.currentItem;
                if (oldItem != null) {
                    updated.detachItem(oldItem);
                    updated.currentItem = null;
                }
                if (updated.attached && oldItem != null) {
                    updated.observers.notifyRemoved(0, 1);
                }
            }
        }

        // Runs even when the query is unchanged, so repeating a search reloads the existing
        // source.
        listSection.lifecycleCallbacks.refresh(null);
    }

    public void refresh() {
        // Refresh requires a news-feed start page and a feed presenter, and the presenter exists
        // only when a comment bar was given.
        if (!AppUtils.isNewsFeedStartPage()) return;
        if (feedController == null) {
            return;
        }

        if (refreshCondition == null || refreshCondition.canRefresh()) {
            feedController.refresh(null);
        }
    }


}
