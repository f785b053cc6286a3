package unnamed;

/**
 * Accepts only items that are visible, enabled and not of the invalid type.
 */
public class ValidItemFilter extends ItemFilter {

  public ValidItemFilter(FilterContext filterContext) {
    super(filterContext);
  }

  @Override
  public boolean accepts(final ItemState itemState) {
    // All three conditions must hold; an invisible or disabled item is rejected regardless of
    // type.
    return itemState.visible && itemState.enabled && itemState.type != ItemType.INVALID;
  }
}
