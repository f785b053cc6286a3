/*
 * Builds a two-button dialog that names the referrer's host in bold, and reports the user's choice
 * as a PageUrlSelectedStatus event on the EventBus.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;

import com.opera.android.browser.Browser;
import com.opera.android.browser.BrowserGotoOperation;
import com.opera.android.downloads.DownloadExpiredLinkDialogEvent;
import com.opera.android.ui.UiDialogFragment;
import com.opera.mini.pro.R;

/** Dialog for an expired download link; can reopen the referring page. */
public class DownloadExpiredLinkDialogFragment
        extends UiDialogFragment
        implements DialogInterface.OnClickListener {

    /**
     * Chooses the status onCancel reports: CANCELED_AGAIN when true, CANCELED otherwise.
     */
    public boolean wasCancelled;

    public final void sendEvent(PageUrlSelectedStatus urlStatus) {
        EventBus.post(new DownloadExpiredLinkDialogEvent(urlStatus));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return createDialog();
    }

    public AlertDialogBuilder createDialog() {
        // The "referrer" argument must be present; only its host, not the full URL, goes into the
        // message.
        String url = requireArguments().getString("referrer");
        String host = Uri.parse(url).getHost();

        AlertDialogBuilder d = new BackAwareDialog(this, requireActivity());
        d.setTitle(R.string.download_expired_link_dialog_title);

        d.setMessageText(AppUtils2.makeBold(requireActivity().getString(
                R.string.download_expired_link_dialog_msg, host)));
        d.setPositiveButton(R.string.download_expired_link_dialog_btn, this);
        d.setNegativeButton(R.string.cancel_button, this);

        return d;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        sendEvent(wasCancelled
                ? PageUrlSelectedStatus.CANCELED_AGAIN
                : PageUrlSelectedStatus.CANCELED);
        // The cancel is forwarded to a listener only when one is set, and only after the event has
        // been posted.
        DialogInterface.OnCancelListener listener = cancelListener;
        if (listener != null) listener.onCancel(this);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismisses first, so the dialog closes whichever button was pressed.
        dialog.dismiss();

        if (which == DialogInterface.BUTTON_POSITIVE) {
            // The positive button reopens the referrer, reloading only if the page is dirty and
            // tagging the navigation as an expired download revival, then reports OPENED.
            BrowserGotoOperation.Builder builder
                    = BrowserGotoOperation.forUrl(requireArguments().getString("referrer"));
            builder.reloadPolicy = BrowserGotoOperation.ReloadPolicy.IF_DIRTY;
            builder.source = Browser.NavigationSource.ExpiredDownloadRevival;
            builder.post();
            sendEvent(PageUrlSelectedStatus.OPENED);
        } else {
            // Any other button, including the negative one, reports DECLINED.
            sendEvent(PageUrlSelectedStatus.DECLINED);
        }
    }
}
