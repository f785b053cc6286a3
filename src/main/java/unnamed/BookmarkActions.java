/*
 * Animates the bookmark list rows that show a given set of items, then runs completion callbacks
 * when the last row's animation ends. Rows are found by walking the list's visible children and
 * matching the adapter item at each one against the items list, so only on-screen rows animate.
 * Removal fades rows out, Insertion fades them in, ShiftAnimation slides them vertically, and
 * DropAnimation makes dropped rows visible before fading them in through an Insertion. Where both
 * run, the per-call action runs before the constructor's onEnd.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.opera.android.bookmarks.BookmarksListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A fade of the rows showing some bookmark items. done runs once every row has finished, or at
 * once when none of them is on screen.
 */
public abstract class BookmarkActions {
    /**
     * The items whose rows animate. They are matched with contains, so BookmarkItemRecord equality
     * decides which rows qualify.
     */
    public final List<BookmarkItemRecord> items;
    public final BookmarksListView listView;
    public final Runnable onEnd;
    /**
     * Each matching row is set to fromAlpha and then animated toward toAlpha. Removal uses 1 to 0
     * and Insertion uses 0 to 1.
     */
    public final float fromAlpha;
    public final float toAlpha;

    public BookmarkActions(List<BookmarkItemRecord> items, BookmarksListView listView, Runnable onEnd,
                           float fromAlpha, float toAlpha) {
        this.items = items;
        this.listView = listView;
        this.onEnd = onEnd;
        this.fromAlpha = fromAlpha;
        this.toAlpha = toAlpha;
    }

    public static Removal createRemoval(List<BookmarkItemRecord> items, BookmarksListView listView) {
        return new Removal(items, listView, null);
    }

    public void start(final Runnable done) {
        final List<View> rows = new ArrayList<>();
        // Child i sits at adapter position first + i; for example, with first at 5, child 2 maps
        // to position 7. Rows scrolled off screen have no child, so they are never collected.
        int first = listView.getFirstVisiblePosition();
        for (int i = 0; i < listView.getChildCount(); i++) {
            if (items.contains(listView.getItemAtPosition(first + i))) {
                rows.add(listView.getChildAt(i));
            }
        }
        // With no visible row there is no animation end to wait for, so the callbacks run
        // immediately.
        if (rows.isEmpty()) {
            finish(done);
            return;
        }
        // A one-element array serves as a counter that the listeners can decrement. Only the last
        // row to end triggers finish.
        final int[] left = {rows.size()};
        for (final View row : rows) {
            row.setAlpha(fromAlpha);
            row.animate().alpha(toAlpha).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Detaching the listener keeps it from firing again for a later animation on
                    // the same view.
                    row.animate().setListener(null);
                    // Recycled rows must show again.
                    row.setAlpha(1f);
                    if (--left[0] == 0) {
                        finish(done);
                    }
                }
            });
        }
    }

    private void finish(Runnable done) {
        if (done != null) {
            done.run();
        }
        if (onEnd != null) {
            onEnd.run();
        }
    }

    public interface ChildCallback {
        void onItemsRemoved(List<BookmarkItemRecord> items);
    }

    public static class Removal extends BookmarkActions {
        public Removal(List<BookmarkItemRecord> items, BookmarksListView listView, Runnable onEnd) {
            super(items, listView, onEnd, 1f, 0f);
        }

        /** The callback drops the items from the adapter once their rows have faded out. */
        public void start(final ChildCallback callback) {
            // Wraps the callback so it receives this removal's items once every fade has ended.
            start(() -> callback.onItemsRemoved(items));
        }
    }

    public static class Insertion extends BookmarkActions {
        public Insertion(List<BookmarkItemRecord> items, BookmarksListView listView, Runnable onEnd) {
            super(items, listView, onEnd, 0f, 1f);
        }
    }

    /** Slides the rows by (0, fromY) to (0, toY), then hands them to the callback. */
    public static class ShiftAnimation extends BookmarkActions {
        public final int fromY;
        public final int toY;

        public ShiftAnimation(List<BookmarkItemRecord> items, BookmarksListView listView, int fromY, int toY, Runnable onEnd) {
            super(items, listView, onEnd, 1f, 1f);
            this.fromY = fromY;
            this.toY = toY;
        }

        public void start(final ChildCallback callback) {
            final List<View> rows = new ArrayList<>();
            int first = listView.getFirstVisiblePosition();
            for (int i = 0; i < listView.getChildCount(); i++) {
                if (items.contains(listView.getItemAtPosition(first + i))) {
                    rows.add(listView.getChildAt(i));
                }
            }
            if (rows.isEmpty()) {
                callback.onItemsRemoved(items);
                if (onEnd != null) {
                    onEnd.run();
                }
                return;
            }
            final int[] left = {rows.size()};
            for (final View row : rows) {
                row.setTranslationY(fromY);
                row.animate().translationY(toY).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        row.animate().setListener(null);
                        // The translation is reset so the row sits in its normal place when the
                        // list reuses it.
                        row.setTranslationY(0);
                        if (--left[0] == 0) {
                            callback.onItemsRemoved(items);
                            if (onEnd != null) {
                                onEnd.run();
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Shows the dropped rows again, fading in where they stand; false when none of them is on
     * screen (nothing to show).
     */
    public static class DropAnimation {
        public final Insertion fadeIn;

        /** (x, y): where the drop happened; the rows fade in where they stand. */
        public DropAnimation(List<BookmarkItemRecord> items, BookmarksListView listView, int x, int y, Runnable onEnd) {
            fadeIn = new Insertion(items, listView, onEnd);
        }

        public boolean start(final ChildCallback callback) {
            boolean shown = false;
            for (BookmarkItemRecord item : fadeIn.items) {
                View row = fadeIn.listView.findItemView(item);
                if (row != null) {
                    row.setVisibility(View.VISIBLE);
                    shown = true;
                }
            }
            // The fade starts only if findItemView found at least one row; otherwise neither the
            // callback nor onEnd runs.
            if (shown) {
                fadeIn.start(callback == null ? null : () -> callback.onItemsRemoved(fadeIn.items));
            }
            return shown;
        }
    }
}
