package unnamed;

/** A source of ads for one feed (AdsFacade.createVideoFeedSource). */
public interface AdSource {
}
