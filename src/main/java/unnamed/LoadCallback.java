/*
 * After user info loads, pushes the user's id into the sync controller's state, but only when the
 * owner judges the tab eligible for sync.
 */
package unnamed;

public class LoadCallback implements AccountSession.UserInfoCallback {
    public final FavoritesSyncListener owner;
    public final Tab request;

    public LoadCallback(FavoritesSyncListener favoritesSyncListener, Tab tab) {
        this.owner = favoritesSyncListener;
        this.request = tab;
    }

    @Override // unnamed.AccountSession.UserInfoCallback
    public void onSuccess(RequestContext requestContext) {
        // Eligibility is checked when the callback fires, not when it is created.
        if (this.owner.isSyncEligible(this.request)) {
            AppContext.getSyncController().syncState.update(requestContext.user.id);
        }
    }

    @Override // unnamed.AccountSession.UserInfoCallback
    public void onError(Exception exc) {
    }
}
