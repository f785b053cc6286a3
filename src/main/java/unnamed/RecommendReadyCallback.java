package unnamed;

/** Tells a card's list that the card's recommended clips are ready, so the card is bound again. */
public class RecommendReadyCallback {
    public final NewsFeedCard card;

    public RecommendReadyCallback(NewsFeedCard card) {
        this.card = card;
    }

    public void deliver() {
        card.detachFromParent();
    }
}
