package unnamed;

/**
 * Paging rows of the comment list. state is 0 while idle and 1 while the next page loads.
 */
public final class LoadMoreSection {
    private LoadMoreSection() {
    }

    /** The row at the end of the "latest" section that loads its next page. */
    public static class LoadMoreEntry extends ListEntry {
        public static final int VIEW_TYPE = NotificationHelper.nextId();

        public final String pageToken;
        public int state;

        public LoadMoreEntry(String pageToken) {
            this.pageToken = pageToken;
        }

        @Override
        public int getViewType() {
            return VIEW_TYPE;
        }

        @Override
        public Object getData() {
            return pageToken;
        }
    }

    /** The "view all replies" row under a comment whose replies are not all loaded. */
    public static class RepliesPreview extends ListEntry {
        public static final int VIEW_TYPE = NotificationHelper.nextId();

        public final String lastReplyId;
        public final int hiddenCount;
        public final CommentInfo parent;
        public int state;

        public RepliesPreview(String lastReplyId, int hiddenCount, CommentInfo parent) {
            this.lastReplyId = lastReplyId;
            this.hiddenCount = hiddenCount;
            this.parent = parent;
        }

        @Override
        public int getViewType() {
            return VIEW_TYPE;
        }

        @Override
        public Object getData() {
            return parent;
        }
    }
}
