/*
 * Measures and resolves the sizes of a container's child widgets, then gathers their layout runs
 * into connected groups. solve() rebuilds the run list from the root's children, applies each
 * run's resolution, then walks dependency and target links out from the container's horizontal and
 * vertical runs to refill runGroups. applyMatchRules makes a first measuring pass driven by each
 * child's dimension behaviors and match-constraint modes, and resolveDimensions later measures
 * children whose sizes the runs have since resolved. Every measurement goes through measureWidget,
 * which reuses the shared measureResult buffer and needs measurer set first. getMaxChainOffset
 * reads runGroups, so it depends on an earlier solve().
 */
package unnamed;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;
import java.util.HashSet;

import unnamed.LayoutWidget.DimensionBehavior;

public class ConstraintWidgetSolver {

    /**
     * Stays null until assigned from outside; measureWidget casts and calls it, so it must be set
     * before applyMatchRules or resolveDimensions runs.
     */
    public MeasurePass.Measurer measurer = null;
    /**
     * A single buffer reused by every measureWidget call: inputs are written into it and results
     * read back from it, so a measurement started during another would overwrite the outer one's
     * values.
     */
    public MeasurePass.Measurement measureResult = new MeasurePass.Measurement();
    /**
     * Cleared and refilled by each solve(): the root's two runs first, then per-child runs, then
     * chain runs.
     */
    public ArrayList<LayoutRun> widgetNodes = new ArrayList<LayoutRun>();

    /**
     * Starts true and is set to false only at the end of solve().
     */
    public boolean dirty = true;
    public boolean optimizeEnabled = true;
    public WidgetContainer container;
    /**
     * The constructor points both this and container at the same object; solve() reads children
     * from root, while buildRuns starts from container's runs.
     */
    public WidgetContainer root;

    /**
     * Groups of connected runs, rebuilt on each solve
     */
    public ArrayList<LayoutRunGroup> runGroups = new ArrayList<LayoutRunGroup>();

    public ConstraintWidgetSolver(WidgetContainer container) {
        new ArrayList<>();
        this.container = container;
        root = container;
    }

      /**
       * Adds the run owning node, and every run reachable through start, end and (vertical only)
       * center links, to one group. A run that already has a resolution is skipped, and resolution
       * is set before recursing, so cycles end and each run joins at most one group. The
       * container's own runs are never added, so the walk stops at the container's edges. type (0
       * from start links, 1 from end, 2 from center) only matters when this call creates the
       * group.
       */
      public final void buildRunGroup(LayoutNode node, int orientation,
              int type, LayoutNode contains, ArrayList<LayoutRunGroup> runGroups, LayoutRunGroup group) {
        LayoutRun run = node.run;
        if (run.resolution == null) {
            LayoutWidget container = this.container;
            if (run != container.horizontalRun && run != container.verticalRun) {
                // Only the top-level calls from buildRuns pass a null group; recursive calls hand
                // on the same group, so a whole connected set of runs lands in it.
                if (group == null) {
                    group = new LayoutRunGroup(run, type);
                    runGroups.add(group);
                }
                run.resolution = group;
                group.runs.add(run);
                // Both directions are followed: runs that depend on this run's nodes here, and the
                // nodes this run points at further down.
                int numDependents = run.start.dependencies.size();
                for (int i=0 ; i<numDependents ; i++) {
                    NodeDependency target = run.start.dependencies.get(i);
                    if (target instanceof LayoutNode) {
                        buildRunGroup((LayoutNode) target, orientation, 0, contains, runGroups, group);
                    }
                }
                numDependents = run.end.dependencies.size();
                for (int i = 0; i < numDependents; i++) {
                    NodeDependency target = run.end.dependencies.get(i);
                    if (target instanceof LayoutNode) {
                        buildRunGroup((LayoutNode) target, orientation, 1, contains, runGroups, group);
                    }
                }
                // Center-anchor links are followed only for orientation 1 on a VerticalLayoutRun;
                // horizontal runs have no center node here.
                if (orientation == 1 && run instanceof VerticalLayoutRun) {
                    numDependents = ((VerticalLayoutRun) run).centerAnchor.dependencies.size();
                    for (int i = 0; i < numDependents; i++) {
                        NodeDependency target = ((VerticalLayoutRun) run).centerAnchor.dependencies.get(i);
                        if (target instanceof LayoutNode) {
                            buildRunGroup((LayoutNode) target, orientation, 2, contains, runGroups, group);
                        }
                    }
                }
                // targets already hold LayoutNode values, so no type check is needed, unlike the
                // dependency lists above.
                numDependents = run.start.targets.size();
                for (int i = 0; i < numDependents; i++) {
                    LayoutNode target = run.start.targets.get(i);
                    buildRunGroup(target, orientation, 0, contains, runGroups, group);
                }
                numDependents = run.end.targets.size();
                for (int i = 0; i < numDependents; i++) {
                    LayoutNode target = run.end.targets.get(i);
                    buildRunGroup(target, orientation, 1, contains, runGroups, group);
                }
                if (orientation == 1 && run instanceof VerticalLayoutRun) {
                    numDependents = ((VerticalLayoutRun) run).centerAnchor.targets.size();
                    for (int i = 0; i < numDependents; i++) {
                        LayoutNode target = ((VerticalLayoutRun) run).centerAnchor.targets.get(i);
                        buildRunGroup(target, orientation, 2, contains, runGroups, group);
                    }
                }
            }
        }
    }

    /**
     * First measuring pass over the container's children, driven by their dimension behaviors,
     * percents and ratios. Children settled here get measured set, so resolveDimensions skips
     * them; the rest are left for later passes.
     */
    public final boolean applyMatchRules(WidgetContainer constraintWidgetContainer) {
        DimensionBehavior mTracker = DimensionBehavior.MATCH_PARENT;
        DimensionBehavior mEquations = DimensionBehavior.MATCH_CONSTRAINT;
        DimensionBehavior mRules = DimensionBehavior.WRAP_CONTENT;
        DimensionBehavior mInlineMeasurable = DimensionBehavior.FIXED;

        ArrayList<LayoutWidget> children = constraintWidgetContainer.children;
        for (LayoutWidget widget : children) {
            DimensionBehavior behaviorX = widget.dimensionBehaviors[0];
            DimensionBehavior behaviorY = widget.dimensionBehaviors[1];

            // Children with visibility 8 are marked measured without any measurement and bypass
            // every rule below.
            if (widget.visibility == 8) {
                widget.measured = true;
                continue;
            }
            // A percent below 1 on a MATCH_CONSTRAINT side forces mode 2; a widget with percent
            // 0.5 and MATCH_CONSTRAINT width gets width mode 2.
            if (widget.matchConstraintPercentWidth < 1.f && behaviorX == mEquations) {
                widget.matchConstraintDefaultWidth = 2;
            }

            if (widget.matchConstraintPercentHeight < 1.f && behaviorY == mEquations) {
                widget.matchConstraintDefaultHeight = 2;
            }

            // With a ratio, mode 3 goes to the MATCH_CONSTRAINT side when the other side is
            // WRAP_CONTENT or FIXED. When both are MATCH_CONSTRAINT, mode 3 only fills sides still
            // at mode 0, so a mode 2 set from a percent above is kept.
            if (widget.dimensionRatio > 0) {
                if (behaviorX == mEquations && (behaviorY == mRules || behaviorY == mInlineMeasurable)) {
                    widget.matchConstraintDefaultWidth = 3;
                } else if (behaviorY == mEquations && (behaviorX == mRules
                        || behaviorX == mInlineMeasurable)) {
                    widget.matchConstraintDefaultHeight = 3;
                } else if (behaviorX == mEquations && behaviorY == mEquations) {
                    // if both are match constraint we set to MATCH_CONSTRAINT_RATIO...
                    // except if already set!
                    if (widget.matchConstraintDefaultWidth == 0) {
                        widget.matchConstraintDefaultWidth = 3;
                    }
                    if (widget.matchConstraintDefaultHeight == 0) {
                        widget.matchConstraintDefaultHeight = 3;
                    }
                }
            }
            // Mode 1 with either side's anchor unattached falls back to WRAP_CONTENT; only the
            // local behavior and the run take the fallback, while widget.dimensionBehaviors keeps
            // MATCH_CONSTRAINT.
            if (behaviorX == mEquations && widget.matchConstraintDefaultWidth == 1 && (widget.leftAnchor.target == null || widget.rightAnchor.target == null)) {
                behaviorX = mRules;
            }
            if (behaviorY == mEquations && widget.matchConstraintDefaultHeight == 1 && (widget.topAnchor.target == null || widget.bottomAnchor.target == null)) {
                behaviorY = mRules;
            }

            // Runs receive the adjusted behavior and mode before any measuring, so later run
            // passes see the fallbacks chosen above.
            widget.horizontalRun.dimensionBehavior = behaviorX;
            widget.horizontalRun.matchConstraintMode = widget.matchConstraintDefaultWidth;

            widget.verticalRun.dimensionBehavior = behaviorY;
            widget.verticalRun.matchConstraintMode = widget.matchConstraintDefaultHeight;

            int actualWidth = widget.getWidth();
            int actualHeight = widget.getHeight();

            // Both sides are sized without constraints, so the child is measured now; MATCH_PARENT
            // turns into FIXED at the container size minus both margins, e.g. container width 400
            // with margins 16 and 8 gives 376.
            if ((behaviorX == mTracker || behaviorX == mInlineMeasurable || behaviorX == mRules)
                    && (behaviorY == mTracker
                    || behaviorY == mInlineMeasurable || behaviorY == mRules)) {

                if (behaviorX == mTracker) {
                    actualWidth = constraintWidgetContainer.getWidth() - widget.leftAnchor.anchorMargin - widget.rightAnchor.anchorMargin;
                    behaviorX = mInlineMeasurable;
                }
                if (behaviorY == mTracker) {
                    actualHeight = constraintWidgetContainer.getHeight() - widget.topAnchor.anchorMargin - widget.bottomAnchor.anchorMargin;
                    behaviorY = mInlineMeasurable;
                }
                measureWidget(widget, behaviorX, actualWidth, behaviorY, actualHeight);
                // Resolving both run dimensions and setting measured keeps resolveDimensions from
                // measuring this child again.
                widget.horizontalRun.dimension.resolve(widget.getWidth());
                widget.verticalRun.dimension.resolve(widget.getHeight());
                widget.measured = true;
                continue;
            }
            if (behaviorX == mEquations && (behaviorY == mRules || behaviorY == mInlineMeasurable)) {
                if (widget.matchConstraintDefaultWidth == 3) {
                    // When height wraps, a full wrap measure first yields the height; with FIXED
                    // height the current height is used. Width is height times ratio, rounded by
                    // adding 0.5 and truncating: height 100, ratio 1.5 gives 150.5, so 150.
                    if (behaviorY == mRules) {
                        measureWidget(widget, mRules, 0, mRules, 0);
                    }
                    final int height = widget.getHeight();
                    int width = (int) (height  * widget.dimensionRatio + 0.5f);
                    measureWidget(widget, mInlineMeasurable, width, mInlineMeasurable , height);
                    widget.horizontalRun.dimension.resolve(widget.getWidth());
                    widget.verticalRun.dimension.resolve(widget.getHeight());
                    widget.measured = true;
                } else if (widget.matchConstraintDefaultWidth == 1) {
                    // Mode 1 stores the wrapped width only as a tally; the dimension stays
                    // unresolved and measured stays false, so a later pass finishes it.
                    measureWidget(widget, mRules, 0, behaviorY, 0);
                    widget.horizontalRun.dimension.tally = widget.getWidth();
                } else if (widget.matchConstraintDefaultWidth == 2) {
                    LayoutWidget.DimensionBehavior[] dim = constraintWidgetContainer.dimensionBehaviors;
                    // Percent width is used only when the container's horizontal behavior is FIXED
                    // or MATCH_PARENT, e.g. 0.5 of 301 plus 0.5 gives 151; otherwise the child is
                    // left unmeasured.
                    if (dim[0] == mInlineMeasurable || dim[0] == mTracker) {
                        int width = (int) (widget.matchConstraintPercentWidth * (float) constraintWidgetContainer.getWidth() + 0.5f);
                        int height = widget.getHeight();
                        measureWidget(widget, mInlineMeasurable, width, behaviorY, height);
                        widget.horizontalRun.dimension.resolve(widget.getWidth());
                        widget.verticalRun.dimension.resolve(widget.getHeight());
                        widget.measured = true;
                    }
                } else if (widget.anchors[0].target == null || widget.anchors[1].target == null) {
                    // Reached for other modes when either of the first two anchors has no target:
                    // the width is wrapped, and both dimensions are resolved.
                    measureWidget(widget, mRules, 0, behaviorY, 0);
                    widget.horizontalRun.dimension.resolve(widget.getWidth());
                    widget.verticalRun.dimension.resolve(widget.getHeight());
                    widget.measured = true;
                }
            } else if (behaviorY == mEquations && (behaviorX == mRules || behaviorX == mInlineMeasurable)) {
                // Mirror of the width case above with the axes swapped, using anchors 2 and 3 in
                // its last branch.
                if (widget.matchConstraintDefaultHeight == 3) {
                    if (behaviorX == mRules) {
                        measureWidget(widget, mRules, 0, mRules, 0);
                    }
                    final int width = widget.getWidth();
                    float ratio = widget.dimensionRatio;
                    // dimensionRatioSide -1 inverts the ratio: width 200 with ratio 2 becomes 0.5,
                    // and 200 times 0.5 plus 0.5 truncates to 100.
                    if (widget.dimensionRatioSide == -1) {
                        ratio = 1 / widget.dimensionRatio;
                    }
                    final int height = (int) (width * ratio + 0.5f);

                    measureWidget(widget, mInlineMeasurable, width , mInlineMeasurable, height);
                    widget.horizontalRun.dimension.resolve(widget.getWidth());
                    widget.verticalRun.dimension.resolve(widget.getHeight());
                    widget.measured = true;
                } else if (widget.matchConstraintDefaultHeight == 1) {
                    // As for width mode 1, the wrapped height is only a tally, and the child stays
                    // unmeasured.
                    measureWidget(widget, behaviorX, 0, mRules, 0);
                    widget.verticalRun.dimension.tally = widget.getHeight();
                } else if (widget.matchConstraintDefaultHeight == 2) {
                    LayoutWidget.DimensionBehavior[] dim = constraintWidgetContainer.dimensionBehaviors;
                    if (dim[1] == mInlineMeasurable || dim[1] == mTracker) {
                        int width = widget.getWidth();
                        int height = (int) (widget.matchConstraintPercentHeight * (float) constraintWidgetContainer.getHeight() + 0.5f);

                        measureWidget(widget, behaviorX, width , mInlineMeasurable, height);
                        widget.horizontalRun.dimension.resolve(widget.getWidth());
                        widget.verticalRun.dimension.resolve(widget.getHeight());
                        widget.measured = true;
                    }
                } else if (widget.anchors[2].target == null || widget.anchors[3].target == null) {
                    measureWidget(widget, mRules, 0, behaviorY, 0);
                    widget.horizontalRun.dimension.resolve(widget.getWidth());
                    widget.verticalRun.dimension.resolve(widget.getHeight());
                    widget.measured = true;
                }
            } else if (behaviorX == mEquations && behaviorY == mEquations) {
                // Both sides MATCH_CONSTRAINT: a mode 1 on either side wraps both and records
                // tallies only.
                if (widget.matchConstraintDefaultWidth == 1 || widget.matchConstraintDefaultHeight == 1) {
                    measureWidget(widget, mRules, 0, mRules, 0 );
                    widget.horizontalRun.dimension.tally = widget.getWidth();
                    widget.verticalRun.dimension.tally = widget.getHeight();
                } else if (widget.matchConstraintDefaultWidth == 2 && widget.matchConstraintDefaultHeight == 2) {
                    LayoutWidget.DimensionBehavior[] dim = constraintWidgetContainer.dimensionBehaviors;
                    // Unlike the single-axis percent cases, this one needs the container FIXED on
                    // both axes; MATCH_PARENT or any other mode pair leaves the child unmeasured.
                    if (dim[0] == mInlineMeasurable) {
                        if (dim[1] == mInlineMeasurable) {
                            final int width = (int) (widget.matchConstraintPercentWidth * constraintWidgetContainer.getWidth() + 0.5f);
                            final int height = (int) (widget.matchConstraintPercentHeight * constraintWidgetContainer.getHeight() + 0.5f);

                            measureWidget(widget, mInlineMeasurable, width , mInlineMeasurable, height);
                            widget.horizontalRun.dimension.resolve(widget.getWidth());
                            widget.verticalRun.dimension.resolve(widget.getHeight());
                            widget.measured = true;
                        }
                    }
                }
            }
        }
        // Returns false on every path; callers learn nothing from the result.
        return false;
    }

    /**
     * Update the solver
     */
    public void solve() {

        // Runs are gathered afresh each call, so runs of children removed from root disappear from
        // the list.
        ArrayList<LayoutRun> widgetNodes = this.widgetNodes;
        widgetNodes.clear();
        // The root's runs get their resolution and lead the list; the apply loop below skips them.
        root.horizontalRun.applyResolution();
        root.verticalRun.applyResolution();
        widgetNodes.add(root.horizontalRun);
        widgetNodes.add(root.verticalRun);

        HashSet<LayoutRun> verticalRuns = null;
        for (LayoutWidget widget : root.children) {
            // A ReferenceWidget child contributes only a new ReferenceWidgetRun, not its own
            // horizontal or vertical run.
            if (widget instanceof ReferenceWidget) {
                widgetNodes.add(new ReferenceWidgetRun(widget));
            } else {
                // A chained child contributes its chain run, created once and cached on the
                // widget, instead of its plain run on that axis.
                if (widget.isInHorizontalChain()) {
                    if (widget.horizontalChainRun == null) {
                        widget.horizontalChainRun = new ChainLayoutRun(widget, 0);
                    }
                    // Despite its name this set collects chain runs of both orientations; it is
                    // created lazily, and duplicates collapse because it is a set.
                    if (verticalRuns == null) {
                        verticalRuns = new HashSet<>();
                    }
                    verticalRuns.add(widget.horizontalChainRun);
                } else {
                    widgetNodes.add(widget.horizontalRun);
                }
                if (widget.isInVerticalChain()) {
                    if (widget.verticalChainRun == null) {
                        widget.verticalChainRun = new ChainLayoutRun(widget, 1);
                    }
                    if (verticalRuns == null) {
                        verticalRuns = new HashSet<>();
                    }
                    verticalRuns.add(widget.verticalChainRun);
                } else {
                    widgetNodes.add(widget.verticalRun);
                }
                // A HelperWidget gets an extra run on top of its regular runs.
                if (widget instanceof HelperWidget) {
                    widgetNodes.add(new HelperWidgetRun(widget));
                }
            }
        }

        if (verticalRuns != null) {
            // Chain runs go last, in HashSet iteration order rather than child order.
            widgetNodes.addAll(verticalRuns);
        }

        // Every resolution is applied before any apply() runs, so each apply sees all runs already
        // prepared.
        for (LayoutRun widget : widgetNodes) {
            widget.applyResolution();
        }

        for (LayoutRun widgetSet : widgetNodes) {
            if (widgetSet.widget == root) {
                continue;
            }
            widgetSet.apply();
        }

        // Groups are rebuilt from scratch, and the static instance counter restarts at zero on
        // each solve.
        runGroups.clear();
        LayoutRunGroup.instanceCount = 0;
        // Horizontal groups are built before vertical ones, so runGroups lists orientation 0
        // groups first.
        buildRuns(container.horizontalRun, 0, runGroups);
        buildRuns(container.verticalRun, 1, runGroups);
        dirty = false;
    }

    /**
     * Returns the largest extent any group with a parent run on the given axis needs, starting at
     * 0, so it returns 0 when none match; the long maximum is cast to int.
     */
    public final int getMaxChainOffset(WidgetContainer constraintWidgetContainer, int orientation) {
        long value = 0;
        final int count = this.runGroups.size();

        for (int i = 0; i < count; i++) {
            LayoutRunGroup run = this.runGroups.get(i);
            LayoutRun computedRun;
            // Chain parents match by their orientation field; other parents match by class,
            // HorizontalLayoutRun for 0 and VerticalLayoutRun for 1.
            if (run.parent instanceof ChainLayoutRun) {
                computedRun = orientation == ((ChainLayoutRun) run.parent).orientation ? run.parent : null;
            } else  {
                computedRun = (orientation == 0 ? run.parent instanceof HorizontalLayoutRun : run.parent instanceof VerticalLayoutRun) ? run.parent : null;
            }
            if (computedRun != null) {
                LayoutNode startAnchor = orientation == 0 ? constraintWidgetContainer.horizontalRun.start : constraintWidgetContainer.verticalRun.start;
                LayoutNode endAnchor = orientation == 0 ? constraintWidgetContainer.horizontalRun.end : constraintWidgetContainer.verticalRun.end;
                // A side counts as wrapped when the parent run's node on that side targets the
                // container's node on the same side.
                boolean startWrapped = run.parent.start.targets.contains(startAnchor);
                boolean endWrapped = run.parent.end.targets.contains(endAnchor);
                long runSize = run.parent.getResolvedValue();
                if (startWrapped && endWrapped) {
                    long startPosition = run.computeLatest(run.parent.start, 0);
                    long endPosition = run.computeEarliest(run.parent.end, 0);
                    long dist = startPosition - runSize;
                    if (dist >= -run.parent.end.margin) {
                        dist += run.parent.end.margin;
                    }
                    long base = - endPosition - runSize - run.parent.start.margin;
                    if (base >= run.parent.start.margin) {
                        base -= run.parent.start.margin;
                    }
                    LayoutWidget widget = run.parent.widget;

                    // bias keeps -1 only for orientations other than 0 and 1, and any bias of 0 or
                    // below makes totalSize 0.
                    float bias = -1.0f;
                    if (orientation == 0) {
                        bias = widget.horizontalBias;
                    } else if (orientation == 1) {
                        bias = widget.verticalBias;
                    }
                    float totalSize;
                    // With dist 10, base 20 and bias 0.5, totalSize is 10/0.5 + 20/0.5 = 60, and
                    // size is (long)(60 * 0.5 + 0.5) = 30.
                    if (bias > 0) {
                        totalSize = (long) (dist/(1.0f - bias) + (base/bias));
                    } else {
                        totalSize = 0;
                    }
                    final long size = (long) (totalSize * bias + 0.5f);
                    final long offset = (long) ScaleUtil.scaleWithOffset(1.0f, bias, totalSize, 0.5f);
                    runSize = size + runSize+ offset;

                    runSize = runSize + run.parent.start.margin - run.parent.end.margin;
                } else if (startWrapped) {
                    // Only the start is attached: with start margin 8, run size 100 and
                    // computeLatest returning 90, the result is max(90, 108) = 108.
                    runSize = Math.max(run.computeLatest(run.parent.start, run.parent.start.margin), run.parent.start.margin + runSize);
                } else if (endWrapped) {
                    // Only the end is attached: the negated earliest position is compared against
                    // the run size less the end margin.
                    runSize = Math.max(- run.computeEarliest(run.parent.end, run.parent.end.margin),
                            - run.parent.end.margin + runSize);
                } else {
                    // Neither side is attached: resolved size plus start margin minus end margin,
                    // e.g. 100 + 8 - 4 = 104.
                    runSize = run.parent.getResolvedValue() + run.parent.start.margin - run.parent.end.margin;
                }
                value = Math.max(value, runSize);
            }
        }
        return (int) value;
    }

    /**
     * Each dependency of the container run's start and end nodes, and for orientation 1 its center
     * node, starts a fresh group walk; runs already grouped are skipped inside buildRunGroup. A
     * LayoutRun dependency enters through its own start or end node.
     */
    public final void buildRuns(LayoutRun node, int orientation, ArrayList<LayoutRunGroup> runGroups) {
        for (NodeDependency target : node.start.dependencies) {
            if (target instanceof LayoutNode) {
                buildRunGroup((LayoutNode) target, orientation, 0, node.end, runGroups, null);
                continue;
            }
            if (target instanceof LayoutRun) {
                buildRunGroup(((LayoutRun) target).start, orientation, 0, node.end, runGroups, null);
            }
        }

        for (NodeDependency target : node.end.dependencies) {
            if (target instanceof LayoutNode) {
                buildRunGroup((LayoutNode) target, orientation, 1, node.start, runGroups, null);
                continue;
            }
            if (target instanceof LayoutRun) {
                buildRunGroup(((LayoutRun) target).end, orientation, 1, node.start, runGroups, null);
            }
        }

        // Orientation 1 casts node to VerticalLayoutRun, so passing any other run with orientation
        // 1 throws ClassCastException.
        if (orientation == 1) {
            for (NodeDependency target : ((VerticalLayoutRun) node).centerAnchor.dependencies) {
                if (!(target instanceof LayoutNode)) {
                    continue;
                }
                buildRunGroup((LayoutNode) target, orientation, 2, null, runGroups, null);
            }
        }
    }

    /**
     * Writes the requested behaviors and sizes into the shared buffer, hands it to the measurer,
     * then copies measured width, height, baseline flag and baseline distance onto the widget.
     * Callers pass 0 as the size for sides they want wrapped.
     */
    public final void measureWidget(LayoutWidget constraintWidget, DimensionBehavior horizontal, int width,
                               DimensionBehavior vertical, int height) {
        MeasurePass.Measurement measure = measureResult;
        measure.horizontalBehavior = horizontal;
        measure.verticalBehavior = vertical;
        measure.horizontalDimension = width;
        measure.verticalDimension = height;
        ((ConstraintLayout.b) measurer).b(constraintWidget, measure);
        constraintWidget.setWidth(measureResult.measuredWidth);
        constraintWidget.setHeight(measureResult.measuredHeight);
        constraintWidget.hasBaseline = measureResult.measuredHasBaseline;
        constraintWidget.setBaselineDistance(measureResult.measuredBaseline);
    }

    /**
     * Second pass for children not yet measured, using run dimensions the solver has resolved
     * since applyMatchRules; children meeting none of the cases below stay unmeasured.
     */
    public void resolveDimensions() {
        DimensionBehavior fixed = DimensionBehavior.FIXED;
        DimensionBehavior mat = DimensionBehavior.MATCH_CONSTRAINT;
        DimensionBehavior wct = DimensionBehavior.WRAP_CONTENT;
        ArrayList<LayoutWidget> children = container.children;
        for (LayoutWidget child : children) {
            if(child.measured) {
                continue;
            }

            LayoutWidget.DimensionBehavior horizontalBehavior = child.dimensionBehaviors[0];
            LayoutWidget.DimensionBehavior verticalBehavior = child.dimensionBehaviors[1];
            int horizontalMatchConstraintsType = child.matchConstraintDefaultWidth;
            int verticalMatchConstraintsType = child.matchConstraintDefaultHeight;

            // A side counts as done when it can be measured by wrapping: WRAP_CONTENT, or
            // MATCH_CONSTRAINT in mode 1.
            boolean horizontalDone = horizontalBehavior == wct || (horizontalBehavior == mat
                    && horizontalMatchConstraintsType == 1);
            boolean verticalDone = verticalBehavior == wct || (verticalBehavior == mat
                    && verticalMatchConstraintsType == 1);

            boolean horizontalResolved = child.horizontalRun.dimension.resolved;
            boolean verticalResolved = child.verticalRun.dimension.resolved;

            if (horizontalResolved && verticalResolved) {
                // Both sides resolved: both are measured as FIXED at their computed values, and
                // the child is finished.
                measureWidget(child, fixed, child.horizontalRun.dimension.computedValue, fixed, child.verticalRun.dimension.computedValue);
                child.measured = true;
            } else if (horizontalResolved && verticalDone) {
                // For a MATCH_CONSTRAINT mode 1 side the wrapped size becomes only a tally, and
                // the child stays unmeasured; a WRAP_CONTENT side is resolved, and the child is
                // finished.
                measureWidget(child, fixed, child.horizontalRun.dimension.computedValue, wct, child.verticalRun.dimension.computedValue);
                if (verticalBehavior == mat) {
                    child.verticalRun.dimension.tally = child.getHeight();
                } else {
                    child.verticalRun.dimension.resolve(child.getHeight());
                    child.measured = true;
                }
            } else if (verticalResolved && horizontalDone) {
                measureWidget(child, wct, child.horizontalRun.dimension.computedValue, fixed, child.verticalRun.dimension.computedValue);
                if (horizontalBehavior == mat) {
                    child.horizontalRun.dimension.tally = child.getWidth();
                } else {
                    child.horizontalRun.dimension.resolve(child.getWidth());
                    child.measured = true;
                }
            }
            if (child.measured) {
                // A baseline dependency is resolved only once the child is measured, using the
                // baseline distance from its last measurement.
                DimensionDependency key = child.verticalRun.baselineDependency;
                if (key != null) {
                    key.resolve(child.baselineDistance);
                }
            }
        }
    }
}
