package unnamed;

import com.opera.android.browser.BrowserGotoOperation;

public class GotoEventHandler extends Presenter {

    public GotoEventHandler(BrowserContext im) {
        super(im);
    }

    @Override
    public void handleEvent(BaseMediaItem event) {
        if (!(event instanceof MediaFile)) {
            return;
        }

        MediaFile media = (MediaFile) event;
        BrowserGotoOperation.newsBuilder(
                media.sourceId, null, media.streamUri.toString(), media.downloadUri.toString(), null, null
        ).build();
        handle.dismiss();
    }
}
