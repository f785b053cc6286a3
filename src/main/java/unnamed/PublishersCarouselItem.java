package unnamed;

/** A publisher the news feed suggests following, shown in the feed's publishers carousel. */
public class PublishersCarouselItem {
    public final CardInfo cardInfo;

    public PublishersCarouselItem(CardInfo cardInfo) {
        this.cardInfo = cardInfo;
    }
}
