/*
 * Shows a sign-in chooser dialog: a horizontal list of account providers plus a separate email
 * entry, both built once in onCreateView. onCreate registers the dialog with the news facade so
 * that feed events reach onItem, which stores their locale. onCreateView then matches that locale
 * against SUPPORTED_PAIRS to decide which provider list to show. Picking a provider, either from
 * the list through onAccountSelected or from the email entry, dismisses the dialog and passes the
 * provider to the Listener. Cancelling, including a touch outside the dialog, notifies the
 * inherited cancelListener and then the Listener.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.opera.android.custom_views.StylingTextView;
import com.opera.android.ui.UiDialogFragment;
import com.opera.mini.pro.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AccountLoginDialog extends UiDialogFragment implements AccountAdapter.AccountListener, ResultListener6 {

    /**
     * Locale pairs that switch the list to the set starting with the "vk" provider; any locale
     * that equals none of them, or no locale at all, gives the set starting with "facebook".
     */
    public static final List<KeyValue> SUPPORTED_PAIRS = Arrays.asList(
            new KeyValue("ru", "ru"),
            new KeyValue("ua", "ru"),
            new KeyValue("ua", "uk"));
    public final SyncProviderManager loginProvider = new SyncProviderManager();
    /**
     * Null until onItem receives a non-null event; while null, the default provider set is shown.
     */
    public KeyValue selectedLocale;
    public View rootView;
    public AccountLoginDialog.Listener listener;
    public CircleImageAdapter adapter;
    public RecyclerView accountList;
    public StylingTextView loginEmailView;

    @Override
    public void onItem(Object o) {
        // Only a FeedEvent or null is accepted here; any other object makes the cast throw
        // ClassCastException, and a null event leaves the stored locale unchanged.
        FeedEvent event = (FeedEvent) o;
        if (event != null) {
            selectedLocale = event.locale;
        }
    }

    @Override
    public void onDone() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A touch outside now cancels the dialog, which runs onCancel and so notifies both
        // listeners.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the platform title; the layout's own title view is hidden separately in
        // onCreateView.
        setStyle(STYLE_NO_TITLE, R.style.OperaDialog_NoFooter);

        // Registers for feed results so that onItem can set selectedLocale.
        AppContext.getNewsFacade().addListener(this);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // cancelListener is inherited; it is told first, then the dialog's own Listener, and each
        // is skipped when null.
        if (cancelListener != null) {
            cancelListener.onCancel(this);
        }
        if (listener != null) {
            listener.onCancelled();
        }
    }

    @Override
    public void onAccountSelected(SyncProviderManager.SyncProvider accountProvider) {
        // The dialog is dismissed before the listener hears of the choice, the same order the
        // email entry uses.
        dismiss();
        if (listener != null) {
            listener.onMethodChosen(accountProvider);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.opera_dialog, container, false);

        ViewGroup dialogContent = (ViewGroup) rootView.findViewById(R.id.opera_dialog_content_container);

        // Passing the container as parent attaches the grid layout inside the dialog's content
        // area.
        inflater.inflate(R.layout.sync_account_comment_grid, dialogContent);

        View dialogTitle = rootView.findViewById(R.id.opera_dialog_title);
        dialogTitle.setVisibility(View.GONE);

        loginEmailView = (StylingTextView) rootView.findViewById(R.id.comment_account_login_email);
        loginEmailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh provider for web-view sign-in is built on each tap rather than taken
                // from the adapter's list.
                SyncProviderManager.SyncProvider accountProvider = new SyncProviderManager.SyncProvider(R.string.sync_sign_in_opera, "opera", SyncProviderManager.SignInType.WEBVIEW, R.string.glyph_opera_account_button, R.color.opera);
                AccountLoginDialog.this.dismiss();
                if (listener != null) {
                    listener.onMethodChosen(accountProvider);
                }
            }
        });

        adapter = new CircleImageAdapter(getContext(), this);
        accountList = (RecyclerView) rootView.findViewById(R.id.comment_account_list);
        // Horizontal and not reversed, so the first provider sits at the start edge.
        accountList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        accountList.addItemDecoration(new SpacingDecoration());
        accountList.setAdapter(adapter);

        SyncProviderManager.SignInType googleSignIn = SyncProviderManager.SignInType.GOOGLE;
        SyncProviderManager.SignInType webViewSignIn = SyncProviderManager.SignInType.WEBVIEW;

        // selectedLocale is read only when the view is created; a later onItem does not rebuild
        // the list.
        boolean supportedRegion = false;
        // Only a locale that equals one of the pairs selects the first set; for example a stored
        // ("ua", "uk") matches the third pair, while ("ua", "en") matches none.
        if (selectedLocale != null) {
            for (KeyValue locale : SUPPORTED_PAIRS) {
                if (selectedLocale.equals(locale)) {
                    supportedRegion = true;
                    break;
                }
            }
        }

        // Both sets keep "twitter" and "google" in second and third place, so only the first entry
        // differs; "google" uses its own sign-in type and the others use the web view.
        if (supportedRegion) {
            adapter.setItems(Collections.unmodifiableList(Arrays.asList(
                    new SyncProviderManager.SyncProvider(R.string.sync_sign_in_vkontakte, "vk", webViewSignIn, R.string.glyph_vk_account_comment_button, R.color.vkontakte),
                    new SyncProviderManager.SyncProvider(R.string.sync_sign_in_twitter, "twitter", webViewSignIn, R.string.glyph_twitter_account_comment_button, R.color.twitter),
                    new SyncProviderManager.SyncProvider(R.string.sync_sign_in_google, "google", googleSignIn, R.drawable.google_icon, R.color.google)
            )));
        } else {
            adapter.setItems(Collections.unmodifiableList(Arrays.asList(
                    new SyncProviderManager.SyncProvider(R.string.sync_sign_in_facebook, "facebook", webViewSignIn, R.drawable.facebook_signin, R.color.facebook),
                    new SyncProviderManager.SyncProvider(R.string.sync_sign_in_twitter, "twitter", webViewSignIn, R.string.glyph_twitter_account_comment_button, R.color.twitter),
                    new SyncProviderManager.SyncProvider(R.string.sync_sign_in_google, "google", googleSignIn, R.drawable.google_icon, R.color.google)
            )));
        }

        return rootView;
    }

    /**
     * Adds horizontal spacing only around inner items: the first and last items get zero offsets
     * and every other item gets the mid padding on both sides. With three providers only the
     * middle one is padded, so each gap next to it is one padding wide.
     */
    public static class SpacingDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // A view without a known adapter position gives NO_POSITION (-1), which is neither
            // first nor last and so gets padding.
            int position = parent.findContainingViewHolder(view).getBindingAdapterPosition();
            int startOffset;
            int endOffset;
            if (position == 0 || position == state.getItemCount() - 1) {
                startOffset = 0;
                endOffset = 0;
            } else {
                startOffset = view.getResources().getDimensionPixelSize(R.dimen.account_comment_button_mid_padding);
                endOffset = view.getResources().getDimensionPixelSize(R.dimen.account_comment_button_mid_padding);
            }

            outRect.top = 0;
            outRect.left = startOffset;
            outRect.right = endOffset;
            outRect.bottom = 0;

        }
    }

    /**
     * Receives the outcome: onMethodChosen after a provider was picked, or onCancelled after the
     * dialog was cancelled.
     */
    public interface Listener {
        void onMethodChosen(SyncProviderManager.SyncProvider accountProvider);

        void onCancelled();
    }

}
