package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * One comment of a news article's discussion: who wrote it, its text, where it stands in the reply
 * tree (root and parent), and the replies loaded with it.
 */
public class CommentInfo {
    /** The id of a comment that exists only on this device and not yet on the server. */
    public static final String FAKE_ID = "FAKE";

    public final String id;
    /** The comment at the top of the reply tree; empty for a top-level comment. */
    public String rootId;
    /** The comment this one replies to; empty for a top-level comment. */
    public String parentId;
    public final SyncUser user;
    public String message;
    /** Whether the comment exists only on this device. */
    public boolean fake;
    /** 1 when the user liked the comment. */
    public int likeStatus;
    public int likeCount;
    /** Posting time, in seconds. */
    public long timestamp;
    public final List<CommentInfo> replies = new ArrayList<>();
    /** How many replies the comment has on the server, loaded or not. */
    public int replyCount;
    /** The comment whose author this reply answers, and that author. */
    public String replyToId;
    public SyncUser replyToUser;
    /** The section of the comment list this comment is shown in. */
    public String section;

    public CommentInfo(String id, String rootId, String parentId, SyncUser user, String message) {
        this.id = id;
        this.rootId = rootId;
        this.parentId = parentId;
        this.user = user;
        this.message = message;
        this.fake = FAKE_ID.equals(id);
    }

    /** Whether the comment exists only on this device, so the server knows nothing of it. */
    public static boolean isLocalOnly(CommentInfo comment) {
        return comment.fake || FAKE_ID.equals(comment.id);
    }
}
