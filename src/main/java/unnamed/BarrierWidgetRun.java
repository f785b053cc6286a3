/*
 * Resolves a barrier's position in a graph of dependency nodes. apply picks one edge per child of
 * the Barrier by its type q0 (0 d.start, 1 d.end, 2 e.start, 3 e.end) and links each included
 * child edge with the barrier's start node both ways. It also ties the barrier's own two edges on
 * that same run to start. update then resolves start from the linked child values plus the offset
 * s0, and updateFromWidget writes the result into the widget's W or X field.
 */
package unnamed;

public class BarrierWidgetRun extends WidgetRunner {
    public BarrierWidgetRun(ConstraintWidget constraintWidget) {
        super(constraintWidget);
    }

    @Override
    public void update(DependencyListener dependencyNode) {
        Barrier barrier = (Barrier) this.widget;
        int type = barrier.q0;
        // min starts at -1 as a not-yet-set mark, so the first value always replaces it. Example:
        // child values 40, 10 and 25 give min 10 and max 40; with s0 5, type 0 resolves to 15 and
        // type 1 to 45. With no dependencies, min stays -1 and max stays 0.
        int min = -1;
        int max = 0;
        for (DimensionWidget node : this.start.dependencies) {
            int value = node.value;
            if (min == -1 || value < min) {
                min = value;
            }
            if (max < value) {
                max = value;
            }
        }
        if (type == 0 || type == 2) {
            this.start.resolve(min + barrier.s0);
        } else {
            this.start.resolve(max + barrier.s0);
        }
    }

    @Override
    public void apply() {
        ConstraintWidget constraintWidget = this.widget;
        if (constraintWidget instanceof Barrier) {
            DimensionWidget dimensionDependency = this.start;
            dimensionDependency.resolved = true;
            Barrier barrier = (Barrier) constraintWidget;
            int barrierType = barrier.q0;
            boolean allowsGoneWidget = barrier.r0;
            int i = 0;
            // A visibility of 8 means the widget is gone
            if (barrierType != 0) {
                if (barrierType == 1) {
                    dimensionDependency.side = DimensionWidget.Type.RIGHT;
                    while (i < barrier.p0) {
                        ConstraintWidget child = barrier.o0[i];
                        // A child is skipped when its e0 is 8 unless r0 is set. Each kept edge
                        // gets start as a dependent and becomes one of start's dependencies, which
                        // is the list update reads.
                        if (allowsGoneWidget || child.e0 != 8) {
                            DimensionWidget node = child.d.end;
                            node.dependents.add(this.start);
                            this.start.dependencies.add(node);
                        }
                        i++;
                    }
                    // addTarget makes both barrier edges depend on start, so they follow it once
                    // it resolves.
                    addTarget(this.widget.d.start);
                    addTarget(this.widget.d.end);
                } else if (barrierType == 2) {
                    dimensionDependency.side = DimensionWidget.Type.TOP;
                    while (i < barrier.p0) {
                        ConstraintWidget child = barrier.o0[i];
                        if (allowsGoneWidget || child.e0 != 8) {
                            DimensionWidget node = child.e.start;
                            node.dependents.add(this.start);
                            this.start.dependencies.add(node);
                        }
                        i++;
                    }
                    addTarget(this.widget.e.start);
                    addTarget(this.widget.e.end);
                } else if (barrierType == 3) {
                    dimensionDependency.side = DimensionWidget.Type.BOTTOM;
                    while (i < barrier.p0) {
                        ConstraintWidget child = barrier.o0[i];
                        if (allowsGoneWidget || child.e0 != 8) {
                            DimensionWidget node = child.e.end;
                            node.dependents.add(this.start);
                            this.start.dependencies.add(node);
                        }
                        i++;
                    }
                    addTarget(this.widget.e.start);
                    addTarget(this.widget.e.end);
                }
            } else {
                dimensionDependency.side = DimensionWidget.Type.LEFT;
                while (i < barrier.p0) {
                    ConstraintWidget child = barrier.o0[i];
                    if (allowsGoneWidget || child.e0 != 8) {
                        DimensionWidget node = child.d.start;
                        node.dependents.add(this.start);
                        this.start.dependencies.add(node);
                    }
                    i++;
                }
                addTarget(this.widget.d.start);
                addTarget(this.widget.d.end);
            }
        }
    }

    @Override
    public void updateFromWidget() {
        ConstraintWidget constraintWidget = this.widget;
        if (constraintWidget instanceof Barrier) {
            int barrierType = ((Barrier) constraintWidget).q0;
            // Types 0 and 1 store into W, types 2 and 3 into X.
            if (barrierType == 0 || barrierType == 1) {
                this.widget.W = this.start.value;
            } else {
                this.widget.X = this.start.value;
            }
        }
    }

    @Override
    public void applyResolution() {
        this.resolution = null;
        this.start.reset();
    }

    @Override
    public boolean isResolvable() {
        return false;
    }

    public final void addTarget(DimensionWidget dependencyNode) {
        this.start.dependents.add(dependencyNode);
        dependencyNode.dependencies.add(this.start);
    }
}
