/*
 * Turns list actions from the free-music page into view work, choosing the branch by the action's
 * ordinal. The first action tells the news view model the page is shown, then refreshes the data
 * with a callback that reports the page hidden. The second action scrolls the list to the top, and
 * the third stops any scroll in progress. Reordering the ListAction constants changes which branch
 * runs, and any other ordinal is ignored.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import androidx.recyclerview.widget.RecyclerView;

public final class NewsMusicActionHandler implements ActionHandler {
    public final FreeMusicFragment host;
    public final RecyclerView recyclerView;

    public NewsMusicActionHandler(FreeMusicFragment host, RecyclerView recyclerView) {
        this.host = host;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onResult(ListAction action) {
        Intrinsics.checkNotNullParameter(action, "action");
        final int ordinal = action.ordinal();
        if (ordinal == 0) {
            PageViewModel newsViewModel = this.host.newsViewModel;
            if (newsViewModel == null) {
                // An unset newsViewModel raises the Kotlin uninitialized-property error, both here
                // and inside the callback.
                Intrinsics.throwUninitializedPropertyAccessException("newsViewModel");
                throw null;
            }
            newsViewModel.onPageShown("builtin_free_music");
            final class PageHiddenCallback extends Lambda implements Function0 {
                public PageHiddenCallback() {
                    super(0);
                }

                @Override
                public Object invoke() {
                    PageViewModel newsViewModel = NewsMusicActionHandler.this.host.newsViewModel;
                    if (newsViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("newsViewModel");
                        throw null;
                    }
                    newsViewModel.onPageHidden("builtin_free_music");
                    return Unit.INSTANCE;
                }
            }

            // The refresh receives the callback, and the page is marked hidden only when the
            // refresh invokes it.
            this.host.getViewModel().refreshData(new PageHiddenCallback());
        } else if (ordinal == 1) {
            this.recyclerView.scrollToPosition(0);
        } else if (ordinal == 2) {
            this.recyclerView.stopScroll();
        }
    }
}
