/*
 * Lays out a helper's visible child widgets inside a constraint solver in one of three ways chosen
 * by wrapMode: one chunk, chunks that wrap when the available length fills, or an aligned grid of
 * columns and rows. onMeasure measures the children through the parent's measurer, drops gone
 * widgets, groups the rest, derives the content size and resolves it against the width and height
 * specs. addToSolver then turns that grouping into constraints, so it relies on the chunks, counts
 * and reference-widget arrays that onMeasure leaves behind. The two size helpers report a child's
 * length along one axis, and they fix percent-sized children as a side effect.
 */
package unnamed;

import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;
import java.util.Arrays;

public class ConstraintFlow extends HelperLayout {
    public int verticalGravityStyle = -1;
    /**
     * The value -1 means unset and onMeasure turns it into 0; grid mode gives it to the first
     * row's reference widget as its vertical chain style.
     */
    public int firstVerticalStyle = -1;
    public int horizontalGravityStyle = -1;
    /**
     * With 0, widgets are arranged along the width, using horizontal sizes and horizontalGap on
     * the main axis; with 1, they are arranged along the height in the same way.
     */
    public int orientation = 0;
    public int maxHorizontalElements = 2;
    /**
     * The space between rows: between widgets in a vertical chunk, between stacked horizontal
     * chunks and between grid rows.
     */
    public int verticalGap = 0;
    public float firstVerticalBias = 0.5f;
    /**
     * Uses the same -1 convention as firstVerticalStyle and is applied to the first column's
     * reference widget in grid mode.
     */
    public int firstHorizontalStyle = -1;
    /**
     * The bias given to the first column's reference widget in grid mode.
     */
    public float horizontalBias = 0.5f;
    public float firstHorizontalBias = 0.5f;
    /**
     * The space between columns: between widgets in a horizontal chunk, between side-by-side
     * vertical chunks and between grid columns.
     */
    public int horizontalGap = 0;
    /**
     * The number of orderedChildren entries filled by the last onMeasure; addToSolver resets
     * exactly that many before rebuilding the grid constraints.
     */
    public int visibleCount = 0;
    /**
     * The non-gone children in their original order; when none is gone this is the widgets array
     * itself, not a copy.
     */
    public ConstraintWidget[] orderedChildren;
    public int secondHorizontalStyle = -1;
    public float secondHorizontalBias = 0.5f;
    public float secondVerticalBias = 0.5f;
    /**
     * 0 puts every widget into one chunk, 1 starts a new chunk whenever the main axis fills, and 2
     * builds a grid; onMeasure lays out nothing for any other value.
     */
    public int wrapMode = 0;
    /**
     * In mode 1 a positive value forces a break before every index that is a multiple of it. In
     * mode 2 it fixes the column count (orientation 0) or the row count (orientation 1), and 0 or
     * less lets onMeasure count how many fit.
     */
    public int maxElementsPerChunk = -1;
    /**
     * The bias given to the first row's reference widget in grid mode.
     */
    public float verticalBias = 0.5f;
    /**
     * Chunks built by onMeasure, in order; mode 0 uses only the first one and keeps it between
     * passes.
     */
    public ArrayList<WrapHelper.Chunk> chunks = new ArrayList<>();
    /**
     * Indexed by row: the tallest widget of each grid row, used as that row's vertical reference.
     */
    public ConstraintWidget[] maxColumnWidgets = null;
    /**
     * Indexed by column: the widest widget of each grid column, used as that column's horizontal
     * reference.
     */
    public ConstraintWidget[] maxRowWidgets = null;
    /**
     * Holds the column count and then the row count from the last grid measure; addToSolver adds
     * no grid constraints while this or either reference array is null.
     */
    public int[] chunkCounts = null;
    public int maxVerticalElements = 2;
    public int secondVerticalStyle = -1;

    @Override
    public void addToSolver(LinearSystem system, boolean optimize) {
        boolean rtl;
        super.addToSolver(system, optimize);
        ConstraintWidget parent = this.parent;
        if (parent != null) {
            // Right-to-left is read from the parent, cast to WidgetContainer; with no parent the
            // layout is left-to-right.
            rtl = ((WidgetContainer) parent).rtl;
        } else {
            rtl = false;
        }
        int mode = this.wrapMode;
        if (mode != 0) {
            if (mode == 1) {
                int size = this.chunks.size();
                for (int i = 0; i < size; i++) {
                    // Each chunk gets its position and whether it is the last one; with three
                    // chunks, for example, the third gets index 2 and true.
                    this.chunks.get(i).apply(rtl, i, i == size - 1);
                }
            } else if (mode == 2 && this.chunkCounts != null && this.maxRowWidgets != null && this.maxColumnWidgets != null) {
                // Only the first visibleCount children are reset, which matches the widgets kept
                // by onMeasure.
                for (int i = 0; i < this.visibleCount; i++) {
                    this.orderedChildren[i].reset();
                }
                int[] counts = this.chunkCounts;
                int columns = counts[0];
                int rows = counts[1];
                ConstraintWidget previous = null;
                for (int i = 0; i < columns; i++) {
                    // Under right-to-left the columns are taken last to first; with 3 columns, for
                    // example, i = 0 picks maxRowWidgets[2], so column 2 is pinned to the left
                    // edge and column 0 to the right.
                    int index = !rtl ? i : (columns - i) - 1;
                    ConstraintWidget widget = this.maxRowWidgets[index];
                    // Gone or missing reference widgets are skipped, and previous keeps the last
                    // linked one, so the next visible column chains to it.
                    if (widget != null && widget.visibility != 8) {
                        if (i == 0) {
                            widget.connect(widget.left, this.left, this.paddingLeft);
                            widget.horizontalChainStyle = this.firstHorizontalStyle;
                            widget.horizontalBiasPercent = this.horizontalBias;
                        }
                        if (i == columns - 1) {
                            widget.connect(widget.right, this.right, this.paddingRight);
                        }
                        // Linking both ways forms a chain: the later widget sits horizontalGap
                        // after the earlier one, and the earlier one's right edge is tied back
                        // with no gap.
                        if (i > 0 && previous != null) {
                            widget.connect(widget.left, previous.right, this.horizontalGap);
                            previous.connect(previous.right, widget.left, 0);
                        }
                        previous = widget;
                    }
                }
                // Rows are chained top to bottom in the same way, always in index order, using
                // paddingTop, paddingBottom and verticalGap.
                for (int i = 0; i < rows; i++) {
                    ConstraintWidget widget = this.maxColumnWidgets[i];
                    if (widget != null && widget.visibility != 8) {
                        if (i == 0) {
                            widget.connect(widget.top, this.top, this.paddingTop);
                            widget.verticalChainStyle = this.firstVerticalStyle;
                            widget.verticalBiasPercent = this.verticalBias;
                        }
                        if (i == rows - 1) {
                            widget.connect(widget.bottom, this.bottom, this.paddingBottom);
                        }
                        if (i > 0 && previous != null) {
                            widget.connect(widget.top, previous.bottom, this.verticalGap);
                            previous.connect(previous.bottom, widget.top, 0);
                        }
                        previous = widget;
                    }
                }
                for (int column = 0; column < columns; column++) {
                    for (int row = 0; row < rows; row++) {
                        // Cells are read row by row for orientation 0 and column by column for
                        // orientation 1; with 3 columns and 2 rows, the cell at column 1, row 1 is
                        // index 4 in the first case and 3 in the second, and indices past the
                        // array are empty cells.
                        int index = (row * columns) + column;
                        if (this.orientation == 1) {
                            index = (column * rows) + row;
                        }
                        ConstraintWidget[] displayed = this.orderedChildren;
                        if (index < displayed.length) {
                            ConstraintWidget widget = displayed[index];
                            if (widget != null && widget.visibility != 8) {
                                ConstraintWidget columnWidget = this.maxRowWidgets[column];
                                ConstraintWidget rowWidget = this.maxColumnWidgets[row];
                                // The reference widget is already placed by the chains; every
                                // other cell copies its column's left and right edges and its
                                // row's top and bottom edges.
                                if (widget != columnWidget) {
                                    widget.connect(widget.left, columnWidget.left, 0);
                                    widget.connect(widget.right, columnWidget.right, 0);
                                }
                                if (widget != rowWidget) {
                                    widget.connect(widget.top, rowWidget.top, 0);
                                    widget.connect(widget.bottom, rowWidget.bottom, 0);
                                }
                            }
                        }
                    }
                }
            }
        } else if (this.chunks.size() > 0) {
            // Mode 0 applies its single chunk as both first and last; with no chunks, nothing is
            // added.
            this.chunks.get(0).apply(rtl, 0, true);
        }
        this.needsUpdate = false;
    }

    /**
     * Returns a child's horizontal length, with max as the available main-axis length. A child
     * that is not match-constraint reports its width, match mode 0 reports 0, mode 2 sizes from
     * horizontalPercent, mode 3 sizes from height and dimensionRatio, and any other mode reports
     * the current width; a null child counts as 0.
     */
    public final int measureHorizontalSize(ConstraintWidget constraintWidget, int max) {
        if (constraintWidget == null) {
            return 0;
        }
        ConstraintWidget.DimensionBehavior horizontalDimensionBehaviour = constraintWidget.getHorizontalDimensionBehaviour();
        ConstraintWidget.DimensionBehavior dimensionBehavior = ConstraintWidget.DimensionBehavior.MATCH_CONSTRAINT;
        if (horizontalDimensionBehaviour != dimensionBehavior) {
            return constraintWidget.getWidth();
        }
        int matchMode = constraintWidget.horizontalMatchMode;
        if (matchMode == 0) {
            return 0;
        }
        if (matchMode == 2) {
            // The percent size truncates, so 0.5 of 301 gives 150; a changed value marks the child
            // dirty and fixes its width while keeping its vertical behaviour and height.
            int value = (int) (constraintWidget.horizontalPercent * max);
            if (value != constraintWidget.getWidth()) {
                constraintWidget.dirty = true;
                ConstraintWidget.DimensionBehavior verticalDimensionBehaviour = constraintWidget.getVerticalDimensionBehaviour();
                setDimensions(constraintWidget, ConstraintWidget.DimensionBehavior.FIXED, value, verticalDimensionBehaviour, constraintWidget.getHeight());
            }
            return value;
        } else if (matchMode == 1) {
            return constraintWidget.getWidth();
        } else {
            if (matchMode != 3) {
                return constraintWidget.getWidth();
            }
            // The ratio size rounds half up; height 33 with ratio 1.5 gives 49.5 + 0.5, which
            // truncates to 50.
            return (int) ((constraintWidget.getHeight() * constraintWidget.dimensionRatio) + 0.5f);
        }
    }

    /**
     * Mirrors measureHorizontalSize for heights: the percent case uses verticalPercent and fixes
     * the height, and the ratio case multiplies the width by dimensionRatio.
     */
    public final int measureVerticalSize(ConstraintWidget constraintWidget, int max) {
        if (constraintWidget == null) {
            return 0;
        }
        ConstraintWidget.DimensionBehavior verticalDimensionBehaviour = constraintWidget.getVerticalDimensionBehaviour();
        ConstraintWidget.DimensionBehavior dimensionBehavior = ConstraintWidget.DimensionBehavior.MATCH_CONSTRAINT;
        if (verticalDimensionBehaviour != dimensionBehavior) {
            return constraintWidget.getHeight();
        }
        int matchMode = constraintWidget.verticalMatchMode;
        if (matchMode == 0) {
            return 0;
        }
        if (matchMode == 2) {
            int value = (int) (constraintWidget.verticalPercent * max);
            if (value != constraintWidget.getHeight()) {
                constraintWidget.dirty = true;
                ConstraintWidget.DimensionBehavior horizontalDimensionBehaviour = constraintWidget.getHorizontalDimensionBehaviour();
                setDimensions(constraintWidget, horizontalDimensionBehaviour, constraintWidget.getWidth(), ConstraintWidget.DimensionBehavior.FIXED, value);
            }
            return value;
        } else if (matchMode == 1) {
            return constraintWidget.getHeight();
        } else {
            if (matchMode != 3) {
                return constraintWidget.getHeight();
            }
            return (int) ((constraintWidget.getWidth() * constraintWidget.dimensionRatio) + 0.5f);
        }
    }

    @Override
    public void onMeasure(int widthMode, int widthSize, int heightMode, int heightSize) {
        ConstraintWidget.DimensionBehavior matchConstraint = ConstraintWidget.DimensionBehavior.MATCH_CONSTRAINT;
        ConstraintWidget.DimensionBehavior wrapContent = ConstraintWidget.DimensionBehavior.WRAP_CONTENT;
        // With no widgets the measuring step is skipped, and layout goes on with empty content.
        if (this.widgetCount > 0) {
            MeasureHelper.Measurer measurer = null;
            ConstraintWidget parent = this.parent;
            if (parent != null) {
                measurer = ((WidgetContainer) parent).measurer;
            }
            // Children can only be measured through the parent's measurer.
            boolean measured = measurer != null;
            if (measured) {
                for (int i = 0; i < this.widgetCount; i++) {
                    ConstraintWidget constraintWidget = this.widgets[i];
                    if (constraintWidget != null && !(constraintWidget instanceof Guideline)) {
                        ConstraintWidget.DimensionBehavior horizontalBehavior = constraintWidget.getDimensionBehaviour(0);
                        ConstraintWidget.DimensionBehavior verticalBehavior = constraintWidget.getDimensionBehaviour(1);
                        // A child whose two sides are both match-constraint with a match mode
                        // other than 1 is left to its constraints. Otherwise each match-constraint
                        // side is measured as wrap-content, and the measured width, height and
                        // baseline are stored back on the child.
                        if (!(horizontalBehavior == matchConstraint && constraintWidget.horizontalMatchMode != 1
                                && verticalBehavior == matchConstraint && constraintWidget.verticalMatchMode != 1)) {
                            if (horizontalBehavior == matchConstraint) {
                                horizontalBehavior = wrapContent;
                            }
                            if (verticalBehavior == matchConstraint) {
                                verticalBehavior = wrapContent;
                            }
                            MeasureHelper.Measure spec = this.measure;
                            spec.horizontalBehavior = horizontalBehavior;
                            spec.verticalBehavior = verticalBehavior;
                            spec.width = constraintWidget.getWidth();
                            this.measure.height = constraintWidget.getHeight();
                            ((ConstraintLayout.b) measurer).b(constraintWidget, this.measure);
                            constraintWidget.setWidth(this.measure.measuredWidth);
                            constraintWidget.setHeight(this.measure.measuredHeight);
                            constraintWidget.setBaselineDistance(this.measure.measuredBaseline);
                        }
                    }
                }
            }
            // Without a measurer the flow reports a zero size and skips all layout below.
            if (!measured) {
                this.measuredWidth = 0;
                this.measuredHeight = 0;
                this.needsUpdate = false;
                return;
            }
        }
        int paddingLeft = this.paddingLeft;
        int paddingRight = this.paddingRight;
        int paddingTop = this.paddingTop;
        int paddingBottom = this.paddingBottom;
        int[] size = new int[2];
        // max is the main-axis space inside the padding; orientation 0 with width 500 and paddings
        // of 16 and 16 gives 468.
        int max = this.orientation == 1 ? heightSize - paddingTop - paddingBottom : widthSize - paddingLeft - paddingRight;
        // Both orientations turn an unset first chain style into 0.
        if (this.orientation == 0) {
            if (this.firstHorizontalStyle == -1) {
                this.firstHorizontalStyle = 0;
            }
            if (this.firstVerticalStyle == -1) {
                this.firstVerticalStyle = 0;
            }
        } else {
            if (this.firstHorizontalStyle == -1) {
                this.firstHorizontalStyle = 0;
            }
            if (this.firstVerticalStyle == -1) {
                this.firstVerticalStyle = 0;
            }
        }
        ConstraintWidget[] displayed = this.widgets;
        int position = 0;
        int goneCount = 0;
        int count;
        while (true) {
            count = this.widgetCount;
            if (position >= count) {
                break;
            }
            // Visibility 8 is Android's GONE; gone widgets are counted here and kept out of every
            // layout mode.
            if (this.widgets[position].visibility == 8) {
                goneCount++;
            }
            position++;
        }
        // A compacted array is built only when something is gone; otherwise count equals
        // widgetCount.
        if (goneCount > 0) {
            displayed = new ConstraintWidget[count - goneCount];
            count = 0;
            for (int i = 0; i < this.widgetCount; i++) {
                ConstraintWidget constraintWidget = this.widgets[i];
                if (constraintWidget.visibility != 8) {
                    displayed[count] = constraintWidget;
                    count++;
                }
            }
        }
        this.orderedChildren = displayed;
        this.visibleCount = count;
        int mode = this.wrapMode;
        int width;
        int height;
        if (mode != 0) {
            if (mode == 1) {
                int orientation = this.orientation;
                // With no visible widgets, mode 1 builds no chunks and reports zero content, and
                // chunks keeps whatever the last pass left in it.
                if (count == 0) {
                    width = widthSize;
                    height = heightSize;
                } else {
                    // Chunks are rebuilt from scratch on each pass, starting with one anchored to
                    // all four edges.
                    this.chunks.clear();
                    WrapHelper.Chunk chunk = new WrapHelper.Chunk(this, orientation, this.left, this.top, this.right, this.bottom, max);
                    this.chunks.add(chunk);
                    int matchCount;
                    if (orientation == 0) {
                        matchCount = 0;
                        int lineSize = 0;
                        for (int i = 0; i < count; i++) {
                            ConstraintWidget constraintWidget = displayed[i];
                            int widgetSize = measureHorizontalSize(constraintWidget, max);
                            // matchCount counts the children that stretch along the main axis.
                            if (constraintWidget.getHorizontalDimensionBehaviour() == matchConstraint) {
                                matchCount++;
                            }
                            // A new chunk starts when the current one already holds a widget and
                            // either its line is exactly max or adding the gap and this widget
                            // would pass max. With max 300, gap 10 and widths 120, 120 and 100,
                            // the first two share a line at 250, and 250 + 10 + 100 = 360 starts a
                            // new chunk at index 2. A widget wider than max still goes into a
                            // chunk alone.
                            boolean newChunk = !((lineSize != max && this.horizontalGap + lineSize + widgetSize <= max) || chunk.firstWidget == null);
                            if (!newChunk && i > 0) {
                                int maxElements = this.maxElementsPerChunk;
                                // The cap tests the overall index, so a cap of 2 breaks before
                                // indices 2, 4 and 6 whatever size breaks came earlier.
                                if (maxElements > 0 && i % maxElements == 0) {
                                    newChunk = true;
                                }
                            }
                            if (newChunk) {
                                chunk = new WrapHelper.Chunk(this, orientation, this.left, this.top, this.right, this.bottom, max);
                                chunk.index = i;
                                this.chunks.add(chunk);
                                lineSize = widgetSize;
                            } else if (i > 0) {
                                lineSize = this.horizontalGap + widgetSize + lineSize;
                            } else {
                                lineSize = widgetSize;
                            }
                            chunk.add(constraintWidget);
                        }
                    } else {
                        matchCount = 0;
                        int lineSize = 0;
                        for (int i = 0; i < count; i++) {
                            ConstraintWidget constraintWidget = displayed[i];
                            int widgetSize = measureVerticalSize(constraintWidget, max);
                            if (constraintWidget.getVerticalDimensionBehaviour() == matchConstraint) {
                                matchCount++;
                            }
                            boolean newChunk = !((lineSize != max && this.verticalGap + lineSize + widgetSize <= max) || chunk.firstWidget == null);
                            if (!newChunk && i > 0) {
                                int maxElements = this.maxElementsPerChunk;
                                if (maxElements > 0 && i % maxElements == 0) {
                                    newChunk = true;
                                }
                            }
                            if (newChunk) {
                                chunk = new WrapHelper.Chunk(this, orientation, this.left, this.top, this.right, this.bottom, max);
                                chunk.index = i;
                                this.chunks.add(chunk);
                                lineSize = widgetSize;
                            } else if (i > 0) {
                                lineSize = this.verticalGap + widgetSize + lineSize;
                            } else {
                                lineSize = widgetSize;
                            }
                            chunk.add(constraintWidget);
                        }
                    }
                    int chunkCount = this.chunks.size();
                    ConstraintAnchor leftAnchor = this.left;
                    ConstraintAnchor topAnchor = this.top;
                    ConstraintAnchor rightAnchor = this.right;
                    ConstraintAnchor bottomAnchor = this.bottom;
                    int leftPadding = this.paddingLeft;
                    int topPadding = this.paddingTop;
                    int rightPadding = this.paddingRight;
                    int bottomPadding = this.paddingBottom;
                    boolean wraps = getHorizontalDimensionBehaviour() == wrapContent || getVerticalDimensionBehaviour() == wrapContent;
                    // Chunks are stretched by their leftover main-axis space only when some child
                    // is match-constraint and the flow wraps content on at least one axis.
                    if (matchCount > 0 && wraps) {
                        for (int i = 0; i < chunkCount; i++) {
                            WrapHelper.Chunk current = this.chunks.get(i);
                            if (orientation == 0) {
                                current.stretch(max - current.getWidth());
                            } else {
                                current.stretch(max - current.getHeight());
                            }
                        }
                    }
                    int totalWidth = 0;
                    int totalHeight = 0;
                    for (int i = 0; i < chunkCount; i++) {
                        WrapHelper.Chunk current = this.chunks.get(i);
                        // Horizontal chunks stack downward. Each chunk's bottom anchors to the
                        // next chunk's first widget with no padding, the last anchors to the
                        // flow's bottom with paddingBottom, and the next chunk's top follows this
                        // chunk's first widget.
                        if (orientation == 0) {
                            if (i < chunkCount - 1) {
                                bottomAnchor = this.chunks.get(i + 1).firstWidget.top;
                                bottomPadding = 0;
                            } else {
                                bottomAnchor = this.bottom;
                                bottomPadding = this.paddingBottom;
                            }
                            ConstraintAnchor nextTop = current.firstWidget.bottom;
                            current.layout(orientation, leftAnchor, topAnchor, rightAnchor, bottomAnchor, leftPadding, topPadding, rightPadding, bottomPadding, max);
                            // Content width is the widest chunk, and height is the sum plus
                            // verticalGap between chunks; heights 40 and 50 with gap 8 give 98.
                            totalWidth = Math.max(totalWidth, current.getWidth());
                            totalHeight = current.getHeight() + totalHeight;
                            if (i > 0) {
                                totalHeight += this.verticalGap;
                            }
                            // Only the first chunk gets paddingTop; later chunks sit on the chunk
                            // before them.
                            topPadding = 0;
                            topAnchor = nextTop;
                        } else {
                            // Vertical chunks mirror this side by side: right anchors go to the
                            // next chunk's first widget, widths add up with horizontalGap between
                            // them, and the height is the tallest chunk.
                            if (i < chunkCount - 1) {
                                rightAnchor = this.chunks.get(i + 1).firstWidget.left;
                                rightPadding = 0;
                            } else {
                                rightAnchor = this.right;
                                rightPadding = this.paddingRight;
                            }
                            ConstraintAnchor nextLeft = current.firstWidget.right;
                            current.layout(orientation, leftAnchor, topAnchor, rightAnchor, bottomAnchor, leftPadding, topPadding, rightPadding, bottomPadding, max);
                            totalWidth = current.getWidth() + totalWidth;
                            totalHeight = Math.max(totalHeight, current.getHeight());
                            if (i > 0) {
                                totalWidth += this.horizontalGap;
                            }
                            leftAnchor = nextLeft;
                            leftPadding = 0;
                        }
                    }
                    size[0] = totalWidth;
                    size[1] = totalHeight;
                    // Width and height start as the spec sizes, and the spec modes below decide
                    // whether they are replaced.
                    width = widthSize;
                    height = heightSize;
                }
            } else if (mode == 2) {
                int orientation = this.orientation;
                int rows;
                int columns;
                if (orientation == 0) {
                    // A positive maxElementsPerChunk fixes the column count; otherwise the code
                    // counts how many widgets fit in a row from the start. With max 300, gap 10
                    // and widths of 100, 100 and 210 fit and 320 does not, giving 2 columns.
                    columns = this.maxElementsPerChunk;
                    if (columns <= 0) {
                        int total = 0;
                        columns = 0;
                        for (int i = 0; i < count; i++) {
                            if (i > 0) {
                                total += this.horizontalGap;
                            }
                            ConstraintWidget constraintWidget = displayed[i];
                            if (constraintWidget != null) {
                                total = measureHorizontalSize(constraintWidget, max) + total;
                                if (total > max) {
                                    break;
                                }
                                columns++;
                            }
                        }
                    }
                    rows = 0;
                } else {
                    // The vertical orientation counts rows in the same way, using heights and
                    // verticalGap.
                    rows = this.maxElementsPerChunk;
                    if (rows <= 0) {
                        int total = 0;
                        rows = 0;
                        for (int i = 0; i < count; i++) {
                            if (i > 0) {
                                total += this.verticalGap;
                            }
                            ConstraintWidget constraintWidget = displayed[i];
                            if (constraintWidget != null) {
                                total = measureVerticalSize(constraintWidget, max) + total;
                                if (total > max) {
                                    break;
                                }
                                rows++;
                            }
                        }
                    }
                    columns = 0;
                }
                if (this.chunkCounts == null) {
                    this.chunkCounts = new int[2];
                }
                // A main-axis count of 0 skips the grid and leaves a zero content size and counts
                // of 0; this happens, for example, when the count is derived and the first widget
                // alone passes max.
                boolean done = (rows == 0 && orientation == 1) || (columns == 0 && orientation == 0);
                width = widthSize;
                height = heightSize;
                // Shrink the grid until it fits in the available space.
                while (!done) {
                    if (orientation == 0) {
                        // The cross-axis count is a ceiling, so 7 widgets in 3 columns need 3
                        // rows.
                        rows = (int) Math.ceil((float) count / columns);
                    } else {
                        columns = (int) Math.ceil((float) count / rows);
                    }
                    ConstraintWidget[] columnWidgets = this.maxRowWidgets;
                    // Arrays that are long enough are reused and cleared, so references from an
                    // earlier, larger grid do not carry over.
                    if (columnWidgets != null && columnWidgets.length >= columns) {
                        Arrays.fill(columnWidgets, null);
                    } else {
                        this.maxRowWidgets = new ConstraintWidget[columns];
                    }
                    ConstraintWidget[] rowWidgets = this.maxColumnWidgets;
                    if (rowWidgets != null && rowWidgets.length >= rows) {
                        Arrays.fill(rowWidgets, null);
                    } else {
                        this.maxColumnWidgets = new ConstraintWidget[rows];
                    }
                    for (int column = 0; column < columns; column++) {
                        for (int row = 0; row < rows; row++) {
                            int index = (row * columns) + column;
                            if (orientation == 1) {
                                index = (column * rows) + row;
                            }
                            if (index < displayed.length) {
                                ConstraintWidget constraintWidget = displayed[index];
                                if (constraintWidget != null) {
                                    int widgetWidth = measureHorizontalSize(constraintWidget, max);
                                    // Each column keeps its widest widget and each row its
                                    // tallest; the stored widget's current size is compared with
                                    // the candidate's measured size.
                                    if (this.maxRowWidgets[column] == null || this.maxRowWidgets[column].getWidth() < widgetWidth) {
                                        this.maxRowWidgets[column] = constraintWidget;
                                    }
                                    int widgetHeight = measureVerticalSize(constraintWidget, max);
                                    if (this.maxColumnWidgets[row] == null || this.maxColumnWidgets[row].getHeight() < widgetHeight) {
                                        this.maxColumnWidgets[row] = constraintWidget;
                                    }
                                }
                            }
                        }
                    }
                    // The grid size sums the reference sizes with gaps between them; column widths
                    // 120, 90 and 110 with gap 10 give 340.
                    int totalWidth = 0;
                    for (int column = 0; column < columns; column++) {
                        ConstraintWidget constraintWidget = this.maxRowWidgets[column];
                        if (constraintWidget != null) {
                            if (column > 0) {
                                totalWidth += this.horizontalGap;
                            }
                            totalWidth = measureHorizontalSize(constraintWidget, max) + totalWidth;
                        }
                    }
                    int totalHeight = 0;
                    for (int row = 0; row < rows; row++) {
                        ConstraintWidget constraintWidget = this.maxColumnWidgets[row];
                        if (constraintWidget != null) {
                            if (row > 0) {
                                totalHeight += this.verticalGap;
                            }
                            totalHeight = measureVerticalSize(constraintWidget, max) + totalHeight;
                        }
                    }
                    size[0] = totalWidth;
                    size[1] = totalHeight;
                    if (orientation == 0) {
                        // When the total passes max, the main-axis count drops by one and the grid
                        // is rebuilt, so 340 against 300 gives 2 columns and 4 rows for 7 widgets.
                        // At 1 column the loop stops even if the grid is still too wide.
                        if (totalWidth > max && columns > 1) {
                            columns--;
                            continue;
                        }
                    } else if (totalHeight > max && rows > 1) {
                        rows--;
                        continue;
                    }
                    done = true;
                }
                // addToSolver reads these counts to rebuild the grid.
                int[] counts = this.chunkCounts;
                counts[0] = columns;
                counts[1] = rows;
            } else {
                // Any other mode lays nothing out, so the content size stays 0.
                width = widthSize;
                height = heightSize;
            }
        } else {
            int orientation = this.orientation;
            if (count != 0) {
                WrapHelper.Chunk chunk;
                // Mode 0 keeps one chunk across passes. A new one gets the anchors through its
                // constructor, while a reused one has its sizes, margins, extras, index and first
                // widget set to 0 or null and is re-anchored to the flow's edges and padding
                // before the widgets are added.
                if (this.chunks.size() == 0) {
                    chunk = new WrapHelper.Chunk(this, orientation, this.left, this.top, this.right, this.bottom, max);
                    this.chunks.add(chunk);
                } else {
                    chunk = this.chunks.get(0);
                    chunk.sizeA = 0;
                    chunk.firstWidget = null;
                    chunk.marginA = 0;
                    chunk.marginB = 0;
                    chunk.index = 0;
                    chunk.extraA = 0;
                    chunk.extraB = 0;
                    chunk.layout(orientation, this.left, this.top, this.right, this.bottom, this.paddingLeft, this.paddingTop, this.paddingRight, this.paddingBottom, max);
                }
                for (int i = 0; i < count; i++) {
                    chunk.add(displayed[i]);
                }
                size[0] = chunk.getWidth();
                size[1] = chunk.getHeight();
            }
            width = widthSize;
            height = heightSize;
        }
        // The content size adds the padding back onto the arranged size.
        int contentWidth = size[0] + paddingLeft + paddingRight;
        int contentHeight = size[1] + paddingTop + paddingBottom;
        // EXACTLY keeps the spec size, AT_MOST caps the content at it, UNSPECIFIED takes the
        // content, and any other mode gives 0; content 340 plus padding 32 under AT_MOST 300 gives
        // 300.
        if (widthMode != View.MeasureSpec.EXACTLY) {
            if (widthMode == View.MeasureSpec.AT_MOST) {
                width = Math.min(contentWidth, widthSize);
            } else if (widthMode == View.MeasureSpec.UNSPECIFIED) {
                width = contentWidth;
            } else {
                width = 0;
            }
        }
        if (heightMode != View.MeasureSpec.EXACTLY) {
            if (heightMode == View.MeasureSpec.AT_MOST) {
                height = Math.min(contentHeight, heightSize);
            } else if (heightMode == View.MeasureSpec.UNSPECIFIED) {
                height = contentHeight;
            } else {
                height = 0;
            }
        }
        this.measuredWidth = width;
        this.measuredHeight = height;
        setWidth(width);
        setHeight(height);
        // Marks the constraints for rebuilding whenever there are widgets; addToSolver clears the
        // flag.
        this.needsUpdate = this.widgetCount > 0;
    }
}
