/*
 * Maps list actions by ordinal onto one page: the first starts a refresh, the second scrolls the
 * list back to the top, the third stops scrolling, and any other value does nothing. For a
 * refresh, refreshAction receives a listener that marks the page, keyed by pageId, as shown when
 * refreshing starts and as hidden when it finishes.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ListActionHandler implements ActionHandler {

    public final PageViewModel viewModel;
    public final RecyclerView recyclerView;
    public final String pageId;
    public final Function1<PageRefreshListener, Unit> refreshAction;

    public ListActionHandler(PageViewModel viewModel,
            RecyclerView recyclerView, String pageId, Function1<? super PageRefreshListener, Unit> refreshAction) {
        NullChecks.checkParameter(viewModel, "viewModel");
        NullChecks.checkParameter(recyclerView, "recyclerView");
        NullChecks.checkParameter(pageId, "pageId");
        NullChecks.checkParameter(refreshAction, "refreshAction");
        this.viewModel = viewModel;
        this.recyclerView = recyclerView;
        this.pageId = pageId;
        this.refreshAction = (Function1<PageRefreshListener, Unit>) refreshAction;
    }

    @Override
    public void onResult(ListAction action) {
        NullChecks.checkParameter(action, "action");
        // Switches on the ordinal, so reordering the ListAction constants changes which branch
        // runs.
        switch (action.ordinal()) {
            case 0:
                refreshAction.invoke(new PageRefreshListener() {
                    @Override
                    public void onRefreshStarted() {
                        viewModel.onPageShown(pageId);
                    }

                    @Override
                    public void onRefreshFinished() {
                        viewModel.onPageHidden(pageId);
                    }
                });
                return;
            case 1:
                // Jumps straight to the first position without animating.
                recyclerView.scrollToPosition(0);
                return;
            case 2:
                recyclerView.stopScroll();
                return;
        }
    }
}
