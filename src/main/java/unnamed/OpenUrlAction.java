/*
 * Push notification action that opens a URL in the browser, optionally in a new tab and with the
 * start page added. It can be built from a Bundle, which rejects a missing or unparsable URL, or
 * directly from a Uri. It serializes to a Bundle with the same keys, and to a DataOutputStream
 * after the parent's fields. isExpired performs the navigation by dispatching a
 * BrowserGotoOperation and then returns true.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.opera.android.browser.Browser;
import com.opera.android.browser.BrowserGotoOperation;

import java.io.DataOutputStream;
import java.io.IOException;

public class OpenUrlAction extends PushAction {

    public final boolean injectStartPage;

    public final boolean openInNewTab;

    public final Uri url;

    public OpenUrlAction(Bundle bundle) throws IllegalArgumentException {
        super(bundle);
        Uri uri = UrlUtils.parseUri(bundle.getString("action_open_url"));
        if (uri == null)
            throw new IllegalArgumentException("Invalid url");
        url = uri;
        // Both flags default to true when their keys are absent, which matches the Uri
        // constructor.
        openInNewTab = bundle.getBoolean("action_new_tab", true);
        injectStartPage = bundle.getBoolean("action_inject_startpage", true);
    }

    /**
     * Relies on the parent's no-argument constructor, and both flags are fixed to true.
     */
    public OpenUrlAction(Uri uri) {
        url = uri;
        openInNewTab = true;
        injectStartPage = true;
    }

    @Override
    public Intent createIntent(Context context) {
        return createActionIntent(context, "com.opera.android.action.OPEN_URL");
    }

    /**
     * The keys match the ones the Bundle constructor reads, so this bundle rebuilds an action with
     * the same URL and flags.
     */
    @Override
    public Bundle toBundle() {
        Bundle bundle = super.toBundle();
        bundle.putString("action_open_url", url.toString());
        bundle.putBoolean("action_new_tab", openInNewTab);
        bundle.putBoolean("action_inject_startpage", injectStartPage);
        return bundle;
    }

    @Override
    public boolean isExpired() {
        BrowserGotoOperation.Builder builder = BrowserGotoOperation.forUrl(url.toString());
        builder.source = Browser.NavigationSource.External;
        // The External source and the default mode target are fixed; only the new-tab choice and
        // the start page vary from one action to another.
        builder.modeTarget = BrowserGotoOperation.ModeTarget.DEFAULT;
        builder.setNewTab(openInNewTab);
        if (injectStartPage) {
            builder.addStartPage();
        }
        dispatch(builder.build());
        return true;
    }

    @Override
    public PushNotificationFactory.NotificationActionType getType() {
        return PushNotificationFactory.NotificationActionType.OPEN_URL;
    }

    @Override
    public void writeTo(DataOutputStream dataOutputStream) throws IOException {
        super.writeTo(dataOutputStream);
        // Writes an int 0 between the parent's data and the URL; anything that reads this stream
        // must expect it in that position.
        dataOutputStream.writeInt(0);
        // writeUTF uses modified UTF-8 with a two-byte length, so a URL longer than 65535 encoded
        // bytes throws UTFDataFormatException.
        dataOutputStream.writeUTF(url.toString());
        dataOutputStream.writeBoolean(openInNewTab);
        dataOutputStream.writeBoolean(injectStartPage);
    }
}
