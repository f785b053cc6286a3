/*
 * Runnable that asks the activity's main UI view to lay out again. It does nothing if that view is
 * absent.
 */
package unnamed;

import android.view.View;

import com.opera.android.OperaMainActivity;
import com.opera.mini.pro.R;

public class MainLayoutRequester implements Runnable {
    public final OperaMainActivity activity;

    public MainLayoutRequester(OperaMainActivity operaMainActivity) {
        this.activity = operaMainActivity;
    }

    public void run() {
        View findViewById = this.activity.findViewById(R.id.main_ui);
        if (findViewById != null) {
            findViewById.requestLayout();
        }
    }
}
