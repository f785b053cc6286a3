/*
 * Keeps a Context and offers a static test of whether two FeedSections have equal ids.
 */
package unnamed;

import android.content.Context;

public class BookmarkComparator {
    public final Context context;

    public BookmarkComparator(Context context) {
        this.context = context;
    }

    public static boolean haveSameKey(FeedSection a, FeedSection b) {
        return a.id.equals(b.id);
    }
}
