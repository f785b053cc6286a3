/*
 * Switches the main activity's chrome for fullscreen. Entering hides the bottom bar, sets the top
 * toolbar's action bar height to zero and shows the fullscreen view. Leaving reverses this, resets
 * the toolbar layout height and updates ToolbarState. Below Lollipop it also posts a
 * MainLayoutRequester to the main thread.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import com.opera.android.OperaMainActivity;
import com.opera.android.bar.TopToolbarContainer;
import com.opera.android.browser.BrowserFragment;

public class FullscreenCallback implements BrowserFragment.FullscreenListener {

    public final OperaMainActivity activity;

    public FullscreenCallback(OperaMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFullscreenChanged(boolean fullscreen) {
        activity.bottomBar.view.setVisibility(fullscreen ? View.GONE : View.VISIBLE);

        TopToolbarContainer container = activity.topToolbarContainer;
        if (!fullscreen) {
            container.resetLayoutHeight();
        } else {
            container.setActionBarHeight(0);
        }

        activity.fullscreenView.setVisibility(fullscreen ? View.VISIBLE : View.GONE);

        if (!fullscreen) {
            ToolbarState.update(true);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                MainThread.post(new MainLayoutRequester(activity));
            }
        }
    }
}
