package unnamed;

/**
 * Hears that the user followed or unfollowed a publisher.
 */
public interface FollowListener {
    void onFollowChanged(CardInfo publisher);
}
