/*
 * Merges two ValueHolder2 values: apply returns the second unless it is null, then the first;
 * other argument types fail the cast.
 */
package unnamed;

public final class LatestValueMerger implements BiMapper {

    public final NavigationButtonsViewModel context;

    public LatestValueMerger(NavigationButtonsViewModel viewModel) {
        this.context = viewModel;
    }

    @Override
    public final Object apply(Object t, Object u) {
        ValueHolder2 previous = (ValueHolder2) t;
        ValueHolder2 latest = (ValueHolder2) u;
        return latest != null ? latest : previous;
    }
}
