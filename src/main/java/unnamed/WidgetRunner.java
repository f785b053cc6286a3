/*
 * Base for one widget's layout pass along one axis, holding a size node plus start and end
 * position nodes; subclasses supply how those nodes are built and applied. Nodes are linked by
 * adding targets and dependencies in both directions. Anchors are mapped to the position nodes of
 * the widget they attach to. resolveBetween computes a size and a placement once both opposite
 * attachment points are resolved, using the space between the anchors, a percent of the parent or
 * a dimension ratio, passed through min and max clamping.
 */
package unnamed;

public abstract class WidgetRunner implements DependencyListener {
    /**
     * Chooses how resolveBetween sizes a MATCH_CONSTRAINT dimension: 0 fills the available space,
     * 1 takes the smaller of the clamped tally and that space, 2 takes a percent of the parent,
     * and 3 applies the dimension ratio.
     */
    public int matchConstraintMode;
    public TimingGraph resolution;
    public ConstraintWidget.DimensionBehavior dimensionBehavior;
    /**
     * Size node on this runner's axis; getResolvedValue and the placement in resolveBetween read
     * it.
     */
    public DimensionDependency dimension = new DimensionDependency(this);
    public int offset = 0;
    public boolean resolved = false;
    /**
     * Position nodes for the leading and trailing edges on this runner's axis.
     */
    public DimensionWidget start = new DimensionWidget(this);
    public DimensionWidget end = new DimensionWidget(this);
    public WidgetRunner.AnchorType anchor = WidgetRunner.AnchorType.NONE;
    public ConstraintWidget widget;

    public WidgetRunner(ConstraintWidget constraintWidget) {
        this.widget = constraintWidget;
    }

    /**
     * Maps the anchor's target to a node of the widget it points to: ordinals 1 and 3 give the
     * horizontal start and end, 2 and 4 give the vertical start and end, and 5 gives the vertical
     * baseline. Any other ordinal, or an anchor with no target, gives null.
     */
    public final DimensionWidget getAnchorSource(ConstraintAnchor constraintAnchor) {
        ConstraintAnchor constraintAnchor2 = constraintAnchor.target;
        if (constraintAnchor2 == null) {
            return null;
        }
        ConstraintWidget constraintWidget = constraintAnchor2.owner;
        int ordinal = constraintAnchor2.type.ordinal();
        if (ordinal != 1) {
            if (ordinal != 2) {
                if (ordinal != 3) {
                    if (ordinal != 4) {
                        return ordinal != 5 ? null : constraintWidget.verticalRun.baseline;
                    }
                    return constraintWidget.verticalRun.end;
                }
                return constraintWidget.horizontalRun.end;
            }
            return constraintWidget.verticalRun.start;
        }
        return constraintWidget.horizontalRun.start;
    }

    /**
     * Orientation 0 uses the width limits and any other value the height limits; the min is
     * applied first. With min 10 and max 50, a value of 5 gives 10 and 80 gives 50; with max 0, 80
     * stays 80. A max below the min wins: min 60 and max 50 give 50.
     */
    public final int clampDimension(int value, int orientation) {
        int clamped;
        int min;
        if (orientation == 0) {
            int maxWidth = this.widget.maxWidth;
            clamped = Math.max(this.widget.minWidth, value);
            // With a max set, the min-clamped value is then capped by the max.
            if (maxWidth <= 0) {
                return clamped;
            }
            min = Math.min(maxWidth, clamped);
        } else {
            int maxHeight = this.widget.maxHeight;
            clamped = Math.max(this.widget.minHeight, value);
            if (maxHeight <= 0) {
                return clamped;
            }
            min = Math.min(maxHeight, clamped);
        }
        return min;
    }

    /**
     * Links two nodes both ways: dimensionWidget2 goes into dimensionWidget's targets, and
     * dimensionWidget into dimensionWidget2's dependencies. The margin is stored on the first
     * node, so a later call overwrites it.
     */
    public final void addTarget(DimensionWidget dimensionWidget, DimensionWidget dimensionWidget2, int margin) {
        dimensionWidget.targets.add(dimensionWidget2);
        dimensionWidget.margin = margin;
        dimensionWidget2.dependencies.add(dimensionWidget);
    }

    public abstract void apply();

    /**
     * Like addTarget, but the first node also targets this runner's size node and records a factor
     * and a dependency in place of a fixed margin, and it registers with both that dependency and
     * dimensionWidget2.
     */
    public final void addTargetWithLimit(DimensionWidget dimensionWidget, DimensionWidget dimensionWidget2, int factor, DimensionDependency dimensionDependency) {
        dimensionWidget.targets.add(dimensionWidget2);
        dimensionWidget.targets.add(this.dimension);
        dimensionWidget.marginFactor = factor;
        dimensionWidget.marginDependency = dimensionDependency;
        dimensionWidget2.dependencies.add(dimensionWidget);
        dimensionDependency.dependencies.add(dimensionWidget);
    }

    public abstract void applyResolution();

    public abstract void updateFromWidget();

    /**
     * Returns the size only once it is resolved, and 0 before that, the same as a resolved size of
     * zero.
     */
    public long getResolvedValue() {
        DimensionDependency dimensionDependency = this.dimension;
        if (dimensionDependency.resolved) {
            return dimensionDependency.value;
        }
        return 0L;
    }

    public abstract boolean isResolvable();

    /**
     * Picks the target widget's horizontal or vertical runner by orientation, then its start node
     * for ordinals 1 and 2 or its end node for 3 and 4. Any other ordinal, including 5, and an
     * anchor with no target, give null.
     */
    public final DimensionWidget getSideAnchor(ConstraintAnchor constraintAnchor, int orientation) {
        ConstraintAnchor constraintAnchor2 = constraintAnchor.target;
        if (constraintAnchor2 == null) {
            return null;
        }
        WidgetRunner widgetRunner;
        ConstraintWidget constraintWidget = constraintAnchor2.owner;
        if (orientation == 0) {
            widgetRunner = constraintWidget.horizontalRun;
        } else {
            widgetRunner = constraintWidget.verticalRun;
        }
        int ordinal = constraintAnchor.target.type.ordinal();
        if (ordinal == 1 || ordinal == 2) {
            return widgetRunner.start;
        } else if (ordinal != 3 && ordinal != 4) {
            return null;
        } else {
            return widgetRunner.end;
        }
    }

    /**
     * Both anchors must have targets; nothing is computed until both target nodes are resolved.
     */
    public void resolveBetween(ConstraintAnchor constraintAnchor, ConstraintAnchor constraintAnchor2, int orientation) {
        DimensionWidget anchorSource = getAnchorSource(constraintAnchor);
        DimensionWidget anchorSource2 = getAnchorSource(constraintAnchor2);
        if (anchorSource.resolved && anchorSource2.resolved) {
            // For example, targets at 0 and 200 with margins of 8 and 8 give startPos 8, endPos
            // 192 and available 184.
            int startPos = constraintAnchor.getMargin() + anchorSource.value;
            int endPos = anchorSource2.value - constraintAnchor2.getMargin();
            int available = endPos - startPos;
            // Only an unresolved MATCH_CONSTRAINT size is computed here; any other size goes
            // straight to placement, which runs only if that size is resolved.
            if (!this.dimension.resolved && this.dimensionBehavior == ConstraintWidget.DimensionBehavior.MATCH_CONSTRAINT) {
                int mode = this.matchConstraintMode;
                if (mode != 0) {
                    if (mode != 1) {
                        if (mode != 2) {
                            if (mode == 3) {
                                ConstraintWidget constraintWidget = this.widget;
                                WidgetRunner widgetRunner = constraintWidget.horizontalRun;
                                WidgetRunner widgetRunner2 = constraintWidget.verticalRun;
                                // the ratio can only be applied when the other side does not depend on it as well
                                if (widgetRunner.dimensionBehavior != ConstraintWidget.DimensionBehavior.MATCH_CONSTRAINT || widgetRunner.matchConstraintMode != 3 || widgetRunner2.dimensionBehavior != ConstraintWidget.DimensionBehavior.MATCH_CONSTRAINT || widgetRunner2.matchConstraintMode != 3) {
                                    // The ratio is applied to the other axis's size, rounded by
                                    // adding 0.5: vertical is width / ratio and horizontal is
                                    // ratio * height, so width 200 with ratio 2 gives height 100.
                                    // Nothing resolves while that other size is unresolved.
                                    DimensionDependency dimensionDependency = (orientation == 0 ? this.widget.verticalRun : this.widget.horizontalRun).dimension;
                                    if (dimensionDependency.resolved) {
                                        float ratio = this.widget.dimensionRatio;
                                        int size = orientation == 1 ? (int) (dimensionDependency.value / ratio + 0.5f) : (int) (ratio * dimensionDependency.value + 0.5f);
                                        this.dimension.resolve(size);
                                    }
                                }
                            }
                        } else {
                            // The percent applies to the parent's size on the same axis; a parent
                            // of 300 at 0.5 gives 150 before clamping. Without a parent, or while
                            // the parent's size is unresolved, the size stays unresolved.
                            ConstraintWidget constraintWidget2 = this.widget.parent;
                            if (constraintWidget2 != null) {
                                DimensionDependency dimensionDependency2 = (orientation == 0 ? constraintWidget2.horizontalRun : constraintWidget2.verticalRun).dimension;
                                if (dimensionDependency2.resolved) {
                                    ConstraintWidget percentWidget = this.widget;
                                    float percent = orientation == 0 ? percentWidget.percentWidth : percentWidget.percentHeight;
                                    this.dimension.resolve(clampDimension((int) (dimensionDependency2.value * percent + 0.5f), orientation));
                                }
                            }
                        }
                    } else {
                        // The clamped tally is capped by the space between the anchors; a tally of
                        // 120 with 100 available gives 100.
                        DimensionDependency dimensionDependency3 = this.dimension;
                        this.dimension.resolve(Math.min(clampDimension(dimensionDependency3.tally, orientation), available));
                    }
                } else {
                    // Mode 0 fills the gap, resolving the size to the available space after
                    // clamping to min and max.
                    this.dimension.resolve(clampDimension(available, orientation));
                }
            }
            DimensionWidget dimensionWidget = this.dimension;
            if (dimensionWidget.resolved) {
                // When the size fills the gap exactly, the edges sit at the anchor positions plus
                // their margins.
                if (dimensionWidget.value == available) {
                    this.start.resolve(startPos);
                    this.end.resolve(endPos);
                    return;
                }
                ConstraintWidget ownerWidget = this.widget;
                // Otherwise the bias shares out the leftover space: with startPos 8, endPos 192,
                // size 100 and bias 0.5, free is 84, start resolves to (int) 50.5 = 50, and end
                // resolves to 150.
                float bias = orientation == 0 ? ownerWidget.horizontalBias : ownerWidget.verticalBias;
                // both sides attached to the same node: center between them
                if (anchorSource == anchorSource2) {
                    // Margins are dropped here, so free equals minus the size and the widget
                    // straddles the node: with the node at 100 and size 40, start is 80 and end is
                    // 120.
                    startPos = anchorSource.value;
                    endPos = anchorSource2.value;
                    bias = 0.5f;
                }
                int free = endPos - startPos - this.dimension.value;
                this.start.resolve((int) (free * bias + (startPos + 0.5f)));
                this.end.resolve(this.start.value + this.dimension.value);
            }
        }
    }

    /**
     * Empty here, so a runner ignores dependency updates unless a subclass overrides this method.
     */
    @Override
    public void update(DependencyListener dependencyListener) {
    }

    /**
     * Kinds of anchoring a runner can hold; the anchor field starts as NONE.
     */
    public enum AnchorType {
        NONE,
        START,
        END,
        CENTER
    }
}
