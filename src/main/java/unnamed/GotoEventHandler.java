/*
 * Presenter that opens MediaFile items in the browser's news view, then reports the visit to the
 * ads facade. Other item types are ignored.
 */
package unnamed;

import com.opera.android.browser.BrowserGotoOperation;

public class GotoEventHandler extends Presenter {
    /** Told of each opened item: it counts reader mode visits for interstitials. */
    public final AdsFacade context;

    public GotoEventHandler(AdsFacade context) {
        super(null);
        this.context = context;
    }

    @Override
    public void present(BaseMediaItem event) {
        if (!(event instanceof MediaFile)) {
            return;
        }

        MediaFile media = (MediaFile) event;
        // The stream and download URIs must be non-null, or toString throws before anything is
        // posted.
        BrowserGotoOperation.newsBuilder(
                media.sourceId, null, media.streamUri.toString(), media.downloadUri.toString(), null, null
        ).post();
        // Counted only after the navigation was posted.
        context.countReaderModeVisit();
    }
}
