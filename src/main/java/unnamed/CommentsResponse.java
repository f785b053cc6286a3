package unnamed;

import java.util.List;

/**
 * One page of a story's comments, with the paging of the next page.
 */
public class CommentsResponse {
    public final List<CommentInfo> comments;
    public final PagingInfo paging;

    public CommentsResponse(List<CommentInfo> comments, PagingInfo paging) {
        this.comments = comments;
        this.paging = paging;
    }
}
