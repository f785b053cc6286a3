package unnamed;

/**
 * One entry of a wallet list, as passed to the list's {@link ItemClickCallback}.
 */
public abstract class WalletItem {
}
