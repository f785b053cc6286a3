/*
 * When the browser result arrives, switches the activity to the opened tab in that tab's browsing
 * mode. It then shows a new-tab toast after 100 ms through the activity's handler; the result
 * value is not used.
 */
package unnamed;

import com.opera.android.OperaMainActivity;
import com.opera.android.browser.Browser;
import com.opera.android.toasts.Toast;
import com.opera.mini.pro.R;

public class NewTabOpenedListener implements Browser.ResultCallback {

    public final Tab openedTab;
    public final OperaMainActivity activity;

    public NewTabOpenedListener(OperaMainActivity activity, Tab openedTab) {
        this.activity = activity;
        this.openedTab = openedTab;
    }

    @Override
    public void onResult(CachedBitmap obj) {
        Browser.BrowsingMode mode = this.openedTab.getMode();
        this.activity.activateTab(mode, this.openedTab);
        this.activity.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Toast.create(activity, R.string.new_tab_opened_snack).show(true);
            }
        }, 100L);
    }
}
