/*
 * Dimension node whose axis follows the kind of runner it belongs to; the first resolve call fixes
 * its value and tells each dependency to update, and later calls return early while resolved stays
 * set.
 */
package unnamed;

public class DimensionDependency extends DimensionWidget {
    public int tally;
    
    public DimensionDependency(WidgetRunner widgetRun) {
        super(widgetRun);
        if (widgetRun instanceof HorizontalWidget) {
            this.type = DimensionWidget.Axis.HORIZONTAL_DIMENSION;
        }
        else {
            this.type = DimensionWidget.Axis.VERTICAL_DIMENSION;
        }
    }
    
    @Override
    public void resolve(int offset) {
        if (this.resolved) {
            return;
        }
        // The flag is set before notifying, so a dependency that calls back into resolve returns
        // at once.
        this.resolved = true;
        this.value = offset;
        for (DependencyListener dependency : this.dependencies) {
            dependency.update(dependency);
        }
    }
}
