/*
 * Lists users from the profile view model in a RecyclerView and offers a finish button that resets
 * phone onboarding state. onCreateView inflates the layout, wires the button, and creates the
 * layout manager and UserAdapter. onViewCreated then observes the view model's users LiveData and
 * submits each list to the adapter's differ, which compares items with UserDiffCallback. Order
 * matters: userAdapter is assigned in onCreateView, which runs before onViewCreated, so the
 * observer finds it set. The view model is resolved lazily through viewModel$delegate on the first
 * getViewModel call and shared by the button handler, the stats events and the observer.
 */
package unnamed;

import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.opera.android.custom_views.AsyncImageView;
import com.opera.android.profile.statistics.UserProfileStatsEvent;
import com.opera.mini.pro.R;

import java.util.List;

public final class HypeUsersFragment extends BaseFragment {
    public RecyclerView recyclerView;
    public UserAdapter userAdapter;
    public final Lazy viewModel$delegate = CoroutineBuilders.lazy(new ViewModelInjector(this, null, null));

    public static final class UserDiffCallback extends MyersDiff.ItemCallback {
        @Override // unnamed.MyersDiff.ItemCallback
        public boolean areContentsTheSame(Object obj, Object obj2) {
            HypeUser hypeUser = (HypeUser) obj;
            HypeUser hypeUser2 = (HypeUser) obj2;
            Intrinsics.checkNotNullParameter(hypeUser, "oldItem");
            Intrinsics.checkNotNullParameter(hypeUser2, "newItem");
            return Intrinsics.areEqual(hypeUser, hypeUser2);
        }

        @Override // unnamed.MyersDiff.ItemCallback
        public boolean areItemsTheSame(Object obj, Object obj2) {
            HypeUser hypeUser = (HypeUser) obj;
            HypeUser hypeUser2 = (HypeUser) obj2;
            Intrinsics.checkNotNullParameter(hypeUser, "oldItem");
            Intrinsics.checkNotNullParameter(hypeUser2, "newItem");
            return Intrinsics.areEqual("", "");
        }
    }

    public final class UserViewHolder extends RecyclerView.ViewHolder {
        public final HypeUsersFragment fragment = HypeUsersFragment.this;
        public HypeUser user;
        public TextView nameView;
        public TextView detailsView;
        public View starView;
        public AsyncImageView avatarView;

        /**
         * Looks each child view up once so binds reuse them. If the layout lacks an id, the check
         * throws NullPointerException at creation instead of at bind.
         */
        public UserViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            View findViewById = view.findViewById(R.id.hype_user_item_name);
            Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.hype_user_item_name)");
            this.nameView = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.hype_user_item_details);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.hype_user_item_details)");
            this.detailsView = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.hype_user_item_star);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.hype_user_item_star)");
            this.starView = findViewById3;
            View findViewById4 = view.findViewById(R.id.hype_user_item_avatar);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "view.findViewById(R.id.hype_user_item_avatar)");
            this.avatarView = (AsyncImageView) findViewById4;
        }
    }

    public static final String access$formatUserSubtitle(HypeUsersFragment hypeUsersFragment, HypeUser hypeUser) {
        // A null fragment or user throws NullPointerException here.
        if (hypeUsersFragment == null) {
            throw null;
        }
        if (hypeUser == null) {
            throw null;
        }
        Intrinsics.checkNotNullExpressionValue(" ()", "stringBuilder.toString()");
        return " ()";
    }

    /**
     * Accessor the anonymous click listener uses to reach the lazily created view model.
     */
    public static final ProfileViewModel access$getViewModel$p(HypeUsersFragment hypeUsersFragment) {
        return hypeUsersFragment.getViewModel();
    }

    public final ProfileViewModel getViewModel() {
        return (ProfileViewModel) this.viewModel$delegate.getValue();
    }

    @Override
    public void onCreate(Bundle bundle) {
        AppModules.INSTANCE.reportDefinitions();
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View inflate = layoutInflater.inflate(R.layout.fragment_hype_users, viewGroup, false);
        inflate.findViewById(R.id.hype_users_finish_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ProfileViewModel viewModel = HypeUsersFragment.access$getViewModel$p(HypeUsersFragment.this);
                Context context = HypeUsersFragment.this.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                if (viewModel == null) {
                    throw null;
                }
                Intrinsics.checkNotNullParameter(context, "context");
                // The phone number is read before the onboarding data is cleared below, since
                // clearing sets it to null.
                viewModel.userProfileNavigation.resetUi();
                String inviteSenderId = viewModel.profileOnboardingData.phoneNumber;
                if (inviteSenderId != null) {
                    if (viewModel.hypeIntegration == null) {
                        throw null;
                    }
                    Intrinsics.checkNotNullParameter(context, "context");
                    Intrinsics.checkNotNullParameter(inviteSenderId, "inviteSenderId");
                } else {
                    if (viewModel.hypeIntegration == null) {
                        throw null;
                    }
                    Intrinsics.checkNotNullParameter(context, "context");
                }
                // Clears the credential, verification id, resend token, the user in both the field
                // and the LiveData, and the phone number. None of the previous sign-in values
                // remain afterwards.
                PhoneAuthState phoneAuthState = viewModel.profileOnboardingData;
                phoneAuthState.clearCredential(null);
                phoneAuthState.verificationId = null;
                phoneAuthState.resendToken = null;
                phoneAuthState.user = null;
                phoneAuthState.userLiveData.setValue(null);
                phoneAuthState.phoneNumber = null;
                // The stats event is posted after the state reset, as the last step of the
                // handler.
                viewModel.stats.postEvent(UserProfileStatsEvent.EventKey.CHATS_SCREEN_REACHED);
            }
        });
        View findViewById = inflate.findViewById(R.id.hype_users_recycler_view);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.hype_users_recycler_view)");
        this.recyclerView = (RecyclerView) findViewById;
        RecyclerView recyclerView2 = this.recyclerView;
        // This guard and the later ones are lateinit checks: each throws if its field is unset,
        // and none can trigger here because the field was just assigned.
        if (recyclerView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
        recyclerView2.setLayoutManager(new LinearLayoutManager(requireContext()));
        this.userAdapter = new UserAdapter();
        RecyclerView recyclerView3 = this.recyclerView;
        if (recyclerView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
        UserAdapter adapter = this.userAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("userAdapter");
            throw null;
        }
        recyclerView3.setAdapter(adapter);
        // The saved-state bundle is null only on a fresh creation. After recreation, for example
        // on rotation, a bundle is passed, so CONTACTS_ACCESS is posted once per new screen.
        if (bundle == null) {
            getViewModel().stats.postEvent(UserProfileStatsEvent.EventKey.CONTACTS_ACCESS);
        }
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The view lifecycle owner stops delivery when the view is destroyed. Each emitted list
        // replaces the adapter's list through submitList.
        getViewModel().users.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object users) {
                List list = (List) users;
                BaseListAdapter adapter = HypeUsersFragment.this.userAdapter;
                if (adapter != null) {
                    adapter.differ.submitList(list);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("userAdapter");
                    throw null;
                }
            }
        });
    }

    public final class UserAdapter extends BaseListAdapter {
        public UserAdapter() {
            // Each adapter gets its own diff callback, which the differ uses to compare the old
            // and new lists.
            super(new HypeUsersFragment.UserDiffCallback());
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            UserViewHolder userViewHolder = (UserViewHolder) viewHolder;
            Intrinsics.checkNotNullParameter(userViewHolder, "holder");
            // Reads from the differ's current list, so the position refers to the list last
            // submitted.
            Object item = differ.currentList.get(position);
            Intrinsics.checkNotNullExpressionValue(item, "getItem(position)");
            HypeUser hypeUser = (HypeUser) item;
            Intrinsics.checkNotNullParameter(hypeUser, "userItem");
            userViewHolder.user = hypeUser;
            userViewHolder.nameView.setText("");
            TextView detailsView = userViewHolder.detailsView;
            HypeUsersFragment hypeUsersFragment = HypeUsersFragment.this;
            HypeUser currentUser = userViewHolder.user;
            if (currentUser == null) {
                Intrinsics.throwUninitializedPropertyAccessException("user");
                throw null;
            }
            HypeUsersFragment.access$formatUserSubtitle(hypeUsersFragment, currentUser);
            detailsView.setText(" ()");
            View starView = userViewHolder.starView;
            if (userViewHolder.user == null) {
                Intrinsics.throwUninitializedPropertyAccessException("user");
                throw null;
            }
            starView.setActivated(false);
            // A new listener holding this view holder is set on every bind, replacing the one from
            // the recycled row's previous binding.
            userViewHolder.starView.setOnClickListener(new UserClickListener(userViewHolder));
            AsyncImageView avatarView = userViewHolder.avatarView;
            if (userViewHolder.user == null) {
                Intrinsics.throwUninitializedPropertyAccessException("user");
                throw null;
            }
            avatarView.loadImage("null", 0, null);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            Intrinsics.checkNotNullParameter(viewGroup, "parent");
            // Inflated with the parent for its layout params but not attached, because
            // RecyclerView adds the view itself.
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.hype_user_item, viewGroup, false);
            HypeUsersFragment hypeUsersFragment = HypeUsersFragment.this;
            Intrinsics.checkNotNullExpressionValue(inflate, "view");
            // UserViewHolder is an inner class, so it needs this fragment as its outer instance.
            return hypeUsersFragment.new UserViewHolder(inflate);
        }
    }
}
