/*
 * Shows the available sync providers from its own SyncProviderManager as a list inside the
 * standard dialog frame, and hands the chosen one to a login flow. onCreate reads the
 * "create-account" flag from the arguments, and onCreateView builds the list and starts observing
 * provider changes. onDestroyView stops that observation. When the adapter reports a pick, the
 * dialog closes and passes the provider and the flag to the listener. Cancelling, including a tap
 * outside, goes to cancelListener.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.opera.android.ui.UiDialogFragment;
import com.opera.mini.pro.R;

import java.util.Collections;

public class AccountPickerDialog extends UiDialogFragment implements SyncProviderManager.ProvidersListener, AccountAdapter.AccountListener {
    public final SyncProviderManager accountListStore = new SyncProviderManager();
    public boolean createAccount;
    public AccountChoiceListener listener;
    public RecyclerView accountList;
    public View dialogView;
    public AccountAdapter adapter;

    public static class AccountItemSpacing extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The position comes from the bound adapter. Item 0 gets the larger top pad and every
            // other item gets the between-items pad. Only the last item gets a bottom pad, so a
            // single item receives both the first-item top pad and the last-item bottom pad.
            int adapterPos = parent.findContainingViewHolder(view).getBindingAdapterPosition();
            int top = 0;
            if (adapterPos == 0) {
                top = view.getResources().getDimensionPixelSize(R.dimen.account_button_pad_above_first);
            } else {
                top = view.getResources().getDimensionPixelSize(R.dimen.account_button_pad_between);
            }
            int bottom = 0;
            // The count is taken from the current layout state. With 3 items, only position 2 gets
            // the bottom pad.
            if (adapterPos == state.getItemCount() - 1) {
                bottom = view.getResources().getDimensionPixelSize(R.dimen.account_button_pad_below_last);
            }
            outRect.set(0, top, 0, bottom);
        }
    }

    public interface AccountChoiceListener {

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInsatcneState) {
        Dialog dialog = super.onCreateDialog(savedInsatcneState);
        // A touch outside the dialog cancels it, which reaches onCancel below.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.OperaDialog_NoFooter);

        // The fragment must be created with an arguments bundle, or getArguments() returns null
        // and this line throws. A missing key reads as false.
        createAccount = getArguments().getBoolean("create-account");
    }

    @Override
    public void onAccountSelected(SyncProviderManager.SyncProvider provider) {
        // The dialog is dismissed before the login starts, so it is gone whether or not a listener
        // is set.
        dismiss();
        if (listener != null) {
            // The listener is cast to SyncLoginFragment, so only that type can be assigned without
            // a ClassCastException.
            boolean isCreate = createAccount;
            ((SyncLoginFragment) listener).startProviderLogin(provider, isCreate);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dialogView = inflater.inflate(R.layout.opera_dialog, container, false);
        // Passing a non-null root attaches the list layout into the frame's content container.
        inflater.inflate(R.layout.sync_account_list, (ViewGroup) dialogView.findViewById(R.id.opera_dialog_content_container));
        ((TextView) dialogView.findViewById(R.id.opera_dialog_title)).setText(getResources().getString(R.string.account_login_method_header));

        adapter = new AccountAdapter(requireContext(), this);
        accountList = (RecyclerView) dialogView.findViewById(R.id.account_list);
        accountList.setLayoutManager(new LinearLayoutManager(requireContext()));
        accountList.addItemDecoration(new AccountItemSpacing());
        accountList.setAdapter(adapter);
        // The adapter gets a read-only view of the store's list. onProvidersChanged passes a fresh
        // view after each change.
        adapter.setItems(Collections.unmodifiableList(accountListStore.providers));
        // Registration comes after the adapter is created because onProvidersChanged uses it.
        accountListStore.listeners.addObserver(this);

        return dialogView;
    }

    @Override
    public void onDestroyView() {
        // The observer is removed before the view is torn down, so no change callback reaches the
        // adapter afterwards.
        accountListStore.listeners.removeObserver(this);
        super.onDestroyView();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancellation is forwarded only when cancelListener has been set.
        if (cancelListener != null) {
            cancelListener.onCancel(this);
        }
    }

    @Override
    public void onProvidersChanged() {
        // This runs only while registered, from onCreateView until onDestroyView.
        adapter.setItems(Collections.unmodifiableList(accountListStore.providers));
    }
}
