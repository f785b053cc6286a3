package unnamed;

/**
 * The comment service's current commenter (CommentService.currentUser): whether commenting is
 * active for them and their level, which the service's listeners are kept in step with.
 */
public final class CommentUserState {
    public final boolean active;
    public final int level;

    public CommentUserState(boolean active, int level) {
        this.active = active;
        this.level = level;
    }
}
