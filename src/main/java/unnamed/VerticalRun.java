/*
 * Vertical run of a constraint widget in a dependency-graph layout solver. It owns a start node,
 * an end node, a baseline node named centerAnchor and a height node named dimension. apply builds
 * the graph: it resolves the height where it is already known, links each node to the node its
 * anchor points at, with the margin as an offset, and registers this run or its nodes as
 * dependents of those sources. update is then called as sources resolve; it works out a
 * match-constraint height from the parent or the horizontal run and places start and end using the
 * vertical bias. updateFromWidget writes the resolved start into widget.y, and applyResolution and
 * invalidate clear the nodes so the graph can be solved again.
 */
package unnamed;

public class VerticalRun extends WidgetRunner {
    /**
     * Created in apply only when the widget has a baseline, and otherwise stays null; it is passed
     * to connect for baseline links.
     */
    public DimensionDependency centerDimension;
    /**
     * Node for the baseline position; it is tied to start by baselineDistance, or to the node a
     * baseline anchor points at.
     */
    public DimensionWidget centerAnchor;

    public VerticalRun(ConstraintWidget widget) {
        super(widget);
        this.centerDimension = null;
        // start and end come from WidgetRunner; only the baseline node is created here, and each
        // node is tagged with the side it stands for.
        this.centerAnchor = new DimensionWidget(this);
        this.start.side = DimensionWidget.Side.TOP;
        this.end.side = DimensionWidget.Side.BOTTOM;
        this.centerAnchor.side = DimensionWidget.Side.BASELINE;
        this.orientation = 1;
    }

    /**
     * Runs when a node this run depends on changes, and also directly from apply; each step below
     * returns early until its inputs are resolved, so repeated calls are harmless.
     */
    @Override // unnamed.WidgetRunner
    public void update(DependencyListener dependency) {
        // Centered runs are placed between the top and bottom anchors.
        if (this.runType.ordinal() == 3) {
            ConstraintWidget centeredWidget = this.widget;
            // The centered case is handed off to updateRunCenter, and none of the height or bias
            // logic below runs for it.
            updateRunCenter(centeredWidget.top, centeredWidget.bottom, 1);
            return;
        }
        DimensionDependency dimensionDependency = this.dimension;
        // Only a match-constraint height that is ready but not yet resolved is computed here.
        if (dimensionDependency.ready && !dimensionDependency.resolved && this.dimensionBehavior == ConstraintWidget.DimensionBehavior.MATCH_CONSTRAINT) {
            ConstraintWidget constraintWidget = this.widget;
            int i = constraintWidget.matchConstraintMode;
            // Mode 2 scales the parent's resolved height by the height percent and rounds half up.
            // A parent of 400 with percent 0.25 gives 100. Nothing happens until the parent height
            // resolves.
            if (i == 2) {
                ConstraintWidget constraintWidget2 = constraintWidget.parent;
                if (constraintWidget2 != null) {
                    DimensionDependency parentDimension = constraintWidget2.verticalRun.dimension;
                    if (parentDimension.resolved) {
                        dimensionDependency.resolve((int) ((((float) parentDimension.value) * constraintWidget.percentHeight) + 0.5f));
                    }
                }
            } else if (i == 3) {
                DimensionDependency dimensionDependency2 = constraintWidget.horizontalRun.dimension;
                if (dimensionDependency2.resolved) {
                    int i2 = constraintWidget.dimensionRatioSide;
                    int size;
                    if (i2 == -1) {
                        size = (int) ((((float) dimensionDependency2.value) / constraintWidget.dimensionRatio) + 0.5f);
                    } else if (i2 == 0) {
                        size = (int) ((((float) dimensionDependency2.value) * constraintWidget.dimensionRatio) + 0.5f);
                    } else if (i2 == 1) {
                        size = (int) ((((float) dimensionDependency2.value) / constraintWidget.dimensionRatio) + 0.5f);
                    } else {
                        size = 0;
                    }
                    this.dimension.resolve(size);
                }
            }
        }
        DimensionWidget dimensionWidget3 = this.start;
        // Positions are set only when both start and end are ready, and nothing is redone when
        // start, end and height are all resolved.
        if (dimensionWidget3.ready) {
            DimensionWidget dimensionWidget4 = this.end;
            if (dimensionWidget4.ready) {
                if (dimensionWidget3.resolved && dimensionWidget4.resolved && this.dimension.resolved) {
                    return;
                }
                if (!this.dimension.resolved && this.dimensionBehavior == ConstraintWidget.DimensionBehavior.MATCH_CONSTRAINT) {
                    ConstraintWidget spreadWidget = this.widget;
                    // When horizontalMatchConstraintMode is 0 and the widget is outside a chain,
                    // the height fills the span between the first targets. Example: a top target
                    // at 100 with offset 8 gives 108, a bottom target at 500 with offset -8 gives
                    // 492, and the height is 384.
                    if (spreadWidget.horizontalMatchConstraintMode == 0 && !spreadWidget.isInChain()) {
                        DimensionWidget dimensionWidget5 = this.start.targets.get(0);
                        DimensionWidget dimensionWidget6 = this.end.targets.get(0);
                        int margin2 = dimensionWidget5.value + this.start.offset;
                        int margin3 = dimensionWidget6.value + this.end.offset;
                        this.start.resolve(margin2);
                        this.end.resolve(margin3);
                        this.dimension.resolve(margin3 - margin2);
                        return;
                    }
                }
                // With matchConstraintsType 1 the height is the smaller of the available span and
                // dimension.tally. Example: a span of 384 and a tally of 200 give 200.
                if (!this.dimension.resolved && this.dimensionBehavior == ConstraintWidget.DimensionBehavior.MATCH_CONSTRAINT && this.matchConstraintsType == 1 && this.start.targets.size() > 0 && this.end.targets.size() > 0) {
                    DimensionWidget dimensionWidget = this.start.targets.get(0);
                    DimensionWidget dimensionWidget2 = this.end.targets.get(0);
                    int margin = dimensionWidget.value + this.start.offset;
                    int sz = dimensionWidget2.value + this.end.offset - margin;
                    DimensionDependency dimensionDependency5 = this.dimension;
                    int sz2 = dimensionDependency5.tally;
                    if (sz < sz2) {
                        dimensionDependency5.resolve(sz);
                    } else {
                        dimensionDependency5.resolve(sz2);
                    }
                }
                // Bias placement below needs a known height, so an unresolved height stops the
                // update here.
                if (!this.dimension.resolved) {
                    return;
                }
                if (this.start.targets.size() > 0 && this.end.targets.size() > 0) {
                    DimensionWidget startTarget = this.start.targets.get(0);
                    DimensionWidget endTarget = this.end.targets.get(0);
                    int startPosition = startTarget.value;
                    int startWithOffset = this.start.offset + startPosition;
                    int endPosition = endTarget.value;
                    int endWithOffset = this.end.offset + endPosition;
                    float v = this.widget.verticalBias;
                    // When both sides point at the same node, offsets are ignored and the bias is
                    // forced to 0.5, so the widget is centered on that node.
                    if (startTarget == endTarget) {
                        v = 0.5f;
                    } else {
                        startPosition = startWithOffset;
                        endPosition = endWithOffset;
                    }
                    // Example: start 108, end 492, height 200 and bias 0.5 give free space 184 and
                    // start (int)(92 + 108.5) = 200, and end is then 400.
                    int freeSpace = endPosition - startPosition - this.dimension.value;
                    this.start.resolve((int) (freeSpace * v + (startPosition + 0.5f)));
                    this.end.resolve(this.start.value + this.dimension.value);
                }
            }
        }
    }

    /**
     * Builds this run's part of the graph. It takes a fast path when the height is already
     * resolved and the widget is solved vertically; otherwise it wires the general links and calls
     * update where sources are already resolved.
     */
    @Override // unnamed.WidgetRunner
    public void apply() {
        ConstraintWidget constraintWidget = this.widget;
        // A widget already solved vertically supplies its height directly.
        if (constraintWidget.verticalSolved) {
            this.dimension.resolve(constraintWidget.getHeight());
        }
        if (!this.dimension.resolved) {
            this.dimensionBehavior = this.widget.getVerticalDimensionBehavior();
            if (this.widget.hasBaseline) {
                this.centerDimension = new BaselineDependency(this);
            }
            ConstraintWidget.DimensionBehavior dimensionBehavior = this.dimensionBehavior;
            // MATCH_PARENT under a FIXED parent: height is the parent height minus both margins,
            // and start and end follow the parent run's nodes. Example: parent 600 with margins 16
            // and 24 gives 560. The method returns here and skips the rest of the wiring.
            if (dimensionBehavior == ConstraintWidget.DimensionBehavior.MATCH_PARENT) {
                ConstraintWidget constraintWidget2 = this.widget.parent;
                if (constraintWidget2 != null && constraintWidget2.getVerticalDimensionBehavior() == ConstraintWidget.DimensionBehavior.FIXED) {
                    int height = (constraintWidget2.getHeight() - this.widget.top.getMargin()) - this.widget.bottom.getMargin();
                    addTarget(this.start, constraintWidget2.verticalRun.start, this.widget.top.getMargin());
                    addTarget(this.end, constraintWidget2.verticalRun.end, -this.widget.bottom.getMargin());
                    this.dimension.resolve(height);
                    return;
                }
            }
            if (this.dimensionBehavior == ConstraintWidget.DimensionBehavior.FIXED) {
                this.dimension.resolve(this.widget.getHeight());
            }
        } else if (this.dimensionBehavior == ConstraintWidget.DimensionBehavior.MATCH_PARENT) {
            ConstraintWidget parentWidget = this.widget.parent;
            if (parentWidget != null && parentWidget.getVerticalDimensionBehavior() == ConstraintWidget.DimensionBehavior.FIXED) {
                addTarget(this.start, parentWidget.verticalRun.start, this.widget.top.getMargin());
                addTarget(this.end, parentWidget.verticalRun.end, -this.widget.bottom.getMargin());
                return;
            }
        }
        // Fast path: both height and widget are solved, so nodes are linked with fixed offsets and
        // the method returns without registering this run as a dependent.
        if (this.dimension.resolved) {
            ConstraintWidget constraintWidget3 = this.widget;
            if (constraintWidget3.verticalSolved) {
                ConstraintAnchor[] constraintAnchorArr = constraintWidget3.anchors;
                // anchors[2] feeds start and anchors[3] feeds end throughout; the end margin is
                // negated because it is measured back from the end node.
                if (constraintAnchorArr[2].target != null && constraintAnchorArr[3].target != null) {
                    // Chain members only record their margins as offsets here and get no targets.
                    if (constraintWidget3.isInChain()) {
                        this.start.offset = this.widget.anchors[2].getMargin();
                        this.end.offset = -this.widget.anchors[3].getMargin();
                    } else {
                        DimensionWidget anchorSource = getAnchorSource(this.widget.anchors[2]);
                        if (anchorSource != null) {
                            DimensionWidget dimensionWidget = this.start;
                            int margin = this.widget.anchors[2].getMargin();
                            dimensionWidget.targets.add(anchorSource);
                            dimensionWidget.offset = margin;
                            anchorSource.dependents.add(dimensionWidget);
                        }
                        DimensionWidget anchorSource1 = getAnchorSource(this.widget.anchors[3]);
                        if (anchorSource1 != null) {
                            DimensionWidget dimensionWidget1 = this.end;
                            int margin1 = -this.widget.anchors[3].getMargin();
                            dimensionWidget1.targets.add(anchorSource1);
                            dimensionWidget1.offset = margin1;
                            anchorSource1.dependents.add(dimensionWidget1);
                        }
                        // Both nodes are marked to delegate to the run once their targets are set.
                        this.start.delegateToRun = true;
                        this.end.delegateToRun = true;
                    }
                    ConstraintWidget baselineWidget = this.widget;
                    if (baselineWidget.hasBaseline) {
                        addTarget(this.centerAnchor, this.start, baselineWidget.baselineDistance);
                    }
                    return;
                }
                // Cases with one side connected are tried in a fixed order: start side, end side,
                // the anchor the baseline node follows, and finally no vertical anchor.
                ConstraintWidget constraintWidget4 = this.widget;
                ConstraintAnchor[] constraintAnchorArr2 = constraintWidget4.anchors;
                if (constraintAnchorArr2[2].target != null) {
                    DimensionWidget anchorSource3 = getAnchorSource(constraintAnchorArr2[2]);
                    if (anchorSource3 != null) {
                        DimensionWidget dimensionWidget3 = this.start;
                        int resolvedMargin = this.widget.anchors[2].getMargin();
                        dimensionWidget3.targets.add(anchorSource3);
                        dimensionWidget3.offset = resolvedMargin;
                        anchorSource3.dependents.add(dimensionWidget3);
                        // With only the start side connected, end sits one height below start.
                        addTarget(this.end, this.start, this.dimension.value);
                        ConstraintWidget constraintWidget5 = this.widget;
                        if (constraintWidget5.hasBaseline) {
                            addTarget(this.centerAnchor, this.start, constraintWidget5.baselineDistance);
                            return;
                        }
                        return;
                    }
                    return;
                } else if (constraintAnchorArr2[3].target != null) {
                    DimensionWidget anchorSource4 = getAnchorSource(constraintAnchorArr2[3]);
                    if (anchorSource4 != null) {
                        DimensionWidget dimensionWidget4 = this.end;
                        int i = -this.widget.anchors[3].getMargin();
                        dimensionWidget4.targets.add(anchorSource4);
                        dimensionWidget4.offset = i;
                        anchorSource4.dependents.add(dimensionWidget4);
                        // With only the end side connected, start sits one height above end.
                        addTarget(this.start, this.end, -this.dimension.value);
                    }
                    ConstraintWidget constraintWidget6 = this.widget;
                    if (constraintWidget6.hasBaseline) {
                        addTarget(this.centerAnchor, this.start, constraintWidget6.baselineDistance);
                        return;
                    }
                    return;
                } else if (constraintAnchorArr2[4].target != null) {
                    DimensionWidget anchorSource5 = getAnchorSource(constraintAnchorArr2[4]);
                    if (anchorSource5 != null) {
                        DimensionWidget dimensionWidget5 = this.centerAnchor;
                        dimensionWidget5.targets.add(anchorSource5);
                        dimensionWidget5.offset = 0;
                        anchorSource5.dependents.add(dimensionWidget5);
                        // With only anchors[4] connected, the baseline node follows it, start sits
                        // baselineDistance above the baseline, and end sits one height below
                        // start.
                        addTarget(this.start, this.centerAnchor, -this.widget.baselineDistance);
                        addTarget(this.end, this.start, this.dimension.value);
                        return;
                    }
                    return;
                } else if (!(constraintWidget4 instanceof WidgetHelper) && constraintWidget4.parent != null && constraintWidget4.getAnchor(ConstraintAnchor.AnchorType.CENTER).target == null) {
                    DimensionWidget dimensionWidget6 = this.widget.parent.verticalRun.start;
                    addTarget(this.start, dimensionWidget6, constraintWidget4.getBaselineDistance());
                    addTarget(this.end, this.start, this.dimension.value);
                    ConstraintWidget constraintWidget7 = this.widget;
                    if (constraintWidget7.hasBaseline) {
                        addTarget(this.centerAnchor, this.start, constraintWidget7.baselineDistance);
                        return;
                    }
                    return;
                } else {
                    return;
                }
            }
        }
        DimensionDependency dimensionDependency3 = this.dimension;
        // General path. An unresolved match-constraint height is wired to wait for the value it
        // derives from, and start and end become dependents of the height node.
        if (!dimensionDependency3.resolved && this.dimensionBehavior == ConstraintWidget.DimensionBehavior.MATCH_CONSTRAINT) {
            ConstraintWidget constraintWidget8 = this.widget;
            int i2 = constraintWidget8.matchConstraintMode;
            // Mode 2 waits for the parent's height node; update later scales it by percentHeight.
            if (i2 == 2) {
                ConstraintWidget constraintWidget9 = constraintWidget8.parent;
                if (constraintWidget9 != null) {
                    DimensionDependency dimensionDependency4 = constraintWidget9.verticalRun.dimension;
                    dimensionDependency3.targets.add(dimensionDependency4);
                    dimensionDependency4.dependents.add(this.dimension);
                    DimensionDependency dimensionDependency5 = this.dimension;
                    dimensionDependency5.delegateToRun = true;
                    dimensionDependency5.dependents.add(this.start);
                    this.dimension.dependents.add(this.end);
                }
            } else if (i2 == 3 && !constraintWidget8.isInChain() && this.widget.horizontalMatchConstraintMode != 3) {
                DimensionDependency dimensionWidget9 = this.widget.horizontalRun.dimension;
                this.dimension.targets.add(dimensionWidget9);
                dimensionWidget9.dependents.add(this.dimension);
                DimensionDependency dimensionDependency6 = this.dimension;
                dimensionDependency6.delegateToRun = true;
                dimensionDependency6.dependents.add(this.start);
                this.dimension.dependents.add(this.end);
            }
        } else {
            // Otherwise this run listens on its own height node, and a height that is already
            // resolved triggers update right away.
            DimensionDependency dimensionDependency7 = this.dimension;
            dimensionDependency7.dependents.add(this);
            if (dimensionDependency7.resolved) {
                update(this);
            }
        }
        ConstraintWidget constraintWidget10 = this.widget;
        ConstraintAnchor[] constraintAnchorArr3 = constraintWidget10.anchors;
        // With both sides connected outside a chain, this run depends on both source nodes and
        // becomes a CENTER run. update is called for each source already resolved. Both sources
        // are used without a null check, so each anchor must map to a node.
        if (constraintAnchorArr3[2].target != null && constraintAnchorArr3[3].target != null) {
            if (constraintWidget10.isInChain()) {
                this.start.offset = this.widget.anchors[2].getMargin();
                this.end.offset = -this.widget.anchors[3].getMargin();
            } else {
                DimensionWidget anchorSource10 = getAnchorSource(this.widget.anchors[2]);
                DimensionWidget anchorSource11 = getAnchorSource(this.widget.anchors[3]);
                anchorSource10.dependents.add(this);
                if (anchorSource10.resolved) {
                    update(this);
                }
                anchorSource11.dependents.add(this);
                if (anchorSource11.resolved) {
                    update(this);
                }
                this.runType = WidgetRunner.RunType.CENTER;
            }
            if (this.widget.hasBaseline) {
                // The baseline follows start through connect with centerDimension.
                connect(this.centerAnchor, this.start, 1, this.centerDimension);
            }
        } else {
            ConstraintAnchor[] constraintAnchorArr4 = constraintWidget10.anchors;
            if (constraintAnchorArr4[2].target != null) {
                DimensionWidget anchorSource7 = getAnchorSource(constraintAnchorArr4[2]);
                if (anchorSource7 != null) {
                    DimensionWidget dimensionWidget10 = this.start;
                    int resolvedMargin2 = this.widget.anchors[2].getMargin();
                    dimensionWidget10.targets.add(anchorSource7);
                    dimensionWidget10.offset = resolvedMargin2;
                    anchorSource7.dependents.add(dimensionWidget10);
                    // connect with factor 1 places end one height below start, and -1 (in the
                    // branches below) places a node one height above its source.
                    connect(this.end, this.start, 1, this.dimension);
                    if (this.widget.hasBaseline) {
                        connect(this.centerAnchor, this.start, 1, this.centerDimension);
                    }
                    // A match-constraint height with a positive ratio also waits on the horizontal
                    // run's height when that run is match-constraint too, with this run as the
                    // update delegate.
                    if (this.dimensionBehavior == ConstraintWidget.DimensionBehavior.MATCH_CONSTRAINT) {
                        ConstraintWidget constraintWidget11 = this.widget;
                        if (constraintWidget11.dimensionRatio > 0.0f) {
                            WidgetRunner widgetRunner = constraintWidget11.horizontalRun;
                            if (widgetRunner.dimensionBehavior == ConstraintWidget.DimensionBehavior.MATCH_CONSTRAINT) {
                                widgetRunner.dimension.dependents.add(this.dimension);
                                this.dimension.targets.add(this.widget.horizontalRun.dimension);
                                this.dimension.updateDelegate = this;
                            }
                        }
                    }
                }
            } else if (constraintAnchorArr4[3].target != null) {
                DimensionWidget anchorSource8 = getAnchorSource(constraintAnchorArr4[3]);
                if (anchorSource8 != null) {
                    DimensionWidget dimensionWidget11 = this.end;
                    int i3 = -this.widget.anchors[3].getMargin();
                    dimensionWidget11.targets.add(anchorSource8);
                    dimensionWidget11.offset = i3;
                    anchorSource8.dependents.add(dimensionWidget11);
                    connect(this.start, this.end, -1, this.dimension);
                    if (this.widget.hasBaseline) {
                        connect(this.centerAnchor, this.start, 1, this.centerDimension);
                    }
                }
            } else if (constraintAnchorArr4[4].target != null) {
                DimensionWidget anchorSource9 = getAnchorSource(constraintAnchorArr4[4]);
                if (anchorSource9 != null) {
                    DimensionWidget dimensionWidget12 = this.centerAnchor;
                    dimensionWidget12.targets.add(anchorSource9);
                    dimensionWidget12.offset = 0;
                    anchorSource9.dependents.add(dimensionWidget12);
                    // A baseline anchor alone places start from the baseline node through
                    // centerDimension, and end then follows start by the height.
                    connect(this.start, this.centerAnchor, -1, this.centerDimension);
                    connect(this.end, this.start, 1, this.dimension);
                }
            } else if (!(constraintWidget10 instanceof WidgetHelper)) {
                ConstraintWidget parentWidget = constraintWidget10.parent;
                if (parentWidget != null) {
                    DimensionWidget dimensionWidget13 = parentWidget.verticalRun.start;
                    addTarget(this.start, dimensionWidget13, constraintWidget10.getBaselineDistance());
                    connect(this.end, this.start, 1, this.dimension);
                    if (this.widget.hasBaseline) {
                        connect(this.centerAnchor, this.start, 1, this.centerDimension);
                    }
                    if (this.dimensionBehavior == ConstraintWidget.DimensionBehavior.MATCH_CONSTRAINT) {
                        ConstraintWidget constraintWidget12 = this.widget;
                        if (constraintWidget12.dimensionRatio > 0.0f) {
                            WidgetRunner widgetRunner2 = constraintWidget12.horizontalRun;
                            if (widgetRunner2.dimensionBehavior == ConstraintWidget.DimensionBehavior.MATCH_CONSTRAINT) {
                                widgetRunner2.dimension.dependents.add(this.dimension);
                                this.dimension.targets.add(this.widget.horizontalRun.dimension);
                                this.dimension.updateDelegate = this;
                            }
                        }
                    }
                }
            }
        }
        // A height node with no targets has nothing to wait for, so it is marked ready here.
        if (this.dimension.targets.size() == 0) {
            this.dimension.ready = true;
        }
    }

    @Override // unnamed.WidgetRunner
    public void updateFromWidget() {
        // Only a resolved start is copied into widget.y; otherwise y keeps its old value.
        if (this.start.resolved) {
            this.widget.y = this.start.value;
        }
    }

    /**
     * Clears runGroup and resets all four nodes, unlike invalidate, which keeps runGroup and only
     * clears the height node's resolved flag without resetting it.
     */
    @Override // unnamed.WidgetRunner
    public void applyResolution() {
        this.runGroup = null;
        this.start.reset();
        this.end.reset();
        this.centerAnchor.reset();
        this.dimension.reset();
        this.solved = false;
    }

    @Override // unnamed.WidgetRunner
    public boolean isResolvable() {
        // False only for a match-constraint height with a nonzero matchConstraintMode; every other
        // case counts as resolvable.
        if (this.dimensionBehavior != ConstraintWidget.DimensionBehavior.MATCH_CONSTRAINT || this.widget.matchConstraintMode == 0) {
            return true;
        }
        return false;
    }

    /**
     * After each reset, resolved is also cleared explicitly on start, end and the baseline node,
     * so none of them keeps an old value.
     */
    public void invalidate() {
        this.solved = false;
        this.start.reset();
        this.start.resolved = false;
        this.end.reset();
        this.end.resolved = false;
        this.centerAnchor.reset();
        this.centerAnchor.resolved = false;
        this.dimension.resolved = false;
    }

    @Override
    public String toString() {
        // Debug label made of the prefix and the widget's debugName.
        return StringBuilders.newStringBuilder("VerticalRun ").append(this.widget.debugName).toString();
    }
}
