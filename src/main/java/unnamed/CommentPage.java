package unnamed;

import java.util.List;

/** One page of comment messages, with the request's result and the paging of the next page. */
public class CommentPage {
    public final Result2 result;
    public final List<CommentItem2> messages;
    public final PagingInfo pageInfo;

    public CommentPage(Result2 result, List<CommentItem2> messages, PagingInfo pageInfo) {
        this.result = result;
        this.messages = messages;
        this.pageInfo = pageInfo;
    }
}
