/*
 * Shows the sync display name with a menu offering log out; after confirmation in a dialog, the
 * account is logged out and the back stack is unwound. The unwind target travels as a
 * "fragment_name" string from this fragment's arguments or saved state into the dialog's
 * arguments, and the value "pop_all" empties the back stack instead. WeakEventListener and
 * StateHolder wrap a FeedItemList for feed code.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.opera.android.oauth2.OAuth2Account;
import com.opera.android.sync.NativeSyncManager;
import com.opera.android.ui.UiDialogFragment;
import com.opera.mini.pro.R;

import java.lang.ref.WeakReference;

public class SyncLogoutFragment extends BaseDialogFragment {

    /**
     * Set in onCreateView from the saved state, or from the arguments on first creation; read by
     * loadData, the log-out menu and onSaveInstanceState.
     */
    public String fragmentName;

    public SyncLogoutFragment() {
        super(R.layout.dialog_fragment_container, R.string.sync_setup_title);
    }

    @Override
    public void loadData(FragmentManager fragmentManager) {
        // "pop_all" pops entries one at a time until none remain; any other name pops back to the
        // named entry and leaves that entry on the stack, since the flag is 0.
        if ("pop_all".equals(fragmentName)) {
            FragmentManager fm = getParentFragmentManager();
            while (fm.getBackStackEntryCount() > 0)
                fm.popBackStackImmediate();
        } else {
            getParentFragmentManager().popBackStack(fragmentName, 0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The menu has a single log-out item.
        titleHolder.createMenu(getActivity(), new LogoutMenuCallback(), false).addItem(R.string.sync_log_out_button);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        inflater.inflate(R.layout.sync_logout, this.container);

        TextView headerText = (TextView) root.findViewById(R.id.header_text);
        SyncController state = AppContext.getSyncController();
        String name = null;
        if(state == null) throw null;
        // The header shows the native display name only when feature flag 1025 is on; otherwise
        // its text is set to null.
        if(FeatureFlags2.isEnabled(1025)) {
            name = NativeSyncManager.nativeGetDisplayName();
        }
        headerText.setText(name);
        ViewGroup dialogWindowRoot = (ViewGroup) contentView.findViewById(R.id.dialog_window_root);
        // Saved state takes precedence over arguments, so the target survives recreation.
        fragmentName = (savedInstanceState == null ? getArguments() : savedInstanceState).getString("fragment_name");
        return root;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("fragment_name", fragmentName);
    }

    public static class WeakEventListener
            implements ChildSource.AdapterObserver {
        /**
         * Held weakly so this observer does not keep the feed list alive; events that arrive after
         * the list is collected are ignored.
         */
        public final WeakReference<FeedItemList> ref;

        public WeakEventListener(FeedItemList feedListState) {
            ref = new WeakReference<>(feedListState);
        }

        @Override
        public void onStateChanged(ChildSource.ControllerMode type) {
            FeedItemList feedListState = ref.get();
            if (feedListState == null) return;

            // Ordinal 1 inserts the status item; ordinal 2 removes the pinned item only when one
            // is set and still in the list; other ordinals do nothing.
            switch (type.ordinal()) {
                case 1:
                    feedListState.insertStatusItem();
                    break;

                case 2:
                    FeedItemList state = feedListState;
                    if (state.pinnedItem == null || !state.items.contains(state.pinnedItem)) {
                        break;
                    }
                    feedListState.removeItem(state.pinnedItem);
            }
        }
    }

    public class LogoutMenuCallback implements PopupMenu.DialogListener {

        @Override
        public boolean onItemSelected(int position) {
            // Every position opens the confirmation dialog and hands it the current target name
            // through its arguments.
            switch(position) {
                default: {
                    LogoutConfirmDialog dialog = new LogoutConfirmDialog();

                    Bundle args = new Bundle();
                    args.putString("fragment_name", fragmentName);
                    dialog.setArguments(args);
                    dialog.show2(SyncLogoutFragment.this.getActivity());
                    return true;
                }
            }
        }

        @Override public void onDismiss() {}
        @Override public void onShow(PopupMenu.DialogData dialogData) {}
    }

    public static class LogoutConfirmDialog extends UiDialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle args = savedInstanceState == null ? getArguments() : savedInstanceState;
            final String fragmentName = args.getString("fragment_name");

            // One listener serves both buttons: each dismisses the dialog, and only the positive
            // button logs out the account if one exists, shows a toast and unwinds the back stack
            // as loadData does.
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    LogoutConfirmDialog.this.dismiss();
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        OAuth2Account account = AppContext.getSyncController().account;
                        if (account != null) {
                            account.logout();
                        }
                        Toast.makeText(LogoutConfirmDialog.this.getContext(), R.string.sync_logout_success, Toast.LENGTH_LONG).show();

                        if ("pop_all".equals(fragmentName)) {
                            FragmentManager fm = LogoutConfirmDialog.this.getParentFragmentManager();
                            while (fm.getBackStackEntryCount() > 0)
                                fm.popBackStackImmediate();
                        } else {
                            LogoutConfirmDialog.this.getParentFragmentManager().popBackStack(fragmentName, 0);
                        }
                    }
                }
            };
            AlertDialogBuilder builder = new AlertDialogBuilder(getContext());
            builder.setTitle(R.string.sync_logout_confirmation_title);
            builder.setMessage(R.string.sync_logout_confirmation_message);
            builder.setPositiveButton(R.string.ok_button, listener);
            builder.setNegativeButton(R.string.cancel_button, listener);
            return builder;
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            // The name is copied from the arguments, not from any saved state, so the arguments
            // must still hold it.
            outState.putString("fragment_name", getArguments().getString("fragment_name"));
        }
    }

    public class StateHolder {
        public final FeedItemList state;

        public StateHolder(FeedItemList feedListState) {
            this.state = feedListState;
        }
    }

}
