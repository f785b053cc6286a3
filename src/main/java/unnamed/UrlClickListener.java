/*
 * On a click, posts a browser navigation to the stored URL marked as a UI link, with the reload
 * policy taken from forceReload.
 */
package unnamed;

import android.view.View;

import com.opera.android.browser.Browser;
import com.opera.android.browser.BrowserGotoOperation;
import com.opera.android.settings.SettingsFragment;

/** A settings entry that opens a web page (help, problem report) in the browser when clicked. */
public class UrlClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;
    public final String url;
    /**
     * Handed to setReloadPolicy on every click.
     */
    public final boolean forceReload;

    public UrlClickListener(SettingsFragment fragment, String url, boolean forceReload) {
        this.fragment = fragment;
        this.url = url;
        this.forceReload = forceReload;
    }

    @Override
    public void onClick(View view) {
        // Each click builds and posts a new operation.
        BrowserGotoOperation.forUrl(url)
                .setSource(Browser.NavigationSource.UiLink)
                .setReloadPolicy(forceReload)
                .post();
    }
}
