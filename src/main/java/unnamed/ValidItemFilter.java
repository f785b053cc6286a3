package unnamed;

/**
 * Accepts only items that are visible, enabled and not of the invalid type.
 */
public class ValidItemFilter extends CardFilter {

  public ValidItemFilter(CardsManager cardsManager) {
    super(cardsManager);
  }

  @Override
  public boolean isValid(final FeedEntry entry) {
    // All three conditions must hold; a dismissed or disabled item is rejected regardless of
    // type.
    return !entry.dismissed && entry.enabled && entry.type != FeedType.INVALID;
  }
}
