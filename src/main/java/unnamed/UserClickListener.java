package unnamed;

import android.view.View;

import androidx.lifecycle.ViewModelKt;

public final class UserClickListener implements View.OnClickListener {
    public final HypeUsersFragment.UserViewHolder host;

    public UserClickListener(HypeUsersFragment.UserViewHolder userViewHolder) {
        host = userViewHolder;
    }

    @Override
    public final void onClick(View view) {
        // The view model is fetched before the user is checked, so a click is a no-op only when
        // the holder has a user.
        HypeUsersViewModel accessViewModel = HypeUsersFragment.accessViewModel(host.fragment);
        HypeUser user = host.user;
        if (user != null) {
            CoroutineBuilders.launch(ViewModelKt.getViewModelScope(accessViewModel), null, null, new UserActionCoroutine(accessViewModel, user, null), 3, null);
            return;
        }
        // An unset user is a programming error; the helper reports it and the throw ends the
        // method.
        KotlinChecks.throwUninitialized("user");
        throw null;
    }
}
