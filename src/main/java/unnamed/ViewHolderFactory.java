package unnamed;

/**
 * Makes the view holder for a feed item's view type. Most feed adapters and sections know the
 * {@link ItemProvider} under this name; a factory serves wherever an ItemProvider is asked for.
 */
public interface ViewHolderFactory extends ItemProvider {
}
