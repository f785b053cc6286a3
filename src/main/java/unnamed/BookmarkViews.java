package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

import com.opera.android.custom_views.StylingTextView;
import com.opera.mini.pro.R;

/** Fills a bookmark row: its glyph and title, its selection, and hides the row being dragged. */
public final class BookmarkViews {
    private BookmarkViews() {
    }

    public static void bindItem(BookmarkItemRecord item, FrameLayout itemView, BookmarksFragment fragment,
                                BookmarkItemRecord currentItem, BookmarksFragment.Mode mode) {
        itemView.setTag(R.id.bookmark_tag_key, item);
        StylingTextView title = itemView.findViewById(R.id.bookmark_title);
        title.setText(item.getTitle(itemView.getResources()));
        Drawable icon = GlyphDrawableLoader.loadGlyphDrawable(itemView.getContext(), item.getTitleRes());
        title.setStartEndDrawables(icon, null, true);
        itemView.setVisibility(item.equals(currentItem) ? View.INVISIBLE : View.VISIBLE);
        updateSelectionIndicator(item, itemView);
    }

    /** The row of a selected item is drawn activated; a row not on screen (null) is left alone. */
    public static void updateSelectionIndicator(BookmarkItemRecord item, View itemView) {
        if (itemView != null && item != null) {
            itemView.setActivated(item.selected);
        }
    }
}
