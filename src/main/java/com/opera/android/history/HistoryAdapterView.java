/*
 * Shows the items of a SectionedAdapter as stacked HistorySection groups in one or two columns,
 * and scrolls by changing its own scrollY. When the adapter changes, AdapterDataObserver calls
 * onDataChanged, which runs rebuildSections (buildSections, then computeSectionPositions) and
 * requests a layout. onLayout then calls layoutSections, and each visible section's layoutChildren
 * attaches only the rows it needs, taking views from two shared pools. Vertical drags and flings
 * go through GestureHandler and the Scroller stepped by run(). Horizontal swipes on rows go
 * through onTouch and SwipeEndListener. An animated removal sets pendingChange, compares section
 * snapshots through ReorderAnimator, and ends in EndActionRunner.finishChange. While pendingChange
 * is set, data changes are only flagged and scrolling and flinging are refused.
 */
package com.opera.android.history;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

import com.opera.mini.pro.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import androidx.core.content.ContextCompat;
import unnamed.EdgeFadeHelper;
import unnamed.EntryRemovalCallback;
import unnamed.Exposed;
import unnamed.GestureListenerBase;
import unnamed.Interpolators2;
import unnamed.SectionRemovalCallback;
import unnamed.SectionedAdapter;
import unnamed.StringUtils;
import unnamed.UiThreadMarker;

/**
 * The view serves as the click, long-click and touch listener of every entry row it lays out, and
 * as the Runnable that steps a fling.
 */
public class HistoryAdapterView extends AdapterView
        implements View.OnClickListener, View.OnLongClickListener, Runnable,
        View.OnTouchListener {
    /**
     * Duration in milliseconds of the move and height animations started by ReorderAnimator;
     * swipes use animationDuration instead.
     */
    private static final int ANIMATION_DURATION = 400;

    /**
     * Set by updateDividerWidth to 1 when the milestone bitmap width is odd and to 2 when it is
     * even; drawn only in two-column mode.
     */
    public int dividerWidth = 2;
    public final Paint linePaint = new Paint();
    public final Rect dividerRect = new Rect();
    /**
     * Sections in display order, rebuilt by rebuildSections; recycledSections holds the previous
     * sections only during a rebuild so buildSections can reuse them.
     */
    public final List<HistorySection> sections = new LinkedList<HistorySection>();
    public final List<HistorySection> recycledSections = new LinkedList<HistorySection>();

    public EdgeFadeHelper edgeFadeHelper;
    public GestureDetector gestureDetector;

    /**
     * Both heights come from resources in updateHeaderMetrics and are set to 0 when the adapter is
     * null; every section height and row offset is derived from them.
     */
    public int itemHeight;
    public int headerHeight;
    /**
     * Non-null only while a fling runs; run() and onFling abort it and set it to null.
     */
    public Scroller scroller;
    /**
     * Set once a vertical drag passes the touch slop, and cleared on the next down; while set,
     * clicks, long clicks and swipe starts are ignored.
     */
    public boolean scrolling;

    /**
     * Bottom of the taller column as computed by computeSectionPositions; onMeasure adds the
     * padding.
     */
    public int contentHeight;
    public SectionedAdapter adapter;
    /**
     * Height from the last height measure spec; used to decide which sections and rows are inside
     * the visible window.
     */
    public int viewportHeight;
    
    /**
     * Determines whether the items assume a two column layout. This is used for larger 
     * screens like tablets.
     */
    public boolean twoColumnLayout;
    
    /**
     * Bitmap of the milestone image.
     */
    public Bitmap milestoneBitmap;
    
    /**
     * Registered on the current adapter in setAdapter and unregistered when the adapter is
     * replaced.
     */
    public final AdapterDataObserver dataObserver = new AdapterDataObserver();
    
    /**
     * If {@code null}, then no item swiping operation is being processed. Otherwise this is a
     * tracker that records velocity for the current item swiping operation.
     */
    public VelocityTracker velocityTracker;
    
    /**
     * Whether item is being swiped away.
     */
    public boolean isSwiping;

    /**
     * Whether the swipe operation has completed.
     */
    public boolean swipeCompleted;

    /**
     * Whether item has been long clicked.
     */
    public boolean longClicked;

    /**
     * Distance a touch can wander before we think the user is scrolling 
     * in pixels.
     */
    public int touchSlop;

    /** Used for tracking swipe operations. */
    public PointF touchDownPoint = new PointF();
    
    /** Minimum fling velocity used for dismissals. */
    public int minFlingVelocity;
    
    /** Maximum fling velocity used for dismissals. */
    public int maxFlingVelocity;
    
    /**
     * Whether a dismissed item is still animating away.
     */
    public boolean isDismissing;

    /**
     * Item of the last dismissed view. Its view is laid out shifted by its own width.
     */
    public SectionedAdapter.Item swipedItem;

    /**
     * Number of units to use for swipe velocity measurement in {@link android.view.VelocityTracker}.  
     */
    public final int velocityUnits;

    /**
     * Duration of view deletion animations.
     */
    public long animationDuration;

    /**
     * Reads the swipe and fling parameters once. The minimum fling velocity is the platform value
     * times a resource factor, so a platform minimum of 50 with a factor of 3 gives 150.
     */
    public HistoryAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        velocityUnits = getContext().getResources().getInteger(R.integer.swipe_velocity_unit);
        // The helper supplies fadingLength for getVerticalFadingEdgeLength and draws the edge
        // fades in dispatchDraw.
        edgeFadeHelper = EdgeFadeHelper.create(this, context, attrs);
        twoColumnLayout = context.getResources().getBoolean(R.bool.history_two_column_layout);
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();
        int velocityScale = getContext().getResources().getInteger(R.integer.swipe_min_fling_velocity_scale);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * velocityScale;
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        animationDuration = getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public View getSelectedView() {
        // Selection is not supported, so no selected view ever exists.
        return null;
    }
    
    @Override
    public int getVerticalFadingEdgeLength() {
        return edgeFadeHelper.fadingLength;
    }
    
    @Override
    public void dispatchDraw(Canvas canvas) {
        int viewWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        if (twoColumnLayout) {
            // x is the divider's left edge, which StringUtils.centeredStart derives from the
            // content width, the divider width, 2 and the left padding; the divider spans the full
            // measured height.
            final int x = StringUtils.centeredStart(viewWidth, dividerWidth, 2, getPaddingLeft());
            dividerRect.set(x, 0, x + dividerWidth, getMeasuredHeight());
            canvas.drawRect(dividerRect, linePaint);
        }

        super.dispatchDraw(canvas);
        
        edgeFadeHelper.draw(
                canvas, this, 0, getTopFadingEdgeStrength(), 0, getBottomFadingEdgeStrength());
    }

    /**
     * realPosition is the adapter position of the first removed entry. The change is stored with
     * position realPosition - 1 and count + 1, so realPosition 5 and count 2 give position 4 and
     * count 3, and finishChange then removes index 5 three times.
     */
    public void animateRemoval(int realPosition, int count, Runnable endAction) {
        // Only one change can be pending at a time; a second request gets no animation and its
        // endAction runs at once.
        if (hasPendingChange()) {
            endAction.run();
            return;
        }
        // First, create a section snapshot with positions before the deletion.
        PendingChange pendingChange = new PendingChange(
                takeSnapshot(), realPosition - 1, count + 1, false);
        // Then find the section that holds the affected item.
        HistorySection headerSection = pendingChange.findSection(pendingChange.oldSnapshot);
        // When the section holding the change has exactly count + 2 attached views, no animation
        // is set up and endAction runs at once.
        boolean isEmpty = headerSection.children.size() == 2 + count;
        if (isEmpty) {
            endAction.run();
            return;
        }
        // pendingChange has to be stored before the layout that follows, because layoutSections,
        // drawChild and updateClipBottom all read it.
        this.pendingChange = pendingChange;
        this.endAction.endAction = endAction;
        // Then compare layout of section snapshots before and after and
        // animate differences.
        int viewWidth = getWidth();
        animatePendingChange(viewWidth);
    }

    public boolean hasPendingChange() {
        return pendingChange != null;
    }
    
    /**
     * onMeasure sets the measured height to the larger of the viewport and the content plus
     * padding. Content of 3000 px in a 1200 px viewport gives 1800, and content shorter than the
     * viewport gives 0.
     */
    public final int getMaxScroll() {
        int contentHeight = getMeasuredHeight();
        return Math.max(0, contentHeight - viewportHeight);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Resource booleans can differ between orientations, so the column mode is checked again
        // on each configuration change.
        super.onConfigurationChanged(newConfig);
        
        // Update the two column layout information if it has changed
        boolean newTwoColumnValue = getResources().getBoolean(R.bool.history_two_column_layout);
        if(twoColumnLayout != newTwoColumnValue) {
            twoColumnLayout = newTwoColumnValue;
            
            // Header height and divider width depend on the column mode, and rebuildSections then
            // places the sections with the new heights.
            updateHeaderMetrics();
            updateDividerWidth();
            
            rebuildSections();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // The detector handles only vertical scrolls and flings for the whole list; passing null
        // turns off double-tap callbacks.
        gestureDetector = new GestureDetector(getContext(), new GestureHandler());
        gestureDetector.setOnDoubleTapListener(null);
        
        // The bitmap has to be loaded before updateDividerWidth and updateHeaderMetrics run, since
        // both read its size; the cast expects a bitmap drawable resource.
        milestoneBitmap = ((BitmapDrawable) ContextCompat.getDrawable(
                getContext(), R.drawable.history_milestone)).getBitmap();
        updateDividerWidth();
        linePaint.setColor(ContextCompat.getColor(getContext(), R.color.tablet_history_line));
        // Clears the flag that lets the framework skip this view group's own drawing pass.
        setWillNotDraw(false);
    }

    /**
     * Captures a section's top, its x (which includes any translation) and its computed height at
     * one moment, so a later layout can be compared with it.
     */
    public static class SectionSnapshot {
        public final HistorySection section;
        public final int top;
        public final int left;
        public final int height;

        public SectionSnapshot(HistorySection section) {
            this.section = section;
            top = section.top;
            left = (int) section.getX();
            height = section.computeHeight();
        }
    }

    /**
     * Items appear in the same order as sections, and animateChanges pairs old and new snapshots
     * by index.
     */
    public static class SnapshotList {
        public final List<SectionSnapshot> items;

        /**
         * See {@code #takeSnapshot}.
         *
         * @param items snapshot items
         */
        public SnapshotList(List<SectionSnapshot> items) {
            this.items = items;
        }
    }

    /**
     * Represents a pending animated change of history items.
     */
    public static class PendingChange {
        public final SnapshotList oldSnapshot;
        public SnapshotList newSnapshot;
        /**
         * The position just before the first affected item.
         */
        public final int position;
        /**
         * The number of affected items.
         */
        public final int count;
        /**
         * When {@code false}, the affected items are removed from the
         * adapter once the animations end.
         */
        public final boolean isRemoval;
        /**
         * Minimum first position of the attached sections, set at the PendingChange ctor.
         */
        public final int minPosition;
        /**
         * Maximum first position of the attached sections, set at the PendingChange ctor.
         */
        public final int maxPosition;

        /**
         * Set once the animations of this change have started.
         */
        public boolean done;

        /**
         * Set to {@code true} when the data set changes while this
         * change is pending. The affected items are then not removed
         * from the adapter.
         */
        public boolean needsRefresh;

        /**
         * minPosition and maxPosition cover only sections that are attached at snapshot time. When
         * none are attached they stay at MAX_VALUE and MIN_VALUE, so no section passes the removal
         * visibility test in layoutSections.
         */
        public PendingChange(SnapshotList oldSnapshot, int position, int count, boolean isRemoval) {
            this.oldSnapshot = oldSnapshot;
            this.position = position;
            this.count = count;
            this.isRemoval = isRemoval;
            int minPosition = Integer.MAX_VALUE;
            int maxPosition = Integer.MIN_VALUE;
            for (SectionSnapshot item : oldSnapshot.items) {
                if (item.section.getParent() != null) {
                    int start = item.section.firstPosition;
                    minPosition = Math.min(start, minPosition);
                    maxPosition = Math.max(start, maxPosition);
                }
            }
            this.minPosition = minPosition;
            this.maxPosition = maxPosition;
        }

        /**
         * Returns the first snapshot section whose range firstPosition to firstPosition +
         * itemCount - 1 contains position, or null if none does. A section starting at 10 with 4
         * items matches positions 10 through 13.
         */
        public HistorySection findSection(SnapshotList listSnapshot) {
            HistorySection section = null;
            for (SectionSnapshot item : listSnapshot.items) {
                if ((position < item.section.firstPosition + item.section.itemCount)
                        && (item.section.firstPosition <= position)) {
                    section = item.section;
                    break;
                }
            }
            return section;
        }
    }

    public PendingChange pendingChange;

    /**
     * Passed as the callback of the shared ReorderAnimator; endAction holds the caller's Runnable
     * until the change finishes.
     */
    public class EndActionRunner implements ReorderAnimator.AnimationEndCallback {
        public Runnable endAction;
        public final Runnable notifyRunnable;

        public EndActionRunner() {
            notifyRunnable = new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            };
        }

        /**
         * Called when the last animation ends, or directly by animatePendingChange when nothing
         * needed animating.
         */
        public void finishChange() {
            PendingChange pendingChange = HistoryAdapterView.this.pendingChange;
            // Remove the affected items from the adapter.
            if (!pendingChange.isRemoval && !pendingChange.needsRefresh) {
                for (int i = 0; i < pendingChange.count; i++) {
                    adapter.items.remove(pendingChange.position + 1);
                }
            }
            // Posted so that clearing the change and notifying the adapter happen after the
            // current animation callback returns.
            post(new Runnable() {
                @Override
                public void run() {
                    // Must be cleared before notifying; otherwise onDataChanged would only set
                    // needsRefresh instead of rebuilding the sections.
                    EndActionRunner.this.getOuter().pendingChange = null;
                    Runnable runnable = endAction;
                    if (runnable != null) {
                        runnable.run();
                        // Cleared after running so the caller's action fires at most once.
                        endAction = null;
                    }
                    notifyRunnable.run();
                }
            });
        }

        final HistoryAdapterView getOuter() {
            return HistoryAdapterView.this;
        }
    }

    public final EndActionRunner endAction = new EndActionRunner();

    /**
     * A single instance serves as listener for every animation of a change, counting them so the
     * change finishes exactly when the last one ends.
     */
    public static class ReorderAnimator extends AnimatorListenerAdapter
            implements ValueAnimator.AnimatorUpdateListener {

        /**
         * Receives the end of all started animations.
         */
        public interface AnimationEndCallback {
        }

        /**
         * Number of started animations that have not finished yet.
         * When it reaches 0, the change is finished.
         */
        public int pendingAnimations;

        public final AnimationEndCallback endCallback;

        public ReorderAnimator(AnimationEndCallback endCallback) {
            pendingAnimations = 0;
            this.endCallback = endCallback;
        }

        /**
         * Starts animations for every attached section whose position or
         * height differs between the two snapshots.
         *
         * @param reorderer listener that counts the started animations
         * @param oldSections snapshot before the change
         * @param newSections snapshot after the change
         * @param firstItemOffset extra horizontal distance for sections
         *                        that move between columns
         *
         * @return {@code true} if any animation has started, otherwise {@code false}
         */
        public static boolean animateChanges(
                ReorderAnimator reorderer, SnapshotList oldSections,
                SnapshotList newSections, int firstItemOffset) {
            // When the section count changed, no pairing is possible; returning false makes the
            // caller finish the change without animation.
            if (oldSections.items.size() != newSections.items.size()) {
                return false;
            }
            for (int i = 0; i < oldSections.items.size(); i++) {
                SectionSnapshot oldSection = oldSections.items.get(i);
                SectionSnapshot newSection = newSections.items.get(i);
                // Ignore the section if it is not attached.
                ViewGroup sectionView = newSection.section;
                if (sectionView.getParent() == null) {
                    continue;
                }
                // The offsets are old minus new. The section is moved back by them and then
                // animated to zero, so it appears to travel from its old place.
                int tl = oldSection.left - newSection.left;
                int tt = oldSection.top - newSection.top;
                if (tl != 0 || tt != 0) {
                    if (tl != 0) {
                        // Sections moving between columns start further out.
                        tl = tl > 0
                                ? tl + firstItemOffset
                                : tl - firstItemOffset;
                        reorderer.pendingAnimations++;
                        // This 0 to 1 animator moves nothing itself; its updates write
                        // animFraction into the animating sections so they redraw, for example
                        // their milestone.
                        ValueAnimator delta = ValueAnimator.ofFloat(0, 1)
                                .setDuration(ANIMATION_DURATION);
                        delta.setInterpolator(Interpolators2.DEFAULT);
                        delta.addListener(reorderer);
                        delta.addUpdateListener(reorderer);
                        delta.start();
                    }
                    // The X and Y translation run as one view property animation, so they count
                    // once.
                    reorderer.pendingAnimations++;
                    // Start from the old position and animate into place.
                    sectionView.setTranslationX(tl);
                    sectionView.setTranslationY(tt);
                    // The view property animator keeps a single listener, so setting it here makes
                    // its end reach onAnimationEnd.
                    sectionView.animate()
                            .setInterpolator(Interpolators2.DEFAULT)
                            .translationX(0)
                            .translationY(0).setDuration(ANIMATION_DURATION)
                            .setListener(reorderer);
                }
                // Height changes go through setExpandRemaining, found by the property name.
                // Growing by 96 runs it from 96 down to 0; shrinking by 96 runs it from 1 up to
                // 96. drawChild uses that value to slide and clip rows.
                if (oldSection.height != newSection.height) {
                    reorderer.pendingAnimations++;
                    int expandHeight = newSection.height - oldSection.height;
                    ObjectAnimator animElevation = ObjectAnimator.ofInt(
                            sectionView, "expandRemaining",
                            expandHeight > 0 ? expandHeight : 1,
                            expandHeight > 0 ? 0 : -expandHeight)
                            .setDuration(ANIMATION_DURATION);
                    animElevation.setInterpolator(Interpolators2.DEFAULT);
                    animElevation.addListener(reorderer);
                    animElevation.start();
                }
            }
            // True when at least one animation started, in which case finishChange waits for
            // onAnimationEnd.
            return reorderer.pendingAnimations != 0;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // The last finishing animation ends the change; the cast expects the callback to be an
            // EndActionRunner.
            if(--pendingAnimations == 0) {
                ((EndActionRunner) endCallback).finishChange();
            }
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            AnimationEndCallback callback = endCallback;
            // The animator was built with ofFloat, so the animated value is a Float between 0 and
            // 1.
            float fraction = (float) animation.getAnimatedValue();
            for (SectionSnapshot item
                    : ((EndActionRunner) callback).getOuter().pendingChange.newSnapshot.items) {
                // A section counts as animating while animFraction is at least 0 or it is
                // translated, so a translated section picks up the first fraction.
                if (!item.section.isAnimating()) {
                    // Only sections that are animated are updated.
                    continue;
                }
                // An unchanged fraction would only cause a redundant redraw.
                if (item.section.animFraction == fraction) {
                    continue;
                }
                item.section.animFraction = fraction;
                // Force only the HistorySection that is changing.
                item.section.invalidate();
            }
        }
    }

    /**
     * Rebuilds the list of sections based on the current adapter
     * dataset, reusing the existing sections where possible.
     */
    public void rebuildSections() {
        // The current sections go into the recycled list so buildSections can take them back in
        // order.
        if (!sections.isEmpty()) {
            recycledSections.addAll(sections);
            sections.clear();
        }
        // Every old section gives its row views back to the pools before rebuilding, whether or
        // not the section is reused.
        for (HistorySection section : recycledSections) {
            section.clearChildren();
        }
        List<HistorySection> sectionsList = sections;
        sectionsList.addAll(buildSections(adapter));
        computeSectionPositions();
        // Sections that buildSections did not reuse are dropped from the pool here.
        recycledSections.clear();
    }
    
    /**
     * Builds sections out of the items listed in {@code adapter}. 
     * @param adapter source of the items
     * @return a list of formed sections
     */
    private List<HistorySection> buildSections(SectionedAdapter adapter) {
        List<HistorySection> result = new ArrayList<HistorySection>();
        
        int itemCount = adapter.getCount();
        // Each run starts at i and extends until the next SECTION item, so i always moves forward
        // by the run length.
        for (int i = 0; i < itemCount;) {
            adapter.getEntry(i);
            int sectionLength = 1;
            
            // Here we check where the end of the current section is
            for (int next = i + sectionLength; next < itemCount; next++, sectionLength++) {
                SectionedAdapter.Item nextItem = adapter.getEntry(next);
                if (nextItem.getType() == SectionedAdapter.ItemType.SECTION) {
                    break;
                }
            }
            
            // Runs of one item, such as a header directly followed by another header, get no
            // section. Types S,E,E,S,S,E give a section at 0 with 3 items and one at 4 with 2,
            // while the lone S at 3 is skipped.
            if (sectionLength >= 2) {
                // Create a new unused section and populate it with data
                HistorySection newSection;
                // Reuses recycled sections from the front of the list, keeping their previous
                // order, and creates new ones only when none are left.
                if (recycledSections.isEmpty()) {
                    newSection = new HistorySection(getContext());
                } else {
                    newSection = recycledSections.remove(0);
                }
                // And make sure we do not use a recycled section that has 
                // incorrect display ranges
                if (newSection.firstPosition != i || newSection.itemCount != sectionLength) {
                    newSection.firstPosition = i;
                    newSection.itemCount = sectionLength;
                    newSection.clearChildren();    
                }

                result.add(newSection);
            }
            i += sectionLength;
        }
        
        return result;
    }

    /**
     * Updates the positions of the sections.
     */
    public final void computeSectionPositions() {
        // The right column starts one header height lower, so the two columns begin out of step.
        int leftPosition = 0;
        int rightPosition = headerHeight;

        for (HistorySection section : sections) {
            // When both columns end at the same height, the right one is pushed down by a row so
            // the next choice is not a tie.
            if (leftPosition == rightPosition) {
                // Keep the columns from ending at the same height
                rightPosition += itemHeight;
            }
            
            final int sectionHeight = section.computeHeight();
            // In two-column mode a section goes to the right column only when the left one is
            // taller. With a header of 144 and a first section of height 400, the first section
            // goes left at 0, and the second goes right at 144.
            if (twoColumnLayout && (leftPosition > rightPosition)) {
                // In order to balance the columns we stack this section on the shorter column
                section.alignRight = true;
                section.top = rightPosition;
                rightPosition += sectionHeight;
            } else {
                // Add it on the left column, if it is shorter or if it is the only layout
                section.alignRight = false;
                section.top = leftPosition;
                leftPosition += sectionHeight;
            }
        }
        
        // In single-column mode the right position still counts, so an empty list gives
        // contentHeight equal to headerHeight.
        contentHeight = Math.max(leftPosition, rightPosition);
    }
    
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        final int w = r - l;
        // Without a pending change, only the visible rows are attached. Otherwise the layout
        // drives the pending animation, which calls layoutSections itself.
        if (pendingChange == null) {
            layoutSections(w, false, true);
        } else {
            animatePendingChange(w);
        }
    }

    public final void animatePendingChange(int viewWidth) {
        // Later layouts during the same change return here, so the animations start only once.
        if (pendingChange.done) {
            return;
        }
        if (pendingChange.isRemoval) {
            layoutSections(viewWidth, false, false);
        } else {
            // The affected section's count is lowered just while positions are computed, so the
            // sections after it take their tops after the removal.
            HistorySection section =
                    pendingChange.findSection(pendingChange.oldSnapshot);
            // Temporarily leave the affected items out of the section.
            section.itemCount -= pendingChange.count;
            computeSectionPositions();
            // Clearing every section resets laidOut, so the next layoutSections measures and lays
            // each section out again.
            for (HistorySection visibleSection : sections) {
                visibleSection.clearChildren();
            }
            // restore item count
            section.itemCount += pendingChange.count;
            layoutSections(viewWidth, true, false);
            section.itemCount -= pendingChange.count;
        }
        pendingChange.newSnapshot = takeSnapshot();
        // Initiate an animation of positions.
        if (!ReorderAnimator.animateChanges(
                animationListener,
                pendingChange.oldSnapshot, pendingChange.newSnapshot,
                milestoneBitmap.getWidth())) {
            // Nothing moved or resized, so the change ends right away.
            endAction.finishChange();
        } else {
            pendingChange.done = true;
        }
    }

    /**
     * Shares endAction, which is declared earlier in the class and is therefore already set when
     * this field initializes.
     */
    public final ReorderAnimator animationListener =
            new ReorderAnimator(endAction);

    public final SnapshotList takeSnapshot() {
        List<SectionSnapshot> result =
                new ArrayList<SectionSnapshot>(sections.size());
        for (HistorySection section : sections) {
            result.add(new SectionSnapshot(section));
        }
        return new SnapshotList(result);
    }

    /**
     * Lays out the sections and their contents according to the current scroll
     * position and viewport size.
     * 
     * @param w the width of the viewport
     * @param forceRefresh whether section contents should be updated even if 
     * the section is the same as before
     * @param updateViewState whether only the visible items of a section should be attached
     */
    public final void layoutSections(int w, boolean forceRefresh, boolean updateViewState) {
        // In two-column mode each section is as wide as half the remaining width plus the
        // milestone. For 1000 px with a 40 px milestone, totalWidth is 480 and each section is 520
        // wide; left sections start at 0 and right ones at 480, and their rows end up at 0–480 and
        // 520–1000.
        int leftPadding = getPaddingLeft();
        int availableWidth = w - getPaddingRight() - leftPadding;
        
        // availableWidth is used for the width of each section.
        // totalWidth is the horizontal offset of the right column.
        int totalWidth = availableWidth;
        int milestoneImageWidth = milestoneBitmap.getWidth();
        if(twoColumnLayout) {
            // The available screen width is divided in half and the line separator is in the middle.
            totalWidth = (availableWidth - milestoneImageWidth) / 2;
            availableWidth = totalWidth + milestoneImageWidth;
        }
        int widthSpecForSection = MeasureSpec.makeMeasureSpec(availableWidth, MeasureSpec.EXACTLY);
        int heightSpecForSection = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        
        // Counts only the sections attached in this pass, so they are added in display order.
        int viewId = 0;
        for (HistorySection section : sections) {
            boolean isNew = section.getParent() == null;
            boolean isVisible;
            // During a removal change, visibility is based on position. Sections after the change
            // are shifted back by count, and a section is kept only if it lies between the first
            // positions of the sections attached at snapshot time.
            if (pendingChange != null && pendingChange.isRemoval) {
                int sectionPosition = section.firstPosition;
                if (sectionPosition > pendingChange.position) {
                    sectionPosition -= pendingChange.count;
                }
                isVisible =
                        (pendingChange.minPosition <= sectionPosition
                                && sectionPosition <= pendingChange.maxPosition);
            } else {
                // Otherwise a section is visible when its vertical span overlaps the scrolled
                // viewport.
                int sectionTop = section.top;
                int sectionBottom = sectionTop
                        + section.computeHeight();
                final int scrollY = getScrollY();
                isVisible = sectionBottom > scrollY
                        && sectionTop < (scrollY + viewportHeight);
            }
            // Hidden sections are detached and give their row views back to the pools.
            if (!isVisible) {
                if (!isNew) {
                    removeViewInLayout(section);
                }
                section.clearChildren();
                continue;
            } else if (isNew) {
                LayoutParams sectionParams = section.getLayoutParams();
                if (sectionParams == null) {
                    sectionParams = generateDefaultLayoutParams();
                }
                addViewInLayout(section, viewId, sectionParams, true);
            }
            
            int x = leftPadding;
            int y = section.top;

            if (section.alignRight) {
                x += totalWidth;
            }

            // A section that has not been laid out gets a full measure and layout, which reaches
            // layoutChildren through its onLayout. Otherwise it is only moved to its new place and
            // its rows are refreshed.
            if (!section.laidOut) {
                section.measure(widthSpecForSection, heightSpecForSection);
                section.layout(x, y, x + availableWidth, y + section.computeHeight());
            } else {
                section.offsetLeftAndRight(x - section.getLeft());
                section.offsetTopAndBottom(y - section.getTop());
                section.layoutChildren(forceRefresh, updateViewState);
            }
            viewId++;
        }
        
        invalidate();
    }
    
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec size becomes the viewport. A width change invalidates every section's
        // layout, because row widths depend on it.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int contentHeight = getPaddingTop() + getPaddingBottom();
        viewportHeight = height;
        
        if (width != getMeasuredWidth()) {
            for (HistorySection section : sections) {
                section.laidOut = false;
                section.requestLayout();
            }
        }

        // The view is made at least as tall as its content plus padding, so 2000 px of content
        // with 20 px of padding measures 2020 when the spec is smaller.
        setMeasuredDimension(
                width, Math.max(height, this.contentHeight + contentHeight));
        
        // Scroll is clamped to the new range, so a scroll of 1900 becomes 800 after the content
        // shrinks to a maximum of 800.
        int newTop = Math.max(0, Math.min(getScrollY(), getMaxScroll()));
        scrollToOffset(newTop);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The cast expects every adapter passed through the AdapterView API to be a
        // SectionedAdapter.
        setAdapter((SectionedAdapter) adapter);
    }

    /**
     * Sets the {@code SectionedAdapter} for this view.
     * 
     * @param adapter the adapter, or {@code null}
     */
    public void setAdapter(SectionedAdapter adapter) {
        // Setting the same adapter again does nothing, and the observer is not registered twice.
        if (this.adapter == adapter) {
            return;
        }
        
        // Replace the existing registered dataObserver
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
            updateHeaderMetrics();
        } else {
            itemHeight = 0;
            headerHeight = 0;
        }
        
        onDataChanged();
    }

    @Override
    public void setSelection(int i) {
        // Selection is not supported
    }

    public final void onDataChanged() {
        // During a pending change, rebuilding would disturb the animation. The flag makes
        // finishChange skip its own item removal, and its notify then rebuilds.
        if (hasPendingChange()) {
            pendingChange.needsRefresh = true;
        } else {
            View emptyView = getEmptyView();
            if (emptyView != null) {
                // Retrigger visibility state update
                setEmptyView(null);
                setEmptyView(emptyView);
            }
            rebuildSections();
            requestLayout();
        }
    }

    /**
     * Scrolls the content vertically to the given offset.
     * 
     * @param deltaY the new vertical scroll position in pixels
     */
    public final void scrollToOffset(int deltaY) {
        // Returning on an unchanged offset avoids the relayout that onScrollChanged would trigger.
        if (deltaY == getScrollY()) {
            return;
        }
        scrollTo(getScrollX(), deltaY);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Every scroll change relays the sections out with only visible rows attached, then tells
        // the scroll listener, which the cast expects to be a HistoryFrameLayout, to show its
        // scroll bars.
        layoutSections(getMeasuredWidth(), false, true);
        
        if (scrollListener != null) {
            ((HistoryFrameLayout) scrollListener).awakenScrollBars();
        }
    }

    @Override
    public void onClick(View view) {
        // A tap that ends a drag scroll is not a click.
        if (scrolling) {
            return;
        }
        int position = getPosition(view);
        // getItemId always returns 0, so listeners always get id 0.
        int id = getItemId();
        OnItemClickListener listener = getOnItemClickListener();
        if (listener != null) {
            listener.onItemClick(this, view, position, id);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        if (scrolling) {
            return false;
        }
        int position = getPosition(view);
        int id = getItemId();
        OnItemLongClickListener listener = getOnItemLongClickListener();
        if (listener == null) {
          return false;
        }
        if(listener.onItemLongClick(this, view, position, id)) {
            // A handled long click blocks swipe starts until the next down event.
            longClicked = true;
            return true;
        }
        return false;
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The detector sees every event before the rows do; once it reports a handled scroll, this
        // view takes over the gesture from the rows.
        return gestureDetector.onTouchEvent(ev);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Installed on each entry row by layoutChildren; deltas use raw screen coordinates, so the
        // row's own translation does not affect them.
        int viewWidth = getWidth();

        switch (event.getActionMasked()) {
            // A fresh tracker is started for each gesture. The down event is passed to the row's
            // own handler so press and click keep working, and true is returned so later events
            // keep coming here.
            case MotionEvent.ACTION_DOWN: {
                longClicked = false;
                if (scrolling) {
                    return false;
                }
                touchDownPoint.set(event.getRawX(), event.getRawY());
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                }
                velocityTracker = null;

                velocityTracker = VelocityTracker.obtain();
                velocityTracker.addMovement(event);
                view.onTouchEvent(event);
                return true;
            }
            case MotionEvent.ACTION_UP: {
                // Only a gesture that became a swipe is settled here; other releases fall through
                // to the row.
                if (velocityTracker == null || !isSwiping) {
                    break;
                }

                float deltaX = event.getRawX() - touchDownPoint.x;
                velocityTracker.addMovement(event);
                velocityTracker.computeCurrentVelocity(velocityUnits);
                float velocityX = Math.abs(velocityTracker.getXVelocity());
                float velocityY = Math.abs(velocityTracker.getYVelocity());
                boolean dismiss = false;
                boolean dismissRight = false;
                // The row is dismissed when dragged more than half the width, for example 541 px
                // in a 1080 px view, or when flung horizontally faster than vertically within the
                // allowed velocity range.
                if (Math.abs(deltaX) > viewWidth / 2) {
                    dismiss = true;
                    dismissRight = deltaX > 0;
                } else if (minFlingVelocity <= velocityX && velocityX <= maxFlingVelocity
                           && velocityY < velocityX) {
                    dismiss = true;
                    dismissRight = velocityTracker.getXVelocity() > 0;
                }
                if (dismiss) {
                    // isDismissing blocks list scrolling until SwipeEndListener runs, and the row
                    // slides a full width off to the side while fading out.
                    isDismissing = true;
                    swipeCompleted = true;
                    view.animate().translationX(dismissRight ? viewWidth : -viewWidth).alpha(0)
                        .setDuration(animationDuration)
                        .setListener(new SwipeEndListener(view));
                } else {
                    // cancel
                    view.animate().translationX(0).alpha(1)
                        .setDuration(animationDuration)
                        .setListener(null);
                }
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                }
                velocityTracker = null;
                touchDownPoint.set(0, 0);
                isSwiping = false;
                break;
            } 
            case MotionEvent.ACTION_CANCEL: {
                if (velocityTracker == null) {
                    break;
                }
                if (isSwiping) {
                    view.animate().translationX(0).alpha(1)
                        .setDuration(animationDuration)
                        .setListener(null);
                }
                velocityTracker.recycle();
                velocityTracker = null;
                touchDownPoint.set(0, 0);
                isSwiping = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Nothing here starts or continues a swipe once the list is scrolling, a swipe has
                // completed, or a long click was handled.
                if (velocityTracker == null || scrolling || swipeCompleted || longClicked) {
                    break;
                }

                velocityTracker.addMovement(event);
                float x = event.getRawX();
                float y = event.getRawY();
                float deltaX = x - touchDownPoint.x;
                float deltaY = y - touchDownPoint.y;
                // A swipe starts when horizontal travel is more than twice the vertical travel and
                // more than half the touch slop. With a slop of 16, dx 10 and dy 4 qualify.
                if (Math.abs(deltaX) > 2 * Math.abs(deltaY) && Math.abs(deltaX) > touchSlop / 2) {
                    isSwiping = true;
                    // Stops this view and its ancestors from intercepting the rest of the gesture,
                    // so vertical scrolling cannot take it over.
                    requestDisallowInterceptTouchEvent(true);
                    
                    // Cancel the item view's own touch handling.
                    MotionEvent cancelEvent = MotionEvent.obtain(event);
                    // The row gets a cancel event so it drops its pressed and pending long-press
                    // state.
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL |
                                          (event.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                    view.onTouchEvent(cancelEvent);
                    cancelEvent.recycle();
                }

                if (isSwiping) {
                    view.setTranslationX(deltaX);
                    // Opacity falls twice as fast as the drag: in a 1000 px view, 250 px gives
                    // 0.5, and 500 px or more gives 0.
                    view.setAlpha(Math.max(0f, Math.min(1f,
                                                        1f - 2f * Math.abs(deltaX) / viewWidth)));
                    return true;
                }
                break;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true keeps the whole gesture coming to this view, so the detector sees the
        // complete stream.
        gestureDetector.onTouchEvent(event);
        return true;
    }
    
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        Parcelable superState = state;
        // Only a Bundle written by onSaveInstanceState carries the scroll offset; any other state
        // goes straight to the superclass.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            scrollToOffset(bundle.getInt("scrollY", 0));
            superState = bundle.getParcelable("instanceState");
        }
        super.onRestoreInstanceState(superState);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        Bundle bundle = new Bundle();
        bundle.putParcelable("instanceState", superState);
        bundle.putInt("scrollY", getScrollY());
        
        return bundle;
    }
    
    @Override
    public void run() {
        // A pending change stops the fling, because scrolling would interfere with the animation.
        if (hasPendingChange()) {
            scroller.abortAnimation();
            scroller = null;
            return;
        }
        scroller.computeScrollOffset();
        int top = scroller.getCurrY();
        final int maxScroll = getMaxScroll();
        // Steps repeat about every 16 ms while the scroller runs and stays strictly inside the
        // scroll range.
        boolean continuing = !scroller.isFinished()
                && top > 0
                && top < maxScroll;
        if (continuing) {
            postDelayed(this, 16);
        } else {
            // The last offset is clamped, since the fling bounds go 10000 px beyond both ends.
            top = Math.min(maxScroll, Math.max(0, top));
            scroller.abortAnimation();
            scroller = null;
        }
        scrollToOffset(top);
    }

    public final int getPosition(View view) {
        // The position tag is set by layoutChildren whenever a row view is bound; unboxing fails
        // if it is missing.
        return (Integer) view.getTag(R.id.history_entry_position);
    }

    public static int positionOf(HistoryAdapterView adapterView, View view) {
        return adapterView.getPosition(view);
    }

    public final int getItemId() {
        return 0;
    }

    public final void recycleView(View view) {
        // Views are pooled by the type of the item they last showed, so header views are only
        // reused for headers.
        if (((SectionedAdapter.Item) view.getTag(R.id.history_entry)).getType()
                == SectionedAdapter.ItemType.SECTION) {
            sectionViewPool.add(view);
        } else {
            entryViewPool.add(view);
        }
    }

    public static void recycle(HistoryAdapterView adapterView, View view) {
        adapterView.recycleView(view);
    }

    public static void recycleViews(
            HistoryAdapterView adapterView, List<View> viewList) {
        if (adapterView == null) {
            throw null;
        }
        if(viewList.isEmpty()) {
            return;
        }
        // Only the first view is sorted by type; every other view goes to the entry pool, and the
        // list is emptied.
        adapterView.recycleView(viewList.remove(0));
        adapterView.entryViewPool.addAll(viewList);
        viewList.clear();
    }

    /**
     * Shared by all sections: layoutChildren takes views from the front, and recycling adds them
     * at the end.
     */
    public final List<View> sectionViewPool = new ArrayList<View>();
    public final List<View> entryViewPool = new ArrayList<View>();

    public final void updateHeaderMetrics() {
        itemHeight = getResources().getDimensionPixelSize(
                R.dimen.history_item_height);
        headerHeight = getResources().getDimensionPixelSize(
                R.dimen.history_header_height);
        
        // In two-column mode the header area also holds the milestone, rounded up to whole rows. A
        // header of 100 with a 40 px milestone and rows of 48 gives 187, which rounds down to 144.
        if (twoColumnLayout) {
            // Round the header and milestone height up to a multiple of
            // the item height.
            headerHeight += milestoneBitmap.getHeight() + itemHeight - 1;
            headerHeight = (headerHeight / itemHeight) * itemHeight;
        }
    }

    public final void updateDividerWidth() {
        Resources resources = getResources();
        // Parity of the milestone width picks between 1 and 2 pixels.
        dividerWidth = milestoneBitmap.getWidth() % 2 != 0 ? 1 : 2;
        if (!twoColumnLayout) {
            resources.getDimensionPixelSize(R.dimen.section_underline_thickness);
        }
    }
    
    public ScrollCallback scrollListener;

    public static SectionedAdapter.Item getEntry(View view) {
        return (SectionedAdapter.Item) view.getTag(R.id.history_entry);
    }

    public class GestureHandler extends GestureListenerBase {
        @Override
        public boolean onScrollEvent(
                MotionEvent e1, MotionEvent e2,
                float distanceX,
                float distanceY) {
            // Scrolling starts only when the finger has moved vertically more than the touch slop
            // since the down event, and never while a change or a dismissal is in progress.
            if (!hasPendingChange() && !isDismissing &&
                    Math.abs(e1.getY() - e2.getY()) > touchSlop) {
                scrolling = true;
                // distanceY is added because it is positive when the finger moves up. A scroll of
                // 100 with distanceY 30 becomes 130, clamped to 0 and the maximum scroll.
                int newScroll = getScrollY() + (int) distanceY;
                int bottomBoundary = getMaxScroll();
                int ceiledScrollY = Math.max(
                            0, Math.min(newScroll, bottomBoundary));
                scrollToOffset(ceiledScrollY);
                return true;
            }
            return false;
        }

        @Override
        public boolean onFling(
                MotionEvent e1, MotionEvent e2,
                float velocityX,
                float velocityY) {
            if (velocityY == 0f) {
                return false;
            }
            // A running fling and its posted step are stopped before anything else, so two flings
            // never run at once.
            if (scroller != null) {
                scroller.abortAnimation();
                removeCallbacks(HistoryAdapterView.this);
                scroller = null;
            }
            if (hasPendingChange()) {
                return false;
            }
            scroller = new Scroller(getContext());
            
            int maxScroll = getMaxScroll();
            if (maxScroll <= 0) {
                return false;
            }
            int y = getScrollY();
            // Velocity is negated because scroll grows as the finger moves up, and the bounds
            // extend past both ends so run() can detect the edge and clamp.
            scroller.fling(0, y, 0, (int) -velocityY,
                           0, 0, -10000, maxScroll + 10000);
            post(HistoryAdapterView.this);
            return true;
        }

        @Override
        public boolean handleDown(MotionEvent e) {
            // Every new gesture clears the scrolling flag, so a tap after a scroll can click
            // again.
            scrolling = false;
            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }
        
        @Override
        public void onShowPress(MotionEvent event) {
        }
    }

    public interface ScrollCallback {
    }

    public class HistorySection extends ViewGroup {
        /**
         * firstPosition is the adapter index of the section's header, and itemCount counts the
         * header plus its entries.
         */
        public int firstPosition;
        public int itemCount;

        public int left;
        public int top;
        public int widthSpec;
        public int heightSpec;
        public boolean laidOut;
        /**
         * Section-local indices of the first and last attached rows, where 0 is the header, or -1
         * when nothing is attached; children holds the attached views in the same order.
         */
        public int attachedStart = -1;
        public int attachedEnd = -1;
        /**
         * Vertical distance by which drawChild slides and clips rows during a height animation; 0
         * means no adjustment.
         */
        public int expandRemaining;
        public final List<View> children = new LinkedList<View>();
        private final Rect rect = new Rect();
        /**
         * Two-element scratchpad.
         */
        public final int[] tmpRange = new int[2];

        /**
         * The bottom position of the view to display at this
         * expansion.
         */
        public int clipBottom = -1;

        /**
         * Set from the 0 to 1 animator while a change animates, and reset to -1 by onLayout.
         */
        public float animFraction = -1;
        
        /**
         * Aligns leftwards or rightwards depending on the left and right column heights
         */
        public boolean alignRight;

        public HistorySection(Context context) {
            super(context);
        }

        public int computeHeight() {
            // With a header of 144, rows of 48 and 4 items, the height is 144 + 3 × 48 = 288 plus
            // padding.
            int height = getPaddingTop() + getPaddingBottom() + headerHeight;
            height += (itemCount - 1) * itemHeight;
            
            return height;
        }

        public boolean isAnimating() {
            return animFraction >= 0 || getTranslationX() != 0;
        }

        public void clearChildren() {
            // Resetting the range and laidOut forces the next layout to measure again and to bind
            // every row anew.
            attachedEnd = attachedStart = -1;
            laidOut = false;
            requestLayout();
            removeAllViewsInLayout();
            if (!children.isEmpty()) {
                recycleViews(HistoryAdapterView.this, children);
            }
        }

        public final void updateClipBottom(View child) {
            // While a change has not started animating, the bottom of the row at
            // pendingChange.position (the row just before the removed ones) becomes the base for
            // clipping in drawChild.
            if (pendingChange == null || pendingChange.done) {
                return;
            }
            if (getPosition(child) == pendingChange.position) {
                clipBottom = child.getBottom();
            }
        }

        @Override
        public void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            
            // The milestone is drawn only when the attached first child is the header, so it
            // disappears once the header scrolls out.
            if (children.isEmpty()) {
                return;
            }
            View firstChild = children.get(0);
            if (getEntry(firstChild).getType() != SectionedAdapter.ItemType.SECTION) {
                return;
            }
            if(twoColumnLayout) {
                Bitmap bitmap = milestoneBitmap;
                // The milestone sits under the header in the gap between the columns: to the right
                // of a left-column header, or to the left of a right-column one, since subtracting
                // the bitmap and header widths puts it before the header's left edge.
                int x = firstChild.getWidth() + firstChild.getLeft();
                int y = firstChild.getTop() + firstChild.getHeight();
                int offset = bitmap.getWidth() + firstChild.getWidth();
                
                // While animating, the section's translation is subtracted so the milestone stays
                // in the center gap while the section slides.
                if(isAnimating()) {
                    if(alignRight) {
                        x = (int) (x - (getTranslationX() + offset));
                    } else {
                        x = (int) (x - getTranslationX());
                    }
                } else if (alignRight) {
                    x -= offset;
                }
                
                canvas.drawBitmap(bitmap, x, y, null);
            }
        }

        @Override
        public boolean drawChild(Canvas canvas, View child, long drawingTime) {
            Integer saveCount = null;
            int position = positionOf(HistoryAdapterView.this, child);
            // Only during a height animation. Rows after the removed range are shifted up by
            // expandRemaining, and rows inside it are hidden or clipped at a bottom that rises as
            // expandRemaining grows.
            if (expandRemaining != 0) {
                if (position > pendingChange.position + pendingChange.count) {
                    saveCount = canvas.save();
                    canvas.translate(0, -expandRemaining);
                } else if (position >= pendingChange.position + 1) {
                    // With a clip base of 500, 3 removed rows of 48 and expandRemaining at 96, the
                    // bottom is 548, so a row at 560 is skipped and a row spanning 520–568 is
                    // clipped at 548.
                    int bottom = pendingChange.count * itemHeight
                            + clipBottom
                            - expandRemaining;
                    if (child.getTop() > bottom) {
                        return false;
                    }
                    if (child.getBottom() >= bottom) {
                        saveCount = canvas.save();
                        canvas.clipRect(0, 0, canvas.getWidth(), bottom);
                    }
                }
            }
            boolean result = super.drawChild(canvas, child, drawingTime);
            // Restores only when the canvas was saved for a translate or clip, so other rows draw
            // unchanged.
            if (saveCount != null) {
                canvas.restoreToCount(saveCount);
            }
            return result;
        }

        /**
         * Lays out the child views for the visible items and attaches
         * them to this history section.
         * 
         * @param forceRefresh whether the attached views should be laid out again
         * @param updateViewState whether only the visible items should be attached
         */
        public final void layoutChildren(boolean forceRefresh, boolean updateViewState) {
            // Calculate dimensions of visible region within section
            int[] range = tmpRange;
            // The parent cast holds because sections are attached only by layoutSections.
            HistoryAdapterView adapterView = (HistoryAdapterView) getParent();
            int absScrollTop = adapterView.getScrollY();
            int absScrollBottom = absScrollTop + adapterView.viewportHeight;
            int sectionTop = top;
            int sectionBottom = sectionTop + computeHeight();
            // Gives the visible pixel span relative to the section's top, or 0 to 0 when the
            // section is outside the viewport.
            if (sectionTop < absScrollBottom && sectionBottom > absScrollTop) {
                range[0] = Math.max(absScrollTop, sectionTop) - sectionTop;
                range[1] = Math.min(absScrollBottom, sectionBottom) - sectionTop;
            } else {
                range[0] = range[1] = 0;
            }
            // Convert the visible pixel range into item indices.
            int startPos = range[0];
            int endPos = range[1];
            // Pixels converted to rows. Anything within the header area maps to index 0, and a
            // start of 200 with header 144 and rows of 48 maps to (200 - 144) / 48 + 1 = 2. The
            // end adds the rounded-up number of rows spanned, capped at the last index.
            if (startPos <= headerHeight) {
                range[0] = 0;
            } else {
                range[0] = (startPos - headerHeight) / itemHeight + 1;
            }
            range[1] = Math.min(
                    itemCount - 1,
                    range[0] + (endPos - startPos + itemHeight - 1) / itemHeight);
            startPos = range[0];
            // Layout child views
            View child;
            // Without updateViewState, every row is attached, as needed while a change animates.
            endPos = updateViewState ? range[1] : itemCount - 1;
            // Nothing to do if the attached range is unchanged
            if (!forceRefresh && startPos == attachedStart && endPos == attachedEnd) {
                return;
            }
            
            // Disjoint ranges give back every view; overlapping ones drop the rows after endPos
            // and then those before startPos.
            if (attachedStart >= 0 && attachedEnd >= 0) {
                if (startPos > attachedEnd || endPos < attachedStart) {
                    // Completely out of the current range.
                    removeAllViewsInLayout();
                    recycleViews(HistoryAdapterView.this, children);
                } else {
                    // Carefully pick the views to remove.
                    for (int pos = endPos + 1,
                         start = pos - attachedStart;
                         pos <= attachedEnd; pos++) {
                        child = children.remove(start);
                        removeViewInLayout(child);
                        recycle(HistoryAdapterView.this, child);
                    }
                    for (int pos = attachedStart; pos < startPos; pos++) {
                        child = children.remove(0);
                        removeViewInLayout(child);
                        recycle(HistoryAdapterView.this, child);
                    }
                }
            }

            // The clip base is recomputed from scratch during this pass for a change that has not
            // started.
            if (pendingChange != null && !pendingChange.done) {
                clipBottom = -1;
            }

            // The first attached row's top: just the padding for the header, or padding plus the
            // header plus the rows above it.
            int nextTop = getPaddingTop();
            if (startPos > 0) {
                nextTop += headerHeight;
                nextTop += (startPos - 1) * itemHeight;
            }
            for (int i = startPos; i <= endPos; i++) {
                boolean inRange = attachedStart <= i && i <= attachedEnd;
                if (inRange && !forceRefresh) {
                    // After the head trim, children starts at startPos, so index i - startPos
                    // addresses row i.
                    child = children.get(i - startPos);
                    updateClipBottom(child);
                } else {
                    if (inRange) {
                        child = children.get(i - startPos);
                    } else {
                        final boolean isHeader = (i == 0);
                        if (isHeader) {
                            child = sectionViewPool.isEmpty()
                                    ? null : sectionViewPool.remove(0);
                            int pos = firstPosition + i;
                            // Views from the pool are rebound by the adapter, and the position tag
                            // links each view back to its adapter item.
                            child = adapter.getView(pos, child, HistoryAdapterView.this);
                            child.setTag(R.id.history_entry_position, pos);

                        } else {
                            child = entryViewPool.isEmpty()
                                    ? null : entryViewPool.remove(0);
                            int pos = firstPosition + i;
                            child = adapter.getView(pos, child, HistoryAdapterView.this);
                            child.setTag(R.id.history_entry_position, pos);
                            // Rebound entries are marked so they are measured again even when
                            // their width already matches.
                            child.setTag(R.id.history_entry_force_measure, Boolean.TRUE);
                            // Reused entry views are measured again.
                            child.requestLayout();
                        }
                        int viewId = i - startPos;
                        children.add(viewId, child);
                        ViewGroup.LayoutParams params = child.getLayoutParams();
                        if (params == null) {
                            params = generateDefaultLayoutParams();
                        }
                        addViewInLayout(child, viewId, params, true);
                    }

                    Object force = child.getTag(R.id.history_entry_force_measure);
                    // A child is remeasured when its width differs from the section's child width
                    // or when it is flagged, and the flag is cleared afterward.
                    if ((child.getMeasuredWidth() != MeasureSpec.getSize(widthSpec)
                          || ((force != null) && ((Boolean) force))))
                    {
                        child.measure(widthSpec, heightSpec);
                        child.setTag(R.id.history_entry_force_measure, null);
                    }
                    if (i == 0) {
                        // Align the bottom edge of the header with the
                        // end of the header area.
                        int childHeight = child.getMeasuredHeight();
                        // The header is bottom-aligned in the header area, so header height 144
                        // and a 100 px view give a top of 44 when nextTop is 0.
                        int childTop = nextTop + headerHeight - childHeight;
                        
                        if(twoColumnLayout) {
                            // Make the bottom offset of the top header 
                            // equal with the view's bottom padding
                            childTop -= child.getPaddingBottom();
                        }
                        child.layout(left, childTop,
                                     left + child.getMeasuredWidth(),
                                     childTop + childHeight);
                    } else {
                        int x = left;
                        SectionedAdapter.Item child2 =
                                adapter.getEntry(getPosition(child));
                        // The dismissed row stays one width to the side across relayouts until the
                        // adapter removes it.
                        if (swipedItem == child2) {
                            // Keep the dismissed item off to the side.
                            x = child.getMeasuredWidth();
                        }
                        child.layout(x, nextTop,
                                     x + child.getMeasuredWidth(),
                                     nextTop + child.getMeasuredHeight());
                        // Only entries get the listeners; headers receive no clicks or swipes from
                        // this view.
                        child.setOnClickListener(HistoryAdapterView.this);
                        child.setOnLongClickListener(HistoryAdapterView.this);
                        child.setOnTouchListener(HistoryAdapterView.this);
                    }
                    updateClipBottom(child);
                }
                nextTop += (i == 0) ? headerHeight : itemHeight;
            }
            // Records the attached range so the next call can skip an unchanged range or trim it.
            attachedStart = range[0];
            attachedEnd = endPos;

            invalidate();
        }

        @Override
        public void onLayout(boolean changed, int l, int t, int r, int b) {
            // Rows of a right-column section start after the milestone width, leaving the center
            // gap free.
            left = getPaddingLeft();
            
            if(alignRight) {
                left += milestoneBitmap.getWidth();
            }
            
            laidOut = true;
            // A full layout rebinds the rows, attaching all of them while a change is pending, and
            // clears any animation offset and fraction.
            layoutChildren(true, pendingChange == null);
            setExpandRemaining(0);
            if (animFraction != -1) {
                animFraction = -1;
                invalidate();
            }
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Children get the section width minus padding, and minus the milestone in two-column
            // mode; the section's height always comes from computeHeight.
            int measuredWidth = width - getPaddingLeft() - getPaddingRight();
            
            if(twoColumnLayout) {
                measuredWidth -= milestoneBitmap.getWidth();
            }
            
            widthSpec = MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY);
            heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int height = computeHeight();
            setMeasuredDimension(width, height);
        }

        @Exposed
        @UiThreadMarker
        public void setExpandRemaining(final int expandRemaining) {
            // Called on each frame of the height animator; unchanged values skip the redraw.
            if (this.expandRemaining == expandRemaining) {
                return;
            }
            this.expandRemaining = expandRemaining;
            invalidate();
        }

    }

    public final class SwipeEndListener extends AnimatorListenerAdapter {
        public final HistoryAdapterView outer = HistoryAdapterView.this;
        public final View view;
        public final int position;
        public final SectionedAdapter.Item item;

        /**
         * Position and item are read when the dismiss starts, and swipedItem makes every relayout
         * keep that row off to the side.
         */
        public SwipeEndListener(View animView) {
            view = animView;
            position = positionOf(HistoryAdapterView.this, animView);
            item = adapter.getEntry(position);
            // setup adjustments to be done in layoutChildren
            swipedItem = item;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // The view is restored to full opacity and no translation before it goes back to being
            // reused.
            view.setAlpha(1f);
            view.setTranslationX(0);
            isDismissing = false;
            // Ordinal 1 is handled as a removable section and ordinal 2 as an entry, each removed
            // through the adapter with a callback; other types are left as they are.
            switch (item.getType().ordinal()) {
                case 1: {
                    SectionedAdapter.RemovableItem section = (SectionedAdapter.RemovableItem) item;
                    adapter.removeSection(section, position,
                            new SectionRemovalCallback(this));
                    break;
                }
                case 2: {
                    SectionedAdapter.EntryItem entry = (SectionedAdapter.EntryItem) item;
                    adapter.removeEntry(
                            entry, position, new EntryRemovalCallback(this));
                    break;
                }
            }
        }
    }

    public class AdapterDataObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            // Both callbacks lead to onDataChanged, which either rebuilds the sections or, during
            // a change, only flags it.
            notifyDataChanged(HistoryAdapterView.this);
        }

        @Override
        public void onInvalidated() {
            notifyDataChanged(HistoryAdapterView.this);
        }
    }

    public static void notifyDataChanged(HistoryAdapterView view) {
        view.onDataChanged();
    }

}
