/*
 * Dependency-graph run for a Guideline widget. apply links the start node to the parent's start or
 * end on the guideline's axis, using the begin offset or the negated end offset, or delegates to
 * the widget for percentage placement. update then resolves the percentage from the target's
 * value, and updateFromWidget copies the resolved value into x or y. The constructor stores the
 * orientation in offset.
 */
package unnamed;

public class GuidelineRun extends WidgetRunner {

    public GuidelineRun(ConstraintWidget constraintWidget) {
        super(constraintWidget);
        constraintWidget.horizontalRun.applyResolution();
        constraintWidget.verticalRun.applyResolution();
        Guideline guideline = (Guideline) constraintWidget;
        offset = guideline.orientation;
    }

    @Override
    public void update(DependencyListener dependency) {
        // Resolves only once the node is ready and not yet resolved.
        if (!this.start.readyToSolve || this.start.resolved) {
            return;
        }
        DimensionWidget dependencyNode = this.start.targets.get(0);
        Guideline guideline = (Guideline) this.widget;
        // Rounds half up: target value 999 with percent 0.5 gives 499.5 + 0.5 = 500.
        int i = (int) (.5f + (float) dependencyNode.value * guideline.percent);
        this.start.resolve(i);
    }

    @Override
    public void apply() {
        ConstraintWidget constraintWidget = this.widget;
        Guideline guideline = (Guideline) constraintWidget;
        int begin = guideline.beginOffset;
        int end = guideline.endOffset;
        // Orientation 1 works on the horizontal runs, any other value on the vertical ones.
        if (guideline.orientation == 1) {
            // A begin offset (not -1) takes priority over an end offset. With neither set, the
            // node targets the parent's end and update computes the percentage position from that
            // value.
            if (begin != -1) {
                this.start.targets.add(constraintWidget.parent.horizontalRun.start);
                constraintWidget.parent.horizontalRun.start.dependencies.add(this.start);
                this.start.offset = begin;
            } else if (end != -1) {
                this.start.targets.add(constraintWidget.parent.horizontalRun.end);
                constraintWidget.parent.horizontalRun.end.dependencies.add(this.start);
                DimensionWidget node = this.start;
                // Negated because the end offset is measured back from the parent's end.
                node.offset = -end;
            } else {
                DimensionWidget graphNode = this.start;
                graphNode.delegateToWidget = true;
                graphNode.targets.add(constraintWidget.parent.horizontalRun.end);
                constraintWidget.parent.horizontalRun.end.dependencies.add(this.start);
            }
            // The guideline's own run nodes are made to depend on this start node.
            addDependency(constraintWidget.horizontalRun.start);
            addDependency(constraintWidget.horizontalRun.end);
        } else {
            if (begin != -1) {
                this.start.targets.add(constraintWidget.parent.verticalRun.start);
                constraintWidget.parent.verticalRun.start.dependencies.add(this.start);
                DimensionWidget node = this.start;
                node.offset = begin;
            } else if (end != -1) {
                this.start.targets.add(constraintWidget.parent.verticalRun.end);
                constraintWidget.parent.verticalRun.end.dependencies.add(this.start);
                DimensionWidget node = this.start;
                node.offset = -end;
            } else {
                DimensionWidget graphNode = this.start;
                graphNode.delegateToWidget = true;
                graphNode.targets.add(constraintWidget.parent.verticalRun.end);
                constraintWidget.parent.verticalRun.end.dependencies.add(this.start);
            }
            addDependency(constraintWidget.verticalRun.start);
            addDependency(constraintWidget.verticalRun.end);
        }
    }

    @Override
    public void applyResolution() {
        this.start.clear();
    }

    @Override
    public boolean isResolvable() {
        return false;
    }

    @Override
    public void updateFromWidget() {
        ConstraintWidget constraintWidget = this.widget;
        if (((Guideline) constraintWidget).orientation == 1) {
            constraintWidget.x = this.start.value;
        } else {
            constraintWidget.y = this.start.value;
        }
    }

    /**
     * Links both ways: the node joins this start's dependencies, and this start joins the node's
     * targets.
     */
    public final void addDependency(DimensionWidget dimensionWidget) {
        this.start.dependencies.add(dimensionWidget);
        dimensionWidget.targets.add(this.start);
    }
}
