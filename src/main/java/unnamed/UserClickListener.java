/*
 * On click, launches a UserActionCoroutine in the profile view model's scope for the holder's
 * current user. If the holder has no user, it calls NullChecks.throwUninitialized for "user" and
 * then throws null.
 */
package unnamed;

import android.view.View;

import androidx.lifecycle.ViewModelKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class UserClickListener implements View.OnClickListener {
    public final HypeUsersFragment.UserViewHolder host;

    public UserClickListener(HypeUsersFragment.UserViewHolder userViewHolder) {
        host = userViewHolder;
    }

    @Override
    public final void onClick(View view) {
        ProfileViewModel accessViewModel = HypeUsersFragment.access$getViewModel$p(host.fragment);
        HypeUser user = host.user;
        if (user != null) {
            // Launched with an empty extra context and the default start, so the work belongs to
            // the view model's scope and is cancelled when that scope is cleared.
            BuildersKt.launch(ViewModelKt.getViewModelScope(accessViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UserActionCoroutine(accessViewModel, user, null));
            return;
        }
        NullChecks.throwUninitialized("user");
        throw null;
    }
}
