/*
 * Presents a news category whose two item lists are narrowed to the source chosen in a
 * SourceSelection. The presenter's upstream Flowable is combined with the selection's mapped
 * source stream, and each combined pair has both lists filtered to items whose sourceInfo equals
 * the latest source value. liveData exposes the selection's source stream itself.
 */
package unnamed;

import androidx.lifecycle.LiveData;

import java.util.List;

public class FilteredLiveDataHolder extends NewsCategoryPresenter {
    public final LiveData<FeedEvent> liveData;

    public FilteredLiveDataHolder(CategorySource categorySource, SourceSelection selection, boolean flag) {
        super(categorySource, publisher -> {
            return attachSource(selection, publisher);
        }, flag);
        liveData = new StreamLiveData<>(selection.source);
    }

    public static Flowable attachSource(SourceSelection selection, Flowable publisher) {
        Flowable sourceInfos = selection.source.map(ValueExtractor2.INSTANCE);

        return Flowable.combineLatest(publisher, sourceInfos, FilteredLiveDataHolder::filterItems);
    }

    public static BinderCallbackPair<List<DiscoverItemBase>, List<DiscoverItemBase>> filterItems(BinderCallbackPair<List<DiscoverItemBase>, List<DiscoverItemBase>> pair,
                                                                                   final KeyValue sourceInfo) {
        Object o0 = pair.first;

        // Both lists must be non-null before they are cast and filtered.
        Checks.checkNotNull(o0);

        List<DiscoverItemBase> a = (List<DiscoverItemBase>) o0;

        Object o1 = pair.second;

        Checks.checkNotNull(o1);

        List<DiscoverItemBase> b = (List<DiscoverItemBase>) o1;

        // Matching calls equals on each item's sourceInfo, so an item with a null sourceInfo
        // throws.
        a = AppUtils.filterList(a, item -> item.sourceInfo.equals(sourceInfo));
        b = AppUtils.filterList(b, item -> item.sourceInfo.equals(sourceInfo));
        return new BinderCallbackPair<>(a, b);
    }
}
