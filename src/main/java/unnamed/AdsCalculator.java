package unnamed;

/** Places ads in the news feed; the ads facade's calculator provider hands out a fresh one a load. */
public interface AdsCalculator {
}
