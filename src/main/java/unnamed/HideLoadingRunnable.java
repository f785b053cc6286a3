/*
 * Hides the loading content through the done callback, then makes the loading view invisible; the
 * constructor does not store the helper it receives.
 */
package unnamed;

import android.view.View;

import com.opera.android.LoadingView;

public class HideLoadingRunnable implements Runnable {

    public final LoadingHelper.DoneCallback callback;
    public final LoadingView loadingView;

    public HideLoadingRunnable(LoadingHelper helper, LoadingHelper.DoneCallback callback, LoadingView loadingView){
        this.callback = callback;
        this.loadingView = loadingView;
    }

    @Override
    public void run() {
        // The content is hidden before the view is.
        callback.hide();
        loadingView.setVisibility(View.INVISIBLE);
    }

}
