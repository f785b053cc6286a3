package unnamed;

import android.view.View;

import com.opera.android.browser.BrowserGotoOperation;

/**
 * Opens the page of a video presenter's media item when its source image is tapped; it is set
 * only on items that have an url.
 */
public final class PresenterClickListener implements View.OnClickListener {
    public final InlineVideoPresenter presenter;

    public PresenterClickListener(InlineVideoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        BrowserGotoOperation.forUrl(String.valueOf(presenter.mediaItem.sourceUri)).post();
    }
}
