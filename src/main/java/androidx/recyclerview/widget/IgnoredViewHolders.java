package androidx.recyclerview.widget;

/**
 * Reads the "ignored by the layout manager" flag of a view holder, which RecyclerView keeps
 * package-private, for the item animators outside this package.
 */
public final class IgnoredViewHolders {
    private IgnoredViewHolders() {
    }

    public static boolean shouldIgnore(RecyclerView.ViewHolder holder) {
        return holder.shouldIgnore();
    }
}
