/*
 * Receives tap and long-press events for a wallet item at a list position.
 */
package unnamed;

public interface ItemClickCallback {
    void onItemClick(WalletItem walletItem, int position);

    void onItemLongClick(WalletItem walletItem, int position);
}
