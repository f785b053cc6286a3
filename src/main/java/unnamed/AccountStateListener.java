/*
 * Forwards item-set events to a result callback: a reset always reports false, and any change
 * reports whether the manager finds the stored account stale.
 */
package unnamed;

import java.util.Set;

public class AccountStateListener implements ItemsListener3 {
    public final PublisherFollowManager manager;
    public final ResultCallback result;
    public final CardInfo account;

    public AccountStateListener(PublisherFollowManager followManager, ResultCallback callback, CardInfo accountArticle) {
        this.manager = followManager;
        this.result = callback;
        this.account = accountArticle;
    }

    @Override
    public void onReset() {
        this.result.onResult(Boolean.FALSE);
    }

    @Override
    public void onItemsChanged(Set<CardInfo> updatedAccounts) {
        // The changed set is ignored; only the account given at construction is checked.
        this.result.onResult(this.manager.isStale(this.account));
    }
}
