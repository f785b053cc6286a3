/*
 * View model tracking which pages are shown. onPageShown and onPageHidden add or remove ids in an
 * insertion-ordered set and set the selected flag when the id equals currentPageId. requestRefresh
 * and requestScrollToTop send one list action to every registered listener.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashSet;
import java.util.Set;
import androidx.lifecycle.MutableLiveData;

public final class PageViewModel extends KeyValueHolder {
    public final MutableLiveData<Result2<DiscoverItemBase, Integer>> scrollPositions =
            new MutableLiveData<>();

    //当前页面是否处于显示状态
    public final MutableLiveData<Boolean> selected = new MutableLiveData<>();

    //标记当前页面编号
    public String currentPageId;
    //当前正在显示的页面
    public final Set<String> visiblePageIds = new LinkedHashSet<>();

    //监听者列表
    public final ListenerList<ActionHandler> listeners = new ListenerList<>();

    //通知所有监听者刷新
    public final void requestRefresh() {
        for (ActionHandler listener : listeners) {
            listener.onResult(ListAction.Refresh);
        }
    }
    //通知所有监听者滚动到顶部
    public final void requestScrollToTop() {
        for (ActionHandler listener : listeners) {
            listener.onResult(ListAction.ScrollToTop);
        }
    }

    /**
     * 页面隐藏：若是当前页面则取消选中，并从显示集合中移除
     * @param pageId 页面Id
     */
    public final void onPageHidden(String pageId) {
        Intrinsics.checkNotNullParameter(pageId, "pageId");
        // Only the current page drives selected; if currentPageId is still null, no id matches and
        // only the set changes.
        if (Intrinsics.areEqual(pageId, currentPageId)) {
            // MutableLiveData.setValue must run on the main thread, so show and hide events are
            // expected there.
            selected.setValue(Boolean.FALSE);
        }
        // Removing an absent id does nothing, and showing an id twice still leaves one entry.
        visiblePageIds.remove(pageId);
    }

    /**
     * 页面显示：若是当前页面则标记选中，并加入显示集合
     * @param pageId 页面Id
     */
    public final void onPageShown(String pageId) {
        Intrinsics.checkNotNullParameter(pageId, "pageId");
        if (Intrinsics.areEqual(pageId, currentPageId)) {
            selected.setValue(Boolean.TRUE);
        }
        visiblePageIds.add(pageId);
    }
}
