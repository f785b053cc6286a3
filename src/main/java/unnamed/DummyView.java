package unnamed;

import android.content.Context;
import android.view.View;

/** The empty creative view of DummyMediaView, used when an ad is given no media view. */
public class DummyView extends UrlCallbacks implements NoClickView {
    public DummyView(Context context) {
        super(context);
    }

    @Override
    public View createClickView() {
        return new View(getContext());
    }

    @Override
    public void onPrepare() {
    }

    @Override
    public void releaseViews() {
    }

    @Override
    public boolean hasMedia() {
        return false;
    }
}
