package unnamed;

import java.util.List;

/** One page of comment messages, with the request's result and the paging of the next page. */
public class CommentPage {
    public final ApiError result;
    public final List<CommentItem2> messages;
    public final PagingInfo pageInfo;

    public CommentPage(ApiError result, List<CommentItem2> messages, PagingInfo pageInfo) {
        this.result = result;
        this.messages = messages;
        this.pageInfo = pageInfo;
    }
}
