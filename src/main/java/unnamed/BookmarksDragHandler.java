/*
 * Drives drag-and-drop in a bookmarks list. While a row is dragged, it highlights a folder row
 * under the finger as a drop target. Once the finger rests, it picks an insertion slot between
 * rows and animates the rows in between. The DragHelper callbacks set and clear per-drag state:
 * the dragged record, the highlighted row, and the dropping and moveHandled flags. onDragMove
 * feeds points to a HoverDetector, whose callback in TargetPositionTracker chooses the slot and
 * passes it through applyMove to moveDraggedBookmark. Dropping on a highlighted folder moves the
 * node into it, and any adapter change ends the drag unless suppressRefresh is set.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.opera.android.bookmarks.BookmarksListView;
import com.opera.android.custom_views.StylingTextView;
import com.opera.mini.pro.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class BookmarksDragHandler implements DragHelper.Callback {
    public final DragScrollHelper<BookmarksListView> dragHelper;
    public final HoverDetector scrollTimer;
    public final BookmarkAdapter bookmarks;
    public final BookmarksListView listView;
    public final BookmarksFragment controller;
    public final GridDragLayout scroller;
    /**
     * Scratch rectangle shared by isPointInside and onHoverTimeout. Each hit test overwrites it
     * with getHitRect, so its contents are valid only until the next test.
     */
    public final Rect hitRect = new Rect();
    public final BookmarkSyncManager bookmarkStore = AppContext.getBookmarkSyncManager();

    /**
     * Requires the fragment's list view to be a BookmarksListView and its adapter a
     * BookmarksAdapter, or the casts throw ClassCastException.
     */
    public BookmarksDragHandler(BookmarksFragment controller, GridDragLayout scroller) {
        this.controller = controller;
        this.scroller = scroller;
        this.listView = (BookmarksListView) controller.listView;
        this.bookmarks = (BookmarksFragment.BookmarksAdapter) controller.adapter;
        this.bookmarks.registerDataSetObserver(new ListDataObserver());
        Context context = this.listView.getContext();
        Resources res = this.listView.getResources();
        BookmarksListView bookmarksListView = this.listView;
        // Creates the list view's AutoScroller on first use and reuses it afterwards, so the list
        // and this drag helper share one scroll listener.
        if (bookmarksListView.scrollListener == null) {
            bookmarksListView.scrollListener = bookmarksListView.new AutoScroller();
        }
        AutoScrollController listener = bookmarksListView.scrollListener;
        this.dragHelper = new DragScrollHelper<>(context, res, bookmarksListView, null, listener);
        this.dragHelper.scrollEnabled = true;
        // autoScroll is declared below the constructor, but field initializers run before the
        // constructor body, so it is already set when it is passed to the HoverDetector here.
        this.scrollTimer = new HoverDetector(this.autoScroll, this.listView, 500L);
    }

    /**
     * Set when a drop lands on a highlighted folder; onDragEnd then does not make the dragged row
     * visible again.
     */
    public boolean dropping;
    /**
     * True when the drop animation reported a move; like dropping, it keeps onDragEnd from showing
     * the hidden row.
     */
    public boolean moveHandled;
    /**
     * Set by ListDataObserver on an adapter change, and cleared just before a shift animation
     * starts.
     */
    public boolean needsRelayout;
    /**
     * While true, ListDataObserver ignores adapter changes instead of ending the drag.
     */
    public boolean suppressRefresh;

    /**
     * Record being dragged, set in onDragEnter and cleared in onDragEnd. onHoverTimeout
     * dereferences it once a gap is found, so that path needs a drag in progress.
     */
    public BookmarkItemRecord draggedBookmark;

    /**
     * Folder row currently scaled up as a drop target, or null; clearHighlight scales it back and
     * clears it.
     */
    public FrameLayout highlightedLayout;

    public final TargetPositionTracker autoScroll = new TargetPositionTracker();

    public class TargetPositionTracker implements HoverDetector.HoverListener {
        /**
         * List position where the dragged row would be inserted; INVALID_POSITION means no usable
         * slot.
         */
        public int targetPosition = ListView.INVALID_POSITION;

        public TargetPositionTracker() {
        }

        /**
         * Clears the target. The applyMove call then returns at once because the position is
         * negative, so reset never moves anything.
         */
        public void reset() {
            this.targetPosition = ListView.INVALID_POSITION;
            applyMove();
        }

        /**
         * Called when the pointer rests. It scans the gaps between visible rows for one near (x,
         * y) and checks that the dragged item may be inserted there. Only when the slot differs
         * from the stored one does it store the slot and call applyMove.
         */
        @Override
        public void onHoverTimeout(int x, int y) {
            int targetPos = ListView.INVALID_POSITION;
            BookmarksListView lv = BookmarksDragHandler.this.listView;
            if (BookmarksDragHandler.this.isPointInside(lv, (float) x, (float) y)) {
                int childCount = lv.getChildCount();
                // Each slot lies between the child above and the child below it.
                for (int pos = 0; pos < childCount + 1; pos++) {
                    View topView = pos > 0 ? lv.getChildAt(pos - 1) : null;
                    View bottomView = pos < childCount ? lv.getChildAt(pos) : null;
                    boolean found = false;
                    // A gap is hit when y lies within a third of a row's height of the edge that
                    // borders it. For a 90-pixel row whose top is at 200, the inset is 30, so any
                    // y strictly between 170 and 230 matches the gap above that row.
                    if (bottomView != null && bottomView.isShown()) {
                        bottomView.getHitRect(BookmarksDragHandler.this.hitRect);
                        int inset = BookmarksDragHandler.this.hitRect.height() / 3;
                        if (!BookmarksDragHandler.this.hitRect.isEmpty() && BookmarksDragHandler.this.hitRect.top - inset < y && y < BookmarksDragHandler.this.hitRect.top + inset) {
                            found = true;
                        }
                    }
                    // The row above is checked against its bottom edge in the same way. This also
                    // covers the gap after the last child, where bottomView is null.
                    if (!found && topView != null && topView.isShown()) {
                        topView.getHitRect(BookmarksDragHandler.this.hitRect);
                        int inset2 = BookmarksDragHandler.this.hitRect.height() / 3;
                        if (!BookmarksDragHandler.this.hitRect.isEmpty() && BookmarksDragHandler.this.hitRect.bottom - inset2 < y && y < BookmarksDragHandler.this.hitRect.bottom + inset2) {
                            found = true;
                        }
                    }
                    if (found) {
                        BookmarkItemRecord topItem = topView != null ? (BookmarkItemRecord) topView.getTag(R.id.bookmark_tag_key) : null;
                        BookmarkItemRecord bottomItem = bottomView != null ? (BookmarkItemRecord) bottomView.getTag(R.id.bookmark_tag_key) : null;
                        boolean ok = false;
                        BookmarkItemRecord draggedItem = BookmarksDragHandler.this.draggedBookmark;
                        // Needs a row on at least one side, and the row below must not be a
                        // folder-type entry. The exception is that a dragged folder may go above a
                        // HEADER row.
                        if ((bottomItem != null || topItem != null)
                                && (bottomItem == null || !bottomItem.type.folder || draggedItem.isFolder() && bottomItem.type == BookmarkItemRecord.NodeType.HEADER)) {
                            TimestampedItem parent = draggedItem.data.getParent();
                            if (parent instanceof BookmarkFolder) {
                                BookmarkFolder folder = (BookmarkFolder) parent;
                                Set<BookmarkItemRecord.NodeType> noInsertItems = EnumSet.of(BookmarkItemRecord.NodeType.ANDROID_BOOKMARKS_FOLDER, BookmarkItemRecord.NodeType.BOOKMARKS_BAR_FOLDER);
                                // Rows of the two listed folder types do not count as a neighbour
                                // above, so a slot right below them is judged only by the row
                                // beneath.
                                BookmarkNode2 topNode = (topItem == null || noInsertItems.contains(topItem.type)) ? null : topItem.data;
                                BookmarkNode2 bottomNode = bottomItem != null ? bottomItem.data : null;
                                BookmarkNode2 draggedNode = draggedItem.data;
                                // Children with an index below primaryChildCount form the primary
                                // section and the rest the secondary. indexOf gives -1 for a node
                                // not in the list, so a missing neighbour counts as neither
                                // section and a missing dragged node counts as primary.
                                List<BookmarkNode2> children = folder.getItems();
                                boolean topInPrimary = false;
                                if (topNode != null) {
                                    int index = children.indexOf(topNode);
                                    topInPrimary = index >= 0 && index < folder.primaryChildCount();
                                }
                                boolean bottomInSecondary = false;
                                if (bottomNode != null) {
                                    int index = children.indexOf(bottomNode);
                                    bottomInSecondary = index >= 0 && index >= folder.primaryChildCount();
                                }
                                // Primary and secondary children may only be dropped within their own section.
                                if (children.indexOf(draggedNode) < folder.primaryChildCount()
                                        ? !bottomInSecondary && (topNode == null || topInPrimary)
                                        : (bottomNode == null || bottomInSecondary) && !topInPrimary) {
                                    ok = true;
                                }
                            } else {
                                // Without a BookmarkFolder parent, no section rule applies.
                                ok = true;
                            }
                        }
                        if (ok) {
                            if (bottomView != null) {
                                // The slot's list position is the position of the row below it, or
                                // one past the row above when the gap follows the last child.
                                targetPos = lv.getPositionForView(bottomView);
                            } else {
                                targetPos = lv.getPositionForView(topView) + 1;
                            }
                        }
                        // Stops at the first matching gap even if it was rejected, leaving the
                        // target invalid rather than trying a later gap.
                        break;
                    }
                }
            }
            // Only a change of slot triggers applyMove, so resting in the same gap does not repeat
            // the work.
            if (targetPos != this.targetPosition) {
                this.targetPosition = targetPos;
                applyMove();
            }
        }

        /**
         * Turns targetPosition into a move. It skips slots that would leave the item where it is
         * and translates the list position into an index that ignores folder-type rows. Then it
         * starts the shift and resets the target.
         */
        public final void applyMove() {
            if (this.targetPosition >= 0) {
                BookmarksFragmentBase fragment = BookmarksDragHandler.this.controller;
                List<Integer> noSelectPositions;
                if (fragment.adapter.isEmpty()) {
                    noSelectPositions = Collections.emptyList();
                } else {
                    // Collects indices of folder-type rows in ascending order, which the shift
                    // loop below relies on.
                    List<Integer> positions = new ArrayList<>(2);
                    for (int i = 0; i < fragment.adapter.getCount(); i++) {
                        if (fragment.adapter.getItemAt(i).type.folder) {
                            positions.add(Integer.valueOf(i));
                        }
                    }
                    noSelectPositions = positions;
                }
                // Skipped only when the slot is position 0 and row 0 is a folder-type row, so
                // nothing is inserted above a leading folder.
                if (this.targetPosition != 0 || !noSelectPositions.contains(Integer.valueOf(this.targetPosition))) {
                    int draggedIndex = bookmarks.getItems().indexOf(draggedBookmark);
                    // The gaps directly above and below the dragged row would leave it in place,
                    // so no move is made for them.
                    if (draggedIndex + 1 != this.targetPosition && draggedIndex != this.targetPosition) {
                        int targetPosition2 = this.targetPosition;
                        if (targetPosition2 != 0) {
                            int shift = 0;
                            Iterator<Integer> it = noSelectPositions.iterator();
                            // Counts the folder-type rows before the slot; the loop stops at the
                            // first one at or after it.
                            while (it.hasNext() && targetPosition2 > it.next().intValue()) {
                                shift--;
                            }
                            // When moving down, the removed dragged row also sits before the slot,
                            // so one more is subtracted. Example: with folders at 0 and 1, dragged
                            // row 3 and slot 6, shift is -2 and the result is 6 - 2 - 1 = 3. With
                            // slot 2 and dragged row 4, the result is 2 - 2 = 0.
                            if (draggedIndex < targetPosition2) {
                                targetPosition2 = (targetPosition2 + shift) - 1;
                            } else {
                                targetPosition2 += shift;
                            }
                        }
                        BookmarksDragHandler.this.moveDraggedBookmark(draggedIndex, this.targetPosition, targetPosition2);
                        // Clears the target so that the next hover timeout treats any slot as new.
                        reset();
                    }
                }
            }
        }
    }

    /**
     * Animates the rows between the dragged row and the slot by one row pitch toward the vacated
     * place. ChildMoveCallback then receives the dragged record and the folder-free index. Does
     * nothing while the adapter has a filter.
     */
    private void moveDraggedBookmark(int draggedIndex, int position, int realTargetPosition) {
        BookmarkItemRecord bookmark = this.draggedBookmark;
        if (this.bookmarks.filter == null) {
            // One row pitch, taken from the first visible child's height plus the divider, so all
            // rows are treated as that height.
            int offset = this.listView.getChildAt(0).getHeight() + this.listView.getDividerHeight();
            int first = draggedIndex + 1;
            int last = position;
            // Moving down shifts rows draggedIndex+1 to position-1 up; moving up shifts rows
            // position to draggedIndex-1 down. Example: dragged 2 and slot 5 moves rows 3 and 4
            // up; dragged 5 and slot 2 moves rows 2, 3 and 4 down.
            if (draggedIndex < position) {
                last = position - 1;
                offset = -offset;
            } else {
                first = position;
                last = draggedIndex - 1;
            }
            clearHighlight();
            this.controller.setMode(BookmarksFragment.Mode.NORMAL);
            ArrayList arrayList = new ArrayList(last - first);
            for (int itemIndex = first; itemIndex <= last; itemIndex++) {
                arrayList.add(this.bookmarks.getItemAt(itemIndex));
            }
            // Cleared here so that ListDataObserver setting it again marks an adapter change after
            // this point.
            this.needsRelayout = false;
            new BookmarkActions.ShiftAnimation(arrayList, this.listView, 0, offset, null)
                    .start(new ChildMoveCallback(this, bookmark, realTargetPosition));
        }
    }

    @Override
    public void onDragStart(DragHelper draggableList, Object item, View view) {
    }

    /**
     * A highlighted folder takes precedence: the row is animated out and its node is moved into
     * that folder. Otherwise the drop animation runs. If it reports no move while the row's
     * position is scrolled out of view, the drag returns toward the top or bottom edge.
     */
    @Override
    public void onDrop(DragHelper draggableList, Object object, View view, float pressedX, float pressedY) {
        final BookmarkItemRecord bookmark = (BookmarkItemRecord) object;
        if (this.highlightedLayout != null) {
            // Read before clearHighlight, which sets highlightedLayout to null.
            final TimestampedItem target = (TimestampedItem) ((BookmarkItemRecord) this.highlightedLayout.getTag(R.id.bookmark_tag_key)).data;
            clearHighlight();
            new BookmarkActions.Removal(Collections.singletonList(bookmark), this.listView, null)
                    .start(new BookmarkActions.ChildCallback() {
                        @Override
                        public void onItemsRemoved(List<BookmarkItemRecord> list) {
                            bookmark.visible = true;
                            bookmarkStore.moveNode(bookmark.data, target);
                            bookmark.visible = false;
                        }
                    });
            this.controller.setMode(BookmarksFragment.Mode.NORMAL);
            this.dropping = true;
            return;
        }
        boolean moved = new BookmarkActions.DropAnimation(Collections.singletonList(bookmark), this.listView, (int) pressedX, (int) pressedY, null).start(null);
        if (!moved) {
            int pos = this.bookmarks.getItems().indexOf(bookmark);
            if (pos >= 0) {
                if (pos < this.listView.getFirstVisiblePosition()) {
                    // The return point is horizontally centred. For a 1080-wide scroller and a
                    // 600-wide shadow, x is 240; x is clamped at 0 when the shadow is wider than
                    // the scroller.
                    this.scroller.startReturnAnimation(Math.max(0, this.scroller.getWidth() - this.scroller.dragSource.getShadowWidth()) / 2, 0, true);
                } else if (pos > this.listView.getLastVisiblePosition()) {
                    this.scroller.startReturnAnimation(Math.max(0, this.scroller.getWidth() - this.scroller.dragSource.getShadowWidth()) / 2, this.scroller.getHeight(), true);
                }
            }
        }
        this.moveHandled = moved;
    }

    /**
     * Highlights the first visible folder row under the touch point, skipping the dragged item and
     * the Android bookmarks folder. The highlight is switched only when the row changes. While
     * scrollAtEdge reports true, the hover timer is reset, so slot selection waits until the
     * pointer leaves the edge.
     */
    @Override
    public void onDragMove(DragHelper draggableList, Object object, View trashController, float touchedX, float touchedY) {
        FrameLayout newLayout = null;
        BookmarkItemRecord draggedBookmark2 = (BookmarkItemRecord) object;
        BookmarksListView lv = this.listView;
        if (isPointInside(lv, touchedX, touchedY)) {
            int childCount = lv.getChildCount();
            int pos = 0;
            while (pos < childCount) {
                View child = lv.getChildAt(pos);
                BookmarkItemRecord targetBookmark = (BookmarkItemRecord) child.getTag(R.id.bookmark_tag_key);
                boolean mayBeFolder = targetBookmark != null && targetBookmark.isFolder() && targetBookmark.type != BookmarkItemRecord.NodeType.ANDROID_BOOKMARKS_FOLDER && !targetBookmark.equals(draggedBookmark2);
                if (mayBeFolder && isPointInside(child, touchedX, touchedY)) {
                    newLayout = (FrameLayout) child;
                    break;
                }
                pos++;
            }
        }
        if (newLayout != this.highlightedLayout) {
            clearHighlight();
            this.highlightedLayout = newLayout;
            if (newLayout != null) {
                setItemHighlighted(newLayout, true);
            }
        }
        if (this.dragHelper.scrollAtEdge(touchedX, touchedY)) {
            this.scrollTimer.reset();
        } else {
            this.scrollTimer.addPoint(touchedX, touchedY);
        }
    }

    /**
     * Expects the row's first child to be a StylingTextView with a start compound drawable.
     * Highlighting grows the text from 1.0 to 1.1 over 50 ms, and unhighlighting shrinks it back.
     * The starting scale is set first so the animation always begins from a known size.
     */
    public final void setItemHighlighted(FrameLayout newLayout, boolean highlighted) {
        StylingTextView tv = (StylingTextView) newLayout.getChildAt(0);
        tv.setSelected(highlighted);
        float from = highlighted ? 1.0f : 1.1f;
        float to = highlighted ? 1.1f : 1.0f;
        Drawable drawable = tv.getCompoundDrawablesRelative()[0];
        // Scale around the icon, which sits at the start edge.
        tv.setPivotX(tv.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL
                ? (float) (tv.getWidth() - drawable.getIntrinsicWidth()) : drawable.getIntrinsicWidth());
        // Pivot X is the icon's inner edge measured from the start side. A 400-wide view with a
        // 48-wide icon pivots at 48 in left-to-right layout and at 352 in right-to-left layout.
        // Pivot Y is the vertical centre.
        tv.setPivotY(tv.getHeight() / 2);
        tv.setScaleX(from);
        tv.setScaleY(from);
        // ViewPropertyAnimator starts on its own without a start call.
        tv.animate().setInterpolator(Interpolators.DEFAULT).scaleX(to).scaleY(to).setDuration(50L);
        tv.invalidate();
    }

    /**
     * getHitRect gives the view's bounds in its parent's coordinates, so x and y are compared in
     * that space; hidden views never match.
     */
    public final boolean isPointInside(View view, float x, float y) {
        if (!view.isShown()) {
            return false;
        }
        view.getHitRect(this.hitRect);
        return this.hitRect.contains((int) x, (int) y);
    }

    /**
     * Begins a drag by hiding the dragged row, clearing the flags left by the previous drag and
     * seeding the hover detector with the first point. findItemView's result is used without a
     * null check, so the dragged row must be on screen.
     */
    @Override
    public void onDragEnter(DragHelper draggableList, Object object, View trashController, float touchedX, float touchedY) {
        BookmarkItemRecord bookmark = (BookmarkItemRecord) object;
        this.listView.findItemView(bookmark).setVisibility(View.INVISIBLE);
        this.dropping = false;
        this.moveHandled = false;
        this.draggedBookmark = bookmark;
        this.autoScroll.targetPosition = ListView.INVALID_POSITION;
        // With an invalid target, applyMove returns without moving anything.
        this.autoScroll.applyMove();
        this.scrollTimer.addPoint(touchedX, touchedY);
    }

    /**
     * Only stops hover detection; the rest of the drag state is cleared by onDragEnd.
     */
    @Override
    public void onDragCancel(DragHelper draggableList, Object item, View view) {
        this.scrollTimer.reset();
    }

    /**
     * Tears down after a drag: it unhighlights, stops hover detection, forgets the dragged record
     * and stops edge scrolling.
     */
    @Override
    public void onDragEnd(DragHelper draggableList, Object item, View view) {
        BookmarkItemRecord bookmark = (BookmarkItemRecord) item;
        clearHighlight();
        this.scrollTimer.reset();
        this.draggedBookmark = null;
        // The row hidden in onDragEnter is shown again only when neither a folder drop nor a
        // drop-animation move took over. findItemView may return null once the row has scrolled
        // away.
        if (!this.moveHandled && !this.dropping) {
            FrameLayout childView = this.listView.findItemView(bookmark);
            if (childView != null) {
                childView.setVisibility(View.VISIBLE);
            }
        }
        this.controller.updateCurrentItemView();

        this.dragHelper.edgeScroller.stop();
        this.dragHelper.reset();
    }

    public final void clearHighlight() {
        FrameLayout layout = this.highlightedLayout;
        if (layout != null) {
            setItemHighlighted(layout, false);
            this.highlightedLayout = null;
        }
    }

    /**
     * Any adapter change marks a relayout, drops the highlight and finishes the drag on the
     * scroller, unless suppressRefresh is set.
     */
    public class ListDataObserver extends DataSetObserver {
        public ListDataObserver() {
        }

        @Override
        // android.database.DataSetObserver
        public void onChanged() {
            super.onChanged();
            if (!BookmarksDragHandler.this.suppressRefresh) {
                BookmarksDragHandler.this.needsRelayout = true;
                BookmarksDragHandler.this.clearHighlight();
                BookmarksDragHandler.this.scroller.finishDrag();
            }
        }
    }
}
