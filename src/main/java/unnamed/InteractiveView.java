package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Creative view of the interactive formats (poll, leads, surveys): the app adds the form view
 * (MediaView.attachView).
 */
public class InteractiveView extends UrlCallbacks implements NoClickView {
    public InteractiveView(Context context) {
        super(context);
    }

    @Override
    public View createClickView() {
        FrameLayout content = new FrameLayout(getContext());
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return content;
    }

    @Override
    public void onPrepare() {
    }

    @Override
    public void releaseViews() {
        removeAllViews();
    }

    @Override
    public boolean hasMedia() {
        return false;
    }
}
